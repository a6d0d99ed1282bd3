// Stand-in for Flutter's platform views (io.flutter.plugin.platform): factories kept by view type.
package io.flutter.plugin.platform

import android.content.Context
import android.view.View

interface PlatformView {
    fun getView(): View?
}

abstract class PlatformViewFactory {
    abstract fun create(context: Context, viewId: Int, args: Any?): PlatformView
}

class PlatformViewRegistry {
    private val factories = HashMap<String, PlatformViewFactory>()

    /** As Flutter's registry does, a view type that is already taken is refused. */
    fun registerViewFactory(viewType: String, factory: PlatformViewFactory): Boolean =
        factories.putIfAbsent(viewType, factory) == null

    fun getFactory(viewType: String): PlatformViewFactory? = factories[viewType]
}

class PlatformViewsController {
    val registry = PlatformViewRegistry()
}

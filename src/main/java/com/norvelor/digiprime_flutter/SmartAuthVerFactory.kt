package com.norvelor.digiprime_flutter

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.platform.PlatformView
import io.flutter.plugin.platform.PlatformViewFactory

/**
 * Builds the smart auth platform view on the activity. It shows a plain solid placeholder.
 */
class SmartAuthVerFactory(messenger: BinaryMessenger, private val activity: Activity) :
    PlatformViewFactory() {
    override fun create(context: Context, viewId: Int, args: Any?): PlatformView {
        val view = View(activity).apply { setBackgroundColor(Color.LTGRAY) }
        return object : PlatformView {
            override fun getView(): View = view
        }
    }
}

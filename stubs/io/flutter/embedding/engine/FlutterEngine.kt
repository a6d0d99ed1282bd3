// Stand-in for the Flutter engine (io.flutter.embedding.engine): no Dart runs here. It holds the
// messenger (its DartExecutor), the plugins attached to it and the platform view registry.
package io.flutter.embedding.engine

import android.content.Context
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.platform.PlatformViewsController

class FlutterEngine(context: Context) {
    val dartExecutor = DartExecutor()
    val platformViewsController = PlatformViewsController()
    val plugins = Plugins(FlutterPlugin.FlutterPluginBinding(context.applicationContext, dartExecutor))

    class DartExecutor : BinaryMessenger {
        private val handlers = HashMap<String, (Any?, (Any?) -> Unit) -> Unit>()
        val binaryMessenger: BinaryMessenger get() = this

        override fun send(channel: String, message: Any?, callback: ((Any?) -> Unit)?) {
            handlers[channel]?.invoke(message, callback ?: {})
        }

        override fun setMessageHandler(channel: String, handler: ((Any?, (Any?) -> Unit) -> Unit)?) {
            if (handler == null) handlers.remove(channel) else handlers[channel] = handler
        }
    }

    class Plugins(private val binding: FlutterPlugin.FlutterPluginBinding) {
        private val attached = LinkedHashMap<Class<*>, FlutterPlugin>()

        /** Adding a plugin attaches it; a second plugin of the same class is not added. */
        fun add(plugin: FlutterPlugin) {
            if (attached.putIfAbsent(plugin.javaClass, plugin) == null) plugin.onAttachedToEngine(binding)
        }

        fun has(pluginClass: Class<out FlutterPlugin>): Boolean = pluginClass in attached

        fun removeAll() {
            attached.values.forEach { it.onDetachedFromEngine(binding) }
            attached.clear()
        }
    }
}

package io.flutter.plugins

import com.norvelor.arms_flutter.ArmsFlutterPlugin
import com.obrovio.catcher.CatcherPlugin
import io.flutter.embedding.engine.FlutterEngine

/**
 * Registers the app's plugins with the engine. Flutter's tool writes this class for an app; here it
 * is written by hand.
 */
object GeneratedPluginRegistrant {
    @JvmStatic
    fun registerWith(flutterEngine: FlutterEngine) {
        flutterEngine.plugins.add(ArmsFlutterPlugin())
        flutterEngine.plugins.add(CatcherPlugin())
    }
}

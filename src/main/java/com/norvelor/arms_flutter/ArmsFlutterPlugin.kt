/*
 * Connects the plugin to the Flutter engine. On attach it opens the "arms_flutter" method channel
 * and hands it, with the application, to an ArmsBridgeManager. On detach it calls that manager's
 * onDetached.
 */
package com.norvelor.arms_flutter

import android.app.Application
import android.os.Build
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result

class ArmsFlutterPlugin : FlutterPlugin, MethodCallHandler {
    private lateinit var channel: MethodChannel
    private lateinit var armsBridgeManager: ArmsBridgeManager

    override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        channel = MethodChannel(flutterPluginBinding.binaryMessenger, "arms_flutter")
        // The cast requires the application context to be an Application instance, or it throws
        // ClassCastException.
        armsBridgeManager = ArmsBridgeManager(channel, flutterPluginBinding.applicationContext as Application)
    }

    /**
     * Answers getPlatformVersion with "Android " followed by the OS release string, and reports
     * any other method name as not implemented.
     */
    override fun onMethodCall(call: MethodCall, result: Result) {
        if (call.method == "getPlatformVersion") {
            result.success("Android ${Build.VERSION.RELEASE}")
        } else {
            result.notImplemented()
        }
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        armsBridgeManager.onDetached()
    }
}

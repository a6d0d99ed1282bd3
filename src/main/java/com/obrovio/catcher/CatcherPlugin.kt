/*
 * Opens a string message channel named catcher when attached to the engine and removes its handler
 * on detach; method calls are accepted but do nothing.
 */
package com.obrovio.catcher

import android.util.Log
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.StringCodec

class CatcherPlugin: FlutterPlugin, MethodChannel.MethodCallHandler {
  /**
   * Set only in onAttachedToEngine, so a detach before any attach would throw.
   */
  private lateinit var channel : BasicMessageChannel<String>

  override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
    channel = BasicMessageChannel(flutterPluginBinding.binaryMessenger, "catcher", StringCodec.INSTANCE)
    // Null messages are dropped. Others go to logcat at error level under tag CATCHER. Every
    // message gets an empty reply.
    channel.setMessageHandler { message, reply ->
      if(message!=null){
        Log.e("CATCHER",message)
      }
      reply.reply(null)
    }
  }


  /**
   * The body is empty because the plugin answers through the message channel, not through method
   * calls.
   */
  override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {

  }

  override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
    channel.setMessageHandler(null)
  }
}

/*
 * Receives Flutter method-channel calls, decodes each call's JSON string argument with Gson and
 * passes it to a shared ArmsMonitorManager. config_arms_data builds that manager. Later calls for
 * logs, reports and servers act on it, and any method not matched here goes to a new
 * ArmsFlutterPlugin. The handler is set when the bridge is constructed and cleared in onDetached.
 */
package com.norvelor.arms_flutter

import android.app.Application
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class ArmsBridgeManager(private val methodChannel: MethodChannel, private val context: Application) :
    MethodChannel.MethodCallHandler {

    companion object {
        /**
         * This is shared by every bridge instance and replaced on each config_arms_data call.
         * Until then, the other methods do nothing but still reply true; after it, a log or report
         * that finds no monitor for it replies an error.
         */
        private var armsMonitorManager: ArmsMonitorManager?=null
    }


    /**
     * Setting the handler in init means constructing a bridge is enough for it to receive calls on
     * this channel.
     */
    init {
        methodChannel.setMethodCallHandler(this)
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        Logger.logD("${call.method}...")
        when (call.method) {
            "config_arms_data" -> {
                try {
                    // Malformed JSON throws JsonSyntaxException, which replies an error and leaves
                    // any earlier manager in place, because the assignment comes after parsing.
                    val model = Gson().fromJson<ArmsConfigModel>(
                        call.arguments as String,
                        object : TypeToken<ArmsConfigModel>() {}.type
                    )
                    armsMonitorManager = ArmsMonitorManager(context, model)
                    result.success(true)
                } catch (e: JsonSyntaxException) {
                    result.error("error","参数无效",null)
                }
            }

            "arms_log" -> {
                val model = Gson().fromJson<ArmsLogModel>(
                    call.arguments as String,
                    object : TypeToken<ArmsLogModel>() {}.type
                )
                // A null tag or level becomes an empty string and a null manual flag becomes
                // false; the return inside onFailure keeps a success reply from also being sent.
                armsMonitorManager?.log(model.tag ?: "", model.manual ?: false, model.level ?: "", model.message)
                    ?.onFailure { return result.error("error", it.message, null) }
                result.success(true)
            }

            "report_exception" -> {

                val model = Gson().fromJson<ArmsReportModel>(
                    call.arguments as String,
                    object : TypeToken<ArmsReportModel>() {}.type
                )
                armsMonitorManager?.reportException(model.context,model.exceptions)
                    ?.onFailure { return result.error("error", it.message, null) }
                result.success(true)
            }

            "setup_servers"->{
                val model = Gson().fromJson<ArmsServersModel>(
                    call.arguments as String,
                    object : TypeToken<ArmsServersModel>() {}.type
                )
                // The outcome of server setup is not inspected, so once the JSON parses the reply
                // is true.
                armsMonitorManager?.configServers(model.servers)
                result.success(true)
            }

            "report_error"->{
                val model = Gson().fromJson<ArmsReportModel>(
                    call.arguments as String,
                    object : TypeToken<ArmsReportModel>() {}.type
                )
                armsMonitorManager?.reportError(model.context,model.error)
                    ?.onFailure { return result.error("error", it.message, null) }
                result.success(true)
            }

            "start_servers" -> {
                // This takes no arguments and, like setup_servers, replies true without checking
                // the outcome.
                armsMonitorManager?.startServers()
                result.success(true)
            }

            "test_exception" -> {
                // Deliberate crash for testing the crash reporter
                throw NullPointerException()
            }

            // Every other method, getPlatformVersion among them, is answered by the plugin itself.
            else -> ArmsFlutterPlugin().onMethodCall(call, result)
        }
    }

    /**
     * Clearing the handler stops this bridge from receiving calls, while the companion manager
     * stays set for any later bridge.
     */
    fun onDetached() {
        methodChannel.setMethodCallHandler(null)
    }
}

// Stand-in for Alibaba's HA SDK (com.alibaba.ha.adapter) and its remote console: a small working
// replacement that writes to logcat, under the tag AliHa, what it would send to the console.
package com.alibaba.ha.adapter

import android.app.Application
import android.content.Context
import android.util.Log

enum class Plugin { apm, crashreporter, tlog }

class AliHaConfig {
    var appKey: String? = null
    var appVersion: String? = null
    var appSecret: String? = null
    var channel: String? = null
    var userNick: String? = null
    var application: Application? = null
    var context: Context? = null
    var isAliyunos = false
    var rsaPublicKey: String? = null
}

class AliHaAdapter private constructor() {
    class Crash(val throwable: Throwable)

    fun interface ErrorCallback {
        fun onError(crash: Crash): Map<String, String>?
    }

    private val plugins = LinkedHashSet<Plugin>()
    private var crashReporterStarted = false
    private val customInfo = LinkedHashMap<String, String>()
    private var errorCallback: ErrorCallback? = null

    fun addPlugin(plugin: Plugin) {
        plugins.add(plugin)
    }

    fun start(config: AliHaConfig) {
        Log.i(TAG, "start appKey=${config.appKey} appVersion=${config.appVersion} channel=${config.channel} " +
            "user=${config.userNick} plugins=$plugins")
        // The crash reporter starts once; it then sees every uncaught exception.
        if (Plugin.crashreporter in plugins && !crashReporterStarted) {
            crashReporterStarted = true
            val previous = Thread.getDefaultUncaughtExceptionHandler()
            Thread.setDefaultUncaughtExceptionHandler { thread, throwable ->
                Log.e(TAG, "crash $throwable custom=$customInfo extra=${errorCallback?.onError(Crash(throwable))}")
                previous?.uncaughtException(thread, throwable)
            }
        }
    }

    fun addCustomInfo(key: String, value: String) {
        customInfo[key] = value
        Log.i(TAG, "custom info $key=$value")
    }

    fun reportCustomError(throwable: Throwable) {
        Log.e(TAG, "custom error $throwable custom=$customInfo")
    }

    fun setErrorCallback(callback: ErrorCallback) {
        errorCallback = callback
    }

    companion object {
        const val TAG = "AliHa"
        private val instance = AliHaAdapter()

        @JvmStatic
        fun getInstance() = instance
    }
}

/*
 * Adds the crash reporter plugin on setup and turns Flutter-side errors and exception context into
 * AliHaAdapter custom info and reports.
 */
package com.norvelor.arms_flutter

import android.app.Application
import com.alibaba.ha.adapter.AliHaAdapter
import com.alibaba.ha.adapter.Plugin

class ArmsCrashMonitor(config: ArmsConfigModel, application: Application) : ArmsMonitor(config, application) {
    override val serverTag = ArmsMonitor.CRASH

    override fun setup() {
        super.setup()

        Logger.logD("ArmsCrashMonitor#setUp#addPlugin(Plugin.crashreporter)")
        AliHaAdapter.getInstance().addPlugin(
            Plugin.crashreporter
        )
    }

    override fun reportError(context: ArmsCustomInfoModel, error:ArmsCustomError?) {
        AliHaAdapter.getInstance()
            .addCustomInfo(context.key, context.value)

          // Without an error, only the custom info is stored; with one, a RuntimeException whose
          // message holds the domain and code, such as errorDomain:net, errorCode:404, is
          // reported.
          error?.run {
              Logger.logD("ArmsCrashMonitor#reportError")
              AliHaAdapter.getInstance()
                  .reportCustomError(RuntimeException("errorDomain:$errorDomain, errorCode:${errorCode}"))
          }


    }

    override fun reportException(context: ArmsCustomInfoModel, exceptions: List<ArmsCustomInfoModel>) {
        Logger.logD("ArmsCrashMonitor#setUp#addPlugin(Plugin.crashreporter)")
        AliHaAdapter.getInstance().addCustomInfo(context.key,context.value)
        // Nothing is reported here; each time the adapter calls this callback, it returns the
        // exceptions as a key-to-value map, and a repeated key keeps its last value.
        AliHaAdapter.getInstance().setErrorCallback {
            Logger.logD("ArmsCrashMonitor#reportException#it ${it.throwable}")
            HashMap<String,String>().apply {
                exceptions.map {
                    put(it.key,it.value)
                }
            }
        }
    }
}

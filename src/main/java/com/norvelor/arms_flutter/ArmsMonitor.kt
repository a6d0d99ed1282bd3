/*
 * Base class for monitors. It builds one AliHaConfig from the shared config model and application,
 * and exposes a tag the manager matches on. Its report and log hooks are empty for subclasses to
 * override. The companion holds the monitor tags and log level names.
 */
package com.norvelor.arms_flutter

import android.app.Application
import com.alibaba.ha.adapter.AliHaConfig

open class ArmsMonitor(private val configModel: ArmsConfigModel, private val application: Application) {
    companion object {
        const val APM: String = "apm"
        const val CRASH: String = "crash"
        const val LOG: String = "log"
        const val NONE: String = "none"
        const val INFO: String = "info"
        const val WARN: String = "warn"
        const val ERROR: String = "error"
    }

    /**
     * Stays null until setup runs; the manager starts the adapter from the first monitor's value.
     */
    var aliHaConfig: AliHaConfig? = null

    /**
     * NONE matches no tag the manager looks up, so a monitor that keeps it receives no reports or
     * logs.
     */
    open val serverTag: String get() = NONE

    open fun setup() {
        // Builds the config only once; later calls keep the first object, so model changes after
        // setup are ignored.
        if (aliHaConfig == null) {
            aliHaConfig = AliHaConfig()
            aliHaConfig!!.appKey = configModel.appKey
            aliHaConfig!!.appVersion = configModel.appVersion
            aliHaConfig!!.appSecret = configModel.appSecret
            aliHaConfig!!.channel = configModel.channel
            aliHaConfig!!.userNick = configModel.aliasName
            aliHaConfig!!.application = application
            aliHaConfig!!.context = application.applicationContext
            aliHaConfig!!.isAliyunos = false
            aliHaConfig!!.rsaPublicKey = configModel.rsaPublicKey
        }
    }

    /**
     * Does nothing by default, so a monitor that does not override it drops the report.
     */
    open fun reportException(
        context: ArmsCustomInfoModel,
        exceptions: List<ArmsCustomInfoModel>
    ) {
    }

    open fun reportError(context: ArmsCustomInfoModel, error: ArmsCustomError?) {
    }

    open fun log(tag: String, manual: Boolean, level: String, message: String) {}
}

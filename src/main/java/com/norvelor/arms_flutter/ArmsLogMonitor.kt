/*
 * A monitor for the log tag: after the base setup it adds the tlog plugin to the adapter, then
 * writes each log through TLogService at the matching level and can ask for an upload.
 */
package com.norvelor.arms_flutter

import android.app.Application
import com.alibaba.ha.adapter.AliHaAdapter
import com.alibaba.ha.adapter.Plugin
import com.alibaba.ha.adapter.service.tlog.TLogService

class ArmsLogMonitor(
    config: ArmsConfigModel,
    application: Application
) : ArmsMonitor(configModel = config, application = application) {
    override val serverTag: String get() = ArmsMonitor.LOG
    override fun setup() {
        super.setup()
        AliHaAdapter.getInstance().addPlugin(Plugin.tlog)
    }

    override fun log(tag: String, manual: Boolean, level: String, message: String) {
        // A level other than info, warn or error writes nothing, but the manual flag still
        // triggers an upload.
        when (level) {
            ArmsMonitor.INFO -> TLogService.logi("ARMSLOG", tag, message)
            ArmsMonitor.WARN -> TLogService.logw("ARMSLOG", tag, message)
            ArmsMonitor.ERROR -> TLogService.loge("ARMSLOG", tag, message)
        }
        if (manual)
            // The upload label joins the tag, a fixed marker and the current epoch milliseconds;
            // tag "pay" gives "pay_manual_comment_" followed by that number.
            TLogService.positiveUploadTlog("${tag}_manual_comment_${System.currentTimeMillis()}")
    }
}

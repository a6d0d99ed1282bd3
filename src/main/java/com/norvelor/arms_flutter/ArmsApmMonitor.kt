/*
 * Adds the APM plugin to the shared AliHaAdapter after the base monitor setup, under the APM
 * server tag.
 */
package com.norvelor.arms_flutter

import android.app.Application
import com.alibaba.ha.adapter.AliHaAdapter
import com.alibaba.ha.adapter.Plugin

class ArmsApmMonitor(config: ArmsConfigModel, application: Application):ArmsMonitor(config,application) {
    override val serverTag = ArmsMonitor.APM

    override fun setup() {
       super.setup()
       AliHaAdapter.getInstance().addPlugin(Plugin.apm)
    }
}

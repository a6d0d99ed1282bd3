// Stand-in for the HA SDK's TLog service (com.alibaba.ha.adapter.service.tlog): it logs each line
// at its level, keeps it, and uploads the lines kept since the last upload.
package com.alibaba.ha.adapter.service.tlog

import android.util.Log
import com.alibaba.ha.adapter.AliHaAdapter.Companion.TAG

object TLogService {
    private val lines = ArrayList<String>()

    fun logi(module: String, tag: String, message: String) = keep(Log.INFO, "$module/$tag: $message")
    fun logw(module: String, tag: String, message: String) = keep(Log.WARN, "$module/$tag: $message")
    fun loge(module: String, tag: String, message: String) = keep(Log.ERROR, "$module/$tag: $message")

    fun positiveUploadTlog(comment: String) {
        Log.i(TAG, "upload \"$comment\": $lines")
        lines.clear()
    }

    private fun keep(level: Int, line: String) {
        Log.println(level, TAG, line)
        lines.add(line)
    }
}

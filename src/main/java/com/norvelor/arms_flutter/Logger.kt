/*
 * Writes debug, error and warning lines under the ARMS tag only when DEBUG is true.
 */
package com.norvelor.arms_flutter

import android.util.Log

object Logger {
    /**
     * While this is false, every Logger call writes nothing.
     */
    private const val DEBUG = false
    private const val TAG = "ARMS"

    fun logD(msg: String) {
        if (DEBUG) Log.d(TAG, msg)
    }

    fun logE(msg: String) {
        if (DEBUG) Log.e(TAG, msg)
    }

    fun logW(msg: String) {
        if (DEBUG) Log.w(TAG, msg)
    }
}

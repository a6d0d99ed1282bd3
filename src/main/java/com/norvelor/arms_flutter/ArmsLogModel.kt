/*
 * Holds one log request's fields; only the message is non-null.
 */
package com.norvelor.arms_flutter

data class ArmsLogModel(var tag: String?, var manual: Boolean?, var level: String?, val message: String)

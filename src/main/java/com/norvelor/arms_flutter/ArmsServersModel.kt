/*
 * Holds monitor tag strings such as "crash" or "log".
 */
package com.norvelor.arms_flutter

data class ArmsServersModel(val servers: List<String>)

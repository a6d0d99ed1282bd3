/*
 * Maps each error to its message text; ServerNotFound gives "server not found".
 */
package com.norvelor.arms_flutter

enum class ArmsError(val value: String) {
    ServerNotFound("server not found")
}

/*
 * Gson model of a Flutter error: the domain and code are required, and the user info map may be
 * null.
 */
package com.norvelor.arms_flutter

import com.google.gson.annotations.SerializedName

data class ArmsCustomError(
    @SerializedName("error_domain")
    val errorDomain:String,
    @SerializedName("error_code")
    val errorCode:Int,
    @SerializedName("user_info")
    var userInfo:Map<String,String>?
)

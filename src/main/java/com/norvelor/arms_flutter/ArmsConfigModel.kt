/*
 * Holds the settings decoded from config_arms_data; SerializedName maps snake_case keys, and key,
 * secret and RSA key may be null.
 */
package com.norvelor.arms_flutter

import com.google.gson.annotations.SerializedName

data class ArmsConfigModel(
    @SerializedName("app_version")
    val appVersion: String,
    @SerializedName("app_key")
    var appKey: String?,
    @SerializedName("app_secret")
    var appSecret: String?,
    val channel: String,
    @SerializedName("alias_name")
    val aliasName: String,
    @SerializedName("rsa_publick_key")
    var rsaPublicKey:String?
)

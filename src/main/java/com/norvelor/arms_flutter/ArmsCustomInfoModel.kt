/*
 * Pairs one text key with one text value; equality compares both.
 */
package com.norvelor.arms_flutter

data class ArmsCustomInfoModel(val key: String, val value: String)

/*
 * Carries one report: its context plus optional exceptions and error.
 */
package com.norvelor.arms_flutter

data class ArmsReportModel(
    val context: ArmsCustomInfoModel,
    var exceptions: List<ArmsCustomInfoModel>?,
    var error: ArmsCustomError?,
)

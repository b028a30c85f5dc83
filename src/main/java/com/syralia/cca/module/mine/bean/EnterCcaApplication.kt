/*
 * Mutable record of one application, where every field except the Long applyTime is a nullable
 * String.
 */
package com.syralia.cca.module.mine.bean

data class EnterCcaApplication(
    var actionUrl: String?,
    var applyTime: Long,
    var applyUserName: String?,
    var approvalRemark: String?,
    var approvalStatus: String?,
    var ccName: String?,
    var enterpriseName: String?,
    var id: String?,
    var mobile: String?
)

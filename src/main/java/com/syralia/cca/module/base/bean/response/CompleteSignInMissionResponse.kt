package com.syralia.cca.module.base.bean.response

/**
 * 签到
 */
data class CompleteSignInMissionResponse(
    val coin: Int,
    val timestamp: Long,
    val success: Boolean
)

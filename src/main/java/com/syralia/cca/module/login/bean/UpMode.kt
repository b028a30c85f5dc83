package com.syralia.cca.module.login.bean

import com.syralia.cca.module.login.bean.response.Recipient

/**
 * 前端行为
 */
data class UpMode(
    var status: Int,
    var recipient: Recipient,
    var interval: Int,
    var expireAt: Long
)

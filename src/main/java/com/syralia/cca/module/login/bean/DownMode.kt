package com.syralia.cca.module.login.bean

/**
 * 下载方式
 *  status        是否short、 0：short、1：sms
 *  verify        是否长期有效
 *  verifyFrame   长期有效配置
 */
data class DownMode(
    var status: Int,
    var verify: Boolean,
    var verifyFrame: VerifyFrame
)

package com.syralia.cca.module.login.bean.response

/**
 * 对应后台返回的对应结构体
 */
data class QueryVCodeResponse(
    var recipient: Recipient? = null,
    var interval: Long = 0,
    var expire: Long = 0
)

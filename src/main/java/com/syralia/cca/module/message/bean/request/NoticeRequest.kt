package com.syralia.cca.module.message.bean.request

/**
 * 通知请求
 */
data class NoticeRequest(var userId: Long = 0,
                         var offset: String? = null,
                         var limit: Int = 20)

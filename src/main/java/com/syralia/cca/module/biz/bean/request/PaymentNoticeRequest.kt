package com.syralia.cca.module.biz.bean.request

/**
 * 缴费通知分页参考
 */
data class PaymentNoticeRequest(var ccId: Long, var offset: String? = null,var limit: Int = 20)

/*
 * Holds one page of PaymentNotice items with an offset; either may be null.
 */
package com.syralia.cca.module.biz.bean

data class ResponseCommercePaymentNotice(var list: List<PaymentNotice>?, var offset: String?)

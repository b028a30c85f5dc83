/*
 * Pairs a recipient's phone number with its country or region code.
 */
package com.syralia.cca.module.login.bean

data class Recipient(
    var mobile: String,           //接收方手机号码
    var code: String             //接收方国家与地区编码
)

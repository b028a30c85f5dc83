/*
 * Holds one payment notice; actionUrl and ccName have no defaults, so callers must pass them.
 */
package com.syralia.cca.module.biz.bean

data class PaymentNotice(
    var actionUrl: String?,
    var ccName: String?,
    var content: String? = null,
    var created: Long = 0L,
    var id: Long = 0L,
)

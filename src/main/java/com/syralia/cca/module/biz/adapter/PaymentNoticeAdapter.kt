/*
 * Binds each payment notice into a list row that shows its content text and its creation time,
 * formatted with the device's default locale.
 */
package com.syralia.cca.module.biz.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.syralia.cca.module.biz.R
import com.syralia.cca.module.biz.bean.PaymentNotice
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class PaymentNoticeAdapter : BaseQuickAdapter<PaymentNotice, BaseViewHolder>(R.layout.item_for_payment_notice) {
    private val timeFormat: SimpleDateFormat = SimpleDateFormat("yyyy/M/d HH:mm", Locale.getDefault())
    override fun convert(holder: BaseViewHolder, item: PaymentNotice) {
        holder.setText(R.id.contentTv, item.content)
        // created is read as epoch milliseconds. The pattern writes month and day without leading
        // zeros and writes hours and minutes with them.
        holder.setText(R.id.timestampTv, timeFormat.format(Date(item.created)))
    }
}

/*
 * Binds each MessageForEvent into the message_item_for_event row, filling the image, title, source
 * name and a start-to-end time range.
 */
package com.syralia.cca.module.message.adpater

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.syralia.cca.module.base.util.TimeUtils
import com.syralia.cca.module.base.view.loadEventImage
import com.syralia.cca.module.message.R
import com.syralia.cca.module.message.bean.response.MessageForEvent

class MessageEventAdapter : BaseQuickAdapter<MessageForEvent, BaseViewHolder>(R.layout.message_item_for_event) {

    override fun convert(holder: BaseViewHolder, item: MessageForEvent) {

        holder.getView<ImageView>(R.id.imageIv).loadEventImage(item.image)
        holder.setText(R.id.titleTv, item.title)
        holder.setText(R.id.descTv, item.sourceName)

        // Both times use the same pattern, so the row reads like "2024/01/05 09:30-2024/01/05
        // 11:00", with the full date repeated on the end time.
        val start = TimeUtils.formatDateTime(item.startTime, "yyyy/MM/dd HH:mm")
        val end = TimeUtils.formatDateTime(item.endTime, "yyyy/MM/dd HH:mm")

        holder.setText(R.id.timestampTv, "$start-$end")

    }
}

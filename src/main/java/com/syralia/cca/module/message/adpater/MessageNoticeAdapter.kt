package com.syralia.cca.module.message.adpater

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.syralia.cca.module.base.util.TimeUtils
import com.syralia.cca.module.base.view.loadCommerceAvatar
import com.syralia.cca.module.base.view.loadSystem
import com.syralia.cca.module.message.R
import com.syralia.cca.module.message.bean.response.MessageForNotice

class MessageNoticeAdapter : BaseQuickAdapter<MessageForNotice, BaseViewHolder>(R.layout.message_item_for_notice) {

    override fun convert(holder: BaseViewHolder, item: MessageForNotice) {
        // Source type 1 always gets the fixed system avatar, and sourceIcon is ignored. Every
        // other type loads sourceIcon.
        if (item.sourceType == 1) {
            holder.getView<ImageView>(R.id.avatarIv).loadSystem()
        } else {
            holder.getView<ImageView>(R.id.avatarIv).loadCommerceAvatar(item.sourceIcon)
        }

        holder.setText(R.id.nameTv, item.content)
        holder.setText(R.id.contentTv, item.sourceName)
        holder.setText(R.id.timestampTv, TimeUtils.formatTimestamp(mContext, item.timestamp, false))

        // The unread tip is visible only when unread is true. The second argument is visibility,
        // not "gone".
        holder.setGone(R.id.unreadTipTv, item.unread)
    }
}

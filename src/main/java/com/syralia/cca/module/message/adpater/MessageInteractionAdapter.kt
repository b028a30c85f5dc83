/*
 * Binds MessageForInteraction items into rows showing the other user's avatar, nickname, a
 * type-dependent content line, a relative timestamp and an optional thumbnail. The content line is
 * the only part that varies by item.type. Types 2 to 4 go through DisplayAndTextHelper so that
 * part of the text is highlighted.
 */
package com.syralia.cca.module.message.adpater

import android.annotation.SuppressLint
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.syralia.cca.module.base.util.DisplayAndTextHelper
import com.syralia.cca.module.base.util.TimeUtils
import com.syralia.cca.module.base.view.loadAvatar
import com.syralia.cca.module.base.view.loadBusinessThumbImage
import com.syralia.cca.module.message.R
import com.syralia.cca.module.message.bean.response.MessageForInteraction

class MessageInteractionAdapter :
        BaseQuickAdapter<MessageForInteraction, BaseViewHolder>(R.layout.message_item_for_interaction) {

    @SuppressLint("SetTextI18n")
    override fun convert(holder: BaseViewHolder, item: MessageForInteraction) {

        holder.getView<ImageView>(R.id.avatarIv).loadAvatar(item.userAvatar)

        holder.setText(R.id.nameTv, item.userNickname)

        val contentTv = holder.getView<TextView>(R.id.contentTv)
        // Type 1 shows the raw content. Types 2 and 4 format a fixed string resource and highlight
        // one inserted word. Type 3 prefixes the content with the reply label and highlights only
        // that label. Any other type does not set contentTv here.
        when (item.type) {
            1 -> {
                contentTv.text = item.content
            }
            2 -> {
                with(DisplayAndTextHelper) { contentTv.setHighlightText(R.string.interaction_for_xx_comment, mContext.getString(R.string.interaction_for_zan)) }
            }
            3 -> {
                // A null content becomes an empty string, so a reply with no body still shows the
                // highlighted reply label alone.
                with(DisplayAndTextHelper) { contentTv.highlightPart(mContext.getString(R.string.interaction_for_reply) + (item.content ?: ""), mContext.getString(R.string.interaction_for_reply)) }
            }
            4 -> {
                with(DisplayAndTextHelper) { contentTv.setHighlightText(R.string.interaction_for_xx_business, mContext.getString(R.string.interaction_for_like)) }
            }
        }

        holder.setText(R.id.timestampTv, TimeUtils.formatTimestamp(mContext, item.timestamp, false))

        holder.getView<ImageView>(R.id.imageIv).loadBusinessThumbImage(item.sourceImage)

        // The flag passed is true only when sourceImage is non-null and non-empty, so the
        // thumbnail's visibility follows whether the item has an image.
        holder.setGone(R.id.imageIv, !item.sourceImage.isNullOrEmpty())
    }
}

/*
 * Lists emoji strings, putting each one into the item's EmojiText view; convert accepts a null
 * string and passes it to setText unchanged.
 */
package com.syralia.cca.module.message.adpater

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.syralia.cca.module.base.view.EmojiText
import com.syralia.cca.module.message.R

class ChatSystemEmojiAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.message_conversation_emoji_item) {

    override fun convert(helper: BaseViewHolder, emoji: String?) {
        helper.getView<EmojiText>(R.id.emoji_tv).setText(emoji)
    }
}

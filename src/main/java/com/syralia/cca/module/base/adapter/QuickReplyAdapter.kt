/*
 * Binds each QuickReplyModel to a list row that shows either its text or its emoji, never both.
 */
package com.syralia.cca.module.base.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.syralia.cca.lib.base.view.setVisibleOrGone
import com.syralia.cca.module.base.R
import com.syralia.cca.module.base.bean.QuickReplyModel
import com.syralia.cca.module.base.view.EmojiText

class QuickReplyAdapter: BaseQuickAdapter<QuickReplyModel, BaseViewHolder>(R.layout.base_item_quick_reply) {

    override fun convert(helper: BaseViewHolder, item: QuickReplyModel) {
        val content = helper.getView<TextView>(R.id.tv_content)
        val emoji = helper.getView<EmojiText>(R.id.tv_emoji)

        // Type 0 shows the text view, and any other value shows the emoji view. Both views are
        // still set on every bind, because rows are recycled between items.
        val isText = (item.type == 0)
        content.setVisibleOrGone(isText)
        emoji.setVisibleOrGone(!isText)

        content.text = item.content
        emoji.setText(item.emojiModel?.unicode)
    }

}

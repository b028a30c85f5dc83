/*
 * Shows each MoreAction as one item of the more-actions layout, putting its icon into iv and its
 * text into tv.
 */
package com.syralia.cca.module.message.adpater

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.syralia.cca.module.message.R

class ChatMoreAdapter: BaseQuickAdapter<MoreAction, BaseViewHolder>(R.layout.message_conversation_more_action_item) {

    override fun convert(helper: BaseViewHolder, action: MoreAction) {
        helper.setImageResource(R.id.iv, action.icon)
        helper.setText(R.id.tv, action.text)
    }
}

/*
 * Binds each followed topic to a row of the followed-topics header list, showing only its content
 * with a leading hash sign; clicks are wired by the view that owns this adapter.
 */
package com.syralia.cca.module.community.mvp.ui.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.syralia.cca.module.community.R
import com.syralia.cca.module.community.bean.response.TopicFollowed

class FollowedTopicAdapter : BaseQuickAdapter<TopicFollowed, BaseViewHolder>(R.layout.community_item_topichead_followed_topic, null) {

    override fun convert(helper: BaseViewHolder, item: TopicFollowed) {
        val nameTv = helper.getView<TextView>(R.id.name_tv)
        nameTv.text = "#${item.content}"
    }
}

/*
 * Fills one row of a followed-topics list from a Topic: a hash-prefixed title, a feed count and an
 * icon. The constructor's context is used only for image loading, and each bind replaces all three
 * views' content, so a recycled row gets fresh values.
 */
package com.syralia.cca.module.community.mvp.ui.adapter

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.syralia.cca.comp.base.util.ResourceUtil
import com.syralia.cca.module.base.manager.ImageLoader
import com.syralia.cca.module.base.util.NumberFormatter
import com.syralia.cca.module.community.R
import com.syralia.cca.module.community.bean.Topic

class MyFollowedTopicListAdapter(private val context: Context) : BaseQuickAdapter<Topic, BaseViewHolder>(R.layout.community_item_my_follow_topics, null) {

    override fun convert(helper: BaseViewHolder, item: Topic) {
        val titleTv = helper.getView<TextView>(R.id.title_tv)
        val numTv = helper.getView<TextView>(R.id.num_tv)
        val avatarIv = helper.getView<ImageView>(R.id.avatar_iv)

        titleTv.text = "#${item.content}"
        // The use count is first passed through NumberFormatter.formatCount, and that result fills
        // the string resource, which serves as a format template.
        numTv.text = String.format(ResourceUtil.getString(R.string.str_num_of_feeds), NumberFormatter.formatCount(item.useTimes))
        ImageLoader.loadImage(context, item.icon, R.drawable.icon_followed_list_default, avatarIv)
    }
}

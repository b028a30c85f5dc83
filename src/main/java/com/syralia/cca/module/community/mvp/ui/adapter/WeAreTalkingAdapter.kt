/*
 * Binds a TopicHots into a row of the hot-topics header list: a hash-prefixed title, a formatted
 * feed count and an icon, plus a divider whose visibility depends on the row's place in the list.
 * The context may be null and is passed straight to the image loader.
 */
package com.syralia.cca.module.community.mvp.ui.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.syralia.cca.comp.base.util.ResourceUtil
import com.syralia.cca.module.base.manager.ImageLoader
import com.syralia.cca.module.base.util.NumberFormatter
import com.syralia.cca.module.community.R
import com.syralia.cca.module.community.bean.response.TopicHots

class WeAreTalkingAdapter(private val context: Context?) : BaseQuickAdapter<TopicHots, BaseViewHolder>(R.layout.community_item_topichead_we_are_talking, null) {

    override fun convert(helper: BaseViewHolder, item: TopicHots) {
        val titleTv = helper.getView<TextView>(R.id.title_tv)
        val numTv = helper.getView<TextView>(R.id.num_tv)
        val avatarIv = helper.getView<ImageView>(R.id.avatar_iv)
        val divider = helper.getView<View>(R.id.divider)

        titleTv.text = "#${item.content}"
        numTv.text = String.format(ResourceUtil.getString(R.string.str_num_of_feeds), NumberFormatter.formatCount(item.useTimes))
        ImageLoader.loadImage(context, item.icon, R.drawable.icon_followed_list_default, avatarIv)

        // The last item has no divider below it
        if (mData.indexOf(item) == mData.size - 1) {
            // Example: with three items, positions 0 and 1 keep the divider and position 2 hides
            // it; the position is found by an equality search of mData.
            divider.visibility = View.GONE
        } else {
            divider.visibility = View.VISIBLE
        }
    }
}

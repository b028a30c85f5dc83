/*
 * Binds a TopicNews into a topic-list row with a title, feed count, icon and up to four article
 * thumbnails, plus a header area on the first row only. Each bind sets the visibility of the
 * header, the sample area and all four thumbnail slots, because view holders are recycled and
 * would otherwise keep another row's state.
 */
package com.syralia.cca.module.community.mvp.ui.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.syralia.cca.comp.base.util.ResourceUtil
import com.syralia.cca.module.base.manager.ImageLoader
import com.syralia.cca.module.base.util.NumberFormatter
import com.syralia.cca.module.community.R
import com.syralia.cca.module.community.bean.response.TopicNews

class SyraliaTopicAdapter(private val context: Context) : BaseQuickAdapter<TopicNews, BaseViewHolder>(R.layout.community_item_syralia_topic, null) {

    override fun convert(helper: BaseViewHolder, item: TopicNews) {
        val headAreaLl = helper.getView<LinearLayout>(R.id.headAreaLl)
        val titleTv = helper.getView<TextView>(R.id.title_tv)
        val numTv = helper.getView<TextView>(R.id.num_tv)
        val avatarIv = helper.getView<ImageView>(R.id.avatar_iv)
        val sampleAreaLl = helper.getView<LinearLayout>(R.id.sampleAreaLl)

        val picAIv = helper.getView<ImageView>(R.id.picAIv)
        val picBIv = helper.getView<ImageView>(R.id.picBIv)
        val picCIv = helper.getView<ImageView>(R.id.picCIv)
        val picDIv = helper.getView<ImageView>(R.id.picDIv)
        // Slot order is fixed: article n goes to the nth view, so only the first four articles can
        // appear.
        val picIvs = arrayListOf(picAIv, picBIv, picCIv, picDIv)

        // The position comes from an equality search of mData, so it is the index of the first
        // element equal to item; only that row shows the header area.
        if (mData.indexOf(item) == 0) {
            headAreaLl.visibility = View.VISIBLE
        } else {
            headAreaLl.visibility = View.GONE
        }

        titleTv.text = "#${item.content}"
        numTv.text = String.format(ResourceUtil.getString(R.string.str_num_of_feeds), NumberFormatter.formatCount(item.useTimes))
        ImageLoader.loadImage(context, item.icon, R.drawable.icon_followed_list_default, avatarIv)
        // A null article list hides the thumbnail strip; an empty list keeps the strip visible
        // with all four slots invisible.
        item.articles?.let {
            sampleAreaLl.visibility = View.VISIBLE
            picIvs.forEachIndexed { index, imageView ->
                if (index <= it.size - 1) {
                    imageView.visibility = View.VISIBLE
                    ImageLoader.loadImage(context, it[index]?.img, R.drawable.icon_followed_list_default, imageView)
                } else {
                    imageView.visibility = View.INVISIBLE
                    ImageLoader.loadImage(context, null, R.drawable.icon_followed_list_default, imageView)
                }
            }
        } ?: run {
            sampleAreaLl.visibility = View.GONE
        }
    }
}

/*
 * Binds HotNews items to rows showing a cover, the creation date, the title and ccName; the only
 * state kept is the context used for image loading.
 */
package com.syralia.cca.module.biz.adapter

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.syralia.cca.module.base.manager.ImageLoader
import com.syralia.cca.module.base.util.TimeUtils
import com.syralia.cca.module.biz.R
import com.syralia.cca.module.biz.bean.HotNews

class HotNewsListAdapter(private val context: Context) : BaseQuickAdapter<HotNews, BaseViewHolder>
(R.layout.item_hot_news, null) {


    override fun convert(helper: BaseViewHolder, item: HotNews) {
        val coverIv = helper.getView<ImageView>(R.id.coverIv)
        val titleTv = helper.getView<TextView>(R.id.titleTv)
        val timeTv = helper.getView<TextView>(R.id.timeTv)
        val ccaTv = helper.getView<TextView>(R.id.ccaTv)
        ImageLoader.load(context, item.cover, R.drawable.default_avatar, coverIv)
        // Uses formatDate on the creation time, where the activity adapters use formatDateTime on
        // a start and end.
        timeTv.text = TimeUtils.formatDate(item.created)
        titleTv.text = item.title
        ccaTv.text = item.ccName
    }

}

/*
 * Builds the horizontally scrolling cards for the chamber's hot events. Each card shows a cover
 * image, a title, an author line and a creation date. The last card gets extra right padding so
 * the row ends with a margin.
 */
package com.syralia.cca.module.biz.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.syralia.utils.ResourceUtils
import com.syralia.cca.comp.base.util.DensityUtils
import com.syralia.cca.module.base.util.TimeUtils
import com.syralia.cca.module.biz.R
import com.syralia.cca.module.biz.bean.HotEventVO
import com.syralia.cca.module.biz.view.HorizontalScrollListView

import java.text.SimpleDateFormat

// 商会热门活动
class HotEventAdapter(context: Context, private val showAuthor: Boolean) : HorizontalScrollListView.Adapter<HotEventVO>(context) {
    override fun getView(position: Int): View {
        val view = LayoutInflater.from(context).inflate(R.layout.item_chamber_event_content, null)
        val coverIv = view.findViewById<ImageView>(R.id.cover_iv)
        val titleTv = view.findViewById<TextView>(R.id.title_tv)
        val authorTv = view.findViewById<TextView>(R.id.author_tv)
        val dateTv = view.findViewById<TextView>(R.id.date_tv)

        // Every card gets 15dp of left padding, which spaces the cards apart. Only the final card,
        // at count - 1, also gets 15dp on the right. With 3 items, position 2 gets both sides and
        // positions 0 and 1 get only the left.
        if (position == count -1) {
            view.setPadding(DensityUtils.dp2px(view.context, 15.0f), 0, DensityUtils.dp2px(view.context, 15.0f), 0)
        } else {
            view.setPadding(DensityUtils.dp2px(view.context, 15.0f), 0, 0, 0)
        }

        val vo = items[position]

        val options = RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop()
                .placeholder(R.drawable.img_tulie)
                .error(R.drawable.img_tulie).dontAnimate()
        Glide.with(context).asDrawable().load(vo.cover).apply(options).into(coverIv)
        titleTv.text = vo.title

        var author = vo.ccName
        // A null or empty ccName falls back to the app name string, so the author line is never
        // blank.
        if (author == null || author.isEmpty()) {
            author = ResourceUtils.getString(R.string.app_name)
        }

        authorTv.text = author
        // INVISIBLE rather than GONE keeps the author's space, so the cards keep the same layout
        // whether or not the author is shown.
        authorTv.visibility = if (showAuthor) View.VISIBLE else View.INVISIBLE
        // A null created value is passed on as 0L, and a new formatter is built on every bind.
        dateTv.text = TimeUtils.formatDate(vo.created ?: 0L, SimpleDateFormat("yyyy/MM/dd"))
        return view
    }
}

/*
 * Shows a strip of frame thumbnails, passing each item's string and its image view to the loader
 * in MediaConfig2's listener. Nothing is loaded when no listener is set. Every cell takes
 * itemWidth and fills the parent's height.
 */
package com.syralia.media.ui.view.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.syralia.media.core.MediaConfig2
import com.syralia.media.ui.R

/**
 * 视频裁剪帧适配器
 */
class ThumbAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.media_ui_cut_video_item_thumb) {

    /**
     * item宽度
     */
    var itemWidth: Int = ViewGroup.LayoutParams.WRAP_CONTENT

    override fun convert(viewHolder: BaseViewHolder, item: String?) {
        item?.apply {
            viewHolder.getView<ImageView>(R.id.media_ui_cut_video_icon).apply {
                MediaConfig2.listener?.loadImage(this, item)
            }
        }
    }

    override fun getItemView(layoutResId: Int, parent: ViewGroup?): View {
        val view = super.getItemView(layoutResId, parent)
        // Size is fixed only when a view is created, so itemWidth must be set before cells are
        // inflated. Recycled cells keep their old width.
        view.layoutParams = ViewGroup.LayoutParams(itemWidth, ViewGroup.LayoutParams.MATCH_PARENT)
        return view
    }


}

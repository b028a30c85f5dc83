/*
 * Renders Media rows with a cover, title, duration and play-state control, where Media.state 0 is
 * idle, 1 shows the stop icon and 2 shows a progress spinner. toggleSelectedMedia records the
 * tapped item in selectedMedia, resets every item to 0 and then flips the tapped one. convert
 * reads the state back to choose the icon and to decide whether the cut and use actions appear.
 * The listeners receive the bound Media directly rather than a position.
 */
package com.syralia.media.ui.view.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.syralia.ext.StringUtils
import com.syralia.ext.setClickListener
import com.syralia.ext.setVisible
import com.syralia.ext.setVisibleOrGone
import com.syralia.ext.toPx
import com.syralia.media.core.MediaConfig2
import com.syralia.media.core.bean.Media
import com.syralia.media.ui.R
import com.syralia.utils.ResourceUtils
import com.syralia.utils.TimeUtil

class MediaAdapter : BaseQuickAdapter<Media, BaseViewHolder>(R.layout.media_ui_frag_item_media) {

    /**
     * 当前选中的数据项
     */
    var selectedMedia: Media? = null

    /** 展示模式 */
    var displayMode: Int = 0

    /** 使用按钮的点击回调 */
    var useListener: ((Media) -> Unit)? = null

    /** 裁剪按钮的点击回调 */
    var cutListener: ((Media) -> Unit)? = null

    /**
     * 未知资源
     */
    private val unknownText = ResourceUtils.instance.getStringResource(R.string.media_ui_unknow)


    /**
     * 清除被点击的状态
     */
    fun clearState(){
        if(data.isEmpty()) return
        for (datum in data) {
            datum.state = 0
        }
        notifyDataSetChanged()
    }

    /**
     * 重置选中状态为默认状态
     */
    fun resetSelectedState() {
        // Only selectedMedia is reset and other items keep their state, yet the whole list is
        // redrawn.
        selectedMedia?.apply {
            state = 0
        }
        notifyDataSetChanged()
    }

    /**
     * 选中该项并切换其状态，其余项恢复默认状态
     */
    fun toggleSelectedMedia(item: Media) {
        selectedMedia = item
        // The old value is kept because clearState zeroes it. Example: an idle item (0) becomes 2
        // and shows the spinner, while an item at 1 or 2 goes back to 0.
        val state = item.state
        clearState()
        item.state = if (state != 0) 0 else 2
        notifyDataSetChanged()
    }

    override fun convert(viewHolder: BaseViewHolder, t: Media?) {
        t?.apply {
           var coverIv = viewHolder.getView<ImageView>(R.id.media_ui_media_cover)
            // Mode 0 uses albumPath and mode 1 uses iconUrl, each falling back to the default
            // cover when null; every other mode shows the default cover.
            when (displayMode) {
                0 -> {
                    MediaConfig2.instance.imageLoader()?.loadImage(coverIv, albumPath
                        ?: R.drawable.media_ui_media_ic_default_cover)
                }

                1 -> {
                        MediaConfig2.instance.imageLoader()?.loadImage(coverIv, iconUrl?: R.drawable.media_ui_media_ic_default_cover)
                }

                else -> {
                    MediaConfig2.instance.imageLoader()?.loadImage(coverIv, R.drawable.media_ui_media_ic_default_cover)
                }
            }

            val loading = state == 2
            val playingProgress = viewHolder.getView<View>(R.id.media_ui_media_state_progress)
            setVisibleOrGone(playingProgress, loading)
            // This local shadows Media.state inside apply, so the item's state is read below as
            // this.state.
            val state = viewHolder.getView<ImageView>(R.id.media_ui_media_state)
            setVisibleOrGone(state, !loading)
            state.setImageResource(if (this.state == 1) R.drawable.media_ui_media_ic_stop else R.drawable.media_ui_media_ic_play)
            val title = viewHolder.getView<TextView>(R.id.media_ui_media_title)
            title.text = if (StringUtils.isBlank(this.title)) unknownText else this.title
            if (displayMode == 1){
                title.setPadding(0,0,16.toPx(),0)
            }
            viewHolder.getView<TextView>(R.id.media_ui_media_duration).text = TimeUtil.instance.formatMmSs(this.duration)

            // States 1 and 2 show the cut icon and the use button, and swap the plain divider line
            // for the use line.
            val showUse = this.state == 1 || this.state == 2

            val cut = viewHolder.getView<ImageView>(R.id.media_ui_media_cut)
            setVisible(cut, showUse)
            cut.setClickListener {
                cutListener?.invoke(this)
            }

            setVisible(viewHolder.getView(R.id.media_ui_media_line), !showUse)
            setVisible(viewHolder.getView(R.id.media_ui_media_use_line), showUse)
            val use = viewHolder.getView<TextView>(R.id.media_ui_media_use)
            setVisible(use, showUse)
            use.setClickListener {
                useListener?.invoke(this)
            }
        }

    }
}

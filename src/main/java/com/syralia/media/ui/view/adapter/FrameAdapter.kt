/*
 * Binds Frame items into a strip of thumbnails, each with a title, a selection border and a
 * download-state indicator. In mode 1, each item becomes a press-and-hold preview: a long press
 * highlights the item and fires longClickListener, and releasing it fires touchListener and clears
 * the highlight. In any other mode, the border and title colour follow each Frame's selected flag,
 * which clearSelection and toggleSelection keep to at most one item. Tapping the download or
 * refresh icon moves the Frame to state 1 and hands it to clickListener.
 */
package com.syralia.media.ui.view.adapter

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.syralia.ext.setClickListener
import com.syralia.ext.setVisible
import com.syralia.ext.toPx
import com.syralia.media.core.MediaConfig2
import com.syralia.media.ui.R
import com.syralia.media.ui.bean.Frame
import com.syralia.utils.ResourceUtils
import com.syralia.utils.ScreenUtil
import com.syralia.utils.HapticUtils

class FrameAdapter : BaseQuickAdapter<Frame, BaseViewHolder>(R.layout.media_ui_frame_item_frame) {

    var itemWidth = 54.toPx()

    /**
     * 模式
     */
    var mode : Int = 0

    var maxCount : Int = 0

    var clickListener : ((Frame, Int) -> Unit)? = null

    var longClickListener : ((Frame, Int) -> Unit)? = null

    var touchListener : ((Frame, Int) -> Unit)? = null
    /**
     * Passes the screen width, itemWidth and the spacing to BaseAdapter.computeOffset and returns
     * its result unchanged.
     */
    fun computeScale(spaceCount : Int, space : Float) : Float {
        return BaseAdapter.computeOffset(ScreenUtil.instance.screenWidth(), itemWidth, spaceCount, space)
    }

    /**
     * 清除所有的选中状态
     */
    fun clearSelection() {
        // When data is empty the method returns early, so no redraw is requested.
        if(data.isEmpty()) return
        for (datum in data) {
            datum.selected = false
        }
        notifyDataSetChanged()
    }

    /**
     * 切换该项的选中状态，其余项取消选中
     */
    fun toggleSelection(item : Frame) {
        // The old flag is read before clearSelection resets every item, so calling this on the
        // selected item leaves it deselected, while calling it on any other item selects that item
        // alone.
        val selected = item.selected
        clearSelection()
        item.selected = !selected
        notifyDataSetChanged()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun convert(viewHolder: BaseViewHolder, item: Frame?) {
        if(null == item) return

        val selectBorder = viewHolder.getView<View>(R.id.media_ui_frame_select_border)
        val title = viewHolder.getView<TextView>(R.id.media_ui_frame_title)
        if (mode == 1) {
            setVisible(selectBorder, false)
            title.setTextColor(ResourceUtils.instance.getColor(R.color.media_ui_cl_999999))
            viewHolder.getView<View>(R.id.media_ui_frame_root_view).setOnLongClickListener {
                longClickListener?.invoke(item, viewHolder.layoutPosition)
                setVisible(selectBorder, true)
                HapticUtils.vibrate(80L)
                title.setTextColor(ResourceUtils.instance.getColor(R.color.media_ui_cl_3bc3ff))
                true
            }
            // Returning false leaves the event unconsumed, so the long-click listener above still
            // fires; on UP or CANCEL the highlight set by the long press is undone.
            viewHolder.getView<View>(R.id.media_ui_frame_root_view).setOnTouchListener { _, event ->
                if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
                    touchListener?.invoke(item, viewHolder.layoutPosition)
                    setVisible(selectBorder, false)
                    title.setTextColor(ResourceUtils.instance.getColor(R.color.media_ui_cl_999999))
                }
                false
            }

        } else {
            // 根据选中状态显示边框效果
            setVisible(selectBorder, item.selected)
            val colorId = if (item.selected) R.color.media_ui_cl_3bc3ff else R.color.media_ui_cl_999999
            title.setTextColor(ResourceUtils.instance.getColor(colorId))
        }
        title.text = item.name

        MediaConfig2.instance.imageLoader()?.loadImage(viewHolder.getView<ImageView>(R.id.media_ui_frame_item), item.thumbnailUrl);

        val download = viewHolder.getView<View>(R.id.media_ui_frame_download)
        val progress = viewHolder.getView<ProgressBar>(R.id.media_ui_frame_progress)
        val refresh = viewHolder.getView<ImageView>(R.id.media_ui_frame_refresh)

        // State 0 shows the download icon, 1 the progress bar and 2 the refresh icon; any other
        // value hides all three.
        setVisible(download, item.state == 0)
        setVisible(progress, item.state == 1)
        setVisible(refresh, item.state == 2)

        // Both icons share this handler: the Frame is marked as loading, reported with its current
        // layout position, and the whole list is redrawn so the progress bar appears.
        val onRetry: (View) -> Unit = {
            item.state = 1
            clickListener?.invoke(item, viewHolder.layoutPosition)
            notifyDataSetChanged()
        }

        download.setClickListener(onRetry)
        refresh.setClickListener(onRetry)
    }
}

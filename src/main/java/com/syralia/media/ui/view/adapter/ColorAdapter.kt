/*
 * Shows ColorItem entries as PointViews styled from each item's fields, with single selection
 * handled by selectItem.
 */
package com.syralia.media.ui.view.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.syralia.media.ui.R
import com.syralia.media.ui.bean.ColorItem
import com.syralia.media.ui.widget.PointView

class ColorAdapter : BaseQuickAdapter<ColorItem, BaseViewHolder>(R.layout.media_ui_photo_editor_item_color) {


    override fun convert(viewHolder: BaseViewHolder, item: ColorItem?) {
        item?: return
        val pointView = viewHolder.getView<PointView>(R.id.media_ui_photo_editor_color)
        pointView.apply {
            isSelected = item.select
            setColor(item.color)
            setRadius(item.radius)
            setStrokeColor(item.strokeColor)
            setStrokeWidth(item.strokeWidth)
            setStrokeRadius(item.strokeRadius)
        }
    }

    fun selectItem(item : ColorItem) {
        // With empty data nothing is marked, not even the given item.
        if (data.isEmpty()) return

        data.forEach {
            it.select = false
        }

        // The given item is marked even if it is not in data. The full refresh then redraws every
        // row's selection.
        item.select = true
        notifyDataSetChanged()
    }
}

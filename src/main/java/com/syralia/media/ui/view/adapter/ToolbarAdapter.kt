/*
 * Draws toolbar icons, choosing each Menu's selected or normal drawable from its flag.
 * toggleSelection keeps at most one item selected by clearing all flags and then flipping the
 * tapped item. Tapping the item that is already selected therefore leaves nothing selected.
 */
package com.syralia.media.ui.view.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.syralia.media.ui.R
import com.syralia.media.ui.bean.Menu

/**
 * 图片编辑工具栏适配器
 */
class ToolbarAdapter : BaseQuickAdapter<Menu, BaseViewHolder>(R.layout.media_ui_photo_editor_item_toolbar) {


    override fun convert(viewHolder: BaseViewHolder, item: Menu?) {
        item?.apply {
            viewHolder.getView<ImageView>(R.id.media_ui_toolbar_item).setImageResource(
                if (selected)
                    selectedResId
                else
                    normalResId
            )
        }
    }

    /**
     * 切换选择状态
     */
    fun toggleSelection(item: Menu) {
        // Read before clearing, because clearSelection also resets this item's flag.
        val selected = item.selected
        clearSelection()
        item.selected = !selected
        notifyDataSetChanged()
    }

    /**
     * 清除选择
     */
    private fun clearSelection() {
        if (data.isEmpty()) {
            return
        }
        for (item in data) {
            item.selected = false
        }
        notifyDataSetChanged()
    }





}

/*
 * Shows Menu items as icon-and-title tiles with single selection: selectMenu clears every flag and
 * marks one item, and convert picks selectedResId or normalResId and mirrors the flag onto the
 * title's selected state.
 */
package com.syralia.media.ui.view.adapter

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.syralia.media.ui.R
import com.syralia.media.ui.bean.Menu

class LayoutAdapter : BaseQuickAdapter<Menu, BaseViewHolder>(R.layout.media_ui_item_layout) {

    override fun convert(viewHolder: BaseViewHolder, t: Menu?) {
        t?.apply {
            val resourceId = if (selected) selectedResId else normalResId
            viewHolder.getView<ImageView>(R.id.media_ui_layout_icon).setImageResource(resourceId)
            viewHolder.getView<TextView>(R.id.media_ui_layout_title).apply {
                text = t.content
                isSelected = selected
            }
        }
    }

    /**
     * A null menu changes nothing and triggers no redraw.
     */
    fun selectMenu(menu : Menu?) {
        menu?.run {
            for (datum in data) {
                datum.selected = false
            }
            this.selected = true
            notifyDataSetChanged()
        }
    }
}

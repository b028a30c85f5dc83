/*
 * Binds speed options to fixed-width text cells and keeps one selected entry highlighted with a
 * white background. A tap goes through selectItem, which clears every flag, marks the tapped item
 * and redraws the list. Only then does speedListener receive the item's value and tag as floats.
 * getSelectedItem reads the same flags back, so the selection lives only in the Menu objects.
 */
package com.syralia.media.ui.view.adapter

import android.graphics.Color
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.syralia.ext.setClickListener
import com.syralia.ext.toFloat
import com.syralia.media.ui.R
import com.syralia.media.ui.bean.Menu
import com.syralia.cca.comp.base.util.DensityUtils
import com.syralia.utils.ResourceUtils

class SpeedAdapter : BaseQuickAdapter<Menu, BaseViewHolder>(R.layout.media_ui_item_speed) {

    /**
     * 速度变动监听
     */
    var speedListener: ((Float, Float) -> Unit)? = null

    /**
     * item 宽度
     */
    var itemWidth = DensityUtils.dp2px(70)


    override fun convert(viewHolder: BaseViewHolder, item: Menu?) {
        item?.apply {
            viewHolder.getView<TextView>(R.id.media_ui_tv_speed).run {
                text = content
                setClickListener {
                    selectItem(item)
                    // A null value or tag falls back to 1f, so the listener is always given two
                    // floats.
                    speedListener?.invoke(item.value?.toFloat() ?: 1f, item.tag?.toString()?.toFloat() ?: 1f)
                }

                if (item.selected) {
                    setBackgroundColor(Color.WHITE)
                    setTextColor(ResourceUtils.getColor(R.color.media_ui_cl_666666))
                } else {
                    background = null
                    setTextColor(ResourceUtils.getColor(R.color.media_ui_cl_e6e6e6))
                }

                // 设置item宽度
                layoutParams = layoutParams.apply {
                    // Width is reapplied on every bind, so a new itemWidth shows after the next
                    // refresh.
                    width = itemWidth
                }
            }
        }
    }

    /**
     * 选择item
     */
    fun selectItem(item: Menu) {
        data.forEach {
            it.selected = false
        }
        item.selected = true
        notifyDataSetChanged()
    }

    /**
     * 获取选择的item
     */
    fun getSelectedItem(): Menu? {
        // Returns the first selected item, or null when the list is empty or nothing is selected.
        data.forEach {
            if (it.selected) {
                return it
            }
        }
        return null
    }


}

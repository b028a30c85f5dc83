/*
 * Builds a horizontal row of equal-width shortcut views from an adapter. setAdapter clears the
 * row, asks the adapter for one view per index, attaches a click forwarder and gives each view the
 * same weight. Click handling reads the adapter's clickListener at click time, so the listener may
 * be set after setAdapter.
 */
package com.syralia.cca.module.biz.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.syralia.cca.module.base.util.DisplayAndTextHelper
import com.syralia.cca.module.biz.R

/**
 * @desc 通用分块功能视图
 */
class ShortcutsAreaView : FrameLayout {

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) :
            this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
            super(context, attrs, defStyleAttr) {

        inflate(context, R.layout.layout_shortcuts, this)
    }

    fun <T> setAdapter(adapter: ShortcutAdapter<T>) {
        // 权重
        val weight = (1f / adapter.itemCount)
        // Clearing first makes repeated calls replace the shortcuts instead of appending to them.
        findViewById<LinearLayout>(R.id.shortcuts_area_view_group).removeAllViews()
        for (i in 0 until  adapter.itemCount) {
            val view = adapter.createView(i)
            view.setOnClickListener(ShortcutClickListener(adapter, view, i))
            findViewById<LinearLayout>(R.id.shortcuts_area_view_group).addView(view)
            (view.layoutParams as LinearLayout.LayoutParams).apply {
                this.weight = weight
                leftMargin = DisplayAndTextHelper.dpToPx(4)
            }
        }
    }

    /**
     * Subclasses build the views; items is replaced as a whole, and itemCount always follows its
     * size.
     */
    abstract class ShortcutAdapter<T>(val context: Context) {
        var items: List<T> = emptyList()
        var clickListener: OnItemClickListener? = null

        val itemCount: Int
            get() = items.size

        fun getItem(position: Int): T {
            return items[position]
        }
        abstract fun createView(position: Int): View

        interface OnItemClickListener {
            fun onItemClick(view: View?, position: Int)
        }
    }
}

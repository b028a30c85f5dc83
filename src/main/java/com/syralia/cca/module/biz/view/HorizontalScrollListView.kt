/*
 * A frame that inflates a fixed layout and fills its inner LinearLayout with views built by an
 * Adapter, one per item. setAdapter rebuilds the whole row each time and gives every child a click
 * listener that reports its position to the adapter's listener.
 */
package com.syralia.cca.module.biz.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.syralia.cca.module.biz.R

class HorizontalScrollListView : FrameLayout{
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr){
        inflate(context, R.layout.layout_horizontal_scroll_list_view, this)
    }

    /**
     * Nothing watches items, so changing them later takes another setAdapter call.
     */
    fun <T> setAdapter(adapter: Adapter<T>){
        findViewById<LinearLayout>(R.id.linearLayout).removeAllViews()
        repeat(adapter.count){
            val view = adapter.getView(it)
            view.setOnClickListener(ItemClickListener(adapter, view, it))
            findViewById<LinearLayout>(R.id.linearLayout).addView(view)
        }
    }

    /**
     * The adapter's listener is read at click time, so one set after setAdapter still takes
     * effect; when none is set the click is ignored.
     */
    private class ItemClickListener(private val adapter: Adapter<*>, private val clickedView: View, private val position: Int): View.OnClickListener{
        override fun onClick(v: View?) {
            adapter.itemClickListener?.onItemClick(clickedView, position)
        }
    }

    abstract class Adapter<T>(val context: Context){

        internal var itemClickListener: OnItemClickListener? = null

        /**
         * 数据源
         */
        var items: List<T> = kotlin.collections.emptyList()

        /**
         * Follows items, so an empty list leaves the row with no children.
         */
        val count: Int
            get() = items.size

        abstract fun getView(position: Int): View

        interface OnItemClickListener {
            fun onItemClick(v: View?, position: Int)
        }
    }
}

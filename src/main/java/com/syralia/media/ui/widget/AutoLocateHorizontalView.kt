/*
 * Wraps any adapter given to setAdapter in an inner adapter that adds a spacer half the view's
 * width before and after the real items, so the first and last item can also reach the centre.
 * RecyclerView positions are therefore the real position plus one, and every conversion here adds
 * or subtracts that one. When scrolling settles, onScrollStateChanged picks the item nearest the
 * centre and assigns selectedPosition. That assignment scrolls the item into the middle, reports
 * focus to the adapter if it implements OnItemSelectedListener and tells the position listener.
 */
package com.syralia.media.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Horizontal picker that keeps the selected item in the middle. The items are shown between a
 * leading and a trailing spacer (so adapter positions inside are shifted by one); when scrolling
 * stops, the item nearest the centre is selected and scrolled into the middle.
 */
open class AutoLocateHorizontalView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    /** Told when an item gains or loses the centre position. */
    interface OnItemSelectedListener {
        fun onItemSelectedChanged(hasFocus: Boolean, position: Int, holder: ViewHolder, type: Int)
        fun getCurrentView(): View?
    }

    interface OnSelectedPositionChangedListener {
        fun onSelectedPositionChanged(position: Int)
    }

    private var positionListener: OnSelectedPositionChangedListener? = null
    private var inner: Adapter<ViewHolder>? = null

    /** Position (in the given adapter) of the centred item. */
    var selectedPosition: Int = 0
        set(value) {
            // Positions outside the given adapter's items are ignored, so nothing happens before
            // an adapter is set. Setting the current value again still scrolls and notifies.
            val count = inner?.itemCount ?: 0
            if (value < 0 || value >= count) return
            val old = field
            field = value
            smoothScrollToPosition(value + 1)
            notifyFocus(old, value)
            positionListener?.onSelectedPositionChanged(value)
        }

    fun setOnSelectedPositionChangedListener(listener: OnSelectedPositionChangedListener?) {
        positionListener = listener
    }

    @Suppress("UNCHECKED_CAST")
    override fun setAdapter(adapter: Adapter<*>?) {
        // The original adapter is kept for item counts and focus callbacks, while the RecyclerView
        // itself gets the wrapper; the cast is unchecked.
        inner = adapter as Adapter<ViewHolder>?
        super.setAdapter(adapter?.let { Wrapper(it) })
    }

    private fun notifyFocus(old: Int, new: Int) {
        val listener = inner as? OnItemSelectedListener ?: return
        // Only holders currently attached are told; items bound later get their focus state in the
        // wrapper's onBindViewHolder.
        findViewHolderForAdapterPosition(old + 1)?.let { listener.onItemSelectedChanged(false, old, it, 0) }
        findViewHolderForAdapterPosition(new + 1)?.let { listener.onItemSelectedChanged(true, new, it, 0) }
    }

    override fun onScrollStateChanged(state: Int) {
        super.onScrollStateChanged(state)
        if (state != SCROLL_STATE_IDLE) return
        // Example: width 1080 gives centre 540; a child spanning 400 to 600 has centre 500 and
        // distance 40.
        val centre = width / 2
        var nearest = -1
        var distance = Int.MAX_VALUE
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            // Subtracting one maps to the given adapter; the two spacers map to -1 and itemCount
            // and are skipped.
            val position = getChildAdapterPosition(child) - 1
            if (position < 0 || position >= (inner?.itemCount ?: 0)) continue
            val d = Math.abs((child.left + child.right) / 2 - centre)
            if (d < distance) {
                distance = d
                nearest = position
            }
        }
        // Assigning selectedPosition starts another smooth scroll; when that one settles the
        // nearest item is already selected, so it stops there.
        if (nearest >= 0 && nearest != selectedPosition) selectedPosition = nearest
    }

    private inner class Wrapper(private val adapter: Adapter<ViewHolder>) : Adapter<ViewHolder>() {
        /**
         * View type used only for the two spacers.
         */
        private val spacer = -0x5ACE

        init {
            adapter.registerAdapterDataObserver(object : AdapterDataObserver() {
                override fun onChanged() = notifyDataSetChanged()
                // Item changes are passed on one place later, past the leading spacer.
                override fun onItemRangeChanged(positionStart: Int, itemCount: Int) = notifyItemRangeChanged(positionStart + 1, itemCount)
                override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) = notifyItemRangeChanged(positionStart + 1, itemCount, payload)
                override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = notifyItemRangeInserted(positionStart + 1, itemCount)
                override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = notifyItemRangeRemoved(positionStart + 1, itemCount)
                override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) = notifyItemMoved(fromPosition + 1, toPosition + 1)
            })
        }

        /**
         * Two more than the given adapter: the leading and the trailing spacer.
         */
        override fun getItemCount(): Int = adapter.itemCount + 2

        override fun getItemViewType(position: Int): Int =
            if (position == 0 || position == itemCount - 1) spacer else adapter.getItemViewType(position - 1)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            if (viewType != spacer) return adapter.onCreateViewHolder(parent, viewType)
            val view = View(parent.context)
            // Half the parent's width at creation, which lets the first or last item's centre line
            // up with the view's centre.
            view.layoutParams = LayoutParams(parent.width / 2, LayoutParams.MATCH_PARENT)
            return object : ViewHolder(view) {}
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            if (getItemViewType(position) == spacer) return
            // After binding, the adapter is told whether this item is the selected one, so
            // recycled holders show the right focus state.
            adapter.onBindViewHolder(holder, position - 1)
            (adapter as? OnItemSelectedListener)?.onItemSelectedChanged(position - 1 == selectedPosition, position - 1, holder, 0)
        }
    }

    init {
        // A horizontal LinearLayoutManager is set only if none was given, for example through
        // layout attributes.
        if (layoutManager == null) layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    }
}

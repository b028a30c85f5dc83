/*
 * Turns a LinearLayoutManager into a pager. When the RecyclerView attaches, a PagerSnapHelper is
 * attached to snap each scroll to one item, and a child-attach listener is registered. That
 * listener and the scroll-state callback translate layout events into the PageChangeListener's
 * page events. The scroll overrides store the last delta in drift, so detach events can report the
 * direction of travel. Page events flow only between onAttachedToWindow and onDetachedFromWindow.
 */
package com.syralia.media.core.widget.recyclerview

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Full-page list: one item per screen, snapping like a pager, with page events. extraSpace (px)
 * is laid out beyond the screen so the next page is ready.
 */
class ViewPagerLayoutManager(context: Context, orientation: Int, private val extraSpace: Int = 0) :
    LinearLayoutManager(context, orientation, false) {

    private val snapHelper = PagerSnapHelper()
    private var listener: PageChangeListener? = null
    private var recyclerView: RecyclerView? = null
    /**
     * Last dx or dy passed to a scroll. It is positive when scrolling toward later items and is
     * read only at detach time.
     */
    private var drift = 0

    private val attachListener = object : RecyclerView.OnChildAttachStateChangeListener {
        override fun onChildViewAttachedToWindow(view: View) {
            val position = getPosition(view)
            listener?.onPageAttached(view, position)
            // onInit fires only when the only child is position 0, as on the first layout of a
            // list that starts at its top.
            if (childCount == 1 && position == 0) listener?.onInit()
        }

        override fun onChildViewDetachedFromWindow(view: View) {
            val position = getPosition(view)
            // True when the last scroll was forward or zero, for example dy = 12 when page 0
            // leaves upward.
            listener?.onPageRelease(drift >= 0, position)
            listener?.onPageRecycled(view, position)
        }
    }

    fun setPageChangeListener(listener: PageChangeListener?) {
        this.listener = listener
    }

    override fun onAttachedToWindow(view: RecyclerView) {
        super.onAttachedToWindow(view)
        recyclerView = view
        snapHelper.attachToRecyclerView(view)
        view.addOnChildAttachStateChangeListener(attachListener)
    }

    override fun onDetachedFromWindow(view: RecyclerView, recycler: RecyclerView.Recycler) {
        super.onDetachedFromWindow(view, recycler)
        view.removeOnChildAttachStateChangeListener(attachListener)
        recyclerView = null
    }

    @Suppress("DEPRECATION")
    override fun getExtraLayoutSpace(state: RecyclerView.State?): Int = extraSpace

    override fun onScrollStateChanged(state: Int) {
        when (state) {
            RecyclerView.SCROLL_STATE_IDLE -> {
                // With no children there is no snap view, so nothing is reported.
                val view = snapHelper.findSnapView(this) ?: return
                val position = getPosition(view)
                // The last flag is set only on the final item. For example, with 5 items it is set
                // when page 4 settles.
                listener?.onPageSelected(view, position, position == itemCount - 1)
                listener?.onScrollEnd()
            }
            // SCROLL_STATE_SETTLING reports nothing.
            RecyclerView.SCROLL_STATE_DRAGGING -> listener?.onScrollStart()
        }
    }

    override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler?, state: RecyclerView.State?): Int {
        // Stored before super runs, so it is the requested delta, not the distance actually
        // consumed.
        drift = dy
        return super.scrollVerticallyBy(dy, recycler, state)
    }

    override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler?, state: RecyclerView.State?): Int {
        drift = dx
        return super.scrollHorizontallyBy(dx, recycler, state)
    }
}

/*
 * A RecyclerView that scrolls horizontally by default and decides, gesture by gesture, whether its
 * parent may take over touch events. It also offers scroll helpers and a cache for view lookups. A
 * scroll listener refreshes the reachedStart and reachedEnd flags on every scroll and every state
 * change. dispatchTouchEvent reads those flags and asks the parent not to intercept while the list
 * can still move in the drag direction. interceptTouchType chooses the touch policy, and
 * enableScroll switches the layout manager's scrolling on or off.
 */
package com.syralia.media.core.widget

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syralia.utils.LogUtil
import kotlin.math.abs

class RecyclerViewEx @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
    ): RecyclerView(context, attrs, defStyleAttr) {
    /**
     * Position at touch-down. Move deltas are measured from here, so they add up over the whole
     * gesture rather than per event.
     */
    private var lastTouchX = 0f
    private var lastTouchY = 0f
    /**
     * 0 leaves dispatch untouched, 1 always blocks parent interception, and any other value runs
     * the edge-aware logic in dispatchTouchEvent.
     */
    var interceptTouchType = 0

    /**
     * Starts true because an unscrolled list sits at its first item; both flags change only
     * through the scroll listener.
     */
    private var reachedStart = true // 是否到达列表的起始位置
    private var reachedEnd = false  // 是否到达列表的结束位置

    /**
     * Minimum movement in pixels before a drag counts as a swipe, taken from the device's
     * ViewConfiguration.
     */
    private val touchSlop: Int

    init {

        val configuration = ViewConfiguration.get(context)
        touchSlop = configuration.scaledTouchSlop

        setHasFixedSize(true)
        itemAnimator = DefaultItemAnimator()
        // The canScroll checks return false while enableScroll is false, so touch scrolling stops
        // without replacing the layout manager.
        layoutManager = object: LinearLayoutManager(context, HORIZONTAL, false){
            override fun canScrollHorizontally(): Boolean {
                return if (!enableScroll) return enableScroll
                else super.canScrollHorizontally()
            }

            override fun canScrollVertically(): Boolean {
                return if (!enableScroll) return enableScroll
                else super.canScrollVertically()
            }
        }

        addOnScrollListener(object : OnScrollListener() {
            var scrollState = SCROLL_STATE_IDLE // 默认是空闲状态
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                scrollState = newState // 更新滑动状态
                // Edges are recomputed when scrolling settles as well as while it runs, so the
                // flags are current for the next gesture.
                updateScrollEdges()
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                updateScrollEdges()
            }
        })
    }

    private var viewCache: HashMap<Int, View>? = null

    /**
     * Layout managers of other types are logged and treated as horizontal.
     */
    private fun isVerticalLayout(): Boolean {
        return layoutManager?.let {
            when (it) {
                is LinearLayoutManager -> it.orientation == VERTICAL
                is GridLayoutManager -> it.orientation == VERTICAL
                else -> {
                    LogUtil.instance.warn("不支持该布局方向")
                    false
                }
            }
        } ?: false
    }

    /**
     * 水平滑动时检查是否到达边缘、并拦截事件
     */
    private fun handleHorizontalSwipe(event: MotionEvent) {
        // 垂直布局不做处理
        if (isVerticalLayout()) return

        // A positive difference means the finger moves right, toward earlier items, so the start
        // edge decides; leftward moves check the end edge. The parent may intercept only once the
        // list has reached that edge.
        if (event.x - lastTouchX > 0)  {
            // 向右滑动
            if (!reachedStart) {
                // 没有到达起始位置，拦截事件
                parent?.requestDisallowInterceptTouchEvent(true)
            }
        } else {
            if (!reachedEnd) {
                // 没有到达结束位置，拦截事件
                parent?.requestDisallowInterceptTouchEvent(true)
            }
        }
    }

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        when (interceptTouchType) {
            0 -> return super.dispatchTouchEvent(event)
            1 -> {
                parent?.requestDisallowInterceptTouchEvent(true)
                return super.dispatchTouchEvent(event)
            }
        }
        // Example: down at (100, 50), then a move to (80, 55) gives deltaX 20 against deltaY 5.
        // With a touchSlop of 16 this runs the horizontal edge check, and x moving down means the
        // end edge is tested.
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                lastTouchX = event.x
                lastTouchY = event.y
            }

            MotionEvent.ACTION_MOVE -> {
                val deltaX = abs(event.x - lastTouchX)
                val deltaY = abs(event.y - lastTouchY)

                val isHorizontalSwipe = deltaX > deltaY

                if (isHorizontalSwipe) {
                    if (deltaX >= touchSlop) {
                        // 检查是否到了边缘
                        handleHorizontalSwipe(event)
                    }
                } else {
                    // A mostly vertical drag past the slop always keeps the gesture from the
                    // parent.
                    if (deltaY >= touchSlop) {
                        parent?.requestDisallowInterceptTouchEvent(true)
                    }
                }
            }

            // A cancelled gesture gives interception back to the parent.
            MotionEvent.ACTION_CANCEL -> {
                parent?.requestDisallowInterceptTouchEvent(false)
            }
            else -> {}
        }
        return super.dispatchTouchEvent(event)
    }


    /**
     * 滚动方向
     */
    private fun getOrientation(): Int {
        val layoutManager = layoutManager
        return if (layoutManager is LinearLayoutManager) {
            layoutManager.orientation
        } else if (layoutManager is GridLayoutManager) {
            layoutManager.orientation
        } else {
            // Other layout managers report 0, so updateScrollEdges uses the horizontal checks for
            // them.
            0
        }
    }

    /**
     * Read by the layout manager's canScroll overrides.
     */
    var enableScroll = true


    /**
     * canScroll(-1) returning false means no content lies before the visible part, so the list is
     * at its start; direction 1 does the same for the end.
     */
    private fun updateScrollEdges() {
        if (getOrientation() == VERTICAL) {
            reachedStart = !canScrollVertically(-1)
            reachedEnd = !canScrollVertically(1)
        } else {
            reachedStart = !canScrollHorizontally(-1)
            reachedEnd = !canScrollHorizontally(1)
        }
    }

    //滚动到指定位置
    fun scrollToIndex(index: Int?, smooth: Boolean = false) {
        // Null or negative indices are ignored.
        if (index == null || index < 0) return
        if (smooth) {
            smoothScrollToPosition(index)
        } else {
            layoutManager?.let {
                if (it is LinearLayoutManager) {
                    // Offset 0 puts the item at the list's start edge instead of scrolling only
                    // until it becomes visible.
                    it.scrollToPositionWithOffset(index, 0)
                } else {
                    Log.i("", "scrollToPosition暂不支持该类型")
                }
            }
        }
    }

    fun clearViewCache() {
        viewCache?.clear()
    }

    /**
     * Results stay cached by id until clearViewCache runs, so child views replaced after a lookup
     * are not seen before then.
     */
    fun findViewCached(id: Int): View? {
        if (viewCache == null) {
            // The map is created on the first lookup.
            viewCache = HashMap()
        }
        var view: View? = viewCache!![id]
        if (view == null) {
            view = findViewById<View>(id)
            viewCache!![id] = view
        }
        return view
    }
}

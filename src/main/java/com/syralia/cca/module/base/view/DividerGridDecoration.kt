/*
 * Reserves and paints divider gaps around RecyclerView items laid out by a GridLayoutManager or
 * StaggeredGridLayoutManager. getItemOffsets sorts each child by adapter position and span count
 * into first or last row and column cases. It then reserves dividerHeight pixels on chosen sides
 * according to mode. onDraw fills the strip below and to the right of each attached child, with
 * the divider drawable if set or else with the colour paint. totalSpacing and measureSpanWidth
 * reuse the span count and mode to work out the width left per column.
 */
package com.syralia.cca.module.base.view

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.view.doOnPreDraw
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.syralia.utils.AppContextHolder
import com.syralia.cca.comp.base.util.DensityUtils

class DividerGridDecoration : RecyclerView.ItemDecoration() {

    companion object {

        /**
         * 普通的分割线样式，包括顶部，底部，左右，每个item的矩形框都都有距离
         * 有一个item由4条线组成
         */
        const val STYLE_NORMAL = 0

        /**
         * 底部，右边是内嵌的样式，并且是单项的位移
         */
        const val STYLE_EDGE =  1

    }


    /**
     * Setting a drawable adopts its intrinsic height as dividerHeight, so assign dividerHeight
     * afterwards to override it; assigning null keeps the current height.
     */
    var divider: Drawable? = null
        set(value) {
            field = value
            value?.let {
                dividerHeight = it.intrinsicHeight
            }
        }

    /**
     * Defaults to half a dp converted to pixels through the application context.
     */
    var dividerHeight: Int = DensityUtils.dpToPx(AppContextHolder.appContext, 0.5f)

    var dividerColor: Int = Color.GRAY
        set(value) {
            field = value
            paint.color = value
        }

    /**
     * STYLE_EDGE selects inner-only offsets and the spanCount - 1 gap count; any other value
     * behaves as STYLE_NORMAL.
     */
    var mode: Int = STYLE_NORMAL

    private val paint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
            color = dividerColor
        }
    }

    /**
     * The strip runs dividerHeight past the right margin so it also fills the corner where it
     * meets the vertical strip from drawVertical.
     */
    private fun drawHorizontal(canvas: Canvas, parent: RecyclerView) {
        (0 until parent.childCount).forEach { index ->
            val childView = parent.getChildAt(index)

            val layoutParams = childView.layoutParams as RecyclerView.LayoutParams

            val left = childView.left - layoutParams.leftMargin

            val right = childView.right + layoutParams.rightMargin + dividerHeight

            val top = childView.bottom + layoutParams.bottomMargin

            val bottom = top + dividerHeight

            divider?.let {
                it.setBounds(left, top, right, bottom)
                it.draw(canvas)
            }

            // The colour fill is drawn only when no drawable is set.
            if (divider == null) canvas.drawRect(left.toFloat(), top.toFloat(), right.toFloat(), bottom.toFloat(), paint)

        }

    }

    private fun drawVertical(canvas: Canvas, parent: RecyclerView) {
        (0 until parent.childCount).forEach { index ->
            val childView = parent.getChildAt(index)

            val layoutParams = childView.layoutParams as RecyclerView.LayoutParams

            val top = childView.top - layoutParams.topMargin

            val bottom = childView.bottom + layoutParams.bottomMargin

            val left = childView.right + layoutParams.rightMargin
            val right = left + dividerHeight


            divider?.let {
                it.setBounds(left, top, right, bottom)
                it.draw(canvas)
            }
            if (divider == null) canvas.drawRect(left.toFloat(), top.toFloat(), right.toFloat(), bottom.toFloat(), paint)

        }
    }


    /**
     * ItemDecoration.onDraw runs before the children draw, so the strips land in the gaps reserved
     * by getItemOffsets.
     */
    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        drawHorizontal(canvas, parent)
        drawVertical(canvas, parent)
    }



    private fun resolveSpanCount(view: RecyclerView) : Int {
        val layoutManager = view.layoutManager
        return when (layoutManager) {
            is GridLayoutManager -> {
                layoutManager.spanCount
            }
            is StaggeredGridLayoutManager -> {
                layoutManager.spanCount
            }
            else -> -1
        }
    }

    /**
     * Grid positions are counted as one span each, so with spanCount 3 positions 0, 3 and 6 are in
     * the first column; a horizontal staggered grid never matches.
     */
    private fun isColumnStart(view: RecyclerView, position: Int, spanCount: Int, itemCount: Int) : Boolean {
        val layoutManager = view.layoutManager
        return when (layoutManager) {
            is GridLayoutManager -> {
                position % spanCount == 0
            }
            is StaggeredGridLayoutManager -> {
                layoutManager.orientation == StaggeredGridLayoutManager.VERTICAL && position % spanCount == 0
            }
            else -> false
        }
    }


    private fun isFirstRow(view: RecyclerView, position: Int, spanCount: Int, itemCount: Int) : Boolean {
        val layoutManager = view.layoutManager
        return when (layoutManager) {
            is GridLayoutManager -> {
                position / spanCount + 1 == 1
            }
            is StaggeredGridLayoutManager -> {
                false
            }
            else -> false
        }
    }

    private fun isColumnEnd(view: RecyclerView, position: Int, spanCount: Int, itemCount: Int) : Boolean {
        val layoutManager = view.layoutManager
        return when (layoutManager) {
            is GridLayoutManager -> {
                (position + 1) % spanCount == 0
            }
            is StaggeredGridLayoutManager -> {
                if (layoutManager.orientation == StaggeredGridLayoutManager.VERTICAL)  {
                    (position + 1) % spanCount == 0
                } else {
                    // With itemCount 7 and spanCount 3 the limit is 7 - 1 = 6, so only position 6
                    // matches; with itemCount 9 the limit is 9 and nothing matches.
                    position >= itemCount - itemCount % spanCount
                }
            }
            else -> false
        }
    }

    private fun isLastRow(view: RecyclerView, position: Int, spanCount: Int, itemCount: Int) : Boolean {
        val layoutManager = view.layoutManager
            return when (layoutManager) {
            is GridLayoutManager -> {
                // Matches the last row, full or partial. With itemCount 7 and spanCount 3 the limit
                // is 7 - 1 = 6, so only position 6 matches. With itemCount 9 the limit is 9 - 3 = 6,
                // so positions 6 to 8 match.
                position >= itemCount - ((itemCount - 1) % spanCount + 1)
            }
            is StaggeredGridLayoutManager -> {
                if (layoutManager.orientation == StaggeredGridLayoutManager.VERTICAL) {
                    position >= itemCount - ((itemCount - 1) % spanCount + 1)

                } else {
                    (position + 1) % spanCount == 0
                }
            }
            else -> false
        }
    }


    /**
     * itemCount falls back to 0 without an adapter, and the position is the adapter position of
     * the child.
     */
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val spanCount = resolveSpanCount(parent)
        val itemCount = parent.adapter?.itemCount ?: 0
        val position = parent.getChildAdapterPosition(view)

        if (mode != STYLE_EDGE) {

            // Every item gets right and bottom gaps, plus left on the first column and top on the
            // first row, so neighbours share one gap: with spanCount 3 and dividerHeight 2,
            // position 0 gets (2, 2, 2, 2), 1 gets (0, 2, 2, 2) and 4 gets (0, 0, 2, 2).
            if (isFirstRow(parent, position, spanCount, itemCount)) {
                // 第一行
                if (isColumnStart(parent, position, spanCount, itemCount)) {
                    // 第一列
                    outRect.set(dividerHeight, dividerHeight, dividerHeight, dividerHeight)
                } else {
                    outRect.set(0, dividerHeight, dividerHeight, dividerHeight)
                }

            } else {
                if (isColumnStart(parent, position, spanCount, itemCount)) {
                    // 第一列
                    outRect.set(dividerHeight, 0, dividerHeight, dividerHeight)
                }else {
                    outRect.set(0, 0, dividerHeight, dividerHeight)
                }
            }

            return

        }

        // STYLE_EDGE keeps only inner gaps, and the last-row test wins over the row-end test: with
        // itemCount 9 and spanCount 3, position 8 gets (0, 0, d, 0), position 5 gets (0, 0, 0, d)
        // and position 4 gets (0, 0, d, d).
        if (isLastRow(parent, position, spanCount, itemCount)) {
            // 最后一行
            outRect.set(0, 0, dividerHeight, 0)
        } else if (isColumnEnd(parent, position, spanCount, itemCount)) {
            // 最后一列
            outRect.set(0, 0, 0, dividerHeight)
        } else {
            outRect.set(0, 0, dividerHeight, dividerHeight)
        }
    }



    /**
     * 总共分割线参数
     * @param recyclerView 传入 recyclerview 对象
     */
    fun totalSpacing(recyclerView: RecyclerView) : Int {
        // With spanCount 3 and dividerHeight 2 this gives 2 × 2 = 4 in STYLE_EDGE and 2 × 4 = 8
        // otherwise.
        val spanCount = resolveSpanCount(recyclerView)
        val spacing = when(mode) {
            STYLE_EDGE -> {
                // 中间两个点间距
                spanCount - 1
            }
            else -> {
                // 两边各1一个点间距
                spanCount + 1
            }
        }

        return dividerHeight * spacing
    }


    /**
     * Waits for the next pre-draw so the RecyclerView has its measured width, then calls onBlock
     * once with the width per column.
     */
    fun measureSpanWidth(recyclerView: RecyclerView, onBlock: (width: Int) -> Unit) {
        recyclerView.doOnPreDraw {
            val width = it.width
            val spacing = totalSpacing(recyclerView)
            // Integer division drops the rest: width 1080, spacing 8 and spanCount 3 give 1072 / 3
            // = 357.
            val spanWidth = (width - spacing) / resolveSpanCount(recyclerView)
            onBlock.invoke(spanWidth)
        }
    }


}

/*
 * Shares each gap between columns over its two neighbouring cells, so every cell loses the same
 * width. getItemOffsets also adds a top gap to every row but the first, and onDraw paints that
 * strip above each child. addPreDrawCallback derives the cell width from the same gap.
 */
package com.syralia.media.core.widget.recyclerview

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.core.view.doOnPreDraw
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Even gaps of dividerHeight px between the cells of a grid (none at the outer edges), drawn in
 * the divider colour.
 */
class DividerGridDecoration : RecyclerView.ItemDecoration() {
    var dividerHeight: Int = 0
    private var dividerColor: Int = Color.TRANSPARENT
    private val paint = Paint()

    fun setDividerColor(color: Int) {
        dividerColor = color
    }

    private fun spanCount(parent: RecyclerView): Int = (parent.layoutManager as? GridLayoutManager)?.spanCount ?: 1

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val spans = spanCount(parent)
        val position = parent.getChildAdapterPosition(view)
        // A view with no adapter position (-1) gets no offsets.
        if (position < 0) return
        // Column is the position modulo spanCount, as with one span per item.
        val column = position % spans
        // Example: 3 spans, gap 12: column 0 gets left 0, right 8; column 1 left 4, right 4;
        // column 2 left 8, right 0. Each cell loses 8 px and each gap between neighbours sums to
        // 12.
        outRect.left = column * dividerHeight / spans
        outRect.right = dividerHeight - (column + 1) * dividerHeight / spans
        if (position >= spans) outRect.top = dividerHeight
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        if (Color.alpha(dividerColor) == 0) return
        paint.color = dividerColor
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            // Fills the dividerHeight strip above each child, where getItemOffsets left the row
            // gap.
            canvas.drawRect(child.left.toFloat(), (child.top - dividerHeight).toFloat(), child.right.toFloat(), child.top.toFloat(), paint)
        }
    }

    /** Calls back with the width of one cell once the list is laid out. */
    fun addPreDrawCallback(recyclerView: RecyclerView, callback: (Int) -> Unit) {
        recyclerView.doOnPreDraw {
            val spans = spanCount(recyclerView)
            val width = recyclerView.width - recyclerView.paddingLeft - recyclerView.paddingRight
            // Example: 360 px inside padding, 3 spans, gap 12: (360 - 24) / 3 = 112 px per cell.
            callback((width - dividerHeight * (spans - 1)) / spans)
        }
    }
}

/*
 * Reserves space after each item except the adapter's last one in getItemOffsets, and paints it in
 * onDraw after every attached child but the last.
 */
package com.syralia.media.core.widget.recyclerview

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Gap of dividerHeight px in colour color3A between the items of a list; orientation 0 for a
 * horizontal list (gap after each item's right edge), 1 for a vertical one.
 */
class DividerDecoration : RecyclerView.ItemDecoration() {
    var dividerHeight: Float = 1f
    var color3A: Int = Color.TRANSPARENT
    private var orientation = RecyclerView.VERTICAL
    private val paint = Paint()

    fun setOrientation(orientation: Int) {
        this.orientation = orientation
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // A view with no adapter position (-1) counts as last only when the adapter has no items.
        val last = parent.getChildAdapterPosition(view) == (parent.adapter?.itemCount ?: 0) - 1
        if (last) return
        // The float is truncated, so 1.5 reserves 1 px while onDraw paints 1.5 px.
        if (orientation == RecyclerView.HORIZONTAL) outRect.right = dividerHeight.toInt() else outRect.bottom = dividerHeight.toInt()
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // A fully transparent colour skips painting; the space is still reserved.
        if (Color.alpha(color3A) == 0) return
        paint.color = color3A
        // The last attached child gets no painted divider.
        for (i in 0 until parent.childCount - 1) {
            val child = parent.getChildAt(i)
            if (orientation == RecyclerView.HORIZONTAL) {
                canvas.drawRect(child.right.toFloat(), child.top.toFloat(), child.right + dividerHeight, child.bottom.toFloat(), paint)
            } else {
                canvas.drawRect(child.left.toFloat(), child.bottom.toFloat(), child.right.toFloat(), child.bottom + dividerHeight, paint)
            }
        }
    }
}

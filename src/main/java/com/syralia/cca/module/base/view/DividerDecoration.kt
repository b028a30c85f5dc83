/*
 * Draws lines between RecyclerView items. getItemOffsets reserves space below each item, or to its
 * right when the orientation is horizontal, and onDraw paints into that space. It uses the divider
 * drawable when one is set, otherwise a rectangle filled in color. Both paths size each gap
 * through getDividerSizeAt, so drawFirst and drawLast change the reserved space and the drawn line
 * together.
 */
package com.syralia.cca.module.base.view

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.syralia.utils.AppContextHolder
import com.syralia.cca.comp.base.util.DensityUtils

class DividerDecoration @JvmOverloads constructor(var orientation: Int = RecyclerView.VERTICAL) :
    RecyclerView.ItemDecoration() {

    var divider: Drawable? = null
        set(value) {
            // Setting a drawable replaces dividerSize with its intrinsic height; setting null
            // leaves dividerSize unchanged.
            field = value
            if (value != null) {
                dividerSize = value.intrinsicHeight.toFloat()
            }
        }

    /**
     * 分割线起始端的偏移
     */
    var startOffset = 0

    /**
     * 分割线末端的偏移
     */
    var endOffset = 0

    /**
     * 默认分割线大小
     */
    var dividerSize =
        DensityUtils.dp2pxFloat(AppContextHolder.context, 0.5f)

    /**
     * 分割线颜色
     */
    var color: Int = Color.GRAY
        set(value) {
            field = value
            // Reading paint here creates it if it does not exist yet. Its initializer also copies
            // color, so the paint always matches this field.
            paint.color = value
        }

    var drawFirst = true

    var drawLast = true

    /**
     * 是否绘制在 child 之后, 否则为之前
     */
    var drawAfterChild = true

    /**
     * getItemOffsets and the draw methods both pass adapter layout positions.
     */
    private fun getDividerSizeAt(position: Int, lastPosition: Int) = when {
        // Five items give lastPosition 4; position 0 is zeroed by drawFirst and position 4 by
        // drawLast.
        position == 0 && !drawFirst -> 0f
        position == lastPosition && !drawLast -> 0f
        else -> dividerSize
    }

    private val paint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
            this.color = this@DividerDecoration.color
        }
    }

    private fun drawHorizontal(canvas: Canvas, parent: RecyclerView) {
        val top: Int = parent.paddingTop + startOffset
        val bottom: Int = parent.height - parent.paddingBottom - endOffset
        val childCount: Int = parent.childCount
        // Without an adapter, lastPosition is -1, which no child position matches.
        val lastPosition = (parent.adapter?.itemCount ?: 0) - 1
        for (i in 0 until childCount) {
            val child: View = parent.getChildAt(i)
            val params = child.layoutParams as RecyclerView.LayoutParams
            // The line starts past the child's right margin, e.g. right 100, margin 4 and size 2
            // span 104 to 106.
            val left: Int = child.right + params.rightMargin
            val dividerSize = getDividerSizeAt(parent.getChildLayoutPosition(child), lastPosition)
            val right = left + dividerSize
            if (dividerSize > 0) {
                divider?.let {
                    it.setBounds(left, top, right.toInt(), bottom)
                    it.draw(canvas)
                } ?: canvas.drawRect(left.toFloat(), top.toFloat(), right, bottom.toFloat(), paint)
            }
        }
    }

    private fun drawVertical(canvas: Canvas, parent: RecyclerView) {
        val left: Int = parent.paddingLeft + startOffset
        val right: Int = parent.width - parent.paddingRight - endOffset
        val childCount: Int = parent.childCount
        val lastPosition = (parent.adapter?.itemCount ?: 0) - 1
        for (i in 0 until childCount) {
            val child: View = parent.getChildAt(i)
            val params = child.layoutParams as RecyclerView.LayoutParams

            val top = if (drawAfterChild) {
                (child.bottom + params.bottomMargin).toFloat()
            } else {
                // Placed above the child, the top uses the configured dividerSize instead of this
                // position's size.
                child.top - params.topMargin - dividerSize
            }
            val dividerSize = getDividerSizeAt(parent.getChildLayoutPosition(child), lastPosition)
            val bottom = top + dividerSize
            if (dividerSize > 0) {
                divider?.let {
                    it.setBounds(left, top.toInt(), right, bottom.toInt())
                    it.draw(canvas)
                } ?: canvas.drawRect(left.toFloat(), top, right.toFloat(), bottom, paint)
            }
        }
    }


    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        // state.itemCount - 1 marks the last item here, so drawLast false gives it no space.
        val dividerSize =
            getDividerSizeAt(parent.getChildLayoutPosition(view), state.itemCount - 1).toInt()

        if (orientation == RecyclerView.VERTICAL) {
            // Only the bottom edge, or the right edge below, is offset; this matches where the
            // draw methods place the line after the child.
            outRect.set(0, 0, 0, dividerSize)
        } else {
            outRect.set(0, 0, dividerSize, 0)
        }
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(canvas, parent, state)
        if (orientation == RecyclerView.VERTICAL) {
            drawVertical(canvas, parent)
        } else {
            drawHorizontal(canvas, parent)
        }
    }

}

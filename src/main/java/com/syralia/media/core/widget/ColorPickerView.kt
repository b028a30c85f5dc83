/*
 * Draws colour circles in equal-width cells and maps touches to a selected index. ACTION_DOWN and
 * ACTION_MOVE turn the x position into a cell through cellAt and pass it to pick, which redraws
 * and reports the colour only when the index changes. On release, a touch that moved ends with
 * onStopTracking and one that did not ends with onTap.
 */
package com.syralia.media.core.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * Row of colour cells for text colours; touching or dragging along it picks the cell under the
 * finger. The chosen cell is drawn larger.
 */
class ColorPickerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {

    interface ColorPickerChangeListener {
        fun onColorChanged(colorPickerView: ColorPickerView?, color: Int)
        fun onStartTracking()
        fun onStopTracking(colorPickerView: ColorPickerView?)
        fun onTap(colorPickerView: ColorPickerView?)
    }

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val colors = mutableListOf<Int>()
    /**
     * setColorsList does not reset it; color reads it with getOrElse.
     */
    private var selected = 0
    private var listener: ColorPickerChangeListener? = null
    private var moved = false

    /** The selected color (0 when there are no colors). */
    val color: Int get() = colors.getOrElse(selected) { 0 }

    fun setColorsList(list: List<Int>) {
        colors.clear()
        colors.addAll(list)
        invalidate()
    }

    fun setSelectDefaultColor(color: Int) {
        // A colour not in the list (indexOf gives -1) selects the first cell.
        selected = colors.indexOf(color).coerceAtLeast(0)
        invalidate()
    }

    fun setOnColorPickerChangeListener(listener: ColorPickerChangeListener?) {
        this.listener = listener
    }

    private fun cellAt(x: Float): Int {
        if (colors.isEmpty() || width == 0) return 0
        // Example: width 300 with 6 colours, x = 130 gives 130 / 300 * 6 = 2.6, cell 2; a finger
        // dragged past either end is clamped to the first or last cell.
        return (x / width * colors.size).toInt().coerceIn(0, colors.size - 1)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // With no colours the touch is not consumed and goes to the parent.
        if (colors.isEmpty()) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                moved = false
                listener?.onStartTracking()
                pick(cellAt(event.x))
            }
            MotionEvent.ACTION_MOVE -> {
                moved = true
                pick(cellAt(event.x))
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Any ACTION_MOVE counts, so a press whose finger shifts slightly reports
                // onStopTracking, not onTap.
                if (moved) listener?.onStopTracking(this) else listener?.onTap(this)
            }
        }
        return true
    }

    private fun pick(index: Int) {
        if (index == selected) return
        selected = index
        invalidate()
        listener?.onColorChanged(this, colors[index])
    }

    override fun onDraw(canvas: Canvas) {
        if (colors.isEmpty()) return
        val cell = width.toFloat() / colors.size
        // A third of the smaller of cell width and height; the selected circle is 1.4 times that.
        val radius = minOf(cell, height.toFloat()) / 3
        colors.forEachIndexed { i, color ->
            paint.color = color
            canvas.drawCircle(cell * i + cell / 2, height / 2f, if (i == selected) radius * 1.4f else radius, paint)
        }
    }
}

/*
 * Draws a filled circle of the given radius at the view's centre and, while selected, a stroked
 * ring; each setter and setSelected invalidates because each value affects drawing.
 */
package com.syralia.media.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/** Colour swatch: a filled dot, and a ring around it while selected. Sizes in px. */
class PointView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private val fill = Paint(Paint.ANTI_ALIAS_FLAG)
    private val ring = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
    private var radius = 0
    private var strokeRadius = 0

    fun setColor(color: Int) { fill.color = color; invalidate() }
    fun setRadius(radius: Int) { this.radius = radius; invalidate() }
    fun setStrokeColor(color: Int) { ring.color = color; invalidate() }
    fun setStrokeWidth(width: Int) { ring.strokeWidth = width.toFloat(); invalidate() }
    fun setStrokeRadius(radius: Int) { strokeRadius = radius; invalidate() }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val cx = width / 2f
        val cy = height / 2f
        canvas.drawCircle(cx, cy, radius.toFloat(), fill)
        // A stroke is centred on its path, so the path sits half a stroke inside strokeRadius: 20
        // with width 4 draws at 18, covering 16 to 20.
        if (isSelected) canvas.drawCircle(cx, cy, strokeRadius - ring.strokeWidth / 2, ring)
    }
}

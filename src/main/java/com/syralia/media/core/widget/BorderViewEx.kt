/*
 * Draws an optional blue glowing outline around the view's full bounds; setting showBorder
 * triggers a redraw, and onDraw strokes the current size.
 */
package com.syralia.media.core.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.syralia.ext.toPx

class BorderViewEx : View {

    constructor(context: Context): this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // Android versions before API 28 draw the shadow layer on shapes only in software
        // rendering.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null)
    }

    private val borderRect = RectF()
    private val borderPaint = Paint().apply {
        color = Color.parseColor("#3BC3FF")
        style = Paint.Style.STROKE
        isAntiAlias = true
        strokeWidth = 4.toPx().toFloat()
        // A zero offset spreads the glow evenly on every side.
        setShadowLayer(5.toPx().toFloat(), 0f,0f, color)
    }

    var showBorder = false
        set(value) {
            field = value
            invalidate()
        }

    private fun drawBorder(canvas: Canvas) {
        if (!showBorder) return
        // The stroke is centred on the view's edges, so its outer half is clipped.
        borderRect.let {
            it.left = 0.0f
            it.top = 0.0f
            it.right = width.toFloat()
            it.bottom = height.toFloat()
        }
        canvas.drawRect(borderRect, borderPaint)
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        canvas?.also {
            drawBorder(it)
        }
    }
}

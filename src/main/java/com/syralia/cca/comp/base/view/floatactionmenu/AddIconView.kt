/*
 * An ImageView that draws a plus sign over its image: two 3 dp stroke lines that cross at the
 * view's center and reach 12 dp each side. The view always measures itself at 40 dp square. The
 * three constructors set up the same white stroke paint, and setLineColor later recolors it and
 * redraws.
 */
package com.syralia.cca.comp.base.view.floatactionmenu

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.widget.ImageView
import com.syralia.cca.comp.base.util.DensityUtils

class AddIconView : ImageView {

    /**
     * One shared paint for both lines; every constructor sets its style, width and colour in the
     * same way.
     */
    private val paint = Paint()

    constructor(context: Context) : super(context) {
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = DensityUtils.dp2pxFloat(context, 3f)
        paint.color = Color.WHITE
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = DensityUtils.dp2pxFloat(context, 3f)
        paint.color = Color.WHITE
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = DensityUtils.dp2pxFloat(context, 3f)
        paint.color = Color.WHITE
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Half the length of each arm; at density 3 this is 36 px, so each line spans 72 px inside
        // a 120 px view.
        val bound = DensityUtils.dp2px(context, 12f)
        // Moving the origin to the center lets both lines be drawn as ±bound around 0; integer
        // division rounds odd sizes down, so 121 px gives 60.
        canvas.translate((measuredWidth / 2).toFloat(), (measuredHeight / 2).toFloat())
        canvas.drawLine(0f, -bound.toFloat(), 0f, bound.toFloat(), paint)
        canvas.drawLine(-bound.toFloat(), 0f, bound.toFloat(), 0f, paint)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The size computed by super is overwritten, so the parent's measure specs have no effect
        // on the final size.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        setMeasuredDimension(DensityUtils.dp2px(context, 40f), DensityUtils.dp2px(context, 40f))
    }

    fun setLineColor(color: Int) {
        paint.color = color
        // invalidate makes onDraw run again with the new colour.
        invalidate()
    }


}

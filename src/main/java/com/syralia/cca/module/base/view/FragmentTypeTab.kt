/*
 * Renders a tab label that, when selected, draws a short rounded bar centred under its text.
 * setSelected restyles the label and invalidates. onDraw then draws the bold text and, only while
 * selected, the bar built from two end circles joined by a thick line.
 */
package com.syralia.cca.module.base.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue.COMPLEX_UNIT_SP
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import com.syralia.cca.module.base.util.DisplayAndTextHelper

class FragmentTypeTab @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private val indicatorPaint = Paint()
    private var indicatorSpacing = DisplayAndTextHelper.instance.dpToPx(30)
    private var indicatorSize = DisplayAndTextHelper.instance.dpToPx(4)

    init {
        indicatorPaint.isAntiAlias = true
        indicatorPaint.style = Paint.Style.FILL
        indicatorPaint.color = Color.parseColor("#01BFBF")
        // The line is drawn as thick as the circles are wide, so the end circles round off its
        // ends.
        indicatorPaint.strokeWidth = indicatorSize / 1f
        includeFontPadding = false
    }

    override fun onDraw(canvas: Canvas) {
        // Fake bold is applied on every draw, just before the text is drawn.
        paint.isFakeBoldText = true
        super.onDraw(canvas)
        if (isSelected) {
            // The bar's centre line sits indicatorSize / 2 plus 10 dp above the bottom and runs
            // indicatorSpacing wide around the horizontal centre, so it spans indicatorSpacing +
            // indicatorSize overall.
            canvas.drawCircle(
                width / 2f - indicatorSpacing / 2f,
                height - indicatorSize / 2f - DisplayAndTextHelper.instance.dpToPx(10),
                indicatorSize / 2f,
                indicatorPaint
            )
            canvas.drawLine(
                width / 2f - indicatorSpacing / 2f,
                height - indicatorSize / 2f - DisplayAndTextHelper.instance.dpToPx(10),
                width / 2f + indicatorSpacing / 2f,
                height - indicatorSize / 2f - DisplayAndTextHelper.instance.dpToPx(10),
                indicatorPaint
            )
            canvas.drawCircle(
                width / 2f + indicatorSpacing / 2f,
                height - indicatorSize / 2f - DisplayAndTextHelper.instance.dpToPx(10),
                indicatorSize / 2f,
                indicatorPaint
            )
        }
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        // Each call also reapplies size, minimum width and centring, and invalidate makes onDraw
        // add or drop the bar.
        setTextColor(if (selected) Color.parseColor("#050505") else Color.parseColor("#666666"))
        setTextSize(COMPLEX_UNIT_SP, 16f)
        minWidth = DisplayAndTextHelper.instance.dpToPx(40)
        gravity = Gravity.CENTER
        invalidate()
    }

}

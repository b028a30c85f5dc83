/*
 * Draws a solid mask over the parts of an image view that its image does not cover, so the picture
 * appears letterboxed in maskColor. Whenever the drawable or the view size changes,
 * updateImageBounds works out the displayed image size and the margin on each side, and onDraw
 * paints four bands from those margins. The getImage methods recompute the same fields before
 * returning, so callers get current values even between draws. getSize reads the rectangles left
 * by the last onDraw instead.
 */
package com.syralia.media.core.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView

class SizeImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    /**
     * View width and height are still 0 during construction, so these start at 0 and hold real
     * values only after updateImageBounds runs.
     */
    var shadowWidth = width.toFloat()
    var shadowHeight = height.toFloat()

    var scaleImageWidth = width
    var scaleImageHeight = height

    private val leftRect = RectF()
    private val rightRect = RectF()
    private val topRect = RectF()
    private val bottomRect = RectF()

    private val maskPaint = Paint().apply {
        color = Color.BLACK
    }

    /**
     * The setter keeps maskPaint in step, so a new color shows on the next draw.
     */
    var maskColor = Color.BLACK
        set(value) {
            field = value
            maskPaint.color = value
        }

    private var viewCache: HashMap<Int, View>? = null

    /**
     * Set when there is no drawable or its bitmap is null; onDraw then paints no mask.
     */
    private var imageMissing = false

    private fun updateImageBounds(drawable: Drawable?) {
        drawable ?: kotlin.run {
            imageMissing = true
            return
        }
        if (drawable is BitmapDrawable && drawable.bitmap == null) {
            imageMissing = true
            return
        }
        imageMissing = false
        var scaledWidth = width
        var scaledHeight = height
        // Only FIT_CENTER and CENTER_INSIDE are fitted; any other scale type keeps the full view
        // size, which gives zero margins and so empty bands.
        if (scaleType == ScaleType.FIT_CENTER) {
            val (tempW, tempH) = computeScaledSize(drawable)
            scaledWidth = tempW
            scaledHeight = tempH
        } else if (scaleType == ScaleType.CENTER_INSIDE) {
            if (drawable.intrinsicWidth > width || drawable.intrinsicHeight > height) {
                val (tempW, tempH) = computeScaledSize(drawable)
                scaledWidth = tempW
                scaledHeight = tempH
            } else {
                scaledWidth = drawable.intrinsicWidth
                scaledHeight = drawable.intrinsicHeight
            }
        }
        scaleImageWidth = scaledWidth
        scaleImageHeight = scaledHeight
        // Each margin is half the leftover space, matching centered placement: a 400x300 view
        // showing a 400x200 image gets 0 and 50.
        shadowWidth = (width - scaledWidth) / 2.0f
        shadowHeight = (height - scaledHeight) / 2.0f
    }

    private fun computeScaledSize(drawable: Drawable): Pair<Int, Int> {
        var scaledWidth = 0
        var scaledHeight = 0
        // 这里不考虑drawable的padding大小
        if (drawable.intrinsicWidth > drawable.intrinsicHeight) {
            scaledWidth = width
            scaledHeight = scaledWidth * drawable.intrinsicHeight / drawable.intrinsicWidth
            if (scaledHeight > height) {
                scaledWidth = scaledWidth * height / scaledHeight
                scaledHeight = height
            }
        } else {
            scaledHeight = height
            scaledWidth = scaledHeight * drawable.intrinsicWidth / drawable.intrinsicHeight
            if (scaledWidth > width) {
                scaledHeight = scaledHeight * width / scaledWidth
                scaledWidth = width
            }
        }
        return Pair(scaledWidth, scaledHeight)
    }

    /**
     * Returns the image area between the bands as set by the most recent onDraw; before any draw
     * every rect is empty, giving zeros.
     */
    fun getSize(): RectF {
        return RectF(leftRect.right, topRect.bottom, rightRect.left, bottomRect.top)
    }

    /**
     * Each getter recomputes the bounds and requests a redraw so the mask agrees with the returned
     * value; the float margin is truncated to an Int.
     */
    fun getImageTop(): Int {
        updateImageBounds(drawable)
        invalidate()
        return shadowHeight.toInt()
    }

    fun getImageLeft(): Int {
        updateImageBounds(drawable)
        invalidate()
        return shadowWidth.toInt()
    }

    fun getImageHeight(): Int {
        updateImageBounds(drawable)
        invalidate()
        return scaleImageHeight
    }

    fun getImageWidth(): Int {
        updateImageBounds(drawable)
        invalidate()
        return scaleImageWidth
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        if (drawable == null || imageMissing) {
            return
        }

        // Left and right bands span the full height and top and bottom bands the full width, each
        // as thick as its margin.
        leftRect.set(0f, 0f, shadowWidth, height.toFloat())
        rightRect.set(width - shadowWidth, 0f, width.toFloat(), height.toFloat())
        topRect.set(0f, 0f, width.toFloat(), shadowHeight)
        bottomRect.set(0f, height - shadowHeight, width.toFloat(), height.toFloat())

        canvas?.drawRect(leftRect, maskPaint)
        canvas?.drawRect(rightRect, maskPaint)
        canvas?.drawRect(topRect, maskPaint)
        canvas?.drawRect(bottomRect, maskPaint)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updateImageBounds(drawable)
    }

    override fun setImageDrawable(drawable: Drawable?) {
        super.setImageDrawable(drawable)
        updateImageBounds(drawable)
    }

    fun clearViewCache() {
        viewCache?.clear()
    }

    /**
     * Builds the map on first use; a lookup that finds nothing stores null, so that id is searched
     * again on the next call.
     */
    fun findCachedView(id: Int): View? {
        if (viewCache == null) viewCache = HashMap()
        var view = viewCache?.get(id)
        if (view == null) {
            view = findViewById(id)
            viewCache?.put(id, view)
        }
        return view
    }
}

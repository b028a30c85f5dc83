/*
 * A ConstraintLayout that paints its own rounded background and shadow behind its children.
 * Colors, blur radius, corner radius and shadow type are read from XML in init. Type 0 draws a
 * blurred rounded rectangle with shadowPaint, while other types decode a nine-patch drawable from
 * shadowResources and stretch it over the view. dispatchDraw paints the shadow, then the
 * background rectangle inset by 10 dp on every side, then the children, so the shadow shows in
 * that margin.
 */
package com.syralia.cca.module.base.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.NinePatchDrawable
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.drawable.toBitmap
import com.syralia.cca.module.base.R
import com.syralia.cca.module.base.util.DisplayAndTextHelper

/**
 * 颜色和半径，xml动态设置
 * 形状暂时只需要矩形，如果扩展出更多形状，需要编写代码来设置
 */
@SuppressLint("CustomViewStyleable")
class ShadowBackgroundView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val shadowPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    private val rect = RectF()

    /**
     * An entry is picked by shadowType - 1, and the second number of each pair is subtracted from
     * 10 dp to get the nine-patch inset.
     */
    private val shadowResources = arrayOf(Pair(R.drawable.shadow_0d000000_12_20, 16), Pair(R.drawable.shadow_4d01bfbf_12_20, 22))

    private var backgroundColor: Int
    private var shadowColor: Int
    private var shadowRadius: Float
    private var cornerRadius = 0F
    /**
     * 阴影类型
     * 0-黑色，1-自带阴影，2-绿色阴影
     */
    private var shadowType = 0
    private var ninePatchDrawable: NinePatchDrawable? = null
    private var ninePatchInset = 0

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.base_ShadowBackgroundView)
        backgroundColor = a.getColor(R.styleable.base_ShadowBackgroundView_base_backgroundColor, Color.WHITE)
        shadowColor = a.getColor(R.styleable.base_ShadowBackgroundView_base_swColor, Color.parseColor("#0d000000"))
        shadowRadius = a.getDimension(
            R.styleable.base_ShadowBackgroundView_base_swRadius,
            DisplayAndTextHelper.instance.dpToPx(10).toFloat()
        )
        cornerRadius = a.getDimension(
            R.styleable.base_ShadowBackgroundView_base_cornerRadius,
            DisplayAndTextHelper.instance.dpToPx(4).toFloat()
        )
        shadowType = a.getInt(R.styleable.base_ShadowBackgroundView_base_shadow_type, 0)
        a.recycle()
        // Type 0 uses an OUTER blur, which paints nothing inside the shape and blurs outside it,
        // so the blur lands in the 10 dp margin around the background rectangle.
        if (shadowType == 0) {
            shadowPaint.color = shadowColor
            shadowPaint.maskFilter = BlurMaskFilter(shadowRadius, BlurMaskFilter.Blur.OUTER)
        } else {
            val bitmap = BitmapFactory.decodeResource(resources, shadowResources[shadowType-1].first)
            val chunk = bitmap.ninePatchChunk
            val buffer = Rect()
            ninePatchDrawable = NinePatchDrawable(resources, bitmap, chunk, buffer, null)

            // For example, if dpToPx(10) returns 30 and shadowType is 1, the inset is 30 - 16 = 14
            // px on each side.
            ninePatchInset = DisplayAndTextHelper.instance.dpToPx(10) - shadowResources[shadowType-1].second
        }
        backgroundPaint.color = backgroundColor
        // Clears the inherited background so that only the shapes drawn in dispatchDraw are
        // visible.
        setBackgroundColor(Color.TRANSPARENT)
    }

    /**
     * The arguments are color resource ids, not color ints. A zero argument leaves that paint's
     * color unchanged, so either color can be updated alone.
     */
    fun setColors(@ColorRes backgroundColor: Int = 0, @ColorRes shadowColor: Int = 0){
        if (backgroundColor != 0) {
            backgroundPaint.color = context.resources.getColor(backgroundColor)
        }
        if (shadowColor != 0) {
            shadowPaint.color = context.resources.getColor(shadowColor)
        }
        invalidate()
    }

    override fun dispatchDraw(canvas: Canvas) {

        if (shadowType == 0) {
            // BlurMaskFilter is not applied on hardware-accelerated canvases, so the view switches
            // to a software layer before drawing the blurred rectangle.
            setLayerType(View.LAYER_TYPE_SOFTWARE, null)
            canvas.drawRoundRect(
                DisplayAndTextHelper.instance.dpToPx(10).toFloat(),
                DisplayAndTextHelper.instance.dpToPx(10).toFloat(),
                width.toFloat() - DisplayAndTextHelper.instance.dpToPx(10),
                height.toFloat() - DisplayAndTextHelper.instance.dpToPx(10),
                cornerRadius,
                cornerRadius,
                shadowPaint
            )
        } else {
            // On every draw, the nine-patch is rendered into a new bitmap sized to the view minus
            // the inset on both sides, so its stretchable regions scale with the view.
            val bitmap = ninePatchDrawable!!
                .toBitmap(width - ninePatchInset * 2, height - ninePatchInset * 2)
            canvas.drawBitmap(
                bitmap, null,
                RectF(
                    ninePatchInset.toFloat(), ninePatchInset.toFloat(),
                    width - ninePatchInset.toFloat(), height - ninePatchInset.toFloat()
                ), shadowPaint
            )
        }
        // The background is drawn after the shadow so that it covers the shadow's inner part. It
        // uses the same 10 dp inset as the type 0 shadow, which keeps the two shapes aligned.
        canvas.drawRoundRect(
            DisplayAndTextHelper.instance.dpToPx(10).toFloat(),
            DisplayAndTextHelper.instance.dpToPx(10).toFloat(),
            width.toFloat() - DisplayAndTextHelper.instance.dpToPx(10),
            height.toFloat() - DisplayAndTextHelper.instance.dpToPx(10),
            cornerRadius,
            cornerRadius,
            backgroundPaint
        )

        // Children draw last, on top of the background and shadow.
        super.dispatchDraw(canvas)
    }
}

/*
 * Hosts a single decoration (an image, or a sticker text whose size fits the view) and lets the
 * user drag, resize, rotate, flip, copy or close it by touch. Setting data builds the matching
 * child view. While selectedState is true, onDraw paints a border and four corner icons, and touch
 * hit testing reads the icon positions from that drawing. A resize or rotate gesture works on a
 * temporary copy placed behind this view in the parent. This view is hidden and resized in step
 * with the copy, only the copy turns, and on release this view takes the copy's rotation and the
 * copy is removed. onLayout must run before any resize, because it captures the aspect ratio and
 * the size limits.
 */
package com.syralia.media.core.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.Rect
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.core.widget.TextViewCompat

import com.syralia.ext.hasText
import com.syralia.ext.toPx
import com.syralia.ffmpeg.libnative.VideoConvertNative
import com.syralia.media.core.MediaConfig2
import com.syralia.media.core.R
import com.syralia.media.core.bean.Decorator
import com.syralia.media.core.bean.ScaleIcon
import com.syralia.utils.ResourceUtils
import com.syralia.utils.ScreenUtil
import com.syralia.utils.TextLineCounter

import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.sqrt

open class ScaleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Created only for data types 0, 3 and 4, and stickerText only for types 1 and 2, so at most
     * one is normally present.
     */
    private var scaleImage: SizeImageView? = null
    private var stickerText: TextView? = null

    /**
     * Temporary view that shows the resize or rotate while a gesture runs; it is non-null only
     * from the first applyScaleRotate call until up or cancel.
     */
    private var copyView: ScaleView? = null

    /**
     * When false, onTouchEvent returns false at once, so this view does not take part in any
     * gesture.
     */
    var selectedTouch = true
    /**
     * Controls both the drawing of the border and icons and whether icons can be hit; the setter
     * redraws so the change shows at once.
     */
    var selectedState = false
        set(value) {
            field = value
            invalidate()
        }

    /**
     * When positive, onLayout uses it as the resize width limit instead of the parent's width.
     */
    var scaleMaxWidth = 0

    /**
     * Used only by computeBounds when measuring sticker text.
     */
    var textSize: Float = 20f

    /**
     * The setter rebuilds text or image for the new type and then reapplies the flip sign, so a
     * flipped decorator stays mirrored after reassignment.
     */
    var data: Decorator? = null
        set(value) {
            field = value
            updateStickerText()
            updateImageView()
            applyFlipScale(this)
        }

    /**
     * Makes onLayout capture the aspect ratio and limits only once; resetLayoutInitialized clears
     * it so the next layout captures them again.
     */
    private var layoutInitialized = false

    /**
     * Angle from the previous applyScaleRotate call; 0 means no baseline yet, so that call does
     * not rotate.
     */
    var lastRota = 0f
    private var lastDistance = 0f
    private var lastRawX = 0f
    private var lastRawY = 0f
    /**
     * Centre of this view in parent coordinates, taken at down; resizing keeps the view centred on
     * it.
     */
    private var pivotX = 0f
    private var pivotY = 0f

    /**
     * Raw screen position at down, used for the move-slop test and for click detection on up.
     */
    private var downRawX: Float = 0f
    private var downRawY: Float = 0f

    /**
     * Both stay 0 until setMaxScaleWidth receives a positive width.
     */
    private var maxScaleWidthLimit: Int = 0
    private var maxScaleHeightLimit: Int = 0
    /**
     * Width divided by height at first layout; every resize keeps this proportion.
     */
    private var aspectRatio: Float = 0f

    var autoMinWidth = 80.toPx()
    var autoMinHeight = autoMinWidth

    /**
     * 可拖动区域的最大值
     *
     * dragWidth,dragHeight
     */
    var dragWidth: Int = ScreenUtil.width
    var dragHeight: Int = ScreenUtil.height
    /**
     * Raw-screen drag bounds checked on each one-finger move; with the -1 defaults any
     * non-negative coordinate exceeds maxX, so moves count as out of limits until these are set.
     */
    var minX = -1
    var maxX = -1
    var minY = -1
    var maxY = -1

    /**
     * Set by the first applyScaleRotate call and cleared on up or cancel; while set, one-finger
     * dragging is blocked.
     */
    private var copyActive = false
    /**
     * Set when the bottom-right icon is hit at down, so later moves resize and rotate around the
     * view centre instead of dragging.
     */
    private var scaleActive = false

    var isOutLimits = true

    private var activeIconIndex = -1  // 点中的icon(关闭，翻转，复制，缩放), -1 表示未点中
    /**
     * View-local centre, refreshed at each down by updateCenter.
     */
    private val centerPoint = PointF()
    private val tempCoords = FloatArray(2)
    private val icons = ArrayList<ScaleIcon>()
    private val linePaint: Paint
    /**
     * Half the system slop; it only decides when onTouchMoveBlock fires, not whether the view
     * moves.
     */
    private val touchSlop: Int
    private val borderColor: Int          // 边框颜色 #3bc3ff

    /**
     * Width of the first icon bitmap, or 0 if decoding fails; drives the padding and the width cap
     * in computeBounds.
     */
    private var iconSize: Int = 0

    /**
     * 点击回调
     */
    var onClickBlock: ((View) -> Boolean)? = null

    /**
     * onTouchDown
     */
    var onTouchDownBlock: (() -> Unit)? = null

    /**
     * onTouchMove
     */
    var onTouchMoveBlock: (() -> Unit)? = null

    /**
     * onTouchUp
     * Boolean 是否是点击事件
     * Int 点中的ICON
     */
    var onTouchUpBlock: ((Boolean, Int) -> Unit)? = null

    /**
     * 手势调整大小回调
     */
    var onScale: (() -> Unit)? = null

    /**
     * 点击关闭回调
     */
    var onClickClose: ((ScaleView) -> Unit)? = null

    /**
     * 点击翻转回调
     */
    var onClickFlip: ((ScaleView) -> Unit)? = null

    /**
     * 点击复制回调
     */
    var onClickCopy: ((ScaleView) -> Unit)? = null

    /**
     * minX..maxX, minY..maxY 范围外
     */
    var onOutLimitsBlock: ((Float, Float) -> Unit)? = null

    /**
     * minX..maxX, minY..maxY 范围内
     */
    var onInnerLimitsBlock: ((Float, Float) -> Unit)? = null

    /**
     * The icon array order fixes each icon's position index (0 close, 1 flip, 2 copy, 3 scale),
     * which handleIconTouch and onDraw both switch on; the !! throws during construction if any
     * icon fails to decode.
     */
    init {
        Paint().also {
            linePaint = it
            it.isAntiAlias = true
            it.strokeWidth = 1.toPx().toFloat()
        }

        val configuration = ViewConfiguration.get(context)
        touchSlop = configuration.scaledTouchSlop / 2

        borderColor = Color.parseColor("#3bc3ff")


        // Without this a FrameLayout skips onDraw, and the border and icons would never be
        // painted.
        setWillNotDraw(false)

        // icon
        intArrayOf(
            R.drawable.media_core_sticker_ic_close,
            R.drawable.media_core_sticker_ic_filp,
            R.drawable.media_core_sticker_ic_copy,
            R.drawable.media_core_sticker_ic_scale,
        ).apply {
            for (i in indices) {
                val bitmap = ResourceUtils.decodeResourceBitmap(this[i])!!
                icons.add(ScaleIcon(bitmap, i))
            }
        }
        iconSize = ResourceUtils.decodeResourceBitmap(intArrayOf(
            R.drawable.media_core_sticker_ic_close,
            R.drawable.media_core_sticker_ic_filp,
            R.drawable.media_core_sticker_ic_copy,
            R.drawable.media_core_sticker_ic_scale,
        )[0])?.width ?: 0

        // Equal padding on all four sides keeps the content inside the border line, which runs
        // through the icon centres; for example a 48 px icon gives 24 px plus 5.toPx().
        val padding = iconSize / 2 + 5.toPx()
        setPadding(padding, padding, padding, padding)
    }

    /** 到中心点距离 */
    private fun distanceToCenter(x: Float, y: Float): Float {
        // Straight-line distance to centerPoint; for example, centre (100,50) and point (130,90)
        // give 50.
        val xx: Double = (centerPoint.x - x).toDouble()
        val yy = (centerPoint.y - y).toDouble()
        return sqrt(xx * xx + yy * yy).toFloat()
    }

    /**
     * Uses view-local coordinates, which match centerPoint.
     */
    private fun eventDistanceToCenter(event: MotionEvent): Float {
        return distanceToCenter(event.x, event.y)
    }

    /** 更新view中点坐标 */
    private fun updateCenter() {
        // PointF's set operator stores both coordinates; a 200x100 view gets centre (100,50).
        centerPoint[width / 2.0f] = height / 2.0f
    }

    /**
     * 到中点 夹角
     */
    private fun angleToCenter(x: Float, y: Float): Float {
        // atan2 of centre minus point gives the direction from the touch toward the centre in
        // degrees, from -180 to 180; a point directly right of the centre gives 180, one directly
        // below gives -90.
        val xx = (centerPoint.x - x).toDouble()
        val yy = (centerPoint.y - y).toDouble()
        val degrees = Math.toDegrees(atan2(yy, xx))
        return degrees.toFloat()
    }

    private fun eventAngleToCenter(event: MotionEvent): Float {
        return angleToCenter(event.x, event.y)
    }

    /** 图片 */
    private fun updateImageView() {
        // Only image-type decorators (0, 3, 4) get an image; any other type, or null data, returns
        // here.
        when (data?.type) {
            0, 3, 4 -> Unit
            else -> return
        }
        // The image view is created once and reused; FIT_CENTER keeps the whole picture visible
        // inside the padded area.
        if (scaleImage == null) {
            scaleImage = SizeImageView(context)
                .apply {
                    scaleType = ImageView.ScaleType.FIT_CENTER
                    layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
                    maskColor = Color.TRANSPARENT
                }
            addView(scaleImage)
        }
        scaleImage?.also { image ->
            if (data?.loadSourceType == 1) {
                image.setImageBitmap(ResourceUtils.decodeFileWithConfig(data?.source?.toString()))
            } else {
                MediaConfig2.listener?.loadImage(image, data?.source)
            }
        }
    }

    /** 贴纸文字 */
    private fun updateStickerText() {
        // Only text types 1 and 2 continue; others, or null data, return.
        when (data?.type) {
            1, 2 -> Unit
            else -> return
        }
        if (stickerText == null) {
            // Inflated once; uniform auto-size from 5 to 200 sp in 1 sp steps makes the text grow
            // and shrink with the view instead of using a fixed size.
            stickerText = LayoutInflater.from(context).inflate(R.layout.media_core_view_scale_sticker_text, null, false) as TextView
            stickerText?.also { text ->
                TextViewCompat.setAutoSizeTextTypeWithDefaults(text, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM)
                TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                    text, 5, 200, 1, TypedValue.COMPLEX_UNIT_SP
                )
            }
            addView(stickerText, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        }
        stickerText?.setTextColor(data?.color ?: Color.BLACK)
        // Shows the hint when the text has no content, and the colour defaults to black when data
        // gives none.
        stickerText?.text = if (data?.text?.hasText() == true) data?.text else data?.textHint
    }

    private fun pointerAngle(event: MotionEvent): Float {
        // Angle of the line from pointer 1 to pointer 0; the change between moves is how far the
        // two fingers have twisted.
        val xx: Double = event.getX(0).toDouble() - event.getX(1)
        val yy = event.getY(0).toDouble() - event.getY(1)
        return Math.toDegrees(atan2(yy, xx)).toFloat()
    }

    private fun pointerDistance(event: MotionEvent): Float {
        // Distance between the first two pointers; for example, (0,0) and (30,40) give 50.
        val xx = event.getX(0) - event.getX(1)
        val yy = (event.getY(0) - event.getY(1)).toDouble()
        return sqrt((xx * xx) + (yy * yy)).toFloat()
    }

    /**
     * When flipped, the scale is always forced negative.
     * When not flipped, the scale is always forced positive.
     */
    private fun applyFlipScale(view: ScaleView?) {
        // Only the child views are mirrored, so the border and icons drawn on this view keep their
        // orientation; using abs keeps the magnitude and makes repeated calls safe.
        view?.stickerText?.also { s ->
            if (view?.data?.isFlip == true) {
                s.scaleX = -abs(s.scaleX)
            } else {
                s.scaleX = abs(s.scaleX)
            }
        }
        view?.scaleImage?.also { s ->
            if (view?.data?.isFlip == true) {
                s.scaleX = -abs(s.scaleX)
            } else {
                s.scaleX = abs(s.scaleX)
            }
        }
    }

    /**
     * 处理按下时点中的图标: 记录图标并触发对应回调
     * 右下角图标开始缩放
     */
    private fun handleIconTouch(event: MotionEvent): Boolean {
        // Reset on every down so that dispatchTouchUp never sees an icon from an earlier gesture.
        activeIconIndex = -1
        val icon = findTouchedIcon(event)
        // A hit makes onTouchEvent return at once, so no drag baseline beyond the down position is
        // needed.
        if (icon != null) {
            activeIconIndex = icon.position
            when (activeIconIndex) {
                0 -> onClickClose?.invoke(this)                     // 关闭
                1 -> {
                    // The callback runs before isFlip is toggled, so it sees the previous flip
                    // state; with null data nothing toggles and the view stays unflipped.
                    onClickFlip?.invoke(this)                       // 翻转
                    data?.also { it.isFlip = !it.isFlip }
                    applyFlipScale(this)
                }
                2 -> onClickCopy?.invoke(this)                      // 复制
                3 -> {                                              // 调整大小
                    scaleActive = true
                }
            }
            return true
        }
        return false
    }

    /**
     * 抬起时回调是否为点击及点中的图标, 不处理任何具体业务
     */
    private fun dispatchTouchUp(event: MotionEvent) {
        // A touch counts as a click only when no icon was hit and the raw movement stayed under 10
        // px on both axes; for example, moving by 6 and 8 is a click, and 12 on either axis is
        // not.
        val endX = event.rawX
        val endY = event.rawY
        var isClick = false

        if (activeIconIndex == -1) {
            val dx  = Math.abs(endX - downRawX)
            val dy = Math.abs(endY - downRawY)
            isClick = dx < 10 && dy < 10
        }

        // Always reported, even for icon hits; onClickBlock's Boolean result is ignored.
        onTouchUpBlock?.invoke(isClick, activeIconIndex)
        if (activeIconIndex == -1 && isClick) {
            onClickBlock?.invoke(this)
        }
    }

    /**
     * Fed either by the distance and angle to the centre (scale icon) or by two pointers; the
     * first call of a gesture only creates the copy and records a baseline, and later calls resize
     * this view and the copy and rotate the copy.
     */
    private fun applyScaleRotate(distance: Float, angle: Float) {
        onScale?.invoke()

        // 开启复制 缩放
        this.copyActive = true
        if (copyView == null) {
            // 未复制, 并且创建 复制view
            copyView = ScaleView(context)
            copyView?.also { cv ->
                cv.x = x
                cv.y = y
                cv.rotation = rotation
                cv.data = data
                cv.background = background
                cv.selectedState = selectedState
                cv.scaleMaxWidth = scaleMaxWidth
                cv.layoutParams = ViewGroup.LayoutParams(width, height)
                // The copy goes in at this view's own index, so it is drawn just beneath; this
                // view is then made fully transparent and the copy is what the user sees.
                val parent = parent as ViewGroup
                parent.addView(cv, parent.indexOfChild(this))
                alpha = 0f
            }
        } else {
            // A growing distance gives a negative delta and so a larger width; with aspectRatio 2,
            // a distance change from 100 to 120 adds 20 to the width and 10 to the height.
            var delta = lastDistance - distance
            layoutParams.also { param ->
                // 宽
                param.width = (param.width - delta).toInt()
                // 高按比例缩放
                delta /= aspectRatio
                param.height = (param.height - delta).toInt()

                // If either side passes its limit, both sides snap back within the limits, keeping
                // aspectRatio.
                if (param.width > maxScaleWidthLimit || param.height > maxScaleHeightLimit) {
                    // 超出限制则取最大宽高
                    param.width = maxScaleWidthLimit
                    param.height = maxScaleHeightLimit
                } else if (param.width < autoMinWidth || param.height < autoMinHeight) {
                    // 不能小于最小宽高, 发现太小放大一些
                    param.width = maxOf(autoMinWidth, (autoMinHeight * aspectRatio).toInt())
                    param.height = (param.width / aspectRatio).toInt()
                }

                // 设置
                setLayoutParams(param)
                // 修正中点
                val sx: Float = pivotX - param.width / 2
                val sy: Float = pivotY - param.height / 2
                this.x = sx
                copyView?.x = sx

                this.y = sy
                copyView?.y = sy

                copyView?.selectedState = (selectedState)

                // Inside run, setLayoutParams is the copy's, so the copy gets the same size as
                // this view.
                copyView?.run {
                    val cp: ViewGroup.LayoutParams? = copyView?.layoutParams
                    if (cp != null) {
                        cp.width = param.width
                        cp.height = param.height
                    }
                    setLayoutParams(cp)
                }

                if (lastRota != 0f) {
                    // Only the copy turns; with lastRota 30 and angle 40 it turns by +10 degrees,
                    // and this view takes the copy's rotation on up.
                    copyView?.rotation = copyView!!.rotation - (lastRota - angle)
                }
            }
        }
        // Baseline for the next call in the same gesture.
        lastRota = angle
        lastDistance = distance
    }

    /**
     * 设置最大缩放宽度
     *
     * 最大高度按比例算
     */
    private fun setMaxScaleWidth(maxWidth: Int) {
        // Non-positive widths keep the earlier limits; the height limit follows the ratio, so 1080
        // with ratio 1.5 gives 720.
        if (maxWidth <= 0) {
            return
        }
        maxScaleWidthLimit = maxWidth
        maxScaleHeightLimit = (maxScaleWidthLimit / aspectRatio).toInt()
    }

    fun resetLayoutInitialized() {
        layoutInitialized = false
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Any exception in the gesture is caught and printed, and every event is reported consumed
        // while selectedTouch is true.
        if (!selectedTouch) {
            return false
        }

        try {
            when (event.action and MotionEvent.ACTION_MASK) {
                MotionEvent.ACTION_DOWN -> {
                    invalidate()
                    onTouchDownBlock?.invoke()
                    downRawX = event.rawX
                    lastRawX = downRawX
                    downRawY = event.rawY
                    lastRawY = downRawY

                    // Parent-coordinate centre, kept fixed by applyScaleRotate during a resize.
                    pivotX = x + width / 2
                    pivotY = y + height / 2

                    updateCenter()

                    // This branch runs only if scaleActive is still set at down, since
                    // handleIconTouch sets it after this check; it measures raw screen coordinates
                    // against the view-local centre.
                    if (scaleActive) {
                        lastRota = angleToCenter(lastRawX, lastRawY)
                        lastDistance = distanceToCenter(lastRawX, lastRawY)
                    }

                    if (handleIconTouch(event)) {
                        return true
                    }
                }
                MotionEvent.ACTION_MOVE -> {
                    invalidate()
                    // Order of priority: a scale-icon resize, then a two-pointer resize or rotate,
                    // then a one-finger drag.
                    if (scaleActive) {
                        val distance = eventDistanceToCenter(event)
                        val rota = eventAngleToCenter(event)
                        applyScaleRotate(distance, rota)
                        return true
                    }

                    if (event.pointerCount >= 2) {
                        applyScaleRotate(pointerDistance(event), pointerAngle(event))
                        return true
                    }

                    // 仅仅 复制缩放 未开始时才允许移动
                    if (!copyActive && event.pointerCount == 1) {
                        val moveX = event.rawX
                        val moveY = event.rawY
                        if (abs(moveX - downRawX) >= touchSlop || abs(moveY - downRawY) >= touchSlop ) {
                            onTouchMoveBlock?.invoke()
                        }
                        // 判断是否在允许移动的范围内
                        if (moveX != -1F && moveY != -1F) {
                            // Compared in raw screen coordinates; the result is kept in
                            // isOutLimits and reported, but the view moves either way.
                            if (moveY < minY || moveY > maxY || moveX < minX || moveX > maxX) {
                                isOutLimits = true
                                onOutLimitsBlock?.invoke(moveX, moveY)
                            } else {
                                isOutLimits = false
                                onInnerLimitsBlock?.invoke(moveX, moveY)
                            }
                        }

                        // The new position adds the raw movement since the last move; for example,
                        // with last raw 300, now 310 and x 50, x becomes 60.
                        var moveXOffset = moveX - lastRawX + x
                        var moveYOffset = moveY - lastRawY + y

                        setX(moveXOffset)
                        lastRawX = moveX
                        setY(moveYOffset)
                        lastRawY = moveY
                    }
                    return true
                }
                MotionEvent.ACTION_CANCEL,
                MotionEvent.ACTION_UP -> {
                    // 结束缩放, 隐藏复制View
                    scaleActive = false
                    // Restores visibility and takes the copy's rotation before the copy is
                    // removed, so the final angle stays.
                    copyView?.also {
                        alpha = 1f
                        rotation = it.rotation
                        val viewParent = this.parent as ViewGroup
                        viewParent.removeView(it)
                    }
                    lastRota = 0f
                    copyView = null
                    copyActive = false
                    lastDistance = 0f

                    dispatchTouchUp(event)
                    invalidate()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return true
    }

    // 获取 左上角X坐标，以X为基点，并去掉 scale 图标空出的位置
    fun computeLeft(iconWidth: Int): Float {
        // Left of the content in parent coordinates: the view's x plus iconWidth and padding,
        // minus half the width change (from initViewWidth when unrotated, or from the rotated
        // width reported by ltGetRotatedW), plus the image's left offset inside the image view.
        val size = sqrt(width * width.toDouble() + height * height.toDouble())
        val w = VideoConvertNative.ltGetRotatedW(width, height, rotation.toInt()).toInt()
        val f = x + iconWidth - (if (rotation == 0f) {
            ((width - (data?.initViewWidth ?: 0)) / 2)
        } else {
            ((w - width) / 2)
        }) + paddingLeft
        return f + (scaleImage?.getImageLeft() ?: 0)
    }

    fun computeTop(iconHeight: Int): Float {
        // Same approach as computeLeft for the top edge; paddingLeft stands in for paddingTop
        // because init gives all four sides the same padding.
        val h = VideoConvertNative.ltGetRotatedH(width, height, rotation.toInt()).toInt()
        val f = y + iconHeight - (if (rotation == 0f) {
            ((height - (data?.intViewHeight ?: 0)) / 2)
        } else {
            ((h - height) / 2)
        }) + paddingLeft
        return f + (scaleImage?.getImageTop() ?: 0)
    }

    fun computeBounds(data: Decorator?): Rect {
        // Types other than 1 and 4 keep the 100.toPx() default square.
        var w = 100.toPx()
        var h = 100.toPx()
        when (data?.type) {
            // Text widens beyond the default only when it measures at least that wide, and never
            // past half the screen; the measured height at that width is doubled and capped at
            // half the screen width.
            1 -> {
                val text = if (data?.text?.hasText() == true) data?.text else data?.textHint
                val screenW  = ScreenUtil.width / 2
                val textW = TextLineCounter.measureTextWidth(text, textSize).toInt()
                if (textW >= w) {
                    w = if (textW > screenW) screenW else textW
                }
                h = TextLineCounter.measureTextHeight(text, w, textSize)
                h *= 2
                if (h > screenW) {
                    h = screenW
                }
            }
            4 -> {
                w = data?.width ?: (100.toPx())
                h = data?.height ?: (100.toPx())

            }
        }

        // 加上内边距
        w += paddingLeft * 2
        h += paddingLeft * 2
        // 限制最大宽度, 高度按比例缩小
        val screenW = ScreenUtil.width - (iconSize * 2) - 20.toPx()
        if (w > screenW) {
            h = h * screenW / w
            w = screenW
        }

        return Rect(0, 0, w, h)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // On the first layout, a 300x150 view gives aspectRatio 2.0, and the width limit comes
        // from scaleMaxWidth or the parent's width.
        if (!layoutInitialized) {
            layoutInitialized = true
            aspectRatio = width * 1f / height

            val availW = if (scaleMaxWidth > 0) scaleMaxWidth else (parent as? ViewGroup)?.width ?: 0

            setMaxScaleWidth(availW)
        }
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        canvas ?: return

        if (!selectedState) return

        // Despite the name this is the full icon width; the border lines are inset by half of it
        // so they pass through the centres of the corner icons.
        val iconRadius = if (icons.isNotEmpty()) icons[0].bitmap.width.toFloat() else 0f

        linePaint.color = borderColor
        //top
        canvas.drawLine(iconRadius / 2, iconRadius / 2, width - iconRadius / 2, iconRadius / 2, linePaint)
        //bottom
        canvas.drawLine(
            iconRadius / 2, height - iconRadius / 2,
            width - iconRadius / 2, height - iconRadius / 2, linePaint
        )
        //left
        canvas.drawLine(iconRadius / 2, iconRadius / 2, iconRadius / 2, height - iconRadius / 2, linePaint)
        //right
        canvas.drawLine(
            width - iconRadius / 2, iconRadius / 2,
            width - iconRadius / 2, height - iconRadius / 2, linePaint
        )

        // Icon positions are written here and read by findTouchedIcon, so hit testing uses the
        // corners from the most recent selected draw.
        for (icon in icons) {
            when (icon.position) {
                0 -> { // 关闭
                    icon.x = 0f
                    icon.y = 0f
                }
                1 -> { // 翻转
                    icon.x = width - icon.bitmap.width.toFloat()
                    icon.y = 0f
                }
                2 -> { // 复制
                    icon.x = 0f
                    icon.y = height - icon.bitmap.height.toFloat()
                }
                3 -> { // 缩放和旋转
                    icon.x = width - icon.bitmap.width.toFloat()
                    icon.y = height - icon.bitmap.height.toFloat()
                }
            }
            canvas.drawBitmap(icon.bitmap, icon.x, icon.y, linePaint)
        }
    }

    private fun findTouchedIcon(event: MotionEvent): ScaleIcon? {
        // The first icon in list order whose bitmap rectangle, in view coordinates, contains the
        // touch wins. Icons are shown only while selected, so an unselected view has none to hit.
        if (!selectedState) return null
        for (icon in icons) {
            if ((event.x >= icon.x && event.x <= icon.x + icon.bitmap.width)
                && (event.y >= icon.y && event.y <= icon.y + icon.bitmap.height)) {
                return icon
            }
        }
        return null
    }

    /**
     * Falls back to the view height when no image view exists, as with text stickers.
     */
    val scaleImageHeight: Int
        get() = scaleImage?.getImageHeight() ?: height

    val scaleImageWidth: Int
        get() = scaleImage?.getImageWidth() ?: width
}

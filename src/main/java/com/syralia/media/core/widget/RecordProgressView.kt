/*
 * Draws a recording progress bar that fills up to maxProgress milliseconds, optionally split into
 * labelled segments and marked with pause ticks. start launches a background thread that adds 10
 * ms to progress before each 10 ms sleep and posts redraws; when progress reaches maxProgress, it
 * posts onComplete to the UI thread. onDraw turns time into pixels with perWidth, which is the
 * width minus both side paddings, divided by maxProgress. It then draws either a plain two-layer
 * bar or the segmented bar, and draws the pause ticks last. addPause, undoLastPause and reset edit
 * the pause lists and progress. reset and undoLastPause take the same lock as the thread.
 */
package com.syralia.media.core.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import com.syralia.ext.spToPx
import com.syralia.ext.toDecimalDigits
import com.syralia.ext.toPx

// 进度条
class RecordProgressView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    // 进度条高度，默认为6dp
    var lineHeight = 6.toPx().toFloat()

    // 片段之间的间隔
    var interval = 1.toPx().toFloat()

    // 主文本和进度条之间的距离
    var textPaddingBottom = 5.toPx().toFloat()

    // 进度条的颜色
    var progressColor = Color.parseColor("#3BC3FF")

    // 片段的颜色
    var maxProgressColor = Color.parseColor("#7fffffff")

    // 暂停点的颜色
    var pauseColor = Color.WHITE

    // 暂停点的宽度
    var pauseWidth = 1.toPx()

    // 片段距离左右边界的距离
    var paddingStartEnd = 20.toPx().toFloat()

    // 片段刻度文本的大小
    var textSize = 12.spToPx().toFloat()

    // 当前进度
    @Volatile
    var progress = 0f
        private set
    /**
     * Only one thread is tracked; start interrupts the previous one before replacing the
     * reference.
     */
    private var progressThread: Thread? = null
    var onComplete: (() -> Unit)? = null

    // 刻度文本区域大小
    private val textBounds = Rect()

    // 录制的片段，单位为毫秒
    private val segments = mutableListOf<Float>()

    // 录制片段暂停点，记录片段上的位置
    private val pausePositions = mutableListOf<Float>()

    // 暂停点的时间戳
    private val pauseTimes = mutableListOf<Long>()

    // 最大时长，默认为60秒
    var maxProgress: Float = 60000f
    /**
     * Shared by every draw step, so each step sets its colour first; measureTextBounds also sets
     * the text size on it.
     */
    private val paint: Paint

    /**
     * The default marks skip invalidate because the view is still being built. 60 passes the range
     * check because it equals maxProgress / 1000 exactly.
     */
    init {
        // 初始化片段数据，添加 15秒、30秒、60秒的片段
        addSegment(15f, false)
        addSegment(30f, false)
        addSegment(60f, false)

        paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
        }
    }

    // 添加片段数据
    fun addSegment(segment: Float, invalidate: Boolean = true) {
        // Segments arrive in seconds and are stored in milliseconds. A value outside
        // 0..maxProgress/1000 is dropped without notice; for example, 75 is rejected under the
        // default 60000 ms. Duplicates are kept, and drawing follows insertion order.
        if (segment < 0 || segment > maxProgress / 1000) {
            return
        }
        segments.add(segment * 1000) // 单位为毫秒
        if (invalidate) invalidate()
    }

    // 设置片段数据，自动调用 invalidate 更新视图
    fun setSegments(data: List<Float>) {
        // Redraws once at the end instead of once per item.
        segments.clear()
        data.forEach { time ->
            addSegment(time, false)
        }
        invalidate()
    }

    val lastPauseVideoTime: Long
        get() {
            return if (pauseTimes.isEmpty()) {
                0L
            } else {
                pauseTimes[pauseTimes.size - 1]
            }
        }

    val progressTime: Long
        get() {
            return progress.toLong()
        }

    fun scaleProgress(videoTotal: Long): Long {
        // Maps progress onto another time span. For example, progress 15000 with videoTotal 20000
        // and maxProgress 60000 gives 15000 × 20000 / 60000 = 5000.
        return (progress * videoTotal / maxProgress).toLong()
    }


    fun clearSegments() {
        segments.clear()
        invalidate()
    }

    fun isFinished(): Boolean {
        return progress >= maxProgress
    }

    // 覆写 View 的 onDetachedFromWindow 方法，在窗口被移除时停止线程
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops the thread so that it no longer posts redraws for a detached view.
        stopThread()
        progressThread = null
    }

    // 测量文本的边界，以获取正确的文本高度和宽度
    private fun measureTextBounds(text: String) {
        paint.textSize = textSize
        paint.getTextBounds(text, 0, text.length, textBounds)
    }

    // 绘制进度条
    private fun drawProgressBar(
        canvas: Canvas,
        paddingStart: Float,
        top: Float,
        dpToPxWidth: Float,
        bottom: Float,
        halfBorderRadius: Float,
        dpToPxProgress: Float
    ) {
        // 绘制进度条边框
        paint.color = maxProgressColor
        canvas.drawRoundRect(
            paddingStart, top, paddingStart + dpToPxWidth, bottom, // 左，上，右，下边界
            halfBorderRadius, halfBorderRadius, paint // 圆角的 X 和 Y 半径，画笔
        )

        // 绘制进度条
        paint.color = progressColor
        canvas.drawRoundRect(
            paddingStart, top, paddingStart + dpToPxProgress, // 左，上，右边界
            bottom, // 下边界
            halfBorderRadius, halfBorderRadius, paint // 圆角的 X 和 Y 半径，画笔
        )
    }

    // 绘制暂停点
    private fun drawPausePoints(
        paddingStart: Float,
        dpToPxProgress: Float,
        perWidth: Float,
        canvas: Canvas,
        top: Float,
        bottom: Float
    ) {
        if (pausePositions.isEmpty()) {
            return
        }
        paint.color = pauseColor
        var drawPosition: Float
        // The tick x position is pos × perWidth + paddingStart. With a 920 px bar and 40 px
        // padding, a pause at 30000 lands at 500. Ticks past the current progress, such as those
        // left after progress is reset, and ticks exactly at the bar's end are skipped.
        val maxProgressDrawer = maxProgress * perWidth + paddingStart
        val currentProgressDrawer = paddingStart + dpToPxProgress
        for (pos in pausePositions) {
            drawPosition = pos * perWidth + paddingStart
            // 只绘制当前进度以内且未到达最大进度的暂停点
            if (currentProgressDrawer >= drawPosition && drawPosition < maxProgressDrawer) {
                canvas.drawRect(
                    drawPosition, // 左边界
                    top, // 上边界
                    drawPosition + pauseWidth, // 右边界
                    bottom, // 下边界
                    paint // 画笔
                )
            }
        }
    }

    private fun drawSegments(
        paddingStart: Float,
        perWidth: Float,
        canvas: Canvas,
        progressTextHeight: Float,
        top: Float,
        bottom: Float,
        halfBorderRadius: Float,
        dpToPxProgress: Float
    ) {
        var offset: Float
        var newOffset = paddingStart

        // 遍历片段，绘制进度条片段
        for (i in segments) {
            offset = paddingStart + i * perWidth
            val segment = "${(i / 1000).toString().toDecimalDigits(1)}s"
            measureTextBounds(segment)
            paint.color = maxProgressColor
            canvas.drawText(
                segment, offset - textBounds.width() / 2, progressTextHeight, paint
            )
            canvas.drawRoundRect(
                newOffset, // 左边距
                top, // 上边距
                offset, // 右边距
                bottom, // 下边距
                halfBorderRadius,
                halfBorderRadius,
                paint
            )
            newOffset = offset + interval
        }

        paint.color = progressColor
        newOffset = paddingStart
        // 遍历片段，绘制进度已到达的片段
        for (i in segments) {
            offset = paddingStart + i * perWidth
            if (paddingStart + dpToPxProgress >= offset) {
                canvas.drawRoundRect(
                    newOffset, // 左边距
                    top, // 上边距
                    offset, // 右边距
                    bottom,
                    halfBorderRadius,
                    halfBorderRadius,
                    paint
                )
                newOffset = offset + interval
            }
        }

        // 绘制最后一部分进度条
        if (progress > 0 && progress <= maxProgress) {
            canvas.drawRoundRect(
                newOffset,
                top, // 上边距
                paddingStart + dpToPxProgress + interval, // 右边距
                bottom,
                halfBorderRadius,
                halfBorderRadius,
                paint
            )
        }
    }

    /**
     * With EXACTLY, the given size is used. Otherwise the height is lineHeight plus the ascent of
     * a sample text plus textPaddingBottom, capped at the spec size under AT_MOST.
     */
    private fun measureHeight(heightMeasureSpec: Int): Int {
        var measuredHeight = 0
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        when (heightMode) {
            // EXACTLY: 视图大小是确定的，即指定了具体的尺寸或者match_parent。
            MeasureSpec.EXACTLY -> measuredHeight = heightSize

            else -> {
                measureTextBounds("calTextHeight")
                measuredHeight =
                    (lineHeight + (textBounds.height() - textBounds.bottom) + textPaddingBottom).toInt()
                // AT_MOST: 视图大小不能超过此值，可以等于此值，一般为wrap_content。
                if (heightMode == MeasureSpec.AT_MOST) {
                    measuredHeight = Math.min(measuredHeight, heightSize)
                }
            }
        }
        return measuredHeight
    }

    // 重写 View 的 onDraw 方法，绘制进度条
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val paddingStart = paddingStartEnd
        val dpToPxWidth = width - paddingStartEnd * 2
        val perWidth = dpToPxWidth / maxProgress
        val dpToPxProgress = perWidth * progress
        // This radius is far above half the bar height, so every bar and piece gets fully rounded
        // ends.
        val halfBorderRadius = 360f
        // textBounds holds whatever was measured last: the sample text from measureHeight, or
        // after a draw the last segment label. It is zero if nothing has been measured yet. height
        // minus bottom is the ascent, used both as the label baseline and, plus textPaddingBottom,
        // as the bar's top.
        val progressTextHeight = (textBounds.height() - textBounds.bottom).toFloat()
        val top = progressTextHeight + textPaddingBottom
        val bottom = top + lineHeight

        if (segments.isEmpty()) {
            drawProgressBar(
                canvas, paddingStart, top, dpToPxWidth, bottom, halfBorderRadius, dpToPxProgress
            )
        } else if (segments.isNotEmpty()) {
            drawSegments(
                paddingStart,
                perWidth,
                canvas,
                progressTextHeight,
                top,
                bottom,
                halfBorderRadius,
                dpToPxProgress
            )
        }

        drawPausePoints(paddingStart, dpToPxProgress, perWidth, canvas, top, bottom)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        setMeasuredDimension(
            MeasureSpec.getSize(widthMeasureSpec), measureHeight(heightMeasureSpec)
        )
    }

    // 记录暂停
    fun addPause(pauseTime: Long) {
        // The current progress is always recorded, but the time is recorded only when it is
        // non-negative. The two lists can therefore differ in length, which undoLastPause allows
        // for by checking the index.
        pausePositions.add(progress)
        if (pauseTime >= 0) {
            pauseTimes.add(pauseTime)
        }
        invalidate()
    }

    // 重置所有暂停点
    fun reset() {
        pausePositions.clear()
        pauseTimes.clear()
        stopThread()

        // Uses the same monitor as the animation thread's update.
        synchronized(this) {
            progress = 0f
        }
        invalidate()
    }

    // 撤销上次暂停
    fun undoLastPause() {
        // With no positions left, stray times are cleared as well. Otherwise the last pause is
        // removed and progress goes back to the previous pause, or to 0: for example, with pauses
        // at 5000 and 12000, progress becomes 5000. A running thread is not stopped and carries on
        // from there.
        if (pausePositions.isEmpty()) {
            pauseTimes.clear()
            return
        }

        val lastIndex = pausePositions.size - 1
        pausePositions.removeAt(lastIndex)
        if (lastIndex < pauseTimes.size) {
            pauseTimes.removeAt(lastIndex)
        }

        val position = if (pausePositions.isEmpty()) {
            0f
        } else {
            pausePositions[pausePositions.size - 1]
        }
        synchronized(this) {
            progress = position
        }
        invalidate()
    }

    /**
     * 开始绘制动画
     */
    fun start() {
        // progress is not reset here, so a restart continues from the current value.
        if (progressThread != null) {
            stopThread()
            progressThread = null
        }
        progressThread = object : Thread() {
            override fun run() {
                try {
                    // The isInterrupted check inside the lock keeps an update from landing after
                    // an interrupt. An interrupt during sleep throws, which ends run without
                    // calling onComplete.
                    while (progress < maxProgress && !isInterrupted) {
                        synchronized(this@RecordProgressView) {
                            if (!isInterrupted) {
                                progress = Math.min(progress + 10f, maxProgress)
                            }
                        }
                        postInvalidate()
                        sleep(10)
                    }
                    // onComplete is posted only when the limit was actually reached, not when the
                    // thread was stopped early.
                    if (progress >= maxProgress) {
                        post {
                            onComplete?.invoke()
                        }
                    }
                } catch (e: InterruptedException) {
                    // 被中断时结束动画
                }
            }
        }
        progressThread?.start()

    }


    /**
     * 停止进度动画
     */
    fun stopThread() {
        // Only interrupts the thread; the reference stays set until start or onDetachedFromWindow
        // clears it.
        progressThread?.interrupt()
    }

    fun fillProgress() {
        // If a thread is running, it sees the limit on its next check, leaves the loop and posts
        // onComplete.
        progress = maxProgress
        invalidate()
    }
}

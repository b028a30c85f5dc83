/*
 * Draws coloured segments across the view's width for video effects, mapping times from 0 to max
 * onto pixels. The caller moves progress, calls startEffect to open a live segment at that time
 * and stopEffect to close it. While a segment is open, onDraw stretches it to progress and keeps
 * invalidating. Opening a segment first splits any stored segment under that time, and the growing
 * segment trims or empties stored ones whose start it covers. Each frame key keeps one palette
 * colour, and new keys take the next colour in turn.
 */
package com.syralia.media.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.view.OneShotPreDrawListener
import com.syralia.ext.toPx
import com.syralia.media.ui.R
import com.syralia.media.ui.bean.Frame
import com.syralia.media.ui.bean.VideoEffect
import com.syralia.utils.LogUtil
import com.syralia.utils.ResourceUtils

class EffectColorView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    View(context, attrs, defStyleAttr) {
    /**
     * True while no live segment is open; it gates drawing of currentEffect and the redraw loop.
     */
    private var stopped = true
    /**
     * Stop times are saved this many units before progress, clamped at 0.
     */
    private val stopOffset: Int = 1
    var max: Long = 100
    private val effectLimit: Int = 3 //最多三个
    var strokeWidth: Int = 2.0F.toPx()
    var progress: Long = 0
    private val paint: Paint = Paint()
        .apply {
            this.strokeWidth = this@EffectColorView.strokeWidth.toFloat()
            isAntiAlias = true
            color = Color.WHITE
        }
    /**
     * 36 colour resources are resolved once at construction, and segments index into this list.
     */
    private val colors: MutableList<Int> = mutableListOf<Int>()
        .apply {
            listOf(
                R.color.media_ui_cl_c9004a,
                R.color.media_ui_cl_b47800,
                R.color.media_ui_cl_7c920d,
                R.color.media_ui_cl_4b920d,
                R.color.media_ui_cl_0d9259,
                R.color.media_ui_cl_0d7c92,
                R.color.media_ui_cl_0d3592,
                R.color.media_ui_cl_4b0d92,
                R.color.media_ui_cl_8a0d92,
                R.color.media_ui_cl_ff4343,
                R.color.media_ui_cl_ffc043,
                R.color.media_ui_cl_e0ff43,
                R.color.media_ui_cl_8eff43,
                R.color.media_ui_cl_43ff89,
                R.color.media_ui_cl_43e5ff,
                R.color.media_ui_cl_4375ff,
                R.color.media_ui_cl_7543ff,
                R.color.media_ui_cl_e643ff,
                R.color.media_ui_cl_c9658a,
                R.color.media_ui_cl_b4965a,
                R.color.media_ui_cl_8d9275,
                R.color.media_ui_cl_a8e673,
                R.color.media_ui_cl_0d6692,
                R.color.media_ui_cl_66ffcc,
                R.color.media_ui_cl_923100,
                R.color.media_ui_cl_6a8795,
                R.color.media_ui_cl_28382d,
                R.color.media_ui_cl_00fff6,
                R.color.media_ui_cl_9900ff,
                R.color.media_ui_cl_bec792,
                R.color.media_ui_cl_2e6409,
                R.color.media_ui_cl_21462f,
                R.color.media_ui_cl_36c5dc,
                R.color.media_ui_cl_289961,
                R.color.media_ui_cl_804a40,
                R.color.media_ui_cl_418022
            ).forEach {
                add(ResourceUtils.getColor(it))
            }
        }
    private val effects: MutableList<VideoEffect> = mutableListOf()
    /**
     * Maps keyOf(frame) to a palette index; insertion order matters because updateSelectedIndex
     * reads the last entry, and reset leaves it untouched.
     */
    val effectColorData: LinkedHashMap<String, Int> = linkedMapOf()
    private val rangeRect: RectF = RectF(0F, 0f, 0f, 0f)
    private val currentRect: RectF = RectF(0F, 0f, 0f, 0f)
    var currentEffect: VideoEffect? = null
        private set
    private var selectedColorIndex = -1

    init {
        // Height is known only after layout, so the rect bottoms are set before the first draw;
        // tops stay 0, so segments span the full height.
        OneShotPreDrawListener.add(this) {
            rangeRect.bottom = height.toFloat()
            currentRect.bottom = height.toFloat()
        }
    }

    fun reset() {
        currentEffect = null
        effects.clear()
        selectedColorIndex = -1
        rangeRect[0F, 0f, 0f] = height.toFloat()
        currentRect[0F, 0f, 0f] = height.toFloat()
    }

    private fun invalidateIfActive() {
        if (!stopped) {
            invalidate()
        }
    }


    /**
     * Stored segments become deep copies, while the returned value is the last original element,
     * or null for a null or empty list.
     */
    fun loadEffects(list: List<VideoEffect>?): VideoEffect? {
        effects.clear()
        var index = 0
        val size = (list?.size ?: 0) - 1
        var videoEffect: VideoEffect? = null
        list?.forEach {
            effects.add(it.copyDeep())
            if (index == size) {
                videoEffect = it
            }
            index++
        }
        updateSelectedIndex()
        invalidate()
        return videoEffect
    }

    fun startEffect(item: Frame) {
        val key = keyOf(item)
        // A known key reuses its colour; a new one takes the index after the newest entry's and
        // wraps after the last colour. For example, entries 0 and 1 give 2, and an empty map gives
        // -1 + 1 = 0.
        if (effectColorData.containsKey(key)) {
            effectColorData[key]?.let {
                selectedColorIndex = it
            }
        } else {
            if (!effectColorData.containsKey(key)) {
                updateSelectedIndex()
                selectedColorIndex += 1
                if (selectedColorIndex >= colors.size) {
                    selectedColorIndex = 0
                }
                effectColorData[key] = selectedColorIndex
            }
        }
        val time = progress
        LogUtil.instance.info("start:$progress")
        // Splits a stored segment under the start time so the new one can grow over its second
        // half.
        insertGapAt(time)
        currentEffect = null
        currentEffect =
            VideoEffect(startProgress = time, color = colors[selectedColorIndex], data = item)
        stopped = false
        invalidateIfActive()
    }

    fun stopEffect(): MutableList<VideoEffect> {
        val videoEffect = currentEffect
        if (videoEffect != null) {
            // Example: progress 50 saves stop 49; progress 0 gives -1, which is clamped to 0.
            videoEffect.stopProgress = progress - stopOffset
            if (videoEffect.stopProgress < 0) {
                videoEffect.stopProgress = 0
            }
            currentRect.left = toPixels(videoEffect.startProgress)
            currentRect.right = toPixels(videoEffect.stopProgress)
            // The range is merged once more at its final stop before the segment joins the stored
            // list, which is returned itself, not a copy.
            mergeOverlaps(currentRect.left, currentRect.right, videoEffect.stopProgress)
            effects.add(videoEffect)
        }
        stopped = true
        return effects
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        canvas?.let {
            val pixels = drawEffects(it)
            drawCurrentEffect(it, pixels)
            // Each draw schedules another while a segment is open, so the live bar follows
            // progress without outside invalidate calls.
            invalidateIfActive()
        }
    }

    private fun drawCurrentEffect(canvas: Canvas, prePixels: Float) {
        if (!stopped) {
            currentEffect?.let {
                // The live segment's stop tracks progress on every frame, and stored segments it
                // reaches are trimmed as it grows.
                it.stopProgress = progress
                currentRect.left = toPixels(it.startProgress)
                currentRect.right = toPixels(it.stopProgress)
                paint.color = it.color
                canvas.drawRect(currentRect, paint)
                mergeOverlaps(currentRect.left, currentRect.right, it.stopProgress)
            }
        }
    }

    private fun drawEffects(canvas: Canvas): Float {
        val size = effects.size - 1
        effects.forEachIndexed { index, effect ->
            rangeRect.left = toPixels(effect.startProgress)
            rangeRect.right = toPixels(effect.stopProgress)
            paint.color = effect.color
            canvas.drawRect(rangeRect, paint)
            if (size == index) {
                // A non-local return out of the inline forEachIndexed yields the last segment's
                // right edge, or 0 when there are none.
                return rangeRect.right
            }
        }
        return 0F
    }

    /**
     * Works in pixels. A stored segment whose start pixel lies in [start, end] moves its start to
     * time, and if end also reaches its stop pixel it becomes 0..0. Example at 10 px per unit:
     * range 200..500 at time 50 empties a 30..40 segment and turns 45..70 into 50..70. A
     * zero-width range sitting on a segment's stop is skipped.
     */
    private fun mergeOverlaps(start: Float, end: Float, time: Long) {
        clearCurr@ for (it in effects) {
            // fix 叠加
            val stopPixels = toPixels(it.stopProgress)
            val longStart = toPixels(it.startProgress)
            if (start == end && end == stopPixels) {
                continue@clearCurr
            }
            if (longStart in start..end) {
                LogUtil.instance.info("merge start:${longStart} ${stopPixels} end:${start} ${end}")
                it.startProgress = time
                if (end >= stopPixels) {
                    it.startProgress = 0
                    it.stopProgress = 0
                }
            }
        }
    }

    /**
     * 去掉滑块时过短的特效
     */
    private fun trimEffects(time: Long) {
        clearCurr@ for (it in effects) {
            val stopPixels = it.stopProgress - 0
            // A segment is emptied when time equals its stop, or when time is inside it and it is
            // at most 150 units long; otherwise a segment containing time starts at time.
            if (
                (time >= it.startProgress && time == stopPixels) ||
                (time >= it.startProgress && time < stopPixels && stopPixels - it.startProgress <= 5 * 30)
            ) {
                LogUtil.instance.info("x:${time} ${it.startProgress},${it.stopProgress}")
                it.startProgress = 0
                it.stopProgress = 0
                continue@clearCurr
            }
            if ((time >= it.startProgress && time < stopPixels)) {
                it.startProgress = time
            }
        }
    }

    /**
     * 按照时间切分，开始标记动态效果时调用
     * 锚点在现有效果中间 切分
     * 锚点与stop相等，不用切分
     */
    private fun insertGapAt(time: Long) {
        // Example: a 10..60 segment at time 30 becomes 10..29 plus a copy 30..60. A time equal to
        // a stop pixel is not inside, so nothing splits. Only the first match is split, and
        // returning at once keeps the loop off the grown list.
        val timePixels = toPixels(time)
        effects.forEachIndexed { index, it ->
            val startPixels = toPixels(it.startProgress)
            val stopPixels = toPixels(it.stopProgress)
            if (timePixels >= startPixels && timePixels < stopPixels) {
                val newEffect = it.copyDeep().apply {
                    startProgress = time
                    stopProgress = it.stopProgress
                    color = it.color
                    data = it.data
                }
                effects.add(index + 1, newEffect)
                it.stopProgress = time - this.stopOffset
                if (it.stopProgress < 0) {
                    it.stopProgress = 0
                }
                return
            }
        }
    }

    private fun splitEffectAt(time: Long) {
        // Like insertGapAt, but it compares times and ends the first half exactly at time, with no
        // offset.
        effects.forEachIndexed { index, it ->
            if (time >= it.startProgress && time < it.stopProgress) {
                effects.add(index + 1, VideoEffect(time, it.stopProgress, it.color, data = it.data))
                it.stopProgress = time
                return
            }
        }
    }

    fun keyOf(item: Frame): String {
        return "${item.classId}${item.id}"
    }

    private fun toPixels(time: Long): Float {
        // The Long product is divided as a Float: time 25, width 400 and max 100 give 100 px, and
        // before layout a width of 0 maps every time to 0.
        return time * width / max.toFloat()
    }

    private fun updateSelectedIndex() {
        if (effectColorData.isEmpty()) {
            selectedColorIndex = -1
            return
        }
        // Ends on the index of the most recently inserted key.
        for (mutableEntry in effectColorData) {
            selectedColorIndex = mutableEntry.value
        }
    }
}

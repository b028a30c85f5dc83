/*
 * Bottom dialog with two seek bars, one for buffing and one for brightness; each shows its value
 * as a percentage and reports it to the host through optional callbacks. Starting levels are given
 * through setBuffingLevel and setBrightnessLevel, clamped to 0..100, and pushed to the bars once
 * the listeners are bound in onDialogReady. Every progress change updates the cancel icon, which
 * is selected while either bar is above zero. Tapping the icon sets both bars to zero, while the
 * reset text asks for confirmation and then reloads both values from MediaSettings after
 * DataCleaner's default processing.
 */
package com.syralia.media.ui.view.dialog

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.syralia.ext.setSafeClick
import com.syralia.media.core.MediaSettings
import com.syralia.media.core.manager.DataCleaner
import com.syralia.media.core.widget.seekbar.IndicatorSeekBar
import com.syralia.media.core.widget.seekbar.OnSeekChangeListener
import com.syralia.media.core.widget.seekbar.SeekParams
import com.syralia.media.ui.R

/**
 * 美颜设置
 */
internal open class BeautyDialogFrag(fragActivity: FragmentActivity)
    : BaseBottomDialogFrag(fragActivity) {

    /**
     * These views resolve lazily through findContentViewById, so they may only be touched after
     * onCreateView; because the base keeps one content view per instance, the resolved references
     * stay those of the live layout.
     */
    private val cancelView by lazy {
        findContentViewById<ImageView>(R.id.media_ui_beauty_cancel)
    }

    private val resetView by lazy {
        findContentViewById<TextView>(R.id.media_ui_beauty_reset)
    }

    private val buffingView by lazy {
        findContentViewById<TextView>(R.id.media_ui_beauty_buffing)
    }

    private val brightnessView by lazy {
        findContentViewById<TextView>(R.id.media_ui_beauty_brightness)
    }

    private val buffingSeek by lazy {
        findContentViewById<IndicatorSeekBar>(R.id.media_ui_beauty_buffing_seek)
    }

    private val brightnessSeek by lazy {
        findContentViewById<IndicatorSeekBar>(R.id.media_ui_beauty_brightness_seek)
    }

    /**
     * The map keeps insertion order, so its entries iterate from key "0" up to "95".
     */
    private val presetMap = LinkedHashMap<String, Array<Int>>()

    private var buffingLevel = 0
    private var brightnessLevel = 0
    private var lastBuffing = 0
    private var lastBrightness = 0

    private var onSelectedChanged: ((Boolean) -> Unit)? = null
    private var onBuffingChanged: ((Int) -> Unit)? = null
    private var onBrightnessChanged: ((Int) -> Unit)? = null

    private var viewCache: HashMap<Int, View?>? = null

    override fun getLayoutRes() = R.layout.media_ui_frag_beauty

    /**
     * 预设美颜参数
     */
    private fun fillPresetMap() {
        (1..20).apply {
            var temp = 0
            forEach {
                // Each step maps the previous bound to a pair five apart: it = 1 gives "0" -> [0,
                // 5], it = 2 gives "5" -> [5, 10], and it = 20 ends with "95" -> [95, 100], twenty
                // entries in all.
                val next = it * 5
                presetMap.put(temp.toString(), arrayOf(temp, next))
                temp = next
            }
        }
    }

    private fun bindSeekListeners() {
        buffingSeek.setOnSeekChangeListener(object : OnSeekChangeListener {
            @SuppressLint("SetTextI18n")
            override fun onSeeking(seekParams: SeekParams?) {
                val progress = seekParams?.progress ?: 0
                // The reported progress is shown as a percentage, so 35 becomes "35%"; a null
                // SeekParams shows "0%".
                buffingView.text = "$progress%"
                updateCancelState()
                // Buffing reports the bar's own progress, while the brightness listener below
                // reports the progress carried in SeekParams.
                onBuffingChanged?.invoke(buffingSeek.progress)
            }

            override fun onStartTrackingTouch(seekBar: IndicatorSeekBar?) {

            }

            override fun onStopTrackingTouch(seekBar: IndicatorSeekBar?) {

            }

        })

        brightnessSeek.setOnSeekChangeListener(object : OnSeekChangeListener {
            @SuppressLint("SetTextI18n")
            override fun onSeeking(seekParams: SeekParams?) {
                val progress = seekParams?.progress ?: 0
                brightnessView.text = "$progress%"
                updateCancelState()
                onBrightnessChanged?.invoke(progress)
            }

            override fun onStartTrackingTouch(seekBar: IndicatorSeekBar?) {

            }

            override fun onStopTrackingTouch(seekBar: IndicatorSeekBar?) {

            }
        })
        // The levels are applied only here, after both listeners exist; calling setBuffingLevel or
        // setBrightnessLevel once the dialog is ready changes the stored field but not the bar.
        buffingSeek.setProgress(buffingLevel.toFloat())
        brightnessSeek.setProgress(brightnessLevel.toFloat())
    }

    // 更新选中状态
    private fun updateCancelState() {
        // Either bar above zero selects the icon: buffing 0 with brightness 10 gives true, both at
        // 0 give false, and onSelectedChanged receives the same value.
        val selected = brightnessSeek.progress > 0 || buffingSeek.progress > 0
        cancelView.isSelected = selected
        onSelectedChanged?.invoke(selected)
    }


    override fun onDialogReady(savedInstanceState: Bundle?) {
        contentView?.run {
            // A tap on the root view dismisses the dialog; onDialogReady runs once per instance,
            // so these click handlers are set only once.
            setSafeClick { dismiss() }
        }
        fillPresetMap()
        // 消费内容区域点击，防止触发外层关闭
        findContentViewById<View>(R.id.media_ui_beauty_content).setSafeClick { }
        cancelView.setSafeClick {
            it.isSelected = false
            buffingSeek.setProgress(0.0f)
            brightnessSeek.setProgress(0.0f)
            // After both bars are zeroed the callbacks are called explicitly, brightness first,
            // with each bar's resulting progress.
            onBrightnessChanged?.invoke(brightnessSeek.progress)
            onBuffingChanged?.invoke(buffingSeek.progress)
        }
        resetView.setSafeClick {
            CommonDialog(hostActivity).apply {
                setMessage(R.string.media_ui_beauty_reset_tip)
                // Nothing changes unless the confirmation is accepted.
                setOnConfirmListener { resetToDefaults() }
            }.show()
        }
        bindSeekListeners()
    }

    private fun resetToDefaults() {
        // MediaSettings is read only after setDefaultProcessing returns, so the bars take whatever
        // values that call leaves there.
        DataCleaner.INSTANCE.setDefaultProcessing()
        buffingSeek.setProgress(MediaSettings.INSTANCE.beautyBuffing.toFloat())
        brightnessSeek.setProgress(MediaSettings.INSTANCE.beautyBrightness.toFloat())
        onBrightnessChanged?.invoke(brightnessSeek.progress)
        onBuffingChanged?.invoke(buffingSeek.progress)
    }

    fun getOnSelectedChanged(): ((Boolean) -> Unit)? {
        return onSelectedChanged
    }

    fun setOnSelectedChanged(onSelectedChanged: ((Boolean) -> Unit)?) {
        this.onSelectedChanged = onSelectedChanged
    }

    fun getOnBuffingChanged(): ((Int) -> Unit)? {
        return onBuffingChanged
    }

    fun setOnBuffingChanged(onBuffingChanged: ((Int) -> Unit)?) {
        this.onBuffingChanged = onBuffingChanged
    }

    fun getOnBrightnessChanged(): ((Int) -> Unit)? {
        return onBrightnessChanged
    }

    fun setOnBrightnessChanged(onBrightnessChanged: ((Int) -> Unit)?) {
        this.onBrightnessChanged = onBrightnessChanged
    }

    fun getBrightnessLevel(): Int = brightnessLevel

    fun getBuffingLevel(): Int = buffingLevel

    fun setBrightnessLevel(level: Int) {
        // Clamps into 0..100, so 150 becomes 100 and -3 becomes 0; lastBrightness stores the same
        // clamped value.
        val lv = when {
            level < 0 -> 0
            level > 100 -> 100
            else -> level
        }
        this.brightnessLevel = lv
        this.lastBrightness = lv
    }

    fun setBuffingLevel(level: Int) {
        val lv = when {
            level < 0 -> 0
            level > 100 -> 100
            else -> level
        }
        this.buffingLevel = lv
        this.lastBuffing = lv
    }

    override fun getDialogHeight(): Int {
        // Replaces the base's wrap-content height; the base applies it when the dialog is created
        // and on every resume.
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun clearViewCache() {
        viewCache?.clear()
    }

    /**
     * Works like the base lookup but uses this class's own viewCache field; ids that are not found
     * are not cached.
     */
    override fun findViewCached(id: Int): View? {
        val cache = viewCache ?: HashMap<Int, View?>().also { viewCache = it }
        var view = cache[id]
        if (view == null) {
            view = getView()?.findViewById<View>(id)
            if (view == null) {
                return null
            }
            cache[id] = view
        }
        return view
    }

    override fun onDestroyView() {
        // super.onDestroyView already calls clearViewCache, which dispatches to this override, so
        // this cache is emptied there as well.
        super.onDestroyView()
        clearViewCache()
    }
}

/*
 * Wraps AppCompatSeekBar so that a listener installed on the superclass in init forwards every
 * change to one OnSeekChangeListener, wrapping progress changes in SeekParams. A caller that sets
 * setOnSeekBarChangeListener on this bar replaces that forwarder, and these events stop.
 */
package com.syralia.media.core.widget.seekbar

import android.content.Context
import android.util.AttributeSet
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatSeekBar

/** Seek bar reporting its moves as [SeekParams] (the beauty levels, 0–100). */
class IndicatorSeekBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatSeekBar(context, attrs) {

    private var listener: OnSeekChangeListener? = null

    init {
        super.setOnSeekBarChangeListener(object : OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Also fires for changes made in code, with fromUser false. For example,
                // setProgress(42.7f) yields SeekParams(progress 42, fromUser false).
                listener?.onSeeking(SeekParams(this@IndicatorSeekBar, progress, fromUser))
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                listener?.onStartTrackingTouch(this@IndicatorSeekBar)
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                listener?.onStopTrackingTouch(this@IndicatorSeekBar)
            }
        })
    }

    fun setOnSeekChangeListener(listener: OnSeekChangeListener?) {
        this.listener = listener
    }

    fun setProgress(value: Float) {
        // toInt drops the fraction toward zero, so 42.7 becomes 42. SeekBar then clamps the value
        // to its range.
        progress = value.toInt()
    }
}

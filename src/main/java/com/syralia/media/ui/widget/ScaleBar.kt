/*
 * Seek bar whose lambda overload of setOnSeekBarChangeListener forwards only progress changes,
 * ignoring touch start and stop, while show and hide switch between VISIBLE and GONE.
 */
package com.syralia.media.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatSeekBar

/** Zoom bar of the camera, shown while pinching; reports (progress, fromUser). */
class ScaleBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatSeekBar(context, attrs) {

    fun setOnSeekBarChangeListener(block: (Int, Boolean) -> Unit) {
        setOnSeekBarChangeListener(object : OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) = block(progress, fromUser)
            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })
    }

    fun show() {
        visibility = VISIBLE
    }

    fun hide() {
        // GONE also frees its space in the layout.
        visibility = GONE
    }
}

/*
 * Receives IndicatorSeekBar events: onSeeking on each progress change, and the other two around a
 * touch drag.
 */
package com.syralia.media.core.widget.seekbar

/** Moves of an [IndicatorSeekBar]. */
interface OnSeekChangeListener {
    fun onSeeking(seekParams: SeekParams?)

    fun onStartTrackingTouch(seekBar: IndicatorSeekBar?)

    fun onStopTrackingTouch(seekBar: IndicatorSeekBar?)
}

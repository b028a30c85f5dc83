package com.syralia.media.core.widget.seekbar

/** State of an [IndicatorSeekBar] move. */
class SeekParams(val seekBar: IndicatorSeekBar, val progress: Int, val fromUser: Boolean)

package com.syralia.media.ui.bean

import android.graphics.RectF

/**
 * When a sticker or text shows in the edited video: the trim handles' rectangles, the start and
 * end in ms on the whole video, and the same span measured inside the trimmed clip
 * (realStartTime/realEndTime). Stored as the sticker view's tag.
 */
class DecorationDuration(
    var startRectF: RectF? = null,
    var endRectF: RectF? = null,
    var startTime: Long = 0L,
    var endTime: Long = 0L,
    var realStartTime: Long = 0L,
    var realEndTime: Long = 0L
)

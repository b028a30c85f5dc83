/*
 * Configures a TextView for endless single-line marquee scrolling when built.
 */
package com.syralia.media.core.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** One-line title that scrolls when it does not fit. */
class MarqueeTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {
    init {
        isSingleLine = true
        ellipsize = TextUtils.TruncateAt.MARQUEE
        // -1 repeats without end.
        marqueeRepeatLimit = -1
        isSelected = true
    }

    /**
     * Always reported as focused, so the marquee keeps running while another view holds focus.
     */
    override fun isFocused(): Boolean = true
}

package com.syralia.utils

import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.widget.TextView

/**
 * Text measuring: lines a TextView's text takes at a width, and the width and height of a text at
 * a text size in px.
 */
object TextLineCounter {

    fun countLines(textView: TextView, width: Int): Int {
        val available = width - textView.paddingLeft - textView.paddingRight
        if (available <= 0) return 0
        return layout(textView.text ?: "", textView.paint, available).lineCount
    }

    fun measureWidth(text: String?, textSize: Float): Float = paint(textSize).measureText(text ?: "")

    fun measureTextWidth(text: String?, textSize: Float): Float = measureWidth(text, textSize)

    /** Height of the text wrapped at width. */
    fun measureHeight(text: String?, width: Int, textSize: Float): Int =
        layout(text ?: "", paint(textSize), width.coerceAtLeast(1)).height

    fun measureTextHeight(text: String?, width: Int, textSize: Float): Int = measureHeight(text, width, textSize)

    private fun paint(textSize: Float) = TextPaint(TextPaint.ANTI_ALIAS_FLAG).apply { this.textSize = textSize }

    private fun layout(text: CharSequence, paint: TextPaint, width: Int): StaticLayout =
        StaticLayout.Builder.obtain(text, 0, text.length, paint, width)
            .setAlignment(Layout.Alignment.ALIGN_NORMAL)
            .build()
}

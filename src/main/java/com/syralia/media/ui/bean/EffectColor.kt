/*
 * Pairs a colour, white by default, with a horizontal range from startX to endX.
 */
package com.syralia.media.ui.bean

import android.graphics.Color

data class EffectColor(var startX: Float = 0f, var endX: Float = 0f, var color: Int = Color.WHITE) {
}

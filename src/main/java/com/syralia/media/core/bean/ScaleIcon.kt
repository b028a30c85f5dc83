/*
 * Pairs a bitmap with a position and x, y coordinates that default to -1.
 */
package com.syralia.media.core.bean

import android.graphics.Bitmap

data class ScaleIcon(var bitmap: Bitmap, var position: Int = 0, var x: Float = -1f, var y: Float = -1f)

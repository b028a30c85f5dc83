package com.syralia.utils

import android.content.Context
import android.graphics.BitmapFactory

/**
 * Classifies pictures for the full-screen preview and gives its zoom limits. Long pictures are at
 * least three times taller than wide, wide ones three times wider than tall, small ones narrower
 * than half the screen. Scales are relative to the picture's own pixels; min scale fits the
 * picture to the screen width.
 */
object ImageSpecs {
    private const val RATIO = 3f
    private const val MAX_ZOOM = 3f
    /** Pictures larger than this on a side are shown tiled (subsampled) instead of decoded whole. */
    private const val STANDARD_LIMIT = 2048

    private fun bounds(path: String): Pair<Int, Int> {
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(path, options)
        return options.outWidth.coerceAtLeast(1) to options.outHeight.coerceAtLeast(1)
    }

    private fun screenWidth(context: Context?): Int =
        (context ?: AppContextHolder.getAppContext()).resources.displayMetrics.widthPixels

    private fun screenHeight(context: Context?): Int =
        (context ?: AppContextHolder.getAppContext()).resources.displayMetrics.heightPixels

    /** True for pictures to show tiled: too large on a side, or long. */
    fun shouldLoadStandard(path: String, sourcePath: String): Boolean {
        val (width, height) = bounds(sourcePath.ifEmpty { path })
        return width > STANDARD_LIMIT || height > STANDARD_LIMIT || height >= width * RATIO
    }

    fun getStandardMinScale(context: Context?, width: Int): Float = screenWidth(context) / width.coerceAtLeast(1).toFloat()

    fun getStandardMaxScale(context: Context?, width: Int): Float = getStandardMinScale(context, width) * MAX_ZOOM

    fun isLongImage(context: Context?, path: String): Boolean {
        val (width, height) = bounds(path)
        return height >= width * RATIO
    }

    fun getLongImageMinScale(context: Context?, path: String): Float = getStandardMinScale(context, bounds(path).first)

    fun getLongImageMaxScale(context: Context?, path: String): Float = getLongImageMinScale(context, path) * MAX_ZOOM

    fun isWideImage(context: Context?, path: String): Boolean {
        val (width, height) = bounds(path)
        return width >= height * RATIO
    }

    /** A double tap fills the screen height with a wide picture. */
    fun getWideImageDoubleTapScale(context: Context?, path: String): Float =
        screenHeight(context) / bounds(path).second.toFloat()

    fun isSmallImage(context: Context?, path: String): Boolean = bounds(path).first < screenWidth(context) / 2

    fun getSmallImageMinScale(context: Context?, path: String): Float = 1f

    fun getSmallImageMaxScale(context: Context?, path: String): Float = getStandardMinScale(context, bounds(path).first) * MAX_ZOOM
}

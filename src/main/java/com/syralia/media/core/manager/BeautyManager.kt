/*
 * Beautifies a bitmap in two passes. First BitmapBlender blends the input into a reusable
 * outputBitmap. Then GPUImage filters that result through an optional colour lookup table followed
 * by the brightness filter. The filtered bitmap is returned, or the original input if filtering
 * yields nothing. The lookup bitmap is cached by path between calls, and outputBitmap lives until
 * release(), which also destroys the three filters.
 */
package com.syralia.media.core.manager

import android.content.Context
import android.graphics.Bitmap
import com.syralia.ffmpeg.BitmapBlender
import com.syralia.media.core.R
import com.syralia.media.core.camera.BrightnessFilter
import com.syralia.utils.ResourceUtils
import jp.co.cyberagent.android.gpuimage.GPUImage
import jp.co.cyberagent.android.gpuimage.g.GPUImageFilterGroup
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLookupFilter
import jp.co.cyberagent.android.gpuimage.util.ValueUtils
import com.syralia.ext.StringUtils
import java.io.File

class BeautyManager(private val context: Context) {
    private val blender = BitmapBlender()
    private val beautyFilter = BrightnessFilter()
    private val lookupFilter: GPUImageLookupFilter by lazy { GPUImageLookupFilter() }
    private val filterGroup = GPUImageFilterGroup()
    private val gpuImage: GPUImage by lazy { GPUImage(context) }
    private var lookupBitmap: Bitmap? = null
    private var currentPath: String? = null
    /**
     * Allocated on the first applyBlend from that bitmap's size and reused afterwards. Later
     * inputs of another size still blend into this same buffer.
     */
    private var outputBitmap: Bitmap? = null

    fun release() {
        filterGroup.destroy()
        lookupFilter.destroy()
        beautyFilter.destroy()

        if (outputBitmap != null) {
            // The bitmap is recycled and nulled only if not already recycled. A later applyBlend
            // then allocates a fresh buffer.
            if (outputBitmap?.isRecycled == false) {
                outputBitmap?.recycle()
                outputBitmap = null
            }
        }
    }

    fun applyBeauty(
        bitmap: Bitmap?,
        blendLevel: Int?,
        brightness: Int?,
        lookupPath: String?
    ): Bitmap? {
        if (bitmap != null) {
            applyBlend(bitmap, blendLevel ?: 0)
            // GPUImage filters the blended output, not the caller's original bitmap.
            gpuImage.setImage(outputBitmap)
            return applyLookup(brightness ?: 0, lookupPath) ?: bitmap
        }
        return bitmap
    }

    private fun applyLookup(brightness: Int, path: String?): Bitmap? {
        val lookupPath: String = path ?: ""
        // The group is rebuilt on every call. A missing or nonexistent path therefore drops the
        // lookup, leaving only the brightness filter. When present, the lookup always runs before
        // brightness.
        filterGroup.clearFilters()
        if (StringUtils.isNotEmpty(lookupPath) && File(lookupPath).exists()) {
            // Decode the lookup table again only when the path changed
            if (lookupBitmap == null || !lookupPath.equals(currentPath, true)) {
                lookupBitmap = ResourceUtils.decodeFileBitmap(lookupPath)
            }
            currentPath = lookupPath
            lookupFilter.setBitmap(lookupBitmap)
            filterGroup.addFilter(lookupFilter)
        }
        filterGroup.addFilter(beautyFilter)
        gpuImage.setFilter(filterGroup)
        val level = ValueUtils.range(brightness, 1F, 5F)
        beautyFilter.setBrightness(level)
        return gpuImage.getBitmapWithFilterApplied()
    }

    private fun applyBlend(bitmap: Bitmap, level: Int) {
        if (outputBitmap == null) {
            outputBitmap = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
        }
        // A negative level is treated as 0 before it is passed to ValueUtils.range.
        val levelWord = if (level < 0) 0 else level
        val ratio = ValueUtils.range(levelWord, 0F, 350F)
        blender.blend(bitmap, outputBitmap, ratio)
    }

    companion object {
        /**
         * Loads the bundled lookup drawable. It needs no instance, so callers can get it without a
         * BeautyManager.
         */
        fun getLookupOrigin(): Bitmap? {
            return ResourceUtils.decodeResourceBitmap(
                R.drawable.media_core_ic_lookup_origin
            )
        }
    }
}

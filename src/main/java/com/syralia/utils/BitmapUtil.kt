/*
 * Stateless helpers that turn bitmaps, paths and sizes into new bitmaps or numbers: orientation
 * lookup, size math, centered overlay and crop, mirroring, rotation, and rebuilding a bitmap from
 * a raw pixel cache. overlayBitmap reuses scaleBitmap, and decodeCachedBitmap pairs a data file
 * with a meta file named through Md5Util, read through TextFileUtil, and ends in
 * createBitmapFromBytes. Several methods return their input itself when nothing changes, so check
 * identity before recycling both source and result.
 */
package com.syralia.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.RectF
import android.media.ExifInterface
import android.util.Size
import java.io.BufferedInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.nio.ByteBuffer

object BitmapUtil {
    /** The object itself, for callers that write BitmapUtil.instance. */
    val instance: BitmapUtil
        get() = this


    /**
     * Turns the EXIF orientation tag into degrees, 90, 180 or 270; a normal, mirrored or missing
     * tag, a null path or an IOException all give 0.
     */
    fun readExifRotation(path: String?): Int {
        var degree = 0
        if (path != null) {
            try {
                val exifInterface = ExifInterface(path)
                val orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
                when (orientation) {
                    ExifInterface.ORIENTATION_ROTATE_90 -> degree = 90
                    ExifInterface.ORIENTATION_ROTATE_180 -> degree = 180
                    ExifInterface.ORIENTATION_ROTATE_270 -> degree = 270
                }
            } catch (e: IOException) {
               e.printStackTrace()
            }
        }
        return degree
    }

    /**
     * Caps the longer side at max and scales the other with integer math, keeping the ratio:
     * 8000x6000 with max 4096 gives 4096x3072. Sizes already within max come back unchanged.
     */
    fun calculateScaledSize(x: Int, y: Int, max: Int = 4096): Size {
        var scaledx = x
        var scaledy = y
        if (x > y) {
            if (x > max) {
                scaledy = max * y / x
                scaledx = max
            }
        } else {
            if (y > max) {
                scaledx = max * x / y
                scaledy = max
            }
        }
        return Size(scaledx, scaledy)
    }

    /**
     * Needs options already holding the source size. Doubles the sample while both halved sides
     * divided by it stay at or above the request: 4000x3000 asked for 1000x750 passes at 1 and 2
     * and returns 4.
     */
    fun calculateInSampleSize(
        options: BitmapFactory.Options, reqWidth: Int,
        reqHeight: Int
    ): Int {
        val height = options.outHeight
        val width = options.outWidth
        var inSampleSize = 1

        if (height > reqHeight || width > reqWidth) {

            val halfHeight = height / 2
            val halfWidth = width / 2

            while ((halfHeight / inSampleSize) >= reqHeight
                && (halfWidth / inSampleSize) >= reqWidth
            ) {
                inSampleSize *= 2
            }
        }
        return inSampleSize
    }


    /**
     * The result has the base's size, with the bubble centered on top; a null side returns the
     * other argument itself, and a bubble larger in either side is first shrunk by scaleBitmap.
     */
    fun overlayBitmap(bitmapExcludeBubble: Bitmap?, bubbleBitmap: Bitmap?, custom : Boolean = true): Bitmap? {
        if(bitmapExcludeBubble == null){
            return bubbleBitmap
        }
        if (bubbleBitmap == null) {
            return bitmapExcludeBubble
        }
        val finalWidth = bitmapExcludeBubble.width
        val finalHeight = bitmapExcludeBubble.height
        var maskFrameBitmap: Bitmap? = null
        if (bubbleBitmap.width > finalWidth || bubbleBitmap.height > finalHeight) {
            maskFrameBitmap = scaleBitmap(bubbleBitmap, finalWidth, finalHeight)
        } else {
            maskFrameBitmap = bubbleBitmap
        }
        return if (maskFrameBitmap != null) {
            val result = Bitmap.createBitmap(
                finalWidth,
                finalHeight,
                Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(result)
            canvas.drawBitmap(bitmapExcludeBubble, 0f, 0f, null)
            canvas.drawBitmap(
                maskFrameBitmap, (finalWidth - maskFrameBitmap.width) / 2f,
                (finalHeight - maskFrameBitmap.height) / 2f, null
            )
            result
        } else {
            bitmapExcludeBubble
        }
    }


    /**
     * Only the rect's width and height are used, not its position. The crop is centered and
     * clamped, so 1000x800 cut to 600x600 starts at (200, 100); an exact size match returns the
     * original.
     */
    fun cropToRect(original: Bitmap?, newSize: RectF): Bitmap? {
        original ?: return null
        val newW = newSize.width().toInt()
        val newH = newSize.height().toInt()
        return if (newW == original.width && newH == original.height) {
            original
        } else {
            var newX = (original.width - newW) / 2
            if (newX < 0) {
                newX = 0
            }
            var newY = (original.height - newH) / 2
            if (newY < 0) {
                newY = 0
            }
            val cropW = if (newW > original.width) {
                original.width
            } else {
                newW
            }
            val cropH = if (newH > original.height) {
                original.height
            } else {
                newH
            }
            return Bitmap.createBitmap(original, newX, newY, cropW, cropH, null, false)
        }
    }


    /**
     * Scales to width min(newW, defMaxSize) at the source ratio, then center-crops the height to
     * newH, reduced in step when newW passes the cap: 1080x1920 with a 1080x1080 rect scales to
     * 720x1280 and crops from y 280 to 720x720.
     */
    fun scaleAndCrop(original: Bitmap?, newSize: RectF, defMaxSize : Int = 720): Bitmap? {
        original ?: return null
        val newW = newSize.width().toInt()
        var newH = newSize.height().toInt()
        if (newW == original.width && newH == original.height) {
            return original
        }
        val maxSize = defMaxSize
        val scaleW = Math.min(newW, maxSize)

        if (newW > defMaxSize) {
            newH = newH * defMaxSize / newW
        }
        val finalW = scaleW
        val finalH = original.height * finalW / original.width
        return if (finalW == original.width && newH == original.height) {
            original
        } else {
            val bitmap = Bitmap.createScaledBitmap(original, finalW, finalH, false)

            // The scaled width equals finalW, so newX is 0 and only the vertical crop does work.
            var newX = (bitmap.width - finalW) / 2
            if (newX < 0) {
                newX = 0
            }
            var newY = (bitmap.height - newH) / 2
            if (newY < 0) {
                newY = 0
            }
            val cropW = if (finalW > bitmap.width) {
                bitmap.width
            } else {
                finalW
            }
            val cropH = if (newH > bitmap.height) {
                bitmap.height
            } else {
                newH
            }
            val result = Bitmap.createBitmap(bitmap, newX, newY, cropW, cropH, null, false)
            bitmap.recycle()
            return result
        }
    }

    /**
     * Landscape sources take maxWidth, others maxHeight; the other side follows the source ratio
     * and truncates, so 400x200 with maxWidth 100 becomes 100x50.
     */
    fun scaleBitmap(original: Bitmap?, maxWidth: Int, maxHeight: Int): Bitmap? {
        original ?: return null
        var newW = 0f
        var newH = 0f
        if (original.width > original.height) {
            newW = maxWidth.toFloat()
            newH = (original.height * maxWidth).toFloat() / original.width
        } else {
            newW = (original.width * maxHeight).toFloat() / original.height
            newH = maxHeight.toFloat()
        }
        return Bitmap.createScaledBitmap(original, newW.toInt(), newH.toInt(), false)
    }


    /**
     * Negative scales mirror the image; both flags together give the same pixels as a 180-degree
     * turn.
     */
    fun flipBitmap(
        src: Bitmap?, fliph: Boolean = false,
        flipv: Boolean = false
    ): Bitmap? {
        if (src == null) {
            return null
        }
        val w = src.width
        val h = src.height
        val matrix = Matrix()
        if (fliph) {
            matrix.postScale(-1f, 1f)
        }
        if (flipv) {
            matrix.postScale(1f, -1f)
        }
        return Bitmap.createBitmap(src, 0, 0, w, h, matrix, true)
    }


    /**
     * A turn of 90 or 270 swaps width and height; pairs with readExifRotation.
     */
    fun rotateBitmap(original: Bitmap?, disk: Int): Bitmap? {
        original ?: return null
        val matrix = Matrix()
        matrix.postRotate(disk.toFloat())
        return Bitmap.createBitmap(
            original, 0, 0, original.width,
            original.height, matrix, true
        )
    }


    // Reads raw ARGB pixel bytes; the companion meta file holds the size as "WxH"
    @Throws(IOException::class)
    fun decodeCachedBitmap(url: String?): Bitmap? {
        val file = File(url)
        // The meta file sits beside the data file, named by the MD5 of its absolute path.
        val metaFile = File(file.parent,Md5Util.md5(file.absolutePath))
        // If either half of the pair is missing, the other is deleted and null returned.
        if(!file.exists()){
            metaFile.delete()
            return null
        }
        if(!metaFile.exists()){
            file.delete()
            return null
        }
        val outStream = ByteArrayOutputStream(file.length().toInt())
        return BufferedInputStream(FileInputStream(file)).use { bis ->
            bis.run {
                val buffer = ByteArray(1024)
                var len: Int = read(buffer, 0, buffer.size)
                while (-1 != len) {
                    outStream.write(buffer, 0, len)
                    len = read(buffer, 0, buffer.size)
                }
                // No meta text gives null; text without an x or with non-numeric parts throws.
                val bytes = outStream.toByteArray()
                TextFileUtil.readFileText(metaFile)?.let {
                    val split = it.split("x")
                    return@run createBitmapFromBytes(bytes, split[0].toInt(), split[1].toInt())
                }
                return@run null;
            }
        }
    }


    /**
     * Needs at least w*h*4 bytes, as 100x50 needs 20000; fewer makes copyPixelsFromBuffer throw.
     */
    fun createBitmapFromBytes(bytes: ByteArray?, w: Int, h: Int): Bitmap? {
        bytes?: return null
        val result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        result.copyPixelsFromBuffer(ByteBuffer.wrap(bytes))
        return result
    }
}

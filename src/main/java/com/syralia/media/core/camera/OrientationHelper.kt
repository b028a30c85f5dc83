/*
 * Converts a screen rotation index from 0 to 3 into an angle by looking it up in a fixed table,
 * adding a caller-set offset and then 270 degrees modulo 360, and can write that angle into an
 * image file's EXIF orientation tag. setRotation and setOffset take effect on the next
 * getDisplayRotation or writeOrientationExif call.
 */
package com.syralia.media.core.camera

import android.media.ExifInterface
import android.util.SparseIntArray
import java.io.IOException

/**
 *@Desc : 拍摄朝向帮助类.
 */
class OrientationHelper {

    companion object {
        private const val ROTATION_OFFSET_0 = 0
        private const val ROTATION_OFFSET_1 = 90
        private const val ROTATION_OFFSET_2 = 270
        private const val ROTATION_OFFSET_3 = 180
    }

    /**
     * 当前方向，对应rotationMap的键。
     */
    private var rotation = 0

    /**
     * 旋转角度偏移量。
     */
    private var offset = 0

    /**
     * Keys 0 to 3 map to 90, 0, 270 and 180, appended in increasing key order.
     */
    private val rotationMap = SparseIntArray()

    init {
        rotationMap.append(0, ROTATION_OFFSET_1)
        rotationMap.append(1, ROTATION_OFFSET_0)
        rotationMap.append(2, ROTATION_OFFSET_2)
        rotationMap.append(3, ROTATION_OFFSET_3)
    }

    /**
     * An unknown key reads as 0. With offset 0, key 0 gives 90 + 270 = 360, so 0; key 1 gives 270,
     * key 2 gives 180 and key 3 gives 90. A negative sum stays negative after %.
     */
    private fun computeRotation(r: Int): Int {
        var rotation = rotationMap[r] + offset
        // 取余
        rotation = (rotation + ROTATION_OFFSET_2) % 360
        return rotation
    }

    fun getRotation(): Int = rotation

    fun getDisplayRotation() = computeRotation(rotation)

    fun getOffset(): Int = offset

    fun setRotation(rotation: Int) {
        this.rotation = rotation
    }

    /**
     * 写入照片的朝向，
     * Android生成的照片的朝向，信息写在尾部的exif中。简单说是以方向标签(orientation)的形式存放的
     *
     * @param fileName String
     */
    fun writeOrientationExif(fileName: String) {
        try {
            val exifInterface = ExifInterface(fileName)
            // The tag is set only for exactly 0, 90, 180 or 270; any other result, such as one
            // from an offset not a multiple of 90, leaves the tag as it was, though the attributes
            // are still saved.
            when (computeRotation(rotation)) {
                0 -> {
                    // Portrait
                    exifInterface.setAttribute(
                        ExifInterface.TAG_ORIENTATION,
                        ExifInterface.ORIENTATION_NORMAL.toString()
                    )
                }
                90 -> {
                    // Landscape
                    exifInterface.setAttribute(
                        ExifInterface.TAG_ORIENTATION,
                        ExifInterface.ORIENTATION_ROTATE_90.toString()
                    )
                }
                180 -> {
                    exifInterface.setAttribute(
                        ExifInterface.TAG_ORIENTATION,
                        ExifInterface.ORIENTATION_ROTATE_180.toString()
                    )
                }
                270 -> {
                    exifInterface.setAttribute(
                        ExifInterface.TAG_ORIENTATION,
                        ExifInterface.ORIENTATION_ROTATE_270.toString()
                    )
                }
                else -> {
                }
            }
            exifInterface.saveAttributes()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    fun setOffset(offset: Int) {
        this.offset = offset
    }
}

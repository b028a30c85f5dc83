/*
 * Finds faces in bitmaps with the platform FaceDetector and cuts a requested-size window out of an
 * image so the first detected face sits as near the window's centre as the image edges allow.
 * detectFace shrinks the input so its shorter side is 256 pixels, looks for up to three faces
 * there, and returns them with that copy's size. cropAroundFace rescales the input to cover the
 * requested size, moves the first face's midpoint into that image, and clamps the window to the
 * edges. hasFace and hasFaceAtPath only report whether detection found a face, and the scale
 * methods pass cropping to com.syralia.ffmpeg.FaceCropper.
 */
package com.syralia.media.core.manager

import android.graphics.Bitmap
import android.graphics.PointF
import android.graphics.RectF
import android.media.FaceDetector
import com.syralia.ext.copyBitmap
import com.syralia.media.core.bean.FaceData
import com.syralia.utils.LogUtil
import com.syralia.utils.ResourceUtils

/**
 * 人脸裁剪工具.
 *
 */
object FaceCropper {

    /**
     * Length in pixels of the shorter side of the copy that detection runs on; the longer side
     * keeps the input's aspect ratio.
     */
    private const val DETECT_SIZE = 256

    /**
     * 获取目标图片人脸中心点
     */
    private fun detectFace(bitmap: Bitmap?): FaceData? {
        if (null == bitmap) {
            return null
        }

        val newWidht = DETECT_SIZE
        val newHeight = DETECT_SIZE
        val scaleWidth = bitmap.width / newWidht.toFloat()
        val scaleHeight = bitmap.height / newHeight.toFloat()
        val scale: Float
        val scaledWidth: Int
        val scaledHeight: Int
        // The shorter side becomes 256 and the longer side follows with integer division, e.g.
        // 1920x1080 gives 455x256 and 1000x2000 gives 256x512.
        if (bitmap.width > bitmap.height) {
            scale = scaleWidth
            scaledWidth = newHeight * bitmap.width / bitmap.height
            scaledHeight = newHeight
        } else {
            scale = scaleHeight
            scaledWidth = newWidht
            scaledHeight = newWidht * bitmap.height / bitmap.width
        }
        val scaleBitmap = Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, false)

        val copiedBitmap = scaleBitmap.copyBitmap()

        // When the copy is null, no detection runs and the method returns null.
        copiedBitmap?.let { bit ->
            val startTime = System.currentTimeMillis()
            // The detector is built for the copy's exact width and height and at most three faces,
            // and the array has one slot for each.
            val faceDetector = FaceDetector(bit.width, bit.height, 3)
            val faces = arrayOfNulls<FaceDetector.Face>(3)
            val faceCount = faceDetector.findFaces(bit, faces)
            val cost = System.currentTimeMillis() - startTime
            LogUtil.instance.info("FaceDetector time = $cost")

            //识别到人脸
            if (faceCount > 0) {
                // Unfilled slots stay null, so filterNotNull keeps only the faces found; the
                // stored sizes are those of the detection copy, not of the input.
                return FaceData(scaledWidth, scaledHeight, faces.filterNotNull())
            }
        }

        return null
    }

    /**
     * 计算双眼区域，正方形
     */
    private fun calcEyeRect(bitmap: Bitmap?): Bitmap? {
        bitmap ?: return null

        val handler = FaceDetector(bitmap.width, bitmap.height, 1)
        val faces = arrayOfNulls<FaceDetector.Face>(1)
        handler.findFaces(bitmap, faces)

        for (i in faces.indices) {
            val face = faces[i] ?: continue

            val mid = PointF()
            face.getMidPoint(mid)

            face.pose(FaceDetector.Face.EULER_X) //角度偏移
            face.pose(FaceDetector.Face.EULER_Y)
            face.pose(FaceDetector.Face.EULER_Z)

            //以双眼中点为中心的区域
            val rect = RectF()
            rect.left = mid.x - face.eyesDistance() / 2
            rect.right = mid.x + face.eyesDistance() / 2
            rect.top = mid.y - face.eyesDistance() / 2
            rect.bottom = mid.y + face.eyesDistance() / 2
        }
        return null
    }

    /**
     * 检测图片是否有人脸
     *
     * @param bitmap
     * @return
     */
    fun hasFace(bitmap: Bitmap?): Boolean {
        // True only when detectFace returns a result whose face list is non-empty and has a first
        // entry; a null bitmap gives false.
        return detectFace(bitmap)?.faceData?.isNotEmpty() == true
                && detectFace(bitmap)?.faceData?.get(0) != null
    }

    /**
     * 检测图片是否有人脸
     *
     * @param filePath
     * @return
     */
    fun hasFaceAtPath(filePath: String?): Boolean {
        //人脸检测要读取RGB565格式，才不会检测不到
        val bitmap = ResourceUtils.decodeFileWithConfig(
            filePath, config = Bitmap.Config.RGB_565
        )
        // If decoding yields null, hasFace returns false.
        return hasFace(bitmap)
    }

    /**
     * 给定图片，以人脸为中心进行scale
     *
     * @param bitmap
     * @param destWidth
     * @param destHeight
     */
    fun scaleBitmap(bitmap: Bitmap?, destWidth: Int = 0, destHeight: Int = 0): Bitmap? {
        // Cropping here is done by com.syralia.ffmpeg.FaceCropper, not by cropAroundFace; the
        // default sizes of 0 are passed through unchanged.
        return com.syralia.ffmpeg.FaceCropper.getInstance()
            .cropFace(bitmap, destWidth, destHeight)
    }

    /**
     * 加载图片文件，以人脸为中心进行scale
     */
    fun loadScaled(filePath: String?, destWidth: Int = 0, destHeight: Int = 0): Bitmap? {
        // The file is decoded as RGB_565 with the target size given to the decoder, and the result
        // then goes through scaleBitmap.
        val bitmap = ResourceUtils.decodeFileWithConfig(
            filePath, destWidth, destHeight, Bitmap.Config.RGB_565
        )
        return scaleBitmap(bitmap, destWidth, destHeight)
    }

    /**
     * 给定图片，以人脸为中心进行裁剪
     *
     * @param bitmap
     * @param destWidth
     * @param destHeight
     * @return
     */
    fun cropAroundFace(
        bitmap: Bitmap?,
        destWidth: Int = 0,
        destHeight: Int = 0,
    ): Bitmap? {
        if (bitmap == null) {
            LogUtil.instance.warn("识别人脸失败")
            return null
        }
        LogUtil.instance.info("截取图片大小 width:$destWidth height:$destHeight")
        // An input already at the requested size comes back as the same Bitmap object, with no
        // detection run.
        if (bitmap.width == destWidth && bitmap.height == destHeight) {
            LogUtil.instance.warn("获取图片大小与原图一致，直接返回")
            return bitmap
        }
        val detectionResult = detectFace(bitmap)
        // A result whose face list is null passes this check and is rejected by the null check on
        // the first face below.
        if (detectionResult == null || detectionResult.faceData?.isEmpty() == true) {
            LogUtil.instance.warn("识别人脸失败")
            return null
        }
        // Only the first detected face is used, whatever its size or position.
        val face = detectionResult.faceData?.get(0)
        if (face == null) {
            LogUtil.instance.warn("识别人脸失败")
            return null
        }
        val mid = PointF()
        face.getMidPoint(mid)
        LogUtil.instance.debug("识别人脸成功：x:${mid.x} y:${mid.y}")
        // A size of 0, a negative size or one larger than the input falls back to the input's
        // side, e.g. destWidth 0 on a 1000-wide image gives 1000, so the window never exceeds the
        // input.
        val dstWidth = if (destWidth in 1..bitmap.width) destWidth else bitmap.width
        val dstHeight = if (destHeight in 1..bitmap.height) destHeight else bitmap.height
        //基于最短边计算比率
        val bitmapScaledWidth: Int
        val bitmapScaledHeight: Int
        // The axis that needs the larger scale is scaled to the requested size on that axis, so
        // both scaled sides cover the crop, e.g. 1000x2000 with 500x1000 becomes 500x1000.
        if (bitmap.height.toLong() * dstWidth >= bitmap.width.toLong() * dstHeight) {
            //以宽为基准
            bitmapScaledWidth = dstWidth
            bitmapScaledHeight = bitmap.height * dstWidth / bitmap.width
        } else {
            //以高为基准
            bitmapScaledWidth = bitmap.width * dstHeight / bitmap.height
            // Height-based case: 2000x1000 with 500x500 gives 1000*500 < 2000*500, so the image
            // becomes 1000x500 and the crop takes 500 of its 1000 columns.
            bitmapScaledHeight = dstHeight
        }
        var scaledBitmap: Bitmap = bitmap
        // Scaling is skipped when the sizes already match, so scaledBitmap may be the input object
        // itself.
        if (scaledBitmap.width != bitmapScaledWidth || scaledBitmap.height != bitmapScaledHeight) {
            //计算的宽高与原图片宽高不一致，scale缩放
            scaledBitmap = Bitmap.createScaledBitmap(
                scaledBitmap, bitmapScaledWidth, bitmapScaledHeight, false
            )
        }
        // 截取中心点
        var faceX = (mid.x * scaledBitmap.width / detectionResult.scaleWidth)
        var faceY = (mid.y * scaledBitmap.height / detectionResult.scaleHeight)
        // Turns the face's x into the window's left edge: x minus half the width, set to 0 near
        // the left edge and pulled back so the window ends at the right edge when too little room
        // remains. E.g. width 1000, window 500: x 100 gives 0, x 600 gives 350, x 900 gives 650
        // minus 150, which is 500.
        if (faceX < dstWidth / 2.0f) //脸偏移左边,位置固定在左边
        {
            faceX = 0f
        } else {
            val rightSpace = scaledBitmap.width - faceX
            faceX -= dstWidth / 2.0f
            if (rightSpace < dstWidth / 2.0f) { //脸偏移右边，距离不足
                faceX -= dstWidth / 2.0f - rightSpace
            }
        }

        // Same rule on the vertical axis, turning the face's y into the window's top edge.
        if (faceY < dstHeight / 2.0f) //脸偏移上边，位置固定在上边
        {
            faceY = 0.0f
        } else {
            val bottomSpace = scaledBitmap.height - faceY
            faceY -= dstHeight / 2.0f
            if (bottomSpace < dstHeight / 2.0f) { //脸偏移下边，距离不足
                faceY -= dstHeight / 2.0f - bottomSpace
            }
        }
        // 以人脸为中心截取目标大小
        return Bitmap.createBitmap(scaledBitmap, faceX.toInt(), faceY.toInt(), dstWidth, dstHeight)
    }
}

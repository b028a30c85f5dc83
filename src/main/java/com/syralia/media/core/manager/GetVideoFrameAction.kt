/*
 * Pulls key frames from sourceFile with KeyFrameExtractor, saves each one as a numbered JPEG in
 * outputDir and reports progress after every frame. The listener closes over local counters and
 * pathList, so this state lasts for one invoke only. onTotalFrames records the expected count,
 * each onFrame saves an image and reports it, and onError sends code 90006 through
 * wrapBlockOnMain.
 */
package com.syralia.media.core.manager

import android.graphics.Bitmap
import com.syralia.ext.saveToFilePath
import com.syralia.ext.wrapBlockOnMain
import com.syralia.ffmpeg.KeyFrameExtractor
import com.syralia.utils.ScreenUtil
import com.syralia.utils.UriUtils
import java.io.File

/**
 * 获取视频关键帧
 */
internal class GetVideoFrameAction(
        private val outputDir: String,
        private val outHeight: Int,
        private val onSuccess: ((Boolean, String, List<String>) -> Unit),
        private val onFrameCount: ((Int) -> Unit)?,
        private val onError: ((Int) -> Unit)?,
        private val endTimeMs: Long,
        private val startTime: Long,
        private val sourceFile: File,
) : () -> Unit {
    override fun invoke() {
        // Deleting and then recreating the directory clears files from any earlier run, so the new
        // numbering starting at 0000 never mixes with old frames.
        UriUtils.deleteDir(outputDir)
        UriUtils.mkDirs(outputDir)
        val realOutHeight =
                if (outHeight <= 0) ScreenUtil.getScreentHeight() / 3 else outHeight
        var frameCount = 0
        var index = 0
        var indexStr: String
        var framePath: String = ""
        val pathList = ArrayList<String>()
        val extractorListener = object : KeyFrameExtractor.KeyFrameListener {
            override fun onTotalFrames(count: Int) {
                frameCount = count
                onFrameCount?.invoke(count)
            }

            override fun onFrame(bitmap: Bitmap, frameTimeUs: Long) {
                // The index is padded to four digits: 7 becomes 0007, 42 becomes 0042 and 1234
                // stays as it is; past 9999 the names grow to five digits.
                if (index < 10) {
                    indexStr = "000$index"
                } else if (index < 100) {
                    indexStr = "00$index"
                } else if (index < 1000) {
                    indexStr = "0$index"
                } else {
                    indexStr = index.toString()
                }
                // The path is built by plain concatenation, so outputDir must end with a
                // separator; "/x/frames" would give "/x/frames0007.jpg".
                framePath = outputDir + indexStr + ".jpg"
                pathList.add(framePath)
                bitmap.saveToFilePath(framePath, Bitmap.CompressFormat.JPEG, 90)
                index++
                onSuccess.invoke(frameCount == pathList.size, framePath, pathList)
            }

            override fun onError() {
                wrapBlockOnMain {
                    VideoEditorManager.processError(90006, "获取视频关键帧", onError)
                }
            }

            override fun onEndOfStream() {
            }
        }
        val extractor = KeyFrameExtractor()
        // Without a positive end time no range is set, and startTime is ignored.
        if (endTimeMs > 0L) {
            extractor.setExtractRange(startTime, endTimeMs) //指定开始和结束时间
        }
        extractor.extractKeyFrames(
                sourceFile,
                realOutHeight,
                extractorListener
        )
    }
}

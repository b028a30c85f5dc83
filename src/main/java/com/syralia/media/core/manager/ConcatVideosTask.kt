/*
 * Concatenates the source videos into one timestamp-named MP4 in outputDir as a callable task. The
 * joined file's duration is then read through the shared VideoHelper and checked against
 * totalDuration. If it is off, each source is remuxed by stream copy into a temporary file, the
 * old result is deleted, and the temporaries are joined again under the same name. The final
 * outcome is reported on the main thread.
 */
package com.syralia.media.core.manager

import com.syralia.ext.wrapBlockOnMain
import com.syralia.ffmpeg.FfmpegEditor
import com.syralia.helper.ExecTimeHelper
import com.syralia.helper.VideoHelper
import com.syralia.utils.AppContextHolder
import com.syralia.utils.LogUtil
import com.syralia.utils.UriUtils
import java.io.File

internal class ConcatVideosTask(
    private val outputDir: String,
    private val sourceFileData: List<File>,
    private val videoHelper: VideoHelper,
    private val totalDuration: Long,
    private val onError: ((Int) -> Unit)?,
    private val onSuccess: (String) -> Unit
) : () -> Unit {

    override fun invoke() {
        UriUtils.instance.ensureDirectory(outputDir)
        val concatFile = File(outputDir, System.currentTimeMillis().toString() + ".mp4")
        val helper = ExecTimeHelper().mark("concatVideos")
        val editor = FfmpegEditor(AppContextHolder.appContext)
        var result = editor.concatFiles(sourceFileData.toTypedArray(), concatFile)
        helper.mark("concatVideos").toString()

        // 视频兼容处理
        videoHelper.setSourcePath(concatFile.absolutePath)
        val concatDuration = videoHelper.getDuration()
        videoHelper.release()
        // The fallback runs when the joined file is at least 2000 longer than totalDuration (12500
        // against 10000, for example), or when a positive total was expected but no duration could
        // be read.
        if (concatDuration - totalDuration >= 2000 || totalDuration > 0 && concatDuration <= 0) {
            LogUtil.instance.warn("拼接视频兼容处理 concatDuration:$concatDuration totalDuration:${totalDuration} diff:${concatDuration - totalDuration}")
            helper.mark("remuxerVideoOnCopy")
            val temps = mutableListOf<File>()
            sourceFileData.forEach {
                val path = "$outputDir${System.currentTimeMillis()}.mp4"
                val file = File(path)
                temps.add(file)
                val status = editor.remuxVideoOnCopy(it.absolutePath, path)
                // A failed remux ends the task at once; processError runs on this thread rather
                // than through wrapBlockOnMain, and no later callback follows.
                if (status < 0) {
                    VideoEditorManager.processError(status, "remuxerVideoOnCopy", onError)
                    return
                }
            }
            // The first joined file is removed so the second join can write to the same
            // concatFile.
            UriUtils.instance.deleteFile(concatFile)
            result = editor.concatFiles(temps.toTypedArray(), concatFile)
            helper.mark("remuxerVideoOnCopy").toString()
            videoHelper.setSourcePath(concatFile.absolutePath)
            val remuxedDuration = videoHelper.getDuration()
            videoHelper.release()
            // Only a positive result with an unreadable duration is caught here; a negative result
            // falls through to the error branch below.
            if (result > 0 && totalDuration > 0 && remuxedDuration <= 0) {
                VideoEditorManager.processError(result, "拼接视频时长异常", onError)
                return
            }
        }

        wrapBlockOnMain {
            if (result < 0) {
                VideoEditorManager.processError(result, "拼接视频", onError)
            } else {
                onSuccess(concatFile.absolutePath)
            }
        }
    }
}

/*
 * Runs the same steps as CutVideoAction, but it takes Long start and end times and cuts through
 * FfmpegEditor.cutVideoByRange. The outcome is delivered through wrapBlockOnMain, with a negative
 * result going to processError and any other result giving onSuccess the new path.
 */
package com.syralia.media.core.manager

import com.syralia.ext.wrapBlockOnMain
import com.syralia.ffmpeg.FfmpegEditor
import com.syralia.helper.ExecTimeHelper
import com.syralia.utils.AppContextHolder
import com.syralia.utils.UriUtils
import java.io.File

internal class CutVideoMsAction(
    private val outputDir: String,
    private val sourceFile: File,
    private val startTime: Long,
    private val endTime: Long,
    private val onError: ((Int) -> Unit)?,
    private val onSuccess: (String) -> Unit,
    private val isDeleteSource: Boolean,
) : () -> Unit {
    override fun invoke() {
        UriUtils.mkDirs(outputDir)
        val outputFile = File(outputDir, "${System.currentTimeMillis()}.mp4")
        val timer = ExecTimeHelper().mark("cutVideo")
        // toInt keeps only the low 32 bits of each Long, so a time above Int.MAX_VALUE
        // (2147483647) wraps and may become negative before it reaches the editor.
        val result = FfmpegEditor(AppContextHolder.getAppContext()).cutVideoByRange(sourceFile,startTime.toInt(),endTime.toInt(),outputFile)

        timer.mark("cutVideo").toString()

        wrapBlockOnMain {
            if (result < 0) {
                VideoEditorManager.processError(result, "裁剪视频", onError)
            } else {
                onSuccess(outputFile.absolutePath)
            }
        }
        // The source is deleted whether the cut succeeded or failed, but only when isDeleteSource
        // is true.
        VideoEditorManager.deleteFileIfNeeded(sourceFile, isDeleteSource)
    }
}

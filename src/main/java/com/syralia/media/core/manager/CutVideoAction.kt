/*
 * Cuts the span from startTime to endTime of sourceFile into a new MP4 in outputDir using
 * FfmpegEditor.cutVideoMs, then reports back through wrapBlockOnMain. A negative result goes to
 * VideoEditorManager.processError, and any other result gives onSuccess the output path.
 */
package com.syralia.media.core.manager

import com.syralia.ext.wrapBlockOnMain
import com.syralia.ffmpeg.FfmpegEditor
import com.syralia.helper.ExecTimeHelper
import com.syralia.utils.AppContextHolder
import com.syralia.utils.UriUtils
import java.io.File

internal class CutVideoAction(
    private val outputDir: String,
    private val sourceFile: File,
    private val startTime: Int,
    private val endTime: Int,
    private val onError: ((Int) -> Unit)?,
    private val onSuccess: (String) -> Unit,
    private val isDeleteSource: Boolean,
) : () -> Unit {
    override fun invoke() {
        UriUtils.mkDirs(outputDir)
        // The file name is the current time in milliseconds plus .mp4, for example 1234567.mp4.
        val outputFile = File(outputDir, "${System.currentTimeMillis()}.mp4")
        val timer = ExecTimeHelper().mark("cutVideo")
        val result = FfmpegEditor(AppContextHolder.getAppContext()).cutVideoMs(sourceFile, startTime, endTime, outputFile)
        timer.mark("cutVideo").toString()

        wrapBlockOnMain {
            if (result < 0) {
                VideoEditorManager.processError(result, "裁剪视频", onError)
            } else {
                onSuccess(outputFile.absolutePath)
            }
        }
        // This step runs after the callback block is handed to wrapBlockOnMain and does not check
        // the result, so with isDeleteSource set the source is removed even when the cut failed.
        VideoEditorManager.deleteFileIfNeeded(sourceFile, isDeleteSource)
    }
}

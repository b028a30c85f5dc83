/*
 * Cuts a segment from an audio file into a new timestamp-named AAC file in outputDir as a callable
 * task, then reports the path or the error code on the main thread.
 */
package com.syralia.media.core.manager

import com.syralia.ext.wrapBlockOnMain
import com.syralia.ffmpeg.FfmpegEditor
import com.syralia.utils.AppContextHolder
import com.syralia.utils.UriUtils
import java.io.File

internal class CutAudioTask(
    private val outputDir: String,
    private val sourceFile: File,
    private val startTime: Int,
    private val duration: Int,
    private val onError: ((Int) -> Unit)?,
    private val onSuccess: (String) -> Unit
) : () -> Unit {

    override fun invoke() {
        UriUtils.instance.ensureDirectory(outputDir)
        val audioDir = File(outputDir, System.currentTimeMillis().toString() + ".aac")
        val editor = FfmpegEditor(AppContextHolder.appContext)
        // startTime and duration are divided by 1000 with integer division before the call, so
        // 2500 becomes 2 and any fraction is dropped.
        val result = editor.cutAudio(
            sourceFile,
            startTime / 1000,
            duration / 1000,
            audioDir
        )
        wrapBlockOnMain {
            if (result < 0) {
                VideoEditorManager.processError(result, "裁剪音频", onError)
            } else {
                onSuccess(audioDir.absolutePath)
            }
        }
    }
}

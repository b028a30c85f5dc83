/*
 * Writes outputFile from sourceFile with the video track disabled, using a path chosen by the
 * caller rather than a generated name. The callbacks are called directly, not through
 * wrapBlockOnMain, so they run on whichever thread invokes this action.
 */
package com.syralia.media.core.manager

import android.content.Context
import com.syralia.ffmpeg.FfmpegEditor
import com.syralia.helper.ExecTimeHelper
import java.io.File

internal class ExtractTracksAction(
        private val context: Context,
        private val sourceFile: File,
        private val outputFile: File,
        private val onError: ((Int) -> Unit)?,
        private val onSuccess: (String) -> Unit
) : () -> Unit {
    override fun invoke() {
        val timer = ExecTimeHelper().mark("extractTracks")
        val result = FfmpegEditor(context).disableVideoTrack(sourceFile, outputFile)
        timer.mark("extractTracks").toString()
        // A negative result is passed to processError as an error code, while zero or above counts
        // as success.
        when {
            result < 0 -> {
                VideoEditorManager.processError(result, "抽取音频", onError)
            }
            else -> {
                onSuccess.invoke(outputFile.absolutePath)
            }
        }
    }
}

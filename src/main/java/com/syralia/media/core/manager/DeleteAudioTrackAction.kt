/*
 * Writes a copy of sourceFile into outputDir with its audio track disabled by
 * FfmpegEditor.disableAudioTrack, then delivers the outcome through wrapBlockOnMain. Unlike the
 * cut actions, it builds the editor from the Context it is given and never deletes the source.
 */
package com.syralia.media.core.manager

import android.content.Context
import com.syralia.ext.wrapBlockOnMain
import com.syralia.ffmpeg.FfmpegEditor
import com.syralia.utils.UriUtils
import java.io.File

internal class DeleteAudioTrackAction(
        private val outputDir: String,
        private val context: Context,
        private val sourceFile: File,
        private val onError: ((Int) -> Unit)?,
        private val onSuccess: (String) -> Unit
) : () -> Unit {
    override fun invoke() {
        UriUtils.mkDirs(outputDir)
        val outputFile = File(outputDir, "${System.currentTimeMillis()}.mp4")
        val result = FfmpegEditor(context).disableAudioTrack(sourceFile, outputFile)
        wrapBlockOnMain {
            when {
                // Any negative value is treated as an error code, while zero or above counts as
                // success.
                result < 0 -> {
                    VideoEditorManager.processError(result, "删除音轨", onError)
                }
                else -> {
                    onSuccess.invoke(outputFile.absolutePath)
                }
            }
        }
    }
}

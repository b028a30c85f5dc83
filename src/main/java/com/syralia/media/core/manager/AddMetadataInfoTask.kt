/*
 * Writes author metadata into outputFile as a callable task, picks the editor call by
 * meta.authorType, and reports the outcome on the main thread.
 */
package com.syralia.media.core.manager

import android.content.Context
import com.syralia.ext.wrapBlockOnMain
import com.syralia.ffmpeg.FfmpegEditor
import com.syralia.helper.ExecTimeHelper
import com.syralia.media.core.bean.MediaMeta
import java.io.File

internal class AddMetadataInfoTask(
    private val context: Context,
    private val meta: MediaMeta,
    private val sourceFilePath: String,
    private val outputFile: File,
    private val onError: ((Int) -> Unit)?,
    private val onSuccess: (String) -> Unit
) : () -> Unit {

    override fun invoke() {
        val helper = ExecTimeHelper().mark("addMetadataInfo")
        val editor = FfmpegEditor(context)

        // Any authorType other than 1 takes the audio variant, which also writes meta.tag; type 1
        // writes only the author id and name.
        val result = if (meta.authorType != 1) {
            editor.addAudioMetadataInfo(sourceFilePath, meta.tag, meta.authorId, meta.authorName, outputFile.absolutePath)
        } else {
            editor.addMetadataInfo(sourceFilePath, meta.authorId, meta.authorName, outputFile.absolutePath)
        }
        helper.mark("addMetadataInfo").toString()

        wrapBlockOnMain {
            if (result < 0) {
                // The editor's own negative code is dropped here, and every failure is reported as
                // 90003.
                VideoEditorManager.processError(90003, "添加作者信息", onError)
            } else {
                onSuccess(outputFile.absolutePath)
            }
        }
    }
}

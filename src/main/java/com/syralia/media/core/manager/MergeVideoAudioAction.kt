/*
 * Extracts the audio track from task.refFile and merges it into task.sourceFile, writing
 * task.outputFile through refAudioTrackOnVideo. The outcome is reported through wrapBlockOnMain to
 * the task's onError or onSuccess.
 */
package com.syralia.media.core.manager

import com.syralia.ext.wrapBlockOnMain
import com.syralia.ffmpeg.FfmpegEditor
import com.syralia.helper.ExecTimeHelper

internal class MergeVideoAudioAction(
    private val task: MergeVideoAudioTask,
    private val execTimeHelper: ExecTimeHelper
) : () -> Unit {
    override fun invoke() {
        val editor = FfmpegEditor(task.context)
        // meta is optional, and when it is null the tag, author id and author name all reach the
        // editor as null.
        val audioTag = task.meta?.tag
        val extraId = task.meta?.authorId
        val extraName = task.meta?.authorName
        val result = editor.refAudioTrackOnVideo(task.sourceFile, task.refFile, task.outputFile, audioTag, extraId, extraName)
        // The timing helper is supplied by the caller rather than created here, so its marks are
        // shared with the caller.
        execTimeHelper.mark("mergeVideoAudio").toString()

        wrapBlockOnMain {
            when {
                result < 0 -> {
                    VideoEditorManager.processError(result, "抽离refFilePath中的音轨，然后合并到视频", task.onError)
                }
                else -> {
                    task.onSuccess.invoke(task.outputFile.absolutePath)
                }
            }
        }
    }
}

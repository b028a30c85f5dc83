/*
 * Runs once a video filter pipeline finishes. It releases the pipeline's filters, then has the
 * editor put the audio at audioPath onto the video with optional meta fields, writing a
 * timestamp-named MP4 in outputDir. On success the new path goes to onSuccess. On a negative
 * result the source video is deleted and the code passes to processError, all on the thread that
 * calls onFinish.
 */
package com.syralia.media.core.manager

import android.content.Context
import com.syralia.ffmpeg.FfmpegEditor
import com.syralia.media.core.bean.MediaMeta
import com.syralia.media.core.pipeline.VideoFilterPipeline
import com.syralia.utils.UriUtils
import java.io.File

internal class ReplaceAudioCallback(
    private val pipeline: VideoFilterPipeline,
    private val context: Context,
    private val outputDir: String,
    private val sourceVideoFile: File,
    private val audioPath: String,
    private val meta: MediaMeta?,
    private val onSuccess: (String) -> Unit,
    private val onError: ((Int) -> Unit)?
) : VideoFilterPipeline.FinishListener {
    override fun onFinish() {
        // Filters are released before the audio step, whatever its outcome.
        pipeline.releaseFilters()
        val editor = FfmpegEditor(context)
        val outputDirFile = File(outputDir, "${System.currentTimeMillis()}.mp4")
        val re = editor.refAudioTrackOnVideo(
            sourceVideoFile,
            File(audioPath),
            outputDirFile,
            meta?.tag,
            meta?.authorId,
            meta?.authorName
        )
        if (re >= 0) {
            onSuccess(outputDirFile.absolutePath)
        } else {
            UriUtils.instance.deleteFile(sourceVideoFile)
            VideoEditorManager.processError(re, "替换音频失败", onError)
        }
    }
}

package com.syralia.media.core.manager

import android.content.Context
import com.syralia.ext.wrapBlockOnMain
import com.syralia.ffmpeg.FfmpegEditor
import com.syralia.helper.ExecTimeHelper
import com.syralia.media.core.bean.MediaMeta
import com.syralia.utils.LogUtil
import java.io.File

/*
 * The ffmpeg steps VideoEditorManager runs on a worker thread. Each reports on the main thread:
 * the output path on success, or the error code through VideoEditorManager.processError.
 */

/** Logs a failed step and hands its code to the caller (runs on the main thread). */
internal class ProcessError(
    private val onError: ((Int) -> Unit)?,
    private val code: Int,
    private val message: String
) : () -> Unit {
    override fun invoke() {
        LogUtil.warn("$message: $code")
        onError?.invoke(code)
    }
}

/** Result of a video speed change (runs on the main thread). */
internal class SpeedCallback(
    private val code: Int,
    private val onError: ((Int) -> Unit)?,
    private val onSuccess: (String) -> Unit,
    private val output: File
) : () -> Unit {
    override fun invoke() {
        if (code < 0) {
            ProcessError(onError, code, "视频变速").invoke()
        } else {
            onSuccess(output.absolutePath)
        }
    }
}

private fun finish(result: Int, message: String, output: File, onError: ((Int) -> Unit)?, onSuccess: (String) -> Unit) {
    if (result < 0) {
        VideoEditorManager.processError(result, message, onError)
    } else {
        wrapBlockOnMain { onSuccess(output.absolutePath) }
    }
}

/** Changes the speed of an audio file. */
internal class SpeedAudio(
    private val context: Context,
    private val path: String?,
    private val multiple: Float,
    private val output: File,
    private val onError: ((Int) -> Unit)?,
    private val onSuccess: (String) -> Unit
) : () -> Unit {
    override fun invoke() {
        val result = FfmpegEditor(context).modifyAudioSpeed(path, multiple, output.absolutePath)
        finish(result, "音频变速", output, onError, onSuccess)
    }
}

/** Cuts the background audio to the recording length and keeps it for a later replacement. */
internal class PrepareReplaceAudioCache(
    private val editor: FfmpegEditor,
    private val source: File?,
    private val output: File,
    private val duration: Int,
    private val onError: ((Int) -> Unit)?,
    private val onSuccess: (String) -> Unit
) : () -> Unit {
    override fun invoke() {
        val result = editor.convertAudioSegment(source, output, duration)
        finish(result, "预处理替换音频", output, onError, onSuccess)
    }
}

/** Puts an audio file on a video as its only sound track, tagged with the audio's author. */
internal class ReplacePrepareAudio(
    private val editor: FfmpegEditor,
    private val videoFile: File,
    private val audioFile: File,
    private val output: File,
    private val meta: MediaMeta?,
    private val onError: ((Int) -> Unit)?,
    private val onSuccess: (String) -> Unit
) : () -> Unit {
    override fun invoke() {
        val result = editor.audioReplaceOnVideoFile(videoFile, audioFile, output, meta?.tag, meta?.authorId, meta?.authorName, false)
        finish(result, "替换音频", output, onError, onSuccess)
    }
}

/**
 * Replaces a video's sound with the prepared background audio (or, without one, the audio file);
 * a prepared file the caller handed in is deleted afterwards.
 */
internal class ReplaceAudioOnVideo(
    private val context: Context,
    private val deleteAfter: Boolean,
    private val audioFile: File?,
    private val prepareAudioFile: File,
    private val onError: ((Int) -> Unit)?,
    private val videoFile: File?,
    private val output: File,
    private val meta: MediaMeta?,
    private val onSuccess: (String) -> Unit
) : () -> Unit {
    override fun invoke() {
        val audio = if (prepareAudioFile.exists()) prepareAudioFile else audioFile
        val result = FfmpegEditor(context).audioReplaceOnVideoFile(videoFile, audio, output, meta?.tag, meta?.authorId, meta?.authorName, false)
        if (deleteAfter) prepareAudioFile.delete()
        finish(result, "用录音替换视频音轨", output, onError, onSuccess)
    }
}

/** Inputs of the merge of a video with the sound of another file. */
internal class MergeVideoAudioTask(
    val context: Context,
    val meta: MediaMeta?,
    val sourceFile: File,
    val refFile: File,
    val outputFile: File,
    val onError: ((Int) -> Unit)?,
    val onSuccess: (String) -> Unit
)

/** Merges the video at videoPath with the sound of the file at audioPath. */
internal class MergeVideoAudio(
    private val videoPath: String?,
    private val audioPath: String?,
    private val context: Context,
    private val videoSrc: File,
    private val audioSrc: File,
    private val output: File,
    private val meta: MediaMeta?,
    private val onError: ((Int) -> Unit)?,
    private val onSuccess: (String) -> Unit
) : () -> Unit {
    override fun invoke() {
        val task = MergeVideoAudioTask(context, meta, videoSrc, audioSrc, output, onError, onSuccess)
        MergeVideoAudioAction(task, ExecTimeHelper().mark("mergeVideoAudio")).invoke()
    }
}

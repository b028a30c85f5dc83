/*
 * Mixes a background audio file into a video as a callable task. The audio is first converted into
 * cacheAudio to match videoDuration, then mixed with the video's own sound at clamped volume
 * percentages and written to dstVideo with optional meta fields. A negative result from either
 * step goes to VideoEditorManager.processError on the main thread; otherwise onSuccess gets the
 * destination path.
 */
package com.syralia.media.core.manager

import com.syralia.ext.wrapBlockOnMain
import com.syralia.ffmpeg.FfmpegEditor
import com.syralia.media.core.bean.MediaMeta
import java.io.File

internal class AddAudioMixOnVideoFileTask(
    private val editor: FfmpegEditor,
    private val sourceAudioFile: File,
    private val cacheAudio: File,
    private val videoDuration: Int,
    private val onError: ((Int) -> Unit)?,
    private val videoVolPer: Int,
    private val audioVolPer: Int,
    private val sourceVideoFile: File,
    private val dstVideo: File,
    private val meta: MediaMeta?,
    private val onSuccess: (String) -> Unit
) : () -> Unit {
    override fun invoke() {
        // The mix below reads cacheAudio, so a negative result here stops the task before any
        // mixing is tried.
        var result = editor.convertAudioSegment(
            sourceAudioFile,
            cacheAudio,
            videoDuration
        )
        if (result < 0) {
            wrapBlockOnMain {
                VideoEditorManager.processError(result, "预处理背景音频到视频", onError)
            }
            return
        }

        // Both volumes are clamped to 0..100, so 150 becomes 100 and -5 becomes 0.
        val videoVol = when {
            videoVolPer <= 0 -> 0
            videoVolPer > 100 -> 100
            else -> videoVolPer
        }

        val audioVol = when {
            audioVolPer <= 0 -> 0
            audioVolPer > 100 -> 100
            else -> audioVolPer
        }
        result = editor.audioMixOnVideoFile(
            sourceVideoFile,
            videoVol,
            cacheAudio,
            audioVol,
            dstVideo,
            meta?.tag,
            meta?.authorId,
            meta?.authorName
        )
        // Result is captured before the switch to the main thread, and only one of the two
        // callbacks runs.
        wrapBlockOnMain {
            if (result < 0) {
                VideoEditorManager.processError(result, "（混音）添加背景音频到视频", onError)
            } else {
                onSuccess(dstVideo.absolutePath)
            }
        }
    }
}

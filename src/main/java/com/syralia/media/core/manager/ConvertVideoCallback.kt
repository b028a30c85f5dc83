/*
 * Bridges an asynchronous video encode back to the caller: both outcomes remove this task's key
 * from VideoEditorManager.convertKeys, and on success the save path goes to onSuccess on the main
 * thread.
 */
package com.syralia.media.core.manager

import com.syralia.ext.wrapBlockOnMain
import com.syralia.ffmpeg.VideoEncodeTask

class ConvertVideoCallback(
    private val onError: ((Int) -> Unit)?,
    private val key: String,
    private val onSuccess: (String) -> Unit,
    private val saveFilePath: String
) : VideoEncodeTask.ConvertCallback {
    override fun onDone() {
        wrapBlockOnMain {
            VideoEditorManager.convertKeys.remove(key)
            onSuccess(saveFilePath)
        }
    }

    override fun onFailed(err: Int) {
        // Unlike onDone, failure is handled on whatever thread the encoder calls back on.
        VideoEditorManager.processError(err, "异步视频转码", onError)
        VideoEditorManager.convertKeys.remove(key)
    }
}

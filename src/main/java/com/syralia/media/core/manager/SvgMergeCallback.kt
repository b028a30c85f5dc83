/*
 * Adapts VideoEncodeTask's convert callback: onDone passes outputFile's absolute path to onSuccess
 * through wrapBlockOnMain. onFailed sends the code straight to processError without that wrapper.
 */
package com.syralia.media.core.manager

import com.syralia.ext.wrapBlockOnMain
import com.syralia.ffmpeg.VideoEncodeTask
import java.io.File

class SvgMergeCallback(
    private val onError: ((Int) -> Unit)?,
    private val onSuccess: (String) -> Unit,
    private val outputFile: File,
) : VideoEncodeTask.ConvertCallback {

    override fun onDone() {
        wrapBlockOnMain {
            onSuccess.invoke(outputFile.absolutePath)
        }
    }

    override fun onFailed(code: Int) {
        VideoEditorManager.processError(code, "svg合并到视频", onError)
    }
}

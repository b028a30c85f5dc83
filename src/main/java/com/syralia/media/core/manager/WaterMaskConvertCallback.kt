/*
 * Reports a watermark encode on the main thread: onDone passes the output path, or an empty string
 * when outputFile is null, and onFailed passes the code to processError.
 */
package com.syralia.media.core.manager

import com.syralia.ext.wrapBlockOnMain
import com.syralia.ffmpeg.VideoEncodeTask
import java.io.File

class WaterMaskConvertCallback(
    private val onError: ((Int) -> Unit)?,
    private val onSuccess: (String) -> Unit,
    private val outputFile: File?
) : VideoEncodeTask.ConvertCallback {
    override fun onDone() {
        wrapBlockOnMain {
            onSuccess(outputFile?.absolutePath ?: "")
        }
    }

    override fun onFailed(err: Int) {
        wrapBlockOnMain {
            VideoEditorManager.processError(err, "添加水印", onError)
        }
    }

}

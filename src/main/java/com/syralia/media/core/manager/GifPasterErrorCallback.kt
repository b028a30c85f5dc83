/*
 * Forwards error codes from a gif paster to VideoEditorManager.processError under the gif paster
 * step label, on the listener's thread.
 */
package com.syralia.media.core.manager

import com.syralia.ffmpeg.paster.BasePaster2

internal class GifPasterErrorCallback(private val onError: ((Int) -> Unit)?) : BasePaster2.ErrorListener {
    override fun onError(err: Int) {
        VideoEditorManager.processError(err, "添加gif贴图", onError)
    }
}

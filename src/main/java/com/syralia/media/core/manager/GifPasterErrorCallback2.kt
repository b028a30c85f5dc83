/*
 * Forwards error codes from a BasePaster2 GIF paster to VideoEditorManager.processError, labelled
 * for adding a GIF sticker.
 */
package com.syralia.media.core.manager

import com.syralia.ffmpeg.paster.BasePaster2

internal class GifPasterErrorCallback2(
        private val errorCallback: ((Int) -> Unit)?
) : BasePaster2.ErrorListener {
    override fun onError(code: Int) {
        VideoEditorManager.processError(code, "添加gif贴图", errorCallback)
    }
}

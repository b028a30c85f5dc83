/*
 * Forwards error codes from a BasePaster static paster to VideoEditorManager.processError,
 * labelled for adding a static sticker.
 */
package com.syralia.media.core.manager

import com.syralia.ffmpeg.paster.BasePaster

internal class StaticPasterErrorCallback2(
    private val errorCallback: ((Int) -> Unit)?
) : BasePaster.ErrorListener {
    override fun onError(code: Int) {
        VideoEditorManager.processError(code, "添加静态贴图", errorCallback)
    }
}

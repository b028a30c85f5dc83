/*
 * Forwards error codes from a static paster to VideoEditorManager.processError under the static
 * paster step label.
 */
package com.syralia.media.core.manager

import com.syralia.ffmpeg.paster.BasePaster

internal class StaticPasterErrorCallback(private val onError: ((Int) -> Unit)?) : BasePaster.ErrorListener {
    override fun onError(err: Int) {
        VideoEditorManager.processError(err, "添加静态贴图", onError)
    }

}

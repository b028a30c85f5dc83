package com.syralia.media.core.manager

import com.syralia.ffmpeg.paster.GifPaster

internal class GifPasterErrorCallback(private val onError: (String) -> Unit) : GifPaster.ErrorListener {
    /**
     * The label passed to processError names this GIF sticker step.
     */
    override fun onError(err: Int) {
        VideoEditorManager.processError(err, "添加gif贴图", onError)
    }
}

/*
 * Cuts audio from a media item's path, starting at its startTime, through VideoEditorManager and
 * reports the outcome through callbacks.
 */
package com.syralia.media.ui.presenter

import android.content.Intent
import com.syralia.media.core.bean.Media
import com.syralia.media.core.manager.VideoEditorManager
import com.syralia.media.ui.view.frag.CutAudioFrag

class CutAudioPresenter(private val view: CutAudioFrag) : BasePresenter() {

    fun cutAudio(media: Media?, onFail: ((Int?) -> Unit)? = null, onSuccess: (Intent) -> Unit) {
        media ?: kotlin.run {
            // A null media fails at once with 90003.
            onFail?.invoke(90003)
            return
        }
        VideoEditorManager.cutAudio(media.path, media.startTime.toInt(), 0, onFail) {
            // On success the caller gets an empty Intent.
            onSuccess(Intent())
        }

    }
}

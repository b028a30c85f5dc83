/*
 * Has the presenter concatenate the recorded segments using the selected speed and device
 * rotation, passing callback through. The result is copied to a new video path and reported with
 * the audio-replace flag and title (empty when absent). Then loading stops and cacheReady is
 * cleared.
 */
package com.syralia.media.ui.view.frag

import com.syralia.media.core.manager.MediaPaths
import com.syralia.utils.UriUtils

internal class ProcessEditVideoTask(

    private val frag: CameraFrag,
    private val callback: (Int) -> Unit

) : Runnable {

    override fun run() {

        frag.presenter.concatVideos(frag.peekCameraView().recordData, frag.peekSpeedPopup().getSelectedMenu()?.value, frag.peekCameraView().mobileRotate, callback, object : (String) -> Unit {
            override fun invoke(path: String) {

                var destPath = MediaPaths.newVideoPath()
                UriUtils.Instance.copyFile(path, destPath, true)
                frag.resultCallback?.invoke(destPath, frag.presenter.needsAudioReplace(), frag.presenter.media?.title ?: "")

                frag.stopLoading()
                frag.presenter.cacheReady = false
            }
        })
    }
}

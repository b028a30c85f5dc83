/*
 * Asks for confirmation in a CommonDialog before deleting. On confirm, it resets the record
 * progress and restores the camera state. In dual mode it shows loading and seeks the video
 * decoder to the last pause time; otherwise it seeks the video player to the current progress.
 * When no recordings remain, capture switches back to video mode.
 */
package com.syralia.media.ui.view.frag

import android.view.View
import com.syralia.media.ui.R
import com.syralia.media.ui.ServiceLocator
import com.syralia.media.ui.view.dialog.CommonDialog

internal class DeleteClickListener(
    private val frag: CameraFrag

) : (View) -> Unit {

    override fun invoke(view: View) {

        var dialog = CommonDialog(frag.hostActivity)
        dialog.setConfirmButton(R.string.media_ui_delete, R.color.media_ui_cl_f26339)

        dialog.setMessage(R.string.media_ui_camera_delete_pre_video)
        dialog.setOnConfirmListener(object : () -> Unit {
            override fun invoke() {

                // The seeks below read lastPauseVideoTime and progress only after reset() has run,
                // so this order decides where playback lands.
                frag.peekRecordProgress().reset()
                frag.peekCameraView().restoreCameraState()

                var playing = frag.presenter.isDualMode()
                if (playing) {
                    frag.startLoading()
                    frag.peekVideoDecoder()?.seek(frag.peekRecordProgress().lastPauseVideoTime)

                } else if (!playing) {
                    frag.peekVideoPlayer()?.seekTo(frag.peekRecordProgress().progress.toLong(), false)
                }

                if (frag.peekCameraView().recordData.isEmpty()) {
                    frag.switchCaptureMode(CameraFrag.MODE_VIDEO)
                }

                ServiceLocator.albumPreviewListener?.onPreviewClosed()
            }

        })

        dialog.show()
    }
}

/*
 * Handles record button taps. In photo mode a tap locks the menu and starts a countdown, and a tap
 * while recording ends the session. A tap while idle asks for audio permission and then starts a
 * segment. Previews and the progress only start inside the camera view's doAfterStopped callback.
 */
package com.syralia.media.ui.view.frag

import android.view.View
import com.syralia.ext.lockView
import com.syralia.ext.setViewVisible
import com.syralia.media.core.MediaConfig2
import com.syralia.media.core.camera.CameraMode

internal class MenuItemClick(
    private val frag: CameraFrag

) : (View) -> Unit {

    override fun invoke(view: View) {

        // Disables the button for 500 ms so a quick second tap cannot toggle recording twice.
        view.isEnabled = false
        view.postDelayed({

            view.isEnabled = true
        }, 500L)

        var cameraMode = frag.peekCameraView().cameraMode
        if (cameraMode === CameraMode.TAKE_PHOTO) {
            frag.peekMenuView().lockView()
            frag.presenter.startCountDown()
            return
        }

        // With no recorded segments and progress time still under the configured timeout,
        // completeCallback runs instead of finishRecordSession.
        if (frag.peekCameraView().isRecording()) {
            if (frag.peekCameraView().recordData.isEmpty()
                && frag.peekRecordProgress().progressTime < MediaConfig2.instance.timeout
            ) {
                frag.completeCallback?.invoke()
            } else {
                frag.finishRecordSession()
            }
        } else {

            frag.presenter.requestRecordAudioPermission {
                frag.setTitleVisible(false)

                if (frag.peekSpeedPopup().isShowing) {
                    frag.peekSpeedPopup().dismiss()
                }

                val progress = frag.peekRecordProgress()
                // A finished progress only triggers pathCallback with "isComplete" and returns, so
                // no new segment starts.
                if (progress.isFinished()) {
                    frag.pathCallback?.invoke("isComplete")
                    return@requestRecordAudioPermission
                }

                frag.peekCameraView().setBrightnessValue(frag.presenter.outputWidth)
                frag.presenter.prepareReplaceAudioCacheFile()

                frag.peekMenuView().lockView()
                frag.prepareRecordUi()

                frag.peekRecordButton().beginRecord()
                frag.peekCameraView().setEnableSplitScreenTouch(false)
                frag.peekCameraView().doAfterStopped {

                    var playing = frag.presenter.isDualMode()
                    // Dual mode hides the toggle text and starts the decoder; otherwise the music
                    // preview plays when nothing is recorded yet, else the video preview.
                    if (playing) {

                        frag.peekToggleLayoutText().setViewVisible(false)
                        frag.peekVideoDecoder()?.start()

                    } else if (!playing) {

                        var empty = frag.peekCameraView().recordData.isEmpty()
                        if (empty) {
                            frag.playMusicPreview()

                        } else if (!empty) {
                            frag.startVideoPreview()
                        }
                    }

                    frag.peekRecordProgress().start()
                }
            }
        }
    }
}

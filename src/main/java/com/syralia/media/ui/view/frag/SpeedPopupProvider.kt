/*
 * Builds a SpeedPopup whose selection recomputes the record progress from the chosen speed:
 * maxProgress from the step length, then invalidate, then segments from the speed list. In dual
 * mode the ratio also sets the decoder speed.
 */
package com.syralia.media.ui.view.frag

import com.syralia.media.ui.view.popupwindow.SpeedPopup

internal class SpeedPopupProvider(
    private val frag: CameraFrag

) : () -> SpeedPopup {

    override fun invoke(): SpeedPopup {

        var popup = SpeedPopup(frag.hostActivity)
        popup.selectListener = (object : (Float, Float) -> Unit {

            override fun invoke(speed: Float, ratio: Float) {

                frag.peekRecordProgress().maxProgress = frag.presenter.computeStepLength(speed)

                frag.peekRecordProgress().invalidate()
                frag.peekRecordProgress().setSegments(frag.presenter.computeSpeedList(speed))
                if (frag.presenter.isDualMode()) {
                    frag.peekVideoDecoder()?.speed = ratio
                }
            }
        })

        return popup
    }
}

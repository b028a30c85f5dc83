package com.syralia.media.ui.view.frag

import android.view.View

/**
 * Sets the camera view's ratio content height to the given view's y position.
 */


class RatioHeightUpdater(
    private val view: View,
    private val frag: CameraFrag

) : Runnable {

    override fun run() {

        // The y offset is truncated to whole pixels, so 412.7 becomes 412.
        frag.peekCameraView().setRatioContentHeight(view.y.toInt())
    }
}

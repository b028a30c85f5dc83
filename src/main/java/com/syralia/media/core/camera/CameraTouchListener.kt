package com.syralia.media.core.camera

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View

/**
 * Passes touches on a view to the camera (pinch zoom, tap focus). With passThrough the view still
 * gets the touch as well (e.g. the mode menu over the preview).
 */
class CameraTouchListener(private val cameraView: CameraView, private val passThrough: Boolean = true) :
    View.OnTouchListener {

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        cameraView.handleTouch(event)
        return !passThrough
    }
}

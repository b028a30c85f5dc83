package com.syralia.media.core.camera

/** Gestures on the camera preview: pinch zoom (scale = max zoom), taps and drags. */
interface CameraGestureListener {
    fun onScale(value: Float)

    fun onSingleTap()

    fun onScroll(x: Float, y: Float)

    fun onDoubleTap()
}

package com.syralia.media.core.webrtc

import android.graphics.Bitmap

/** Receives the picture of a photo request ([CameraHelper.setPhotoListener]). */
interface PhotoListener {
    fun onPhotoTaken(bitmap: Bitmap?)
}

package com.syralia.media.core.camera

/**
 * Camera failures: 2 and 3 while recording, 4 when the camera cannot start, 5 when the camera
 * permission is missing.
 */
interface ErrorListener {
    fun onError(code: Int)
}

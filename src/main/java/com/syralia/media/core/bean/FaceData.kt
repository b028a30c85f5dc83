/*
 * Bundles a scaled width and height with an optional list of FaceDetector faces.
 */
package com.syralia.media.core.bean

import android.media.FaceDetector

data class FaceData(
    val scaleWidth: Int = 0,
    val scaleHeight: Int = 0,
    val faceData: List<FaceDetector.Face>? = null,
)

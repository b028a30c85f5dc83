package com.syralia.media.core.camera

/** What the shutter does: take a photo or record video. */
enum class CameraMode {
    TAKE_PHOTO,
    RECORD_VIDEO
}

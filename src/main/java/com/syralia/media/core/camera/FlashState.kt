package com.syralia.media.core.camera

/** Flash setting: on, off, or on only in the dark. */
enum class FlashState {
    OPEN,
    CLOSE,
    AUTO
}

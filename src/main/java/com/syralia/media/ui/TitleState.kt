package com.syralia.media.ui

/** How a screen's title bar sits: above the content (LINEAR) or over it (FLOATING). */
enum class TitleState {
    LINEAR,
    FLOATING
}

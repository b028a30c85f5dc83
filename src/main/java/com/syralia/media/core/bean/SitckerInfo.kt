/*
 * Describes one sticker: its image type code, original and scaled size, rotation, position, source
 * string, flip flag and start and end times, plus player, display and parent sizes that default to
 * 720 by 1280.
 */
package com.syralia.media.core.bean

data class SitckerInfo(
        var type: Int = TYPE_PNG,
        var width: Int = 0,
        var height: Int = 0,
        var scaleWidth: Int = 0,
        var scaleHeight: Int = 0,
        var rotate: Int = 0,
        var x: Int = 0,
        var y: Int = 0,
        var source: String = "",
        var videoPlayerWidth: Int = 720,
        var videoPlayerHeight: Int = 1280,
        var videoDisplayWidth: Int = 720,
        var videoDisplayHeight: Int = 1280,
        var parentWidth: Int = 720,
        var parentHeight: Int = 1280,
        var startTime: Float = 0f,
        var endTime: Float = 0f,
        var isFlip: Boolean = false
) {
    /**
     * Codes for the type field, where TYPE_PNG is the default.
     */
    companion object {
        const val TYPE_PNG = 0
        const val TYPE_JPG = 1
        const val TYPE_GIF = 2
        const val TYPE_AVG = 3
    }
}

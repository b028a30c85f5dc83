/*
 * Carries one video effect: a progress span, a colour, optional frame data, and an SVG frame map
 * with its size and frame rate.
 */
package com.syralia.media.ui.bean

import java.io.Serializable

data class VideoEffect(
    var startProgress: Long = 0,
    var stopProgress: Long = 0,
    var color: Int = 0xFFFFFFFF.toInt(),
    var data: Frame? = null,
    var svgFrames: Map<Int, String>? = null,
    var svgWidth: Int = 0,
    var svgHeight: Int = 0,
    var svgFps: Int = 0
) : Serializable {

    /**
     * copy() on its own would share the map reference, so the frame map is rebuilt as a new
     * mutable map with the same entries.
     */
    fun copyDeep(): VideoEffect {
        val copy = copy()
        copy.data = data?.copy()
        copy.svgFrames = svgFrames?.let { map ->
            val newFrames = mutableMapOf<Int, String>()
            map.forEach { (t, u) -> newFrames[t] = u }
            newFrames
        }
        return copy
    }
}

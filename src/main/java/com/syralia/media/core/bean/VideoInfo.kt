package com.syralia.media.core.bean

import com.syralia.helper.VideoHelper

/** Size and rotation of a video file, read once from the file. */
class VideoInfo(val path: String) {
    val width: Int
    val height: Int
    val rotation: Int

    init {
        val helper = VideoHelper(path)
        rotation = helper.getRotation() ?: 0
        width = helper.getWidth(false)
        height = helper.getHeight(false)
        helper.release()
    }
}

// Stand-in for SVGAPlayer (com.github.yyued:SVGAPlayer-Android, as forked by the app), which no registry serves.
package com.opensource.svgaplayer

import android.graphics.Bitmap
import com.opensource.svgaplayer.utils.SVGARect
import java.io.File

/** A decoded SVGA animation: its size, frame rate, frame count, images and audio files. */
class SVGAVideoEntity internal constructor() {
    var FPS = 15
        internal set
    var frames = 0
        internal set
    var videoSize = SVGARect(0.0, 0.0, 0.0, 0.0)
        internal set
    val imagesHashMap = HashMap<String, Bitmap>()
    val audioFileMap = HashMap<String, File>()

    fun getImagesKeysList(): List<String> = ArrayList(imagesHashMap.keys)

    /** How many images the app may replace with its own. */
    fun onGetCustomImagesCount(): Int = imagesHashMap.size

    fun disableAudioPlay() {
    }

    fun pauseAudio() {
    }

    fun resumeAudio() {
    }
}

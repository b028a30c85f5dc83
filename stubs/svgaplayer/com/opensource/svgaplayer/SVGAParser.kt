// Stand-in for SVGAPlayer (com.github.yyued:SVGAPlayer-Android, as forked by the app), which no registry serves.
package com.opensource.svgaplayer

import android.content.Context
import android.os.Handler
import android.os.Looper
import java.io.InputStream
import java.net.URL

/**
 * Decodes SVGA files (a zlib-packed protobuf movie with its images and audio). The movie
 * protobuf classes and the renderer are not part of this stand-in: every decode reports onError
 * on the main thread, and no animation is made.
 */
class SVGAParser private constructor() {

    interface ParseCompletion {
        fun onComplete(videoItem: SVGAVideoEntity)

        fun onError()
    }

    private val handler = Handler(Looper.getMainLooper())

    fun init(context: Context) {
    }

    fun decodeFromAssets(name: String, callback: ParseCompletion?) {
        fail(callback)
    }

    fun decodeFromURL(url: URL, callback: ParseCompletion?) {
        fail(callback)
    }

    fun decodeFromInputStream(inputStream: InputStream, cacheKey: String, callback: ParseCompletion?, closeInputStream: Boolean = false) {
        if (closeInputStream) {
            inputStream.close()
        }
        fail(callback)
    }

    private fun fail(callback: ParseCompletion?) {
        handler.post { callback?.onError() }
    }

    companion object {
        private val shared = SVGAParser()

        fun shareParser(): SVGAParser = shared
    }
}

// Stand-in for SVGAPlayer (com.github.yyued:SVGAPlayer-Android, as forked by the app), which no registry serves.
package com.opensource.svgaplayer

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.widget.ImageView

/**
 * Plays an SVGAVideoEntity. As no entity is ever decoded here (see SVGAParser), there is never
 * a frame to draw: starting marks the view animating, stopping and pausing clear that and tell
 * the callback.
 */
open class SVGAImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ImageView(context, attrs, defStyleAttr) {

    var isAnimating = false
        private set

    /** Times to play; 0 or less repeats until stopped. */
    var loops = 0

    var callback: SVGACallback? = null

    private var videoItem: SVGAVideoEntity? = null

    fun setVideoItem(videoItem: SVGAVideoEntity?) {
        this.videoItem = videoItem
    }

    fun startAnimation() {
        isAnimating = videoItem != null
    }

    fun pauseAnimation() {
        if (isAnimating) {
            isAnimating = false
            callback?.onPause()
        }
    }

    fun stopAnimation() {
        stopAnimation(false)
    }

    /** Stops; with clear true the shown frame is cleared too. */
    fun stopAnimation(clear: Boolean) {
        isAnimating = false
        if (clear) {
            setImageDrawable(null)
        }
        callback?.onPause()
    }

    fun stepToPercentage(percentage: Double, andPlay: Boolean) {
        val frames = videoItem?.frames ?: return
        val frame = (frames * percentage).toInt().coerceIn(0, maxOf(0, frames - 1))
        callback?.onStep(frame, percentage)
        if (andPlay) {
            startAnimation()
        }
    }

    /** Draws this frame onto the canvas (the app's addition to the library). */
    fun stepToFrame2(frame: Int, canvas: Canvas) {
        val frames = videoItem?.frames ?: return
        if (frames > 0) {
            draw(canvas)
            callback?.onStep(frame, frame.toDouble() / frames)
        }
    }
}

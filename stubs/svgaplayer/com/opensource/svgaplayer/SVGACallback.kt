// Stand-in for SVGAPlayer (com.github.yyued:SVGAPlayer-Android, as forked by the app), which no registry serves.
package com.opensource.svgaplayer

/** Told how an SVGAImageView's animation goes. */
interface SVGACallback {
    fun onPause()

    fun onFinished()

    fun onRepeat()

    fun onStep(frame: Int, percentage: Double)
}

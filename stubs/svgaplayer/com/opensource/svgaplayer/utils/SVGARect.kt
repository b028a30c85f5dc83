// Stand-in for SVGAPlayer (com.github.yyued:SVGAPlayer-Android, as forked by the app), which no registry serves.
package com.opensource.svgaplayer.utils

class SVGARect(val x: Double, val y: Double, val width: Double, val height: Double)

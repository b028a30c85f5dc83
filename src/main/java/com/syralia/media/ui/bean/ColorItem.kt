package com.syralia.media.ui.bean

/**
 * One swatch of the editors' colour and brush pickers: the fill colour and radius of the dot, the
 * ring around it (colour, width, radius, all in px) and whether it is selected. type tells the
 * pickers apart (text colour, stroke colour, 2 = brush size).
 */
class ColorItem {
    var type: Int = 0
    var color: Int = 0
    var radius: Int = 0
    var strokeColor: Int = 0
    var strokeWidth: Int = 0
    var strokeRadius: Int = 0
    var select: Boolean = false
}

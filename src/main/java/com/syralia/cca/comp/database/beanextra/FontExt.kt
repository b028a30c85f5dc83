package com.syralia.cca.comp.database.beanextra

/**
 * The chat font sizes offered in the font setting, in list order: default, smaller, larger.
 */
object FontExt {

    const val SIZE_DEFAULT = 16
    const val SIZE_SMALL = 14
    const val SIZE_LARGE = 20

    /**
     * The font size for a position in the list; a position outside it gives the default size.
     */
    @JvmStatic
    fun getFontSize(position: Int): Int = when (position) {
        1 -> SIZE_SMALL
        2 -> SIZE_LARGE
        else -> SIZE_DEFAULT
    }
}

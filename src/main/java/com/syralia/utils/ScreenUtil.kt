/*
 * Reads the screen width and height in px from the app context's display metrics, with several
 * alias names for the same two values.
 */
package com.syralia.utils

/** Screen size in px, from the app's display metrics. */
class ScreenUtil {
    companion object {
        /**
         * Returns the companion, so calls written as ScreenUtil.instance.x still work.
         */
        val instance: Companion get() = this

        /**
         * Read again on each call, so the values follow the current display metrics.
         */
        private val metrics get() = AppContextHolder.getAppContext().resources.displayMetrics

        fun getScreenWidth(): Int = metrics.widthPixels

        fun getScreenHeight(): Int = metrics.heightPixels

        fun getScreentHeight(): Int = getScreenHeight()

        fun screenWidth(): Int = getScreenWidth()

        fun width(): Int = getScreenWidth()

        @get:JvmName("screenWidthValue")
        val screenWidth: Int get() = getScreenWidth()

        val width: Int get() = getScreenWidth()

        val height: Int get() = getScreenHeight()

        /** Status bar height in px (module/base ToolbarSearchView). */
        @JvmStatic
        fun getStatusBarHeight(context: android.content.Context): Int =
            com.syralia.cca.comp.base.util.DensityUtils.getStatusBarHeight(context)
    }
}

/*
 * Looks up the platform's status bar height resource in px, offered under several alias names.
 */
package com.syralia.utils

/** Height of the system status bar in px (0 when the system defines none). */
object StatusBarUtils {
    val instance: StatusBarUtils get() = this
    @get:JvmName("screenInsetsAlias")
    val ScreenInsets: StatusBarUtils get() = this
    val screenInsets: StatusBarUtils get() = this

    fun getStatusBarHeight(): Int {
        val resources = AppContextHolder.getAppContext().resources
        // Asks the "android" package for the dimension; an id of 0 means no such resource, so 0 is
        // returned.
        val id = resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) resources.getDimensionPixelSize(id) else 0
    }

    fun statusBarHeight(): Int = getStatusBarHeight()

    @get:JvmName("statusBarHeightValue")
    val statusBarHeight: Int get() = getStatusBarHeight()
}

/*
 * Describes one shortcut entry, with a generic icon type so any icon representation fits.
 */
package com.syralia.cca.module.biz.bean

data class ShortcutsVO<T>(
    val type: String,
    val icon: T,
    val name: String,
    val url: String
)

/*
 * Home page data holding a non-null list of shortcuts typed with String.
 */
package com.syralia.cca.module.biz.bean

data class HomePageVo(
    val shortcuts: List<ShortcutsVO<String>>
)

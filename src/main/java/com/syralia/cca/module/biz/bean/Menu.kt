/*
 * Pairs a drawable resource id with a title string.
 */
package com.syralia.cca.module.biz.bean

import androidx.annotation.DrawableRes

data class Menu(@DrawableRes var icon: Int, var title: String)

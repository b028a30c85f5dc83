/*
 * Three thin wrappers that resolve a string resource id through ResourceUtils.getString, as an Int
 * extension or as plain functions.
 */
package com.syralia.cca.module.base.ext

import com.syralia.utils.ResourceUtils

fun Int.getString(): String {
    return ResourceUtils.getString(this)
}

fun getResString(@androidx.annotation.StringRes id: Int): String = ResourceUtils.getString(id)

fun getStringById(@androidx.annotation.StringRes id: Int): String = ResourceUtils.getString(id)

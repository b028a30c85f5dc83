package com.syralia.cca.module.base.ext

import com.syralia.utils.ResourceUtils

/**
 * The receiver must be a string resource id, as in R.string.x.getString().
 */
fun Int.getString(): String {
    return ResourceUtils.getString(this)
}

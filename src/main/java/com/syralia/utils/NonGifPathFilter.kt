/*
 * Luban predicate for single files, same rule: non-empty and not ending in .gif.
 */
package com.syralia.utils

import android.text.TextUtils
import java.util.Locale
import top.zibin.luban.CompressionPredicate

object NonGifPathFilter: CompressionPredicate {

    override fun apply(path: String): Boolean {
        return !TextUtils.isEmpty(path) && !path.lowercase(Locale.getDefault()).endsWith(".gif")
    }

}

/*
 * Luban predicate for batches: true only for a non-empty path not ending in .gif, any case.
 */
package com.syralia.utils

import android.text.TextUtils
import java.util.Locale
import top.zibin.luban.CompressionPredicate

object NonGifFileFilter: CompressionPredicate {
    override fun apply(file: String): Boolean {
        return !TextUtils.isEmpty(file) && !file.lowercase(Locale.getDefault()).endsWith(".gif")
    }
}

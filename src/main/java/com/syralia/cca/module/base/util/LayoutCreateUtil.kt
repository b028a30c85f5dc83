package com.syralia.cca.module.base.util

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.LayoutRes

/**
 * A view made from a layout outside any list or parent (an extra item added by hand).
 */
object LayoutCreateUtil {
    @JvmStatic
    fun create(context: Context, @LayoutRes layoutId: Int): View =
        LayoutInflater.from(context).inflate(layoutId, null)
}

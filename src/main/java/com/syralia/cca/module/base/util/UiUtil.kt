/*
 * Builds a plain TextView for a toolbar's right-hand button, with fixed colour and 15 sp text.
 * Padding goes only on the left and right, none above or below.
 */
package com.syralia.cca.module.base.util

import android.content.Context
import android.widget.TextView
import androidx.annotation.StringRes
import com.syralia.cca.comp.base.util.DensityUtils
import com.syralia.cca.module.base.R

/**
 * The text button on the right of a toolbar (e.g. "Manage").
 */
object UiUtil {
    @JvmStatic
    fun createRightButton(context: Context, @StringRes textId: Int): TextView = TextView(context).apply {
        setText(textId)
        // Passing a null theme reads the colour straight from resources.
        setTextColor(context.resources.getColor(R.color.color_01bfbf, null))
        textSize = 15f
        val padding = DensityUtils.dp2px(context, 12f)
        setPadding(padding, 0, padding, 0)
    }
}

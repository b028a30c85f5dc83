package com.syralia.ext

import android.graphics.drawable.Drawable

internal object DrawableUtil {

    /** Gives the drawable its intrinsic size as bounds, as setCompoundDrawables needs. */
    fun prepare(drawable: Drawable) {
        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
    }
}

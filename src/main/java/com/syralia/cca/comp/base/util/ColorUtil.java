/*
 * Resolves a color resource id to its color int through ContextCompat.
 */
package com.syralia.cca.comp.base.util;

import android.content.Context;

import androidx.core.content.ContextCompat;

public class ColorUtil {

    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }
}

package com.syralia.cca.module.base.util;

import android.content.Context;

import java.util.Locale;

/**
 * A post's distance from the reader, in metres as the server sends it: "850m" below a kilometre,
 * "1.2km" from there (one decimal, without ".0").
 */
public final class DistanceFormatter {

    private DistanceFormatter() {
    }

    public static String format(Context context, int metres) {
        int distance = Math.max(0, metres);
        if (distance < 1000) {
            return distance + "m";
        }
        String km = String.format(Locale.US, "%.1f", distance / 1000f);
        if (km.endsWith(".0")) {
            km = km.substring(0, km.length() - 2);
        }
        return km + "km";
    }
}

/*
 * String helpers that join text with the DEFAULT_SPLIT separator to build description and
 * search-name strings.
 */
package com.syralia.cca.comp.database.constants;

import android.text.TextUtils;

public class DBConstants {

    public static final String DEFAULT_KEY = "@@&&@@&&@@&&@@&&@@";

    public static final String DEFAULT_SPLIT = "￥";

    /**
     * Puts the separator in front so the result can follow another field directly; null or empty
     * input gives an empty string with no separator.
     */
    public static String formatDesc(String desc) {
        if (TextUtils.isEmpty(desc)) {
            return "";
        }
        return DEFAULT_SPLIT + desc;
    }


    /**
     * Places the separator only between parts, never at the start or end: ("a","b") gives a,
     * separator, b. A single part comes back unchanged, and a null element is appended as the text
     * null by StringBuilder.
     */
    public static String formatSearchName(String... desc) {
        if (desc == null || desc.length == 0) {
            return "";
        }

        StringBuilder builder = new StringBuilder();
        builder.append(desc[0]);
        for (int i = 1; i < desc.length; i++) {
            builder.append(DEFAULT_SPLIT);
            builder.append(desc[i]);
        }
        return builder.toString();

    }
}

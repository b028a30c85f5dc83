/*
 * Formats epoch-millisecond timestamps with SimpleDateFormat patterns such as the constants here,
 * always with English month names.
 */
package com.syralia.cca.module.moment.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateFormatUtils {

    public static final String YEAR_FORMAT = "yyyy";
    public static final String YEAR_MONTH_DAY_FORMAT = "yyyy/MM/dd";
    public static final String MONTH_DAY_FORMAT = "MM/dd";
    public static final String TIME_FORMAT = "HH:mm";
    public static final String MONTH_ABBR_FORMAT = "MMM";

    public static String formatDate(long time, String format) {
        // A new formatter per call avoids sharing SimpleDateFormat, which is not thread-safe,
        // between threads; the device's default time zone applies.
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.ENGLISH);
        Date date = new Date(time);
        return sdf.format(date);
    }

    public static String getDefaultText() {
        return null;
    }
}

package com.syralia.cca.module.base.util;

import android.content.Context;

import com.syralia.utils.ResourceUtils;
import com.syralia.cca.lib.base.logging.Logger;
import com.syralia.cca.module.base.R;
import com.syralia.cca.module.base.manager.LocaleManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * Utility class for Time-related functionality
 */
public class TimeFormatUtil {
    private static final String LOG_TAG = "TimeUtil";
    // 1 Year in milliseconds
    private static final long MILLIS_PER_YEAR = (long) 365 * 24 * 60 * 60 * 1000;
    // 1 Month in milliseconds
    private static final long MILLIS_PER_MONTH = (long) 30 * 24 * 60 * 60 * 1000;
    // 1 Day in milliseconds
    private static final long MILLIS_PER_DAY = (long) 24 * 60 * 60 * 1000;
    // 1 Hour in milliseconds
    private static final long MILLIS_PER_HOUR = (long) 60 * 60 * 1000;
    // 1 Minute in milliseconds
    private static final long MILLIS_PER_MINUTE = (long) 60 * 1000;
    // 1 Second in milliseconds
    private static final long MILLIS_PER_SECOND = (long) 1000;

    private static long lastClickTime;

    /**
     * 格式化动态发布时间
     *
     * @param createdMillis
     * @return 例如：1.当天（刚刚（相隔时间小于等于1分钟）; N分钟前（相隔时间 > 1分钟）；N小时前
     * 2.超过1天但未满1月。N天前
     * 3.超过1月。（yyyy年MM月dd日 / MMM d, yyyy(英文)）
     */
    private static String formatPublishTimeInternal(long createdMillis, int publishCircle) {
        // A future createdMillis gives a negative gap, which lands in the first branch.
        long timeStamp = System.currentTimeMillis() - createdMillis;
        Logger.log("当前时间与发布时间间隔为：" + timeStamp);

        // Under 30 minutes, the minute count truncates. For example, 90 s gives 1, which shows
        // "now" when publishCircle is 1 and "1 minutes ago" otherwise. Counts of 2 or more are
        // shown as they are.
        if (timeStamp < MILLIS_PER_MINUTE * 30) {
            long minute = timeStamp / MILLIS_PER_MINUTE;
            boolean overMinute = minute > 1;
            if (publishCircle == 1 && !overMinute) {
                return ResourceUtils.getString(R.string.moment_date_now);
            }

            return String.format(ResourceUtils.getString(R.string.base_publish_time_n_minutes_ago), overMinute ? minute : 1L);
        }

        // From 30 minutes up to a day, hours are shown with a floor of 1. For example, 45 minutes
        // gives 0, which is shown as 1.
        if (timeStamp > MILLIS_PER_MINUTE * 30 && timeStamp < MILLIS_PER_DAY) {
            long hour = timeStamp / MILLIS_PER_HOUR;
            return String.format(ResourceUtils.getString(R.string.base_publish_time_n_hours_ago), hour > 1 ? hour : 1L);
        }

        // A month is a fixed 30 days. The day count also has a floor of 1.
        if (timeStamp < MILLIS_PER_MONTH) {
            long day = timeStamp / MILLIS_PER_DAY;
            return String.format(ResourceUtils.getString(R.string.base_publish_time_n_days_ago), day > 1 ? day : 1L);
        }

        // Only a locale whose country matches CN gets the Chinese pattern. Every other locale gets
        // English. The date uses the device's default time zone.
        SimpleDateFormat fmt = LocaleManager.getCurrentLocale().getCountry().equals(Locale.SIMPLIFIED_CHINESE.getCountry()) ?
                new SimpleDateFormat("yyyy年MM月dd日") :
                new SimpleDateFormat("MMM d, yyyy", Locale.ENGLISH);
        return fmt.format(new Date(createdMillis));
    }

    public static String formatPublishTimeWithNow(long createdMillis) {
        return formatPublishTimeInternal(createdMillis, 1);
    }

    public static String formatCommentTime(Context context, long createdMillis) {
        long timeStamp = System.currentTimeMillis() - createdMillis;
        Logger.log("当前时间与评论时间间隔为：" + timeStamp);

        SimpleDateFormat fmt = null;
        //当天评论显示‘HH:mm’
        if (timeStamp < MILLIS_PER_DAY) {
            fmt = new SimpleDateFormat("HH:mm");
        } else if (timeStamp < MILLIS_PER_YEAR) {
            //今年内显示‘MMM d(英文)/ MM月dd日’
            fmt = LocaleManager.getCurrentLocale().getCountry().equals(Locale.SIMPLIFIED_CHINESE.getCountry()) ?
                    new SimpleDateFormat("MM月dd日") :
                    new SimpleDateFormat("MMM d", Locale.ENGLISH);

        } else {
            //其余显示’yyyyMMdd‘
            fmt = LocaleManager.getCurrentLocale().getCountry().equals(Locale.SIMPLIFIED_CHINESE.getCountry()) ?
                    new SimpleDateFormat("yyyy年MM月dd日") :
                    new SimpleDateFormat("MMM d, yyyy", Locale.ENGLISH);
        }

        return fmt.format(new Date(createdMillis));
    }

    /**
     * @param createdMillis in milliseconds
     * @return difference in days from previous date
     */
    public static long daysSince(long createdMillis) {
        long millis = System.currentTimeMillis() - createdMillis;
        // Integer division truncates, so 47 hours gives 1. A future time gives a negative value.
        return millis / (1000 * 60 * 60 * 24);
    }

    /**
     * @param createdMillis in milliseconds
     * @return difference in milliseconds from previous date
     */
    public static float millisSince(long createdMillis) {
        return System.currentTimeMillis() - createdMillis;
    }

    /**
     * 获取距离现在分钟数
     *
     * @param millis
     * @return
     */
    public static long minutesSince(long millis) {
        return (System.currentTimeMillis() - millis) / MILLIS_PER_MINUTE;
    }

    /**
     * 获取距离现在秒数
     *
     * @param millis
     * @return
     */
    public static long secondsSince(long millis) {
        return (System.currentTimeMillis() - millis) / 1000;
    }

    /**
     * 计算startTime和endTime相隔几年
     *
     * @param startTime
     * @param endTime
     * @return
     */
    public static long yearsBetween(long startTime, long endTime) {
        // Uses 365-day years, so leap days are not counted.
        return (endTime - startTime) / MILLIS_PER_YEAR;
    }

    /**
     * Converts a millis to a date string: yyyy年MM月dd日 / MMM d, yyyy
     *
     * @param context ApplicationContext
     * @param millis  in millis
     * @return string of date format: yyyy年MM月dd日 / MMM d, yyyy
     */
    public static String formatFullDate(Context context, long millis) {
        SimpleDateFormat fmt = LocaleManager.getCurrentLocale().getCountry().equals(Locale.SIMPLIFIED_CHINESE.getCountry()) ?
                new SimpleDateFormat("yyyy年MM月dd日") :
                new SimpleDateFormat("MMM d, yyyy", Locale.ENGLISH);

        return fmt.format(new Date(millis));
    }

    /**
     * 格式化发布时间（不显示“刚刚”）
     *
     * @param createdMillis 毫秒数
     * @return N分钟前；N小时前；N天前；yyyy年MM月dd日 / MMM d, yyyy
     */
    public static String formatPublishTime(long createdMillis) {
        return formatPublishTimeInternal(createdMillis, 0);
    }

    @Deprecated
    public static String formatPublishTimeLegacy(Context context, long createdMillis) {
        return formatPublishTime(createdMillis);
    }

    /**
     * Converts a millis to a string with format: mm:ss
     *
     * @param millis in millis
     * @return string of format: mm:ss
     */
    public static String formatDuration(long millis) {
        // GMT+0 keeps the value from being shifted by the local zone. Minutes wrap at 60, so
        // 3,725,000 ms gives "02:05".
        SimpleDateFormat fmt = new SimpleDateFormat("mm:ss");
        fmt.setTimeZone(TimeZone.getTimeZone("GMT+0"));
        return fmt.format(millis);
    }

    /**
     * 格式化为年月
     *
     * @param millis
     * @return
     */
    public static String formatYearMonth(Context context, long millis) {
        SimpleDateFormat fmt = LocaleManager.getCurrentLocale().getCountry().equals(Locale.SIMPLIFIED_CHINESE.getCountry()) ?
                new SimpleDateFormat("yyyy年MM月") :
                new SimpleDateFormat("MMM, yyyy", Locale.ENGLISH);

        return fmt.format(new Date(millis));
    }

    /**
     * Only SECONDS and MINUTES are handled. Any other unit gives an age of 0, so the result is
     * false for any non-negative time. The comparison is strictly greater than.
     */
    public static boolean isOlderThan(long unixTime, long time, TimeUnit unit) {
        long age;
        switch (unit) {
            case SECONDS:
                age = secondsSince(unixTime);
                break;
            case MINUTES:
                age = minutesSince(unixTime);
                break;
            default:
                age = 0;
        }

        return age > time;
    }


    /**
     * 按钮防止连续点击
     *
     * @return
     */
    public synchronized static boolean isRapidClick() {
        // The timer is one static value shared by every caller. A rejected click does not reset
        // it, so only accepted clicks start a new 500 ms window.
        long current = System.currentTimeMillis();
        // 拦截500ms内的快速点击
        if (current - lastClickTime < 500) {
            return true;
        }

        lastClickTime = current;
        return false;
    }

    /**
     * Given seconds as a long returns formatted string representing
     * the seconds in MM:SS form, or HH:MM:SS form from one hour on.
     *
     * @param seconds a long
     * @return A String representing the seconds in the form MM:SS or HH:MM:SS
     */
    public static String formatClock(long seconds) {
        return formatClockDetailed(seconds, false);
    }

    /**
     * Same as {@link #formatClock(long)}, except that for seconds <= 0
     * "00:01" is returned when detail is true.
     *
     * @param seconds a long
     * @param detail  A boolean indicating whether non-positive seconds are shown as "00:01"
     * @return A String representing the seconds in the form MM:SS or HH:MM:SS
     */
    public static String formatClockDetailed(long seconds, boolean detail) {
        if (seconds <= 0) return (detail ? "00:01" : "00:00");
        long minutes = seconds / 60;
        long hours, tmp;

        String output = "";
        // 59 s gives "00:59". 3725 s gives 62 minutes, which becomes 1 hour, 2 minutes and 5
        // seconds, shown as "01:02:05".
        if (minutes < 60) {
            tmp = seconds % 60;
            output = padTwoDigits(minutes) + ":" + padTwoDigitsWithZero(tmp, false);
        } else {
            hours = minutes / 60;
            // 100 hours or more is capped at "99:59:59".
            if (hours > 99) {
                return "99:59:59";
            }
            minutes = minutes % 60;
            tmp = seconds - hours * 3600 - minutes * 60;
            output = padTwoDigits(hours) + ":" + padTwoDigits(minutes) + ":" + padTwoDigitsWithZero(tmp, false);
        }

        return output;
    }

    /**
     * Pads number with leading 0s assuming it has two place.
     *
     * @param n A long
     * @return A String representing a two digit long integer
     */
    public static String padTwoDigits(long n) {
        return padTwoDigitsWithZero(n, false);
    }

    /**
     * Pads number with leading 0s assuming it has two place. If detail
     * is set to true, then 0 is shown as "01".
     *
     * @param n A long
     * @return A String representing a two digit long integer
     */
    public static String padTwoDigitsWithZero(long n, boolean detail) {
        // Negative values and values of 10 or more are returned unpadded. For example, 123 gives
        // "123" and -5 gives "-5".
        if ((n < 0) || (n >= 10)) return "" + n;
        if (n == 0 && detail == true) n = 1;
        return "0" + Long.toString(n);
    }
}

/*
 * Formats and parses times as text: durations as clock strings, instants as relative Chinese date
 * labels or pattern text, and pattern text back to epoch milliseconds. Each call builds its own
 * SimpleDateFormat or Calendar, so calls share no state; a null time means epoch 0, and text that
 * cannot be parsed gives 0.
 */
package com.syralia.utils

import android.annotation.SuppressLint
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * @desc: 类的描述: 时间
 */
object TimeUtil {
    /** The object itself, for callers that write TimeUtil.instance. */
    val instance: TimeUtil
        get() = this


    private const val DATE_FORMAT = "yyyy-MM-dd HH:mm:ss"
    private const val MINUTE_MS = 60000L
    private const val HOUR_MS = 3600000L
    private const val DAY_MS = 86400000L
    private const val MONTH_MS = 2678400000L
    private const val YEAR_MS = 32140800000L


    /**
     * 播放时间
     *
     * @return mm:ss
     */
    @SuppressLint("SimpleDateFormat")
    fun formatMmSs(time: Long): String {
        // Zone GMT+0 makes the count read as elapsed time; mm wraps at an hour, so 3725000 ms
        // shows 02:05.
        val sdf = SimpleDateFormat("mm:ss")

        sdf.timeZone = TimeZone.getTimeZone("GMT+0")

        return sdf.format(time)
    }

    /**
     * Under an hour gives 00:MM:SS; otherwise hours, minutes and leftover seconds, so 3725 s gives
     * 01:02:05, and 100 hours or more caps at 99:59:59.
     */
    fun formatDuration(seconds: Long): String? {
        if (seconds <= 0) return "00:00"

        if (seconds.toInt() / 60 < 60) {
            val minuteInt = seconds.toInt() / 60
            val secondInt = seconds.toInt() % 60
            return "00:" + padZero(minuteInt) + ":" + padZero(secondInt)
        }

        if (seconds.toInt() / 60 / 60 > 99) {
            return "99:59:59"
        }

        val hourInt = seconds.toInt() / 60 / 60
        val minuteInt = seconds.toInt() / 60 % 60
        val secondInt = seconds - hourInt * 3600 - minuteInt * 60
        return padZero(hourInt) + ":" + padZero(minuteInt) + ":" + padZero(secondInt.toInt())
    }

    /**
     * Pads 0 to 9 with a leading zero; other values, negatives included, print as they are.
     */
    private fun padZero(t: Int): String {
        return if (t in 0..9) {
            "0$t"
        } else ""+t
    }

    fun getNowGmt8(): Date {
        val ca = Calendar.getInstance()
        ca.timeZone = TimeZone.getTimeZone("GMT+8:00")
        return ca.time
    }


    fun formatTimestamp(time: Long?): String? {
        return formatRelativeDate(Date(time ?: 0L))
    }

    /**
     * Compares day of year and year with the default-zone clock: same day gives H:mm, the day
     * before gives 昨天 H:mm, earlier that year M月D日H:mm, anything else adds the year. A later date
     * in the same year, or yesterday across New Year, lands in the branch with the year.
     */
    fun formatRelativeDate(d: Date?): String? {
        d ?: return null
        //当前日历
        val calendar = Calendar.getInstance()
        val tday = calendar.get(Calendar.DAY_OF_YEAR)
        val tyear = calendar.get(Calendar.YEAR)
        calendar.time = d
        val year = calendar.get(Calendar.YEAR)
        val day = calendar.get(Calendar.DAY_OF_YEAR)
        val minute = calendar.get(Calendar.MINUTE)
        val hour = "" + calendar.get(Calendar.HOUR_OF_DAY) + ":"
        val minuteStr = if (minute < 10) "0$minute" else "" + minute
        val week = calendar.get(Calendar.DAY_OF_WEEK)
        val currTime = hour + minuteStr
        return if (tday == day && tyear == year) {
            currTime
        } else if (tday - day == 1 && tyear == year) {
            "昨天 $currTime"
        } else if (tday - day > 1 && tyear == year) {
            "" +
                    (calendar.get(Calendar.MONTH) + 1) + "月" + calendar.get(Calendar.DAY_OF_MONTH) + "日" +
                    currTime + " "

        } else {
            "" +
                    year + "年" + (calendar.get(Calendar.MONTH) + 1) + "月" + calendar.get(Calendar.DAY_OF_MONTH) + "日" +
                    currTime + " "
        }
    }


    fun formatTime(time: Long?, format: String = DATE_FORMAT): String {
        val date = Date(time ?: 0L)
        return SimpleDateFormat(format, Locale.getDefault()).format(date)
    }

    /**
     * Null, empty or unparseable text returns 0.
     */
    fun parseTime(time: String?, format: String = DATE_FORMAT): Long {
        if (time.isNullOrEmpty()) return 0
        try {
            return SimpleDateFormat(format, Locale.getDefault()).parse(time).time
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return 0
    }

}

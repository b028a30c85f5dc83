package com.syralia.cca.module.base.util

import android.content.Context
import android.text.format.DateUtils
import com.syralia.cca.module.base.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlin.math.abs

/**
 * Date and time texts of the chat, schedule and feed screens. Times are epoch milliseconds in the
 * device's time zone.
 */
object TimeUtils {

    private const val DATE = "yyyy/MM/dd"
    private const val DATE_TIME = "yyyy/MM/dd HH:mm"
    private const val FIVE_MINUTES = 5 * 60 * 1000L

    @JvmStatic
    fun format(time: Long, format: SimpleDateFormat): String = format.format(Date(time))

    @JvmStatic
    @JvmOverloads
    fun formatDate(time: Long, format: SimpleDateFormat = SimpleDateFormat(DATE, Locale.getDefault())): String =
        format.format(Date(time))

    @JvmStatic
    @JvmOverloads
    fun formatDateTime(time: Long, pattern: String = DATE_TIME): String =
        SimpleDateFormat(pattern, Locale.getDefault()).format(Date(time))

    @JvmStatic
    @JvmOverloads
    fun formatTime(time: Long, pattern: String = DATE_TIME): String = formatDateTime(time, pattern)

    /** "yyyy/MM/dd": the day of a schedule. */
    @JvmStatic
    fun formatDay(time: Long): String = formatDateTime(time, DATE)

    /** "yyyy/MM/dd HH": the hour a time falls in; with ":00" added parseTime reads it back. */
    @JvmStatic
    fun formatHour(time: Long): String = formatDateTime(time, "yyyy/MM/dd HH")

    /** Weekday and clock time, e.g. "Tue 14:30"; after formatDate and a space parseDateTime reads it back. */
    @JvmStatic
    fun formatWeekTime(time: Long): String = formatDateTime(time, "EEE HH:mm")

    /** "yyyy/MM/dd HH:mm-HH:mm" on one day, else both full times. */
    @JvmStatic
    fun formatTimeSpan(start: Long, end: Long): String =
        if (formatDay(start) == formatDay(end)) "${formatDateTime(start)}-${formatDateTime(end, "HH:mm")}"
        else "${formatDateTime(start)}-${formatDateTime(end)}"

    @JvmStatic
    fun parseTime(text: String): Long = parse(text, DATE_TIME)

    @JvmStatic
    fun parseDateTime(text: String): Long = parse(text, "yyyy/MM/dd EEE HH:mm")

    private fun parse(text: String, pattern: String): Long =
        try {
            SimpleDateFormat(pattern, Locale.getDefault()).parse(text)?.time ?: 0L
        } catch (e: java.text.ParseException) {
            0L
        }

    /** "just now", "5 minutes ago" … up to a week, then the date; withTime adds the clock time to dates. */
    @JvmStatic
    fun formatRelativeTime(withTime: Boolean, time: Long): String {
        val now = System.currentTimeMillis()
        return when {
            now - time < DateUtils.MINUTE_IN_MILLIS -> DateUtils.getRelativeTimeSpanString(time, now, DateUtils.SECOND_IN_MILLIS).toString()
            now - time < DateUtils.WEEK_IN_MILLIS -> DateUtils.getRelativeTimeSpanString(time, now, DateUtils.MINUTE_IN_MILLIS).toString()
            withTime -> formatDateTime(time)
            else -> formatDay(time)
        }
    }

    /** Chat list time: the clock time today, "Yesterday", the weekday this week, else the date. */
    @JvmStatic
    fun formatTimestamp(context: Context, time: Long, withTime: Boolean): String {
        val clock = formatDateTime(time, "HH:mm")
        val day = when {
            isToday(time) -> return clock
            isToday(time + DateUtils.DAY_IN_MILLIS) -> context.getString(R.string.base_yesterday)
            isSameWeek(time, System.currentTimeMillis()) -> formatDateTime(time, "EEEE")
            else -> formatDay(time)
        }
        return if (withTime) "$day $clock" else day
    }

    @JvmStatic
    @JvmOverloads
    fun formatTime(context: Context, time: Long, withTime: Boolean = true): String = formatTimestamp(context, time, withTime)

    /** The date until which a group QR code made now stays valid (seven days). */
    @JvmStatic
    fun getValidityDate(): String = formatDay(System.currentTimeMillis() + 7 * DateUtils.DAY_IN_MILLIS)

    /** Same minute. */
    @JvmStatic
    fun isSameTime(first: Long?, second: Long?): Boolean =
        first == second || (first != null && second != null && first / 60000 == second / 60000)

    @JvmStatic
    fun isSameWeek(first: Long, second: Long): Boolean {
        val a = Calendar.getInstance().apply { timeInMillis = first }
        val b = Calendar.getInstance().apply { timeInMillis = second }
        a.add(Calendar.DAY_OF_MONTH, -((a[Calendar.DAY_OF_WEEK] - a.firstDayOfWeek + 7) % 7))
        b.add(Calendar.DAY_OF_MONTH, -((b[Calendar.DAY_OF_WEEK] - b.firstDayOfWeek + 7) % 7))
        return a[Calendar.YEAR] == b[Calendar.YEAR] && a[Calendar.DAY_OF_YEAR] == b[Calendar.DAY_OF_YEAR]
    }

    @JvmStatic
    fun isToday(time: Long): Boolean = DateUtils.isToday(time)

    /** A chat message shows its time when more than five minutes passed since the one before. */
    @JvmStatic
    fun needShowTime(previous: Long, current: Long): Boolean = abs(current - previous) > FIVE_MINUTES

    @JvmStatic
    fun shouldShowTimestamp(previous: Long, current: Long): Boolean = needShowTime(previous, current)
}

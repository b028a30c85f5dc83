/*
 * Formats millis through a caller-supplied SimpleDateFormat and moves a Calendar to the start or
 * end of its day. Both bound functions write into the calendar passed in, so the caller's instance
 * is changed.
 */
package com.syralia.cca.module.base.util

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

fun formatDate(millis: Long, dateFormat: SimpleDateFormat): String? {
    return dateFormat.format(Date(millis))
}

fun Calendar.getStartOfDayMillis(): Long {
    this[Calendar.HOUR_OF_DAY] = 0
    this[Calendar.MINUTE] = 0
    this[Calendar.SECOND] = 0
    this[Calendar.MILLISECOND] = 0
    return this.timeInMillis
}

fun Calendar.getEndOfDayMillis(): Long {
    this[Calendar.HOUR_OF_DAY] = 23
    this[Calendar.MINUTE] = 59
    this[Calendar.SECOND] = 59
    // MILLISECOND is left as it was, so the result lands anywhere from 23:59:59.000 to
    // 23:59:59.999.
    return this.timeInMillis
}

/**
 * The same day bounds for callers that name them through the class.
 */
object DateFormatUtils {
    @JvmStatic
    fun getStartOfDayMillis(calendar: Calendar): Long = calendar.getStartOfDayMillis()

    @JvmStatic
    fun getEndOfDayMillis(calendar: Calendar): Long = calendar.getEndOfDayMillis()
}

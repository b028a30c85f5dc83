/*
 * Helpers for a calendar screen. One builds a marked day for the calendar-view library. Three turn
 * such a day into epoch milliseconds at its start, at noon and at its last second, using the
 * device's default time zone. The last one picks, from a schedule list, the schedules that occur
 * on a given date. The filter works apart from the millisecond helpers: it compares midnight
 * timestamps from DateFormatUtils.
 */
package com.syralia.cca.module.biz.misc

import android.util.Log
import com.haibin.calendarview.Calendar
import com.syralia.cca.module.base.util.CalendarUtils
import com.syralia.cca.module.base.util.DateFormatUtils
import com.syralia.cca.module.biz.bean.Schedule

/**
 * Returns a day that carries a colored text marker, with year, month and day stored as given; one
 * empty Scheme is also added to the day's scheme list.
 */
fun newSchemeCalendar(year: Int, month: Int, day: Int, color: Int, text: String): Calendar {
    val calendar = Calendar()
    calendar.year = year
    calendar.month = month
    calendar.day = day
    calendar.schemeColor = color
    calendar.scheme = text
    calendar.addScheme(Calendar.Scheme())
    return calendar
}

/**
 * Builds a java.util.Calendar for this day at 00:00:00.000 local time; month - 1 is needed because
 * java.util.Calendar counts months from 0, so month 3 becomes index 2, which is March.
 */
fun Calendar.millisecondAt0OClock(): Long {
    return java.util.Calendar.getInstance().apply {
        set(java.util.Calendar.YEAR, this@millisecondAt0OClock.year)
        set(java.util.Calendar.MONTH, this@millisecondAt0OClock.month - 1)
        set(java.util.Calendar.DAY_OF_MONTH, this@millisecondAt0OClock.day)
        set(java.util.Calendar.HOUR_OF_DAY, 0)
        set(java.util.Calendar.MINUTE, 0)
        set(java.util.Calendar.SECOND, 0)
        set(java.util.Calendar.MILLISECOND, 0)
    }.timeInMillis
}

/**
 * Same as the midnight helper, but the time is 12:00:00.000.
 */
fun Calendar.millisecondAt12OClock(): Long {
    return java.util.Calendar.getInstance().apply {
        set(java.util.Calendar.YEAR, this@millisecondAt12OClock.year)
        set(java.util.Calendar.MONTH, this@millisecondAt12OClock.month - 1)
        set(java.util.Calendar.DAY_OF_MONTH, this@millisecondAt12OClock.day)
        set(java.util.Calendar.HOUR_OF_DAY, 12)
        set(java.util.Calendar.MINUTE, 0)
        set(java.util.Calendar.SECOND, 0)
        set(java.util.Calendar.MILLISECOND, 0)
    }.timeInMillis
}

/**
 * Gives 23:59:59 on this day; the millisecond field is not set, so it keeps the value that
 * getInstance() read from the current time.
 */
fun Calendar.millisecondAt24OClock(): Long {
    return java.util.Calendar.getInstance().apply {
        set(java.util.Calendar.YEAR, this@millisecondAt24OClock.year)
        set(java.util.Calendar.MONTH, this@millisecondAt24OClock.month - 1)
        set(java.util.Calendar.DAY_OF_MONTH, this@millisecondAt24OClock.day)
        set(java.util.Calendar.HOUR_OF_DAY, 23)
        set(java.util.Calendar.MINUTE, 59)
        set(java.util.Calendar.SECOND, 59)
    }.timeInMillis
}

/**
 * Keeps, in input order, the schedules that occur on the day containing date. A null startTime
 * counts as epoch 0, and a schedule that starts after that day never matches.
 */
fun List<Schedule>.filterScheduleList(date: Long): List<Schedule> {
    val startOfDay: Long = DateFormatUtils.getStartOfDayMillis(CalendarUtils.getCalendar(date))
    val scheduleList: MutableList<Schedule> = ArrayList()
    for (schedule in this) {
        // Worked example for the day count below: 14 days apart gives (14×86400000 + 43200000) /
        // 86400000 = 14. Across a spring-forward change the gap is one hour short, and
        // (13×86400000 + 82800000 + 43200000) / 86400000 still gives 14. A repeated value outside
        // 1 to 5 never matches.
        val scheduleStartOfDay: Long = DateFormatUtils.getStartOfDayMillis(CalendarUtils.getCalendar(schedule.startTime ?: 0L))
        // Whole days between the two midnights; the added half day absorbs a daylight-saving hour.
        val daysApart = (startOfDay - scheduleStartOfDay + 3600 * 12 * 1000) / (3600 * 24 * 1000)
        // repeated: 1 once, 2 daily, 3 weekly, 4 every two weeks, 5 monthly on the same day of month
        val isMatch = (schedule.repeated == 1 && startOfDay == scheduleStartOfDay)
                || (schedule.repeated == 2 && startOfDay >= scheduleStartOfDay)
                || (schedule.repeated == 3 && startOfDay >= scheduleStartOfDay) && daysApart % 7 == 0L
                || (schedule.repeated == 4 && startOfDay >= scheduleStartOfDay) && daysApart % 14 == 0L
                || (schedule.repeated == 5 && startOfDay >= scheduleStartOfDay && CalendarUtils.getCalendar(date)[5] == CalendarUtils.getCalendar(
            schedule.startTime ?: 0L
        )[5])
        if (isMatch) {
            scheduleList.add(schedule)
        }
    }
    // Debug log of the whole matched list.
    Log.d(
        "TAG",
        "loadScheduleList: " + scheduleList
    )
    return scheduleList
}

/*
 * Calendar helpers on the companion object, each working on a fresh Calendar.getInstance() in the
 * default zone. The month argument is 0-based in getDaysInMonth but 1-based in the millis
 * builders, which subtract 1 before setting Calendar.MONTH; getMonthEndMillis bridges the two by
 * passing month - 1 into getDaysInMonth. The builders set only year, month and day, so each
 * returned instant keeps the time of day of the moment it was called.
 */
package com.syralia.cca.module.base.util

import java.util.Calendar

class CalendarUtils {
    companion object CalendarHelper {

        /**
         * Gregorian rule: 2024 and 2000 are leap years, 1900 is not because it is divisible by 100
         * but not by 400.
         */
        private fun isLeapYear(year: Int): Boolean {
            return (year % 4 == 0 && year % 100 != 0) || (year % 400 == 0)
        }

        fun getDaysInMonth(year: Int, month: Int): Int {
            // Converts the 0-based month to 1..12, so getDaysInMonth(2024, 1) means February and
            // returns 29. Any month outside 0..11 falls to the else branch and returns 0.
            val actualMonth = month + 1
            return when {
                actualMonth in listOf(1, 3, 5, 7, 8, 10, 12) -> 31
                actualMonth in listOf(4, 6, 9, 11) -> 30
                actualMonth == 2 -> if (isLeapYear(year)) 29 else 28
                else -> 0
            }
        }

        fun getDayOfMonth(millis: Long): Int {
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = millis
            return calendar.get(Calendar.DAY_OF_MONTH)
        }

        fun getMonthStartMillis(year: Int, month: Int): Long {
            val calendar = Calendar.getInstance()
            calendar.set(Calendar.YEAR, year)
            calendar.set(Calendar.MONTH, month - 1)
            calendar.set(Calendar.DAY_OF_MONTH, 1)
            return calendar.timeInMillis
        }

        fun getMonthEndMillis(year: Int, month: Int): Long {
            val calendar = Calendar.getInstance()
            calendar.set(Calendar.YEAR, year)
            calendar.set(Calendar.MONTH, month - 1)
            calendar.set(Calendar.DAY_OF_MONTH, getDaysInMonth(year, month - 1))
            return calendar.timeInMillis
        }

        fun getDateMillisLastYear(year: Int, month: Int, day: Int): Long {
            val calendar = Calendar.getInstance()
            calendar.set(Calendar.YEAR, year - 1)
            calendar.set(Calendar.MONTH, month - 1)
            // The default calendar is lenient, so a day past the end of the target month rolls
            // forward; for example, day 29 with month 2 in a non-leap target year gives March 1.
            calendar.set(Calendar.DAY_OF_MONTH, day)
            return calendar.timeInMillis
        }

        fun getDateMillisNextYear(year: Int, month: Int, day: Int): Long {
            val calendar = Calendar.getInstance()
            calendar.set(Calendar.YEAR, year + 1)
            calendar.set(Calendar.MONTH, month - 1)
            calendar.set(Calendar.DAY_OF_MONTH, day)
            return calendar.timeInMillis
        }

        fun getCalendar(millis: Long): Calendar {
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = millis
            return calendar
        }
    }
}

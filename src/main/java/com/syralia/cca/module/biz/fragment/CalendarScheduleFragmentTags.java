package com.syralia.cca.module.biz.fragment;

/**
 * <p>Description  : Log tag of the calendar schedule fragment.</p>
 *
 */

public final class CalendarScheduleFragmentTags {
    /**
     * The value is 23 characters, the Android limit for a log tag, so it stops one letter short of
     * the class name.
     */
    private static final String TAG = "CalendarScheduleFragmen";
}

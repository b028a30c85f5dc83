/*
 * Builds the fixed option lists for a schedule's reminder and repeat choosers, pairing each code
 * with a label from string resources. Each entry's position is read from list.size just before it
 * is added, so it always equals that entry's index in the returned list, even if entries are
 * reordered.
 */
package com.syralia.cca.module.biz.bean

import android.content.Context
import com.syralia.cca.comp.base.util.ResourceUtil
import com.syralia.cca.module.biz.R

/**
 * Reminder codes are offsets in milliseconds, with -1 for no reminder and 0 for the start; the
 * 15-minute entry, for example, is 15 * 60 * 1000 = 900000 at position 3.
 */
fun Context.generateScheduleRemindTimeList(): List<ScheduleRemindTime> {
    val list: MutableList<ScheduleRemindTime> = arrayListOf()
    list.add(
        ScheduleRemindTime(
            -1, ResourceUtil.getString(R.string.str_not_remind), list.size
        )
    )
    list.add(
        ScheduleRemindTime(
            0, ResourceUtil.getString(R.string.str_remind_begin), list.size
        )
    )
    list.add(
        ScheduleRemindTime(
            5 * 60 * 1000, ResourceUtil.getString(R.string.str_remind_5mins), list.size
        )
    )
    list.add(
        ScheduleRemindTime(
            15 * 60 * 1000, ResourceUtil.getString(R.string.str_remind_15mins), list.size
        )
    )
    list.add(
        ScheduleRemindTime(
            30 * 60 * 1000, ResourceUtil.getString(R.string.str_remind_30mins), list.size
        )
    )
    list.add(
        ScheduleRemindTime(
            1 * 60 * 60 * 1000, ResourceUtil.getString(R.string.str_remind_1hour), list.size
        )
    )
    // The largest offset, 86400000 ms for one day, still fits in an Int.
    list.add(
        ScheduleRemindTime(
            24 * 60 * 60 * 1000, ResourceUtil.getString(R.string.str_remind_1day), list.size
        )
    )
    return list
}

/**
 * Repeat codes run 1 to 5 while positions run 0 to 4, so a code is always one more than its
 * position and the two must not be swapped.
 */
fun Context.generateScheduleRepeatList(): List<ScheduleRepeat> {
    val list: MutableList<ScheduleRepeat> = arrayListOf()
    list.add(
        ScheduleRepeat(
            1, ResourceUtil.getString(R.string.str_not_repeat), list.size
        )
    )
    list.add(
        ScheduleRepeat(
            2, ResourceUtil.getString(R.string.str_everyday), list.size
        )
    )
    list.add(
        ScheduleRepeat(
            3, ResourceUtil.getString(R.string.str_everyweek), list.size
        )
    )
    list.add(
        ScheduleRepeat(
            4, ResourceUtil.getString(R.string.str_everytwoweek), list.size
        )
    )
    list.add(ScheduleRepeat(
            5, ResourceUtil.getString(R.string.str_everymonth), list.size
        ))
    return list
}

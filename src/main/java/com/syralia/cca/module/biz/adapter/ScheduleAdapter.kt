/*
 * Binds schedule entries into rows that show a time range, an optional location, a title, a
 * rejection state and a repeat label. For entries that span days and do not have repeated == 1,
 * the time range depends on selectedTime, so the caller must set it to the day being viewed before
 * the rows are bound. The repeat label comes from a fixed table that is built once when the
 * adapter is created.
 */
package com.syralia.cca.module.biz.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.syralia.cca.comp.base.util.ResourceUtil
import com.syralia.cca.module.base.util.CalendarUtils
import com.syralia.cca.module.base.util.TimeUtils
import com.syralia.cca.module.biz.R
import com.syralia.cca.module.biz.bean.Schedule
import com.syralia.cca.module.biz.bean.ScheduleRepeat
import java.text.SimpleDateFormat
import java.util.Calendar

class ScheduleAdapter :
    BaseQuickAdapter<Schedule, BaseViewHolder>(R.layout.item_schedule) {

    /**
     * Each entry's type is matched against a schedule's repeated value. A value that matches no
     * entry leaves the interval text empty.
     */
    private val repeats = createRepeats()
    /**
     * The day being viewed. It is read through CalendarUtils.getCalendar in the same way as the
     * entries' own times, and it stays 0 until the caller sets it.
     */
    var selectedTime: Long = 0

    private fun createRepeats(): List<ScheduleRepeat> {
        val list = ArrayList<ScheduleRepeat>()

        list.add(ScheduleRepeat(1, ResourceUtil.getString(R.string.str_not_repeat), 0))
        list.add(ScheduleRepeat(2,  ResourceUtil.getString(R.string.str_everyday_repeat), 1))
        list.add(ScheduleRepeat(3, ResourceUtil.getString(R.string.str_everyweek_repeat), 2))
        list.add(ScheduleRepeat(4, ResourceUtil.getString(R.string.str_everytwoweek_repeat), 3))
        list.add(ScheduleRepeat(5, ResourceUtil.getString(R.string.str_everymonth_repeat), 4))

        return list
    }

    private fun formatDuration(item: Schedule): String {
        val startCal = CalendarUtils.getCalendar(item.startTime ?: 0)
        val endCal = CalendarUtils.getCalendar(item.endTime ?: Long.MAX_VALUE)
        val selectedCal = CalendarUtils.getCalendar(selectedTime)

        // Entries whose start and end share a day of month show only clock times, for example
        // 09:00-10:30.
        val duration = if (startCal.get(Calendar.DAY_OF_MONTH) == endCal.get(Calendar.DAY_OF_MONTH)) {
            "${TimeUtils.formatDate(item.startTime ?: 0, SimpleDateFormat("HH:mm"))}-${TimeUtils.formatDate(item.endTime ?: 0, SimpleDateFormat("HH:mm"))}"
        } else {
            // Multi-day entries with repeated == 1 show their real start and end, each with month
            // and day.
            if (item.repeated == 1) {
                "${TimeUtils.formatDate(item.startTime ?: 0, SimpleDateFormat("MM/dd HH:mm"))}-${TimeUtils.formatDate(item.endTime ?: 0, SimpleDateFormat("MM/dd HH:mm"))}"

            } else {
                // Other multi-day entries keep their own clock times but are moved onto the
                // selected day, with the end placed on the next day. Calendar carries an
                // overflowing day into the next month, so selecting day 31 puts the end on day 1.
                startCal.set(Calendar.YEAR, selectedCal.get(Calendar.YEAR))
                endCal.set(Calendar.YEAR, selectedCal.get(Calendar.YEAR))
                startCal.set(Calendar.MONTH, selectedCal.get(Calendar.MONTH))
                endCal.set(Calendar.MONTH, selectedCal.get(Calendar.MONTH))
                startCal.set(Calendar.DAY_OF_MONTH, selectedCal.get(Calendar.DAY_OF_MONTH))
                endCal.set(Calendar.DAY_OF_MONTH, selectedCal.get(Calendar.DAY_OF_MONTH) + 1)
                "${TimeUtils.formatDate(startCal.timeInMillis, SimpleDateFormat("MM/dd HH:mm"))} - ${TimeUtils.formatDate(endCal.timeInMillis, SimpleDateFormat("MM/dd HH:mm"))}"

            }
        }
        return duration
    }

    override fun convert(holder: BaseViewHolder, schedule: Schedule) {
        val duration = formatDuration(schedule)

        // The location icon and text show only for a non-blank address. The state text is cleared
        // when acceptStatus is not 2, so a reused row does not keep an earlier rejection label.
        holder
            .setText(R.id.duration_tv, duration)
            .setGone(R.id.loc_iv, !schedule.address.isNullOrBlank())
            .setGone(R.id.loc_tv, !schedule.address.isNullOrBlank())
            .setText(R.id.loc_tv, schedule.address)
            .setText(R.id.content_tv, schedule.title)
            .setText(R.id.state_tv,
                if (schedule.acceptStatus==2)
                    ResourceUtil.getString(R.string.approval_reject) else "" )

        val repeatType = schedule.repeated
        val intervalTv = holder.getView<TextView>(R.id.interval_tv)
        val scheduleRepeat = repeats.firstOrNull {
            it.type == repeatType
        }
        intervalTv.text = scheduleRepeat?.des
    }
}

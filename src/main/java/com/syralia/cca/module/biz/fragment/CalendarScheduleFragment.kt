/*
 * Shows a calendar above a schedule list and keeps both in step with CalendarViewModel. Selecting
 * a day loads that day's almanac data into the adapter headers and its schedules into the rows.
 * Month and view changes reload the scheme marks for the visible days. Header slot 0 holds an
 * IndicatorView that expands or shrinks the calendar, and slot 1 holds an optional AlmanacView.
 * onResume replays onMonthChange and then onCalendarSelect, after first loading the schedule list
 * for signed-in users. EventCenter registration is tied to onCreateView and onDestroyView so that
 * onUpdateSchedule can scroll the calendar.
 */
package com.syralia.cca.module.biz.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.CalendarView
import com.syralia.cca.comp.base.constants.OpenTypes
import com.syralia.cca.comp.base.util.DensityUtils
import com.syralia.utils.ResourceUtils
import com.syralia.cca.comp.router.navigation.RouteNavigator
import com.syralia.cca.lib.base.event.EventCenter
import com.syralia.cca.module.base.manager.VisitorModeManager
import com.syralia.cca.module.base.util.CalendarUtils
import com.syralia.cca.module.base.util.TimeUtils
import com.syralia.cca.module.base.view.ItemDecoration
import com.syralia.cca.module.biz.R
import com.syralia.cca.module.biz.adapter.ScheduleAdapter
import com.syralia.cca.module.biz.bean.Schedule
import com.syralia.cca.module.biz.misc.millisecondAt24OClock
import com.syralia.cca.module.biz.misc.millisecondAt0OClock
import com.syralia.cca.module.biz.misc.millisecondAt12OClock
import com.syralia.cca.module.biz.view.AlmanacView
import com.syralia.cca.module.biz.view.IndicatorView
import com.syralia.cca.module.biz.viewmodel.CalendarViewModel
import com.syralia.supportlib.comp.calendar.fragment.CalendarFragment
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.text.SimpleDateFormat

internal class CalendarScheduleFragment : CalendarFragment(), CalendarView.OnCalendarLongClickListener {

    /**
     * Fragment-scoped, so its needsLoad flag keeps the almanac's shown or hidden state across
     * repeated day selections.
     */
    private val viewModel: CalendarViewModel by viewModels()
    private lateinit var adapter: ScheduleAdapter
    /**
     * Notified only at the end of onCalendarSelect, after the fragment has updated its own list
     * and headers.
     */
    private var selectListener: CalendarView.OnCalendarSelectListener? = null

    fun refreshCalendar() {
        calendarView.update()
    }

    fun isSelectedToday(): Boolean {
        // False when the calendar view is absent or nothing is selected.
        val calendar = calendarView?.selectedCalendar ?: return false
        return calendar.isCurrentDay
    }

    fun setOnCalendarSelectListener(listener: CalendarView.OnCalendarSelectListener) {
        this.selectListener = listener
    }

    override fun onCalendarLongClickOutOfRange(calendar: Calendar?) {

    }

    /**
     * Visitors are sent to sign-in instead of creating a schedule; a null calendar passes 0L as
     * the start time.
     */
    override fun onCalendarLongClick(calendar: Calendar?) {
        if (VisitorModeManager.isVisitor()) {
            RouteNavigator.openSignIn(OpenTypes.openTypeOne)
        } else {
            RouteNavigator.openCreateScheduleStart(calendar?.millisecondAt12OClock() ?: 0L)
        }
    }

    /**
     * The base class handles the selection first, then the adapter date, almanac, schedules and
     * finally the external listener are updated in that order.
     */
    override fun onCalendarSelect(calendar: Calendar?, isClick: Boolean) {
        super.onCalendarSelect(calendar, isClick)

        // 更新Adapter日期
        adapter.selectedTime = calendar?.timeInMillis ?: 0L

        // Both day bounds are formatted as yyyyMMdd and parsed to Long, so the almanac query gets
        // plain numbers that compare in date order; a null calendar gives 0L for both.
        val startTime = calendar?.millisecondAt0OClock() ?: 0L
        val endTime = calendar?.millisecondAt24OClock() ?: 0L
        viewModel.loadAlmanacList(
            TimeUtils.format(startTime, SimpleDateFormat("yyyyMMdd")).toLong(),
            TimeUtils.format(endTime, SimpleDateFormat("yyyyMMdd")).toLong()
        ).observe(this) {
            // 显示隐藏日历面板功能
            val indicatorView = IndicatorView(requireContext())
            // A new IndicatorView is built on each result and replaces header slot 0; its initial
            // state copies calendarLayout so the arrow matches the panel.
            indicatorView.setOnIndicatorClickListener {
                calendarLayout.run { if (isExpand()) shrink() else expand() }
            }
            indicatorView.setExpand(calendarLayout.isExpand())
            adapter.setHeaderView(indicatorView, 0)

            // 黄历面板
            if (it.animal.isNullOrBlank()) {
                // A blank animal field means there is no almanac for this day, so any existing
                // header in slot 1 is removed.
                adapter.headerLayout.getChildAt(1)?.let { v ->
                    adapter.removeHeaderView(v)
                }
            } else {
                // Starts hidden unless needsLoad is true; the show and hide callbacks write the
                // user's choice back so the next selected day opens the same way.
                val almanacView = AlmanacView(requireContext(), hide = !viewModel.needsLoad)
                almanacView.setData(it)
                almanacView.setOnShowListener(object : AlmanacView.ShowListener {
                    override fun onShow() {
                        viewModel.needsLoad = true
                    }

                    override fun onHide() {
                        viewModel.needsLoad = false
                    }
                })
                adapter.setHeaderView(almanacView, 1)
            }
        }

        // Reads the view's current selection rather than the parameter, so a null parameter still
        // loads a real day.
        val scheduleCalendar = calendarView.selectedCalendar
        viewModel.loadScheduleListInDay(scheduleCalendar.timeInMillis).observe(this) {
            adapter.setNewData(it)
        }

        selectListener?.onCalendarSelect(calendar, isClick)
    }

    override fun onMonthChange(year: Int, month: Int) {
        super.onMonthChange(year, month)

        // Returns early when the calendar view is not there yet.
        val calendars = calendarView?.currentMonthCalendars ?: return
        viewModel.loadSchemeMap(calendars).observe(this) {
            calendarView.setSchemeDate(it)
        }
    }

    /**
     * Month view marks every day of the month, week view only the seven visible days.
     */
    override fun onViewChange(isMonthView: Boolean) {
        val calendar = if (isMonthView) {
            calendarView.currentMonthCalendars
        } else {
            calendarView.currentWeekCalendars
        }
        viewModel.loadSchemeMap(calendar).observe(this) {
            calendarView.setSchemeDate(it)
        }

        // 日历面板展开状态控制
        adapter.headerLayout?.getChildAt(0)?.let {
            if (it is IndicatorView) {
                it.toggleExpand()
            }
        }
    }

    override fun createAdapter(): RecyclerView.Adapter<*> {
        adapter = ScheduleAdapter()
        // Clicks on items that are not a Schedule, or on a schedule with no ID, are ignored;
        // detail opens on the currently selected day.
        adapter.setOnItemClickListener { adapter, view, position ->
            val schedule = adapter?.getItem(position) as? Schedule ?: return@setOnItemClickListener
            val scheduleId = schedule.scheduleId ?: return@setOnItemClickListener
            val calendar = calendarView.selectedCalendar
            RouteNavigator.openScheduleDetailOnDate(scheduleId, calendar.timeInMillis)
        }
        return adapter
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // Adds a 10 dp vertical gap in the gray color between list items.
        recyclerView.addItemDecoration(
            ItemDecoration(
                RecyclerView.VERTICAL,
                DensityUtils.dp(requireContext(), 10f),
                ResourceUtils.getColor(R.color.base_gray_fafafa)
            )
        )
        // Registration here is balanced by unregister in onDestroyView.
        calendarView?.setOnCalendarLongClickListener(this@CalendarScheduleFragment)
        EventCenter.register(this)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventCenter.unregister(this)
    }

    override fun onResume() {
        super.onResume()

        val calendar = calendarView.selectedCalendar
        calendar?.let {
            // The load window runs from one year before the selected day to one year after it.
            val start = CalendarUtils.getDateMillisLastYear(it.year, it.month, it.day)
            val end = CalendarUtils.getDateMillisNextYear(it.year, it.month, it.day)

            if (VisitorModeManager.isVisitor()) {
                onMonthChange(it.year, it.month)
                onCalendarSelect(calendarView.selectedCalendar, false)
            } else {
                // The loaded list itself is unused; its arrival only triggers the replay of the
                // month marks and the day selection.
                viewModel.loadScheduleList(start, end).observe(this, { _ ->
                    onMonthChange(it.year, it.month)
                    onCalendarSelect(calendarView.selectedCalendar, false)
                })
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateSchedule(event: EventCenter.EventMessage) {
        // Only events with this code are handled; their data is expected to be epoch milliseconds.
        if (200005 == event.code) {
            event.data?.let {
                val time = it as Long
                val calendar = CalendarUtils.getCalendar(time)
                // java.util.Calendar months start at 0, so 1 is added: January's 0 becomes 1 for
                // the calendar view.
                this.calendarView.scrollToCalendar(
                    calendar.get(java.util.Calendar.YEAR),
                    calendar.get(java.util.Calendar.MONTH) + 1,
                    calendar.get(java.util.Calendar.DAY_OF_MONTH)
                )
            }
        }
    }
}

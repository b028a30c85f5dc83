/*
 * Builds a calendar screen in code: a CalendarView stacked over a RecyclerView inside a
 * CalendarLayout, with the fragment itself listening for date selection, month changes and
 * switches between month and week view. onCreateView creates the views, asks the subclass for the
 * list's adapter and then registers the listeners. The three view fields are set only there, so
 * reading them before the view is created throws.
 */
package com.syralia.supportlib.comp.calendar.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.CalendarLayout
import com.haibin.calendarview.CalendarView

/**
 * A month calendar (collapsible to the selected week) above a list of what the selected day holds.
 * Subclasses give the list's adapter and react to selection, month and view changes.
 */
abstract class CalendarFragment : Fragment(), CalendarView.OnCalendarSelectListener,
    CalendarView.OnMonthChangeListener, CalendarView.OnViewChangeListener {

    lateinit var calendarLayout: CalendarLayout

    lateinit var calendarView: CalendarView

    lateinit var recyclerView: RecyclerView

    /**
     * Called on each onCreateView, before the listeners are set, so a rebuilt view gets a new
     * adapter.
     */
    protected abstract fun createAdapter(): RecyclerView.Adapter<*>

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val context = requireContext()
        calendarView = CalendarView(context)
        recyclerView = RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = createAdapter()
        }
        calendarLayout = CalendarLayout(context, null).apply {
            addView(calendarView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            // Height 0 with weight 1 lets the list take whatever height the calendar leaves below
            // it.
            addView(recyclerView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        }
        // Registered after both views exist, so callbacks can safely reach calendarView and
        // recyclerView.
        calendarView.setOnCalendarSelectListener(this)
        calendarView.setOnMonthChangeListener(this)
        calendarView.setOnViewChangeListener(this)
        return calendarLayout
    }

    /**
     * Empty defaults, so a subclass overrides only the callbacks it needs.
     */
    override fun onCalendarOutOfRange(calendar: Calendar?) {
    }

    override fun onCalendarSelect(calendar: Calendar?, isClick: Boolean) {
    }

    override fun onMonthChange(year: Int, month: Int) {
    }

    override fun onViewChange(isMonthView: Boolean) {
    }
}

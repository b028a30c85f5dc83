// Stand-in for CalendarView (com.haibin:calendarview), which no registry serves.
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/** Holds a CalendarView above the content; shrinks it to the selected week and expands it to the month. */
public class CalendarLayout extends LinearLayout {
    public CalendarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    private CalendarView calendarView() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof CalendarView) {
                return (CalendarView) child;
            }
        }
        return null;
    }

    public final boolean isExpand() {
        CalendarView view = calendarView();
        return view == null || view.isMonthView();
    }

    public boolean expand() {
        CalendarView view = calendarView();
        if (view == null || view.isMonthView()) {
            return false;
        }
        view.setMonthView(true);
        return true;
    }

    public boolean shrink() {
        CalendarView view = calendarView();
        if (view == null || !view.isMonthView()) {
            return false;
        }
        view.setMonthView(false);
        return true;
    }
}

/*
 * Three wheels of whole numbers, backed by ErrorCodes adapters, hold the year, month and day. A
 * year or month change rebuilds the day wheel for that month and then reports; a day change only
 * reports. getDate reads each wheel's value back through its adapter, and setDate sets the wheels
 * in year, month, day order so the day is clamped to the chosen month.
 */
package com.syralia.cca.module.base.view.pickview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.Calendar;
import java.util.Locale;

/**
 * A date picked on three wheels (year from 1900 to this year, month, day of that month) and told
 * as "yyyy-MM-dd" whenever a wheel settles.
 */
public class TimePickerView extends LinearLayout {

    public interface OnChangeListener {
        void onChange(String date);
    }

    private static final int MIN_YEAR = 1900;

    private final WheelView yearWheel;
    private final WheelView monthWheel;
    private final WheelView dayWheel;
    /**
     * Read once when the view is built, so the year wheel's last row stays fixed for the view's
     * life.
     */
    private final int maxYear = Calendar.getInstance().get(Calendar.YEAR);
    private OnChangeListener onChangeListener;

    public TimePickerView(Context context) {
        this(context, null);
    }

    public TimePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        yearWheel = addWheel(context, new ErrorCodes(MIN_YEAR, maxYear));
        monthWheel = addWheel(context, new ErrorCodes(1, 12));
        dayWheel = addWheel(context, new ErrorCodes(1, 31));
        yearWheel.setOnItemSelectedListener(index -> onWheelChanged());
        monthWheel.setOnItemSelectedListener(index -> onWheelChanged());
        dayWheel.setOnItemSelectedListener(index -> notifyChange());
        // Starts on the last row, the current year.
        yearWheel.setCurrentItem(yearWheel.getItemsCount() - 1);
    }

    private WheelView addWheel(Context context, WheelAdapter<Integer> adapter) {
        WheelView wheel = new WheelView(context);
        wheel.setAdapter(adapter);
        addView(wheel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    public void setOnChangeListener(OnChangeListener listener) {
        this.onChangeListener = listener;
    }

    /** Sets the wheels to a "yyyy-MM-dd" date; a date that does not parse is ignored. */
    public void setDate(String date) {
        String[] parts = date.split("-");
        if (parts.length < 3) {
            return;
        }
        try {
            // Years outside 1900 to maxYear are clamped, so 1850 becomes 1900.
            int year = Math.max(MIN_YEAR, Math.min(maxYear, Integer.parseInt(parts[0].trim())));
            int month = Integer.parseInt(parts[1].trim());
            int day = Integer.parseInt(parts[2].trim());
            yearWheel.setCurrentItem(year - MIN_YEAR);
            monthWheel.setCurrentItem(month - 1);
            // The day wheel is rebuilt before the day is set, so "2023-02-30" lands on 28: month
            // index 1, 28 days, min(30, 28) - 1 = 27.
            updateDays();
            dayWheel.setCurrentItem(Math.min(day, dayWheel.getItemsCount()) - 1);
        } catch (NumberFormatException ignored) {
        }
    }

    public String getDate() {
        // Pads each part, so 2024, 3 and 7 give "2024-03-07".
        return String.format(Locale.US, "%04d-%02d-%02d", selected(yearWheel), selected(monthWheel),
                selected(dayWheel));
    }

    private void onWheelChanged() {
        updateDays();
        notifyChange();
    }

    /** The day wheel holds the days of the chosen month; a day past its end moves to the last. */
    private void updateDays() {
        Calendar calendar = Calendar.getInstance();
        // clear() drops the current time so only the set year, month and day count; Calendar
        // months start at 0, hence the -1.
        calendar.clear();
        calendar.set(selected(yearWheel), selected(monthWheel) - 1, 1);
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        // Day 31 after a switch to February 2024 becomes 29, and the wheel is rebuilt as 1 to 29.
        int day = Math.min(selected(dayWheel), days);
        dayWheel.setAdapter(new ErrorCodes(1, days));
        dayWheel.setCurrentItem(day - 1);
    }

    private void notifyChange() {
        if (onChangeListener != null) {
            onChangeListener.onChange(getDate());
        }
    }

    private static int selected(WheelView wheel) {
        // Returns the value at the current row, not the row index; the cast holds because every
        // wheel here has an ErrorCodes adapter.
        return (Integer) wheel.getAdapter().getItem(wheel.getCurrentItem());
    }
}

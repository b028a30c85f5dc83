// Stand-in for CalendarView (com.haibin:calendarview), which no registry serves.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A month grid (weeks from Sunday, with the adjacent months' days) or, folded by CalendarLayout,
 * the selected day's week. A tap selects a day, a long press reports it, a horizontal fling
 * turns the month (or week). Days found in the scheme map (keyed by their yyyyMMdd string) get a
 * dot in their scheme colour.
 */
public class CalendarView extends View {
    private static final int WEEK_BAR_ROWS = 1;

    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mSchemePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mSelectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector mGestureDetector;
    private final String[] mWeekNames = new String[7];

    private OnCalendarSelectListener mCalendarSelectListener;
    private OnCalendarLongClickListener mCalendarLongClickListener;
    private OnMonthChangeListener mMonthChangeListener;
    private OnViewChangeListener mViewChangeListener;

    private Map<String, Calendar> mSchemeDatesMap;
    private final Calendar mToday;
    private Calendar mSelectedCalendar;
    private int mShownYear;
    private int mShownMonth;
    private boolean mMonthView = true;
    private List<Calendar> mMonthItems = new ArrayList<>();

    public CalendarView(Context context) {
        this(context, null);
    }

    /**
     * Reads no calendar attributes from attrs, so text size, colours and the Sunday week start are
     * fixed; the library takes colours, week start and its month and week view classes from XML
     * attributes.
     */
    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        mTextPaint.setTextSize(14 * density);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mSelectedPaint.setColor(0x4D3F51B5);
        String[] shortWeekdays = new DateFormatSymbols().getShortWeekdays();
        System.arraycopy(shortWeekdays, java.util.Calendar.SUNDAY, mWeekNames, 0, 7);
        java.util.Calendar now = java.util.Calendar.getInstance();
        mToday = create(now.get(java.util.Calendar.YEAR), now.get(java.util.Calendar.MONTH) + 1,
                now.get(java.util.Calendar.DAY_OF_MONTH), true);
        mSelectedCalendar = mToday;
        showMonthOf(mToday.getYear(), mToday.getMonth());
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                Calendar calendar = calendarAt(e.getX(), e.getY());
                if (calendar != null) {
                    select(calendar, true);
                }
                return calendar != null;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                Calendar calendar = calendarAt(e.getX(), e.getY());
                if (calendar != null && mCalendarLongClickListener != null) {
                    mCalendarLongClickListener.onCalendarLongClick(calendar);
                }
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Turns one month or week per fling, and only when horizontal speed beats
                // vertical, while the library pages with view pagers that follow the finger; for
                // example, a leftward fling (negative velocityX) in month view of March gives step
                // 1, so c becomes April 1 and scrollToCalendar selects that day.
                if (Math.abs(velocityX) <= Math.abs(velocityY)) {
                    return false;
                }
                int step = velocityX < 0 ? 1 : -1;
                if (mMonthView) {
                    java.util.Calendar c = java.util.Calendar.getInstance();
                    c.set(mShownYear, mShownMonth - 1 + step, 1);
                    scrollToCalendar(c.get(java.util.Calendar.YEAR), c.get(java.util.Calendar.MONTH) + 1, 1);
                } else {
                    java.util.Calendar c = toJava(mSelectedCalendar);
                    c.add(java.util.Calendar.DAY_OF_MONTH, 7 * step);
                    scrollToCalendar(c.get(java.util.Calendar.YEAR), c.get(java.util.Calendar.MONTH) + 1,
                            c.get(java.util.Calendar.DAY_OF_MONTH));
                }
                return true;
            }
        });
    }

    private Calendar create(int year, int month, int day, boolean currentMonth) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setCurrentMonth(currentMonth);
        calendar.setWeek(toJava(calendar).get(java.util.Calendar.DAY_OF_WEEK) - 1);
        calendar.setCurrentDay(mToday == null || calendar.equals(mToday));
        if (mSchemeDatesMap != null && mSchemeDatesMap.containsKey(calendar.toString())) {
            calendar.mergeScheme(mSchemeDatesMap.get(calendar.toString()));
        }
        return calendar;
    }

    private static java.util.Calendar toJava(Calendar calendar) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(calendar.getYear(), calendar.getMonth() - 1, calendar.getDay());
        return c;
    }

    /** Fills the grid of this month: whole weeks from Sunday. */
    private void showMonthOf(int year, int month) {
        mShownYear = year;
        mShownMonth = month;
        List<Calendar> items = new ArrayList<>();
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        c.add(java.util.Calendar.DAY_OF_MONTH, -(c.get(java.util.Calendar.DAY_OF_WEEK) - 1));
        do {
            for (int i = 0; i < 7; i++) {
                int y = c.get(java.util.Calendar.YEAR);
                int m = c.get(java.util.Calendar.MONTH) + 1;
                items.add(create(y, m, c.get(java.util.Calendar.DAY_OF_MONTH), y == year && m == month));
                c.add(java.util.Calendar.DAY_OF_MONTH, 1);
            }
        } while (c.get(java.util.Calendar.YEAR) * 12 + c.get(java.util.Calendar.MONTH) <= year * 12 + month - 1);
        mMonthItems = items;
        invalidate();
    }

    /** The days shown in month view: the month's weeks, adjacent months' days included. */
    public final List<Calendar> getCurrentMonthCalendars() {
        return new ArrayList<>(mMonthItems);
    }

    /** The seven days of the selected day's week. */
    public final List<Calendar> getCurrentWeekCalendars() {
        java.util.Calendar c = toJava(mSelectedCalendar);
        c.add(java.util.Calendar.DAY_OF_MONTH, -(c.get(java.util.Calendar.DAY_OF_WEEK) - 1));
        List<Calendar> week = new ArrayList<>(7);
        for (int i = 0; i < 7; i++) {
            int y = c.get(java.util.Calendar.YEAR);
            int m = c.get(java.util.Calendar.MONTH) + 1;
            week.add(create(y, m, c.get(java.util.Calendar.DAY_OF_MONTH), y == mShownYear && m == mShownMonth));
            c.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        return week;
    }

    public Calendar getSelectedCalendar() {
        return mSelectedCalendar;
    }

    /** Marks: the days whose yyyyMMdd string is a key get that calendar's scheme. */
    public final void setSchemeDate(Map<String, Calendar> mSchemeDates) {
        mSchemeDatesMap = mSchemeDates;
        for (Calendar calendar : mMonthItems) {
            calendar.clearScheme();
            if (mSchemeDates != null && mSchemeDates.containsKey(calendar.toString())) {
                calendar.mergeScheme(mSchemeDates.get(calendar.toString()));
            }
        }
        invalidate();
    }

    /** Shows this day's month (or week) and selects it, as if it were chosen without a click. */
    public void scrollToCalendar(int year, int month, int day) {
        boolean monthChanged = year != mShownYear || month != mShownMonth;
        if (monthChanged) {
            showMonthOf(year, month);
        }
        select(create(year, month, day, true), false);
        if (monthChanged && mMonthChangeListener != null) {
            mMonthChangeListener.onMonthChange(year, month);
        }
    }

    /** Redraws the calendar. */
    public final void update() {
        invalidate();
    }

    private void select(Calendar calendar, boolean isClick) {
        if (calendar.getYear() != mShownYear || calendar.getMonth() != mShownMonth) {
            showMonthOf(calendar.getYear(), calendar.getMonth());
            if (mMonthChangeListener != null) {
                mMonthChangeListener.onMonthChange(calendar.getYear(), calendar.getMonth());
            }
        }
        mSelectedCalendar = calendar;
        invalidate();
        if (mCalendarSelectListener != null) {
            mCalendarSelectListener.onCalendarSelect(calendar, isClick);
        }
    }

    boolean isMonthView() {
        return mMonthView;
    }

    void setMonthView(boolean monthView) {
        if (mMonthView != monthView) {
            mMonthView = monthView;
            requestLayout();
            invalidate();
            if (mViewChangeListener != null) {
                mViewChangeListener.onViewChange(monthView);
            }
        }
    }

    private List<Calendar> shownItems() {
        return mMonthView ? mMonthItems : getCurrentWeekCalendars();
    }

    private float rowHeight() {
        return 48 * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int rows = WEEK_BAR_ROWS + (mMonthView ? 6 : 1);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (rows * rowHeight()), heightMeasureSpec));
    }

    private Calendar calendarAt(float x, float y) {
        float cellWidth = getWidth() / 7f;
        int row = (int) (y / rowHeight()) - WEEK_BAR_ROWS;
        int column = (int) (x / cellWidth);
        int index = row * 7 + column;
        List<Calendar> items = shownItems();
        return row < 0 || column < 0 || column > 6 || index >= items.size() ? null : items.get(index);
    }

    /**
     * Paints one fixed style itself: a translucent circle on the selected day, light grey for
     * other months' days, red for today and a dot under marked days; the library draws through the
     * month and week view classes named in its attributes.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        float cellWidth = getWidth() / 7f;
        float rowHeight = rowHeight();
        float textOffset = (mTextPaint.descent() + mTextPaint.ascent()) / 2;
        mTextPaint.setColor(Color.GRAY);
        for (int i = 0; i < 7; i++) {
            canvas.drawText(mWeekNames[i], cellWidth * (i + 0.5f), rowHeight / 2 - textOffset, mTextPaint);
        }
        List<Calendar> items = shownItems();
        for (int i = 0; i < items.size(); i++) {
            Calendar calendar = items.get(i);
            float cx = cellWidth * (i % 7 + 0.5f);
            float cy = rowHeight * (i / 7 + WEEK_BAR_ROWS + 0.5f);
            if (calendar.equals(mSelectedCalendar)) {
                canvas.drawCircle(cx, cy, Math.min(cellWidth, rowHeight) * 0.4f, mSelectedPaint);
            }
            mTextPaint.setColor(!calendar.isCurrentMonth() ? Color.LTGRAY : calendar.isCurrentDay() ? Color.RED : Color.BLACK);
            canvas.drawText(String.valueOf(calendar.getDay()), cx, cy - textOffset, mTextPaint);
            if (calendar.hasScheme()) {
                mSchemePaint.setColor(calendar.getSchemeColor() != 0 ? calendar.getSchemeColor() : Color.RED);
                canvas.drawCircle(cx, cy + rowHeight * 0.3f, rowHeight * 0.05f, mSchemePaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mGestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    /** Also reports the current selection at once, as the library does. */
    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        mCalendarSelectListener = listener;
        if (listener != null && mSelectedCalendar != null) {
            listener.onCalendarSelect(mSelectedCalendar, false);
        }
    }

    public void setOnCalendarLongClickListener(OnCalendarLongClickListener listener) {
        mCalendarLongClickListener = listener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        mMonthChangeListener = listener;
    }

    public void setOnViewChangeListener(OnViewChangeListener listener) {
        mViewChangeListener = listener;
    }

    /**
     * This stub never calls onCalendarOutOfRange, nor onCalendarLongClickOutOfRange below, as it
     * sets no date range; the library reports days outside its configured range through them.
     */
    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnCalendarLongClickListener {
        void onCalendarLongClickOutOfRange(Calendar calendar);

        void onCalendarLongClick(Calendar calendar);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    public interface OnViewChangeListener {
        void onViewChange(boolean isMonthView);
    }
}

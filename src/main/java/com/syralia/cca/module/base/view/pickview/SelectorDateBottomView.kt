/*
 * Shows a bottom date picker built from five wheels (year, month, day, and optionally hour and
 * minute), limited to a range between a lower and an upper bound that default to years 1900 to
 * 2100 and can be pinned to the current time. setParams must run first: it sets the bounds, clamps
 * the starting selection into range, fills the wheels from top to bottom, and installs listeners.
 * Each listener rebuilds only the wheels below the one that changed, because every lower wheel's
 * range depends on the values above it. The bound fields and the wheels' current positions are the
 * state all methods share, and confirm turns the wheel values into milliseconds.
 */
package com.syralia.cca.module.base.view.pickview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import com.syralia.cca.module.base.R
import java.util.Calendar

class SelectorDateBottomView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    AbstractSelectorBottomView(context, attrs, defStyleAttr) {
    /**
     * Lower and upper bounds, with months numbered 1 to 12. setParams only overwrites them when
     * startNow or endNow is true, so bounds set by an earlier call stay in effect. Every update
     * method reads them to decide whether a wheel starts at the lower bound or stops at the upper
     * bound.
     */
    private var minYear = 1900
    private var minMonth = 1
    private var minDay = 1
    private var minHour = 0
    private var minMinute = 0
    private var maxYear = 2100
    private var maxMonth = 12
    private var maxDay = 31
    private var maxHour = 23
    private var maxMinute = 59

    /**
     * Each of these getters calls findViewById on every access, so each read does a fresh lookup.
     */
    private val pickerItem1: WheelView get() = findViewById(R.id.pickerItem1)
    private val pickerItem2: WheelView get() = findViewById(R.id.pickerItem2)
    private val pickerItem3: WheelView get() = findViewById(R.id.pickerItem3)
    private val pickerItem4: WheelView get() = findViewById(R.id.pickerItem4)
    private val pickerItem5: WheelView get() = findViewById(R.id.pickerItem5)
    private val cancelBt: TextView get() = findViewById(R.id.cancelBt)
    private val confirmBt: TextView get() = findViewById(R.id.confirmBt)

    /**
     * Calendar.getInstance starts at the current clock time, so seconds and milliseconds, and also
     * hour and minute when showTime is false, keep the values of the moment confirm is pressed.
     */
    private fun getSelectedMillis(showTime: Boolean): Long {
        val cal = Calendar.getInstance()
        val year = pickerItem1.adapter.getItem(pickerItem1.currentItem) as Int
        cal[Calendar.YEAR] = year
        val month = pickerItem2.adapter.getItem(pickerItem2.currentItem) as String
        // Month items are two-digit strings such as "03", while Calendar months are zero-based, so
        // "03" becomes 2.
        cal[Calendar.MONTH] = month.toInt() - 1
        val day = pickerItem3.adapter.getItem(pickerItem3.currentItem) as Int
        cal[Calendar.DAY_OF_MONTH] = day
        if (showTime) {
            val hour = pickerItem4.adapter.getItem(pickerItem4.currentItem) as Int
            cal[Calendar.HOUR_OF_DAY] = hour
            val minute = pickerItem5.adapter.getItem(pickerItem5.currentItem) as Int
            cal[Calendar.MINUTE] = minute
        }
        return cal.timeInMillis
    }

    /**
     * Rebuilds the day wheel for the month at position newMonth of the month wheel. If agoDay is
     * the sentinel -100, the wheel keeps its old position and is clamped to the new last item.
     * Otherwise agoDay is a day number that is turned into a position.
     */
    private fun updateDays(
        newYear: Int,
        newMonth: Int,
        agoDay: Int,
        longMonths: List<String>,
        shortMonths: List<String>,
    ) {
        val agoIndex = pickerItem3.currentItem // 记录之前的天在滚轮中的位置
        var leapYear = false // 闰年
        // Gregorian leap rule: 2024 is divisible by 4 and not by 100, so it is a leap year and
        // February gets 29 days. 1900 is divisible by 100 but not by 400, so it gets 28.
        if (newYear % 4 == 0 && newYear % 100 != 0 || newYear % 400 == 0) {
            leapYear = true
        }
        // The month number is read from the month wheel's adapter rather than taken from newMonth,
        // because the month list can start after January in the lower-bound year.
        val currentMonth =
            (pickerItem2.adapter.getItem(newMonth) as String).toInt() // 当前月
        val isStartDate = (newYear == minYear && currentMonth == minMonth)
        val isEndDate = (newYear == maxYear && currentMonth == maxMonth)
        var hasList = false
        if (longMonths.any { it.toInt() == currentMonth }) {
            // In the bound year and month the day range is cut at minDay or maxDay. If both bounds
            // fall in the same month, the start check wins and only minDay is applied.
            if (isStartDate) {
                pickerItem3.adapter = ErrorCodes(minDay, 31)
            } else if (isEndDate) {
                pickerItem3.adapter = ErrorCodes(1, maxDay)
            } else {
                pickerItem3.adapter = ErrorCodes(1, 31)
            }
            hasList = true
        } else if (shortMonths.any { it.toInt() == currentMonth }) {
            if (isStartDate) {
                pickerItem3.adapter = ErrorCodes(minDay, 30)
            } else if (isEndDate) {
                pickerItem3.adapter = ErrorCodes(1, maxDay)
            } else {
                pickerItem3.adapter = ErrorCodes(1, 30)
            }
            hasList = true
        }
        // A month found in neither list can only be February here.
        if (!hasList) {
            if (isStartDate) {
                pickerItem3.adapter =
                    ErrorCodes(minDay, if (!leapYear) 28 else 29)
            } else if (isEndDate) {
                pickerItem3.adapter = ErrorCodes(1, maxDay)
            } else {
                pickerItem3.adapter =
                    ErrorCodes(1, if (!leapYear) 28 else 29)
            }
        }
        if (agoDay == -100) {
            if (agoIndex > pickerItem3.itemsCount - 1) {
                pickerItem3.currentItem = pickerItem3.itemsCount - 1
            }
        } else {
            // Days in the lower-bound month start at minDay, so the position is the offset from
            // it. For example, with minDay 15, day 20 goes to position 5. In other months position
            // 0 is day 1.
            pickerItem3.currentItem = if (isStartDate) agoDay - minDay else agoDay - 1
        }
    }

    /**
     * In the lower-bound year the month list is cut to start at minMonth, and in the upper-bound
     * year it ends at maxMonth. agoMonth is shifted by minMonth only in the lower-bound year. For
     * example, with minMonth 3 and agoMonth 5, the position is 5 + 1 - 3 = 3, which is "06" in the
     * list that starts at "03".
     */
    private fun updateMonths(newYear: Int, agoMonth: Int, allMonths: List<String>) {
        val isStartDate = newYear == minYear
        val isEndDate = newYear == maxYear
        pickerItem2.adapter = if (isStartDate) {
            StringWheelAdapter(allMonths.subList(minMonth - 1, 12))
        } else if (isEndDate) {
            StringWheelAdapter(allMonths.subList(0, maxMonth))
        } else {
            StringWheelAdapter(allMonths)
        }
        pickerItem2.currentItem = if (isStartDate) agoMonth + 1 - minMonth else agoMonth
    }

    /**
     * The hour range is narrowed only when year, month and day all equal the bound, which is why
     * it must run after the day wheel is rebuilt. The sentinel -100 keeps the old position and
     * clamps it to the new last item.
     */
    private fun setReHour(hourNum: Int) {
        val agoIndex = pickerItem4.currentItem // 记录之前的小时在滚轮中的位置
        val isStartDate: Boolean =
            (pickerItem1.adapter.getItem(pickerItem1.currentItem) == minYear
                    && ((pickerItem2.adapter.getItem(pickerItem2.currentItem) as String).toInt() == minMonth) &&
                    pickerItem3.adapter.getItem(
                        pickerItem3.currentItem
                    ) == minDay)
        val isEndDate: Boolean =
            (pickerItem1.adapter.getItem(pickerItem1.currentItem) == maxYear
                    && ((pickerItem2.adapter.getItem(pickerItem2.currentItem) as String).toInt() == maxMonth) &&
                    pickerItem3.adapter.getItem(
                        pickerItem3.currentItem
                    ) == maxDay)
        if (isStartDate) {
            pickerItem4.adapter = ErrorCodes(minHour, 23)
        } else if (isEndDate) {
            pickerItem4.adapter = ErrorCodes(0, maxHour)
        } else {
            pickerItem4.adapter = ErrorCodes(0, 23)
        }
        if (hourNum == -100) {
            if (agoIndex > pickerItem4.itemsCount - 1) {
                pickerItem4.currentItem = pickerItem4.itemsCount - 1
            }
        } else {
            // When the range starts at minHour the position is the offset from it. Otherwise hours
            // start at 0, so the hour number itself is the position.
            pickerItem4.currentItem = if (isStartDate) hourNum - minHour else hourNum
        }
    }

    /**
     * Works like setReHour one level lower: the minute range is narrowed only when year, month,
     * day and hour all match a bound, so it must run after setReHour.
     */
    private fun setReMinute(minuteNum: Int) {
        val agoIndex = pickerItem5.currentItem // 记录之前的分钟在滚轮中的位置
        val isStartDate: Boolean =
            pickerItem1.adapter.getItem(pickerItem1.currentItem) == minYear
                    && (pickerItem2.adapter.getItem(pickerItem2.currentItem) as String).toInt() == minMonth &&
                    pickerItem3.adapter.getItem(pickerItem3.currentItem) == minDay &&
                    ((pickerItem4.adapter.getItem(pickerItem4.currentItem)) == minHour)
        val isEndDate: Boolean = (pickerItem1.adapter.getItem(pickerItem1.currentItem) == maxYear
                && ((pickerItem2.adapter.getItem(pickerItem2.currentItem) as String).toInt() == maxMonth) &&
                pickerItem3.adapter.getItem(
                    pickerItem3.currentItem
                ) == maxDay)
                && ((pickerItem4.adapter.getItem(pickerItem4.currentItem)) == maxHour)
        if (isStartDate) {
            pickerItem5.adapter = ErrorCodes(minMinute, 59)
        } else if (isEndDate) {
            pickerItem5.adapter = ErrorCodes(0, maxMinute)
        } else {
            pickerItem5.adapter = ErrorCodes(0, 59)
        }
        if (minuteNum == -100) {
            if (agoIndex > pickerItem5.itemsCount - 1) {
                pickerItem5.currentItem = pickerItem5.itemsCount - 1
            }
        } else {
            pickerItem5.currentItem = if (isStartDate) minuteNum - minMinute else minuteNum
        }
    }

    /**
     * @param timestamp 默认选中的毫秒数,为null或者小于等于0时默认选中当前毫秒数
     * @param showTime 是否需要显示时分
     * @param startNow 是否指定开始时间为当前时间
     * @param endNow 是否指定结束时间为当前时间
     * @param nowTime 指定当前时间的毫秒数,在startNow或endNow参数为true时生效
     * @param cancel 取消点击事件
     * @param confirm 确认点击事件
     */
    fun setParams(
        timestamp: Long? = null,
        showTime: Boolean = false,
        startNow: Boolean = false,
        endNow: Boolean = false,
        nowTime: Long = 0,
        cancel: () -> Unit,
        confirm: (Long) -> Unit,
    ) {
        // With showTime the wheels at indices 1 to 4 of pickerItems are made visible, and without
        // it only indices 1 and 2.
        if (showTime) {
            pickerItems.subList(1, 5).forEach {
                it.visibility = View.VISIBLE
            }
        } else {
            pickerItems.subList(1, 3).forEach {
                it.visibility = View.VISIBLE
            }
        }
        cancelBt.setOnClickListener { cancel() }
        // The selection is read when the button is pressed, not when setParams runs.
        confirmBt.setOnClickListener {
            confirm(getSelectedMillis(showTime))
        }
        if (endNow || startNow) {
            val nowSet = Calendar.getInstance()
            // A nowTime of 0 means the current clock time is used instead.
            if (nowTime != 0L) {
                nowSet.timeInMillis = nowTime
            } else {
                nowSet.timeInMillis = System.currentTimeMillis()
            }
            if (startNow) {
                minYear = nowSet[Calendar.YEAR]
                minMonth = nowSet[Calendar.MONTH] + 1
                minDay = nowSet[Calendar.DAY_OF_MONTH]
                minHour = nowSet[Calendar.HOUR_OF_DAY]
                minMinute = nowSet[Calendar.MINUTE]
            }
            if (endNow) {
                maxYear = nowSet[Calendar.YEAR]
                maxMonth = nowSet[Calendar.MONTH] + 1
                maxDay = nowSet[Calendar.DAY_OF_MONTH]
                maxHour = nowSet[Calendar.HOUR_OF_DAY]
                maxMinute = nowSet[Calendar.MINUTE]
            }
        }
        val currentSet = Calendar.getInstance()
        // A null or non-positive timestamp falls back to the current time.
        currentSet.timeInMillis =
            if (timestamp != null && timestamp > 0) timestamp else System.currentTimeMillis()
        var selectedYear = currentSet[Calendar.YEAR] // 获取选中时间年
        var selectedMonth = currentSet[Calendar.MONTH] + 1 // 获取选中时间月
        var selectedDay = currentSet[Calendar.DAY_OF_MONTH] // 获取选中时间日
        var selectedHour = currentSet[Calendar.HOUR_OF_DAY]
        var selectedMinute = currentSet[Calendar.MINUTE]
        // Clamping cascades: a field is only compared with its bound when every field above it
        // already equals the bound. For example, with a lower bound in year 2024, month 3, day 15,
        // a selection of month 2 day 10 in 2024 becomes month 3, then day 10 becomes 15.
        if (selectedYear < minYear) selectedYear = minYear
        if (selectedYear > maxYear) selectedYear = maxYear
        if (selectedYear == minYear) {
            if (selectedMonth < minMonth) selectedMonth = minMonth
            if (selectedMonth == minMonth) {
                if (selectedDay < minDay) selectedDay = minDay
                if (selectedDay == minDay) {
                    if (selectedHour < minHour) selectedHour = minHour
                    if (selectedHour == minHour) {
                        if (selectedMinute < minMinute) selectedMinute = minMinute
                    }
                }
            }
        }
        if (selectedYear == maxYear) {
            if (selectedMonth > maxMonth) selectedMonth = maxMonth
            if (selectedMonth == maxMonth) {
                if (selectedDay > maxDay) selectedDay = maxDay
                if (selectedDay == maxDay) {
                    if (selectedHour > maxHour) selectedHour = maxHour
                    if (selectedHour == maxHour) {
                        if (selectedMinute > maxMinute) selectedMinute = maxMinute
                    }
                }
            }
        }
        val longMonths = listOf("01", "03", "05", "07", "08", "10", "12")
        val shortMonths = listOf("04", "06", "09", "11")
        val allMonths = listOf("01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12")
        // Wheels are filled top-down because each update reads the already-set positions of the
        // wheels above it.
        pickerItem1.adapter = ErrorCodes(minYear, maxYear)
        // Year positions are offsets from minYear. The same value-minus-start indexing is used for
        // every numeric wheel.
        pickerItem1.currentItem = selectedYear - minYear // 初始化时显示的数据
        updateMonths(selectedYear, selectedMonth - 1, allMonths)
        updateDays(
            selectedYear,
            pickerItem2.currentItem,
            selectedDay,
            longMonths,
            shortMonths
        )
        if (showTime) {
            setReHour(selectedHour)
            setReMinute(selectedMinute)
        }
        // A year change rebuilds months, then days, then hours and minutes. Each call passes -100,
        // so lower wheels keep their positions, clamped to their new lengths.
        pickerItem1.onItemSelectedListener = object : OnWheelItemSelectedListener {
            override fun onItemSelected(index: Int) {
                val newYear = index + minYear
                updateMonths(newYear, pickerItem2.currentItem, allMonths)
                updateDays(
                    index + minYear,
                    pickerItem2.currentItem,
                    -100,
                    longMonths,
                    shortMonths
                )
                setReHour(-100)
                setReMinute(-100)
            }
        }
        // A month change leaves the month wheel as it is and rebuilds only the wheels below it.
        pickerItem2.onItemSelectedListener = object : OnWheelItemSelectedListener {
            override fun onItemSelected(index: Int) {
                updateDays(
                    pickerItem1.currentItem + minYear, index,
                    -100, longMonths, shortMonths
                )
                setReHour(-100)
                setReMinute(-100)
            }
        }
        pickerItem3.onItemSelectedListener = object : OnWheelItemSelectedListener {
            override fun onItemSelected(index: Int) {
                setReHour(-100)
                setReMinute(-100)
            }
        }
        // An hour change only affects the minute range, which depends on whether the hour equals
        // minHour or maxHour.
        pickerItem4.onItemSelectedListener = object : OnWheelItemSelectedListener {
            override fun onItemSelected(index: Int) {
                setReMinute(-100)
            }
        }
    }
}

/*
 * Loads almanac and schedule data for a calendar screen through api and hands the results to
 * callers as LiveData. scheduleList is the shared state: only loadScheduleList writes it, after a
 * successful request, while loadScheduleListInDay and loadSchemeMap filter its current value.
 * Those two return an empty list or map until a load has finished, so they should run after
 * scheduleList has a value.
 */
package com.syralia.cca.module.biz.viewmodel

import com.syralia.cca.module.biz.api.*
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.haibin.calendarview.Calendar
import com.syralia.cca.module.base.bean.requestApi
import com.syralia.cca.module.base.manager.VisitorModeManager
import com.syralia.cca.module.base.util.CalendarUtils
import com.syralia.cca.module.base.util.DateFormatUtils
import com.syralia.cca.module.biz.api.api
import com.syralia.cca.module.biz.bean.AlmanacVO
import com.syralia.cca.module.biz.bean.Schedule
import com.syralia.cca.module.biz.bean.request.ScheduleListRequest
import com.syralia.cca.module.biz.misc.filterScheduleList
import com.syralia.cca.module.biz.misc.newSchemeCalendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CalendarViewModel : ViewModel(){

    val scheduleList = MutableLiveData<List<Schedule>>()

    var needsLoad = true

    /**
     * 获取某一段时间的黄历
     */
    fun loadAlmanacList(startTime: Long, endTime: Long) : LiveData<AlmanacVO> {
        // Each call creates a new LiveData that the caller observes; if requestApi returns null,
        // no value is ever posted to it.
        val almanacLiveData = MutableLiveData<AlmanacVO>()
        viewModelScope.launch {
            val almanacList = requestApi({
                api.getCalendarList(startTime, endTime)
            }, false)
            // Only the first element of data is converted, and nothing is posted if it is null; an
            // empty or null list, or a non-zero code, posts an empty AlmanacVO instead.
            if (almanacList != null && almanacList.code == 0) {
                val list = almanacList.data
                if(!list.isNullOrEmpty()) {
                    list[0]?.let {
                        almanacLiveData.value = AlmanacConverter.convert(it)
                    }
                }else {
                    almanacLiveData.value = AlmanacVO()
                }
            }
            if (almanacList != null && almanacList.code != 0) {
                almanacLiveData.value = AlmanacVO()
            }
        }
        return almanacLiveData
    }

    /**
     * 获取某一段时间的日程列表
     */
    fun loadScheduleList(startTime: Long, endTime: Long) : LiveData<List<Schedule>> {
        // Visitors get the shared LiveData with no request, so it keeps whatever value it already
        // had, or none.
        if (VisitorModeManager.isVisitor()) {
            return this.scheduleList
        }
        viewModelScope.launch {
            val scheduleList = requestApi({
                api.listSchedulesByTimes(ScheduleListRequest(startTime, endTime))
            }, false)
            if (scheduleList != null && scheduleList.code == 0) {
                // Sorts by acceptStatus first, then by startTime: status 0 at 10:00 comes before
                // status 1 at 09:00. Null data gives an empty list; a failed request leaves the
                // previous value in place.
                val list = scheduleList.data?.sortedWith(compareBy({it.acceptStatus}, { it.startTime })) ?: arrayListOf()
                this@CalendarViewModel.scheduleList.value = list
            }
        }
        return this.scheduleList
    }

    /**
     * 获取某一天的日程列表
     */
    fun loadScheduleListInDay(todayInMs: Long) : LiveData<List<Schedule>> {
        val scheduleListInDayLiveData = MutableLiveData<List<Schedule>>()
        viewModelScope.launch {
            val list = withContext(Dispatchers.IO){
                // A cancelled schedule is kept only if its cancelTime is later than the end-of-day
                // value for todayInMs; a null cancelTime counts as 0, so that schedule is dropped.
                scheduleList.value?.filterScheduleList(todayInMs)?.filter {
                    if (it.cancel) {
                        it.cancel && (it.cancelTime ?: 0L) > DateFormatUtils.getEndOfDayMillis(CalendarUtils.getCalendar(todayInMs))
                    }else true
                } ?: arrayListOf()
            }
            scheduleListInDayLiveData.value = list

        }
        return scheduleListInDayLiveData
    }

    /**
     * 根据当月是否有日程，设置小点
     */
    fun loadSchemeMap(currentCalendars : List<Calendar>) : MutableLiveData<HashMap<String, Calendar>> {
        val schemeMapLiveData = MutableLiveData<HashMap<String, Calendar>>()
        viewModelScope.launch {
            val map = withContext(Dispatchers.IO){
                val map = hashMapOf<String, Calendar>()
                // A day is added only if, after filterScheduleList, it still has a schedule that
                // is not cancelled and whose acceptStatus is not 2; other days are left out of the
                // map.
                currentCalendars.forEach { calendar ->
                    val schedule = scheduleList.value?.filterScheduleList(calendar.timeInMillis)?.filter { schedule ->
                        !schedule.cancel && schedule.acceptStatus != 2
                    }
                    if (!schedule.isNullOrEmpty()) {
                        // The key is the toString of a scheme calendar built with the same
                        // arguments as the value, so both describe the same day.
                        map[newSchemeCalendar(calendar.year, calendar.month, calendar.day, -0x63e7, "").toString()] = newSchemeCalendar(calendar.year, calendar.month, calendar.day, -0x63e7, "")
                    }
                }
                return@withContext map
            }
            // The map is built on the IO dispatcher and posted here after withContext returns.
            schemeMapLiveData.value = map
        }
        return schemeMapLiveData
    }

}

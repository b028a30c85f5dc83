/*
 * List extensions that narrow activities by top flag and by time state relative to the current
 * clock, then order them with top-flagged and newest first.
 */
package com.syralia.cca.module.biz.filter

import com.syralia.cca.module.biz.bean.CcaActivity
import com.syralia.cca.module.biz.bean.FilterState

fun List<CcaActivity>.filterAndSort(state: FilterState, top: Boolean): List<CcaActivity> {
    var resultList = this
    if (top) { resultList = resultList.filterTopActivities() }

    resultList = when (state) {
        FilterState.RUNNING -> { resultList.filterInProgressActivities() }
        FilterState.READY -> { resultList.filterReadyActivities() }
        else -> { resultList }
    }

    return resultList.generalSort()
}

fun List<CcaActivity>.filterInProgressActivities(): List<CcaActivity> {
    val nowTime = System.currentTimeMillis()
    // Both ends are inclusive: with startTime 100 and endTime 200, a clock of 200 still counts as
    // running.
    return this.filter { nowTime in it.startTime..it.endTime }
}

fun List<CcaActivity>.filterReadyActivities(): List<CcaActivity> {
    val nowTime = System.currentTimeMillis()
    return this.filter { nowTime < it.startTime }
}

fun List<CcaActivity>.filterTopActivities(): List<CcaActivity> {
    return this.filter { it.top == 1 }
}

fun List<CcaActivity>.generalSort(): List<CcaActivity> {
    // Sorts by top descending, with ties broken by created descending.
    return this.sortedWith(compareByDescending<CcaActivity> { it.top }.thenByDescending { it.created })
}

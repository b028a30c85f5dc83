/*
 * Carries the start and end time bounds for requesting a schedule list.
 */
package com.syralia.cca.module.biz.bean.request

data class ScheduleListRequest(val startTime: Long, val endTime: Long)

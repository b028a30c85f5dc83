/*
 * Holds the result of creating a schedule; scheduleId stays null unless it is set.
 */
package com.syralia.cca.module.biz.bean

data class ResponseCreateSchedule(
    var scheduleId: Long? = null
)

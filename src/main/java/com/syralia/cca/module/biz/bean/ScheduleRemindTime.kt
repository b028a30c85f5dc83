/*
 * One reminder choice: an offset code, its display label and its list index.
 */
package com.syralia.cca.module.biz.bean

data class ScheduleRemindTime(val type: Int, val des: String, val position: Int)

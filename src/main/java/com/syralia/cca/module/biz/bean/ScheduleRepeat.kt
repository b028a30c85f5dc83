/*
 * One repeat choice: a repeat code, its display label and its list index.
 */
package com.syralia.cca.module.biz.bean

data class ScheduleRepeat(val type: Int, val des: String, val position: Int)

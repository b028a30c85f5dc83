/*
 * Pairs an activity flag, false by default, with a nullable event list.
 */
package com.syralia.cca.module.biz.bean

data class HotEventWrapperVO (
        var hasCCActivity: Boolean? = false,
        var mainPageActivityRespList: List<HotEventVO>? = null,  // 活动列表
)

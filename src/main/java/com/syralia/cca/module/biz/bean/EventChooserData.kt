/*
 * Builds fixed option lists for event forms, event type and who may join, with labels read from
 * string resources.
 */
package com.syralia.cca.module.biz.bean

import android.content.Context

import com.syralia.cca.comp.base.util.ResourceUtil
import com.syralia.cca.module.biz.R

/**
 * 活动类型列表
 */
fun Context.generateEventTypeList(): List<EventType> {
    return arrayListOf(
            EventType(1, ResourceUtil.getString(R.string.free_events), 0),
            EventType(2, ResourceUtil.getString(R.string.pay_events), 1)
    )
}


/**
 * Each call returns a new list: members only (id 1), then everyone (id 2).
 */
fun Context.generateParticipantsTypeList(): List<ParticipantsType> {
    return arrayListOf(
            ParticipantsType(1, ResourceUtil.getString(R.string.only_cca_member), 0),
            ParticipantsType(2, ResourceUtil.getString(R.string.all_people), 1)
    )
}

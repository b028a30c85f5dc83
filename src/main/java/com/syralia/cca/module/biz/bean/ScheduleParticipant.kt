/*
 * Holds one schedule participant's profile fields, every one of them nullable.
 */
package com.syralia.cca.module.biz.bean

data class ScheduleParticipant(
    var area: String?,
    var avatar: String?,
    var gender: Int?,
    var hasSameCc: Boolean?,
    var nickName: String?,
    var userId: Int?,
    var username: String?
)

/*
 * Holds how many participants accepted, rejected or gave no response, each nullable.
 */
package com.syralia.cca.module.biz.bean

data class ScheduleParticipantsCounts(
    var acceptCount: Int?,
    var noRespCount: Int?,
    var rejectCount: Int?
)

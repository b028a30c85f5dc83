package com.syralia.cca.lib.message.bean

/**
 * A schedule shown as a card. status: 0 hidden, 1 created, 2 cancelled, 3 changed.
 */
class ScheduleCardVo {

    var id: String? = null
    var title: String? = null
    var content: String? = null
    var startTime: Long = 0
    var endTime: Long = 0
    var status: Int = 0
}

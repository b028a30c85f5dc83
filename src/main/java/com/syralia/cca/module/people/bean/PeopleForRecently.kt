package com.syralia.cca.module.people.bean

/**
 * 最近联系人
 */
data class PeopleForRecently(
    var id: Long = 0,

    var targetId: String,

    var targetType: Int,

    /**
     * 群名称/user名称
     */
    var name: String,

    /**
     * 群头像/user头像
     */
    var avatar: String?
)

/*
 * Carries a user's do-not-disturb and blocked flags for one room; every field has a default.
 */
package com.syralia.cca.module.people.bean.response

data class ResponseDndForRoom(
        var blocked: Boolean = false,
        var created: Long = 0,
        var dnd: Boolean = false,
        var inviter: Long = 0,
        var nickName: String? = null,
        var roomId: Long = 0,
        var userId: Long = 0
)

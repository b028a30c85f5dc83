/*
 * Carries a user's do-not-disturb and blocked flags toward one friend, all defaulted.
 */
package com.syralia.cca.module.people.bean.response

data class ResponseDndForUser(
    var blocked: Boolean = false,
    var dnd: Boolean = false,
    var friendId: Long = 0L,
    var hasSameCc: Boolean = false
)

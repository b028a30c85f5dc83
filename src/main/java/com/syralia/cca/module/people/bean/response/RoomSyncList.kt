/*
 * Carries a sync response's rooms with a version number; roomResp may be null.
 */
package com.syralia.cca.module.people.bean.response

data class RoomSyncList(
    var roomResp: MutableList<RoomSync>?,
    var version: Long = 0
)

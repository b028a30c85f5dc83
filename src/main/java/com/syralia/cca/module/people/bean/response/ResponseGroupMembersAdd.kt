/*
 * Splits the user ids from adding room members into banned, already-present and successful lists,
 * each possibly null.
 */
package com.syralia.cca.module.people.bean.response

data class ResponseGroupMembersAdd(var roomId: String,
                                   var bannedUsers: List<Long>?,
                                   var inRoomsUsers: List<Long>?,
                                   var successUsers: List<Long>?)

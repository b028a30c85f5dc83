/*
 * Returns a created room's id with a nullable list of banned user ids.
 */
package com.syralia.cca.module.people.bean.response

data class ResponseGroupMembersCreate(var roomId: String,
                                      var bannedUserList: List<Long>?)

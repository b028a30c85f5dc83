/*
 * Room creation response; banned user ids become strings, or an empty list when the ids are null.
 */
package com.syralia.cca.module.base.bean.response

data class ResponseCreateRoom(
        var roomId: String,
        var bannedUserList: List<Long>?
) {
    val banned get() = bannedUserList?.map { it.toString() } ?: arrayListOf()
}

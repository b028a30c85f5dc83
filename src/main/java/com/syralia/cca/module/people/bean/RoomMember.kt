/*
 * Holds one chat room member and picks which of its names to show.
 */
package com.syralia.cca.module.people.bean

data class RoomMember(

        var id: Long = 0,

        var nickName: String?,

        var realName: String?,

    /**
     * 聊天室内的显示名, 基本等于群名片
     */
        var cardName: String?,

        var avatar: String?,

        var userId: String?,

    /**
     * 是否是群主
     */
        var isMaster: Boolean = false
) {

    /**
     * Worked out again on every read: a non-empty cardName wins, then a non-empty realName,
     * otherwise nickName as it stands, which may itself be empty or null.
     */
    val displayName: String?
        get() = cardName.takeUnless { it.isNullOrEmpty() }
                ?: realName.takeUnless { it.isNullOrEmpty() }
                ?: nickName
}

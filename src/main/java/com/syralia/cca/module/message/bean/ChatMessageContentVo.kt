/*
 * Holds one chat message's fields, plus a display name picked once from the sender's names.
 */
package com.syralia.cca.module.message.bean

/**
 * 聊天记录详细数据
 */
data class ChatMessageContentVo(
        var id: Long,
        var msgType: Int,
        var fromUserId: String,
        var content: String?,
        var timestamp: Long,
        var avatar: String?,
        var nickName: String?,
        var realName: String?,
        var cardName: String?,
        var status: Int,
        var extra: String?
){
        /**
         * Computed only at construction, so later edits to realName or nickName leave it
         * unchanged; it is null when both are null.
         */
        val finalName = realName ?: nickName
}

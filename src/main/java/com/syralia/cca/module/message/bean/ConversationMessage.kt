package com.syralia.cca.module.message.bean

/**
 * 云端回话信息
 */

data class ConversationMessage(
        var id: Long,
        var targetId: String,
        var targetType: Int,
        var name: String?,
        var avatar: String?,
        var timestamp: Long,
        var content: String?,
        var unreadCount: Int,
        var beMentionedId: Long,
        var blocked: Boolean,
        // 免打扰
        var dnd: Boolean,
        // 是否置顶
        var top: Boolean,
        var userType: Int
)

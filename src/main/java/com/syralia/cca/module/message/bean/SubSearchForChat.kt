package com.syralia.cca.module.message.bean

/**
 * 消息二级查找
 */
data class SubSearchForChat(

    var primaryKey: String,
    var id: Long,
    var msgType: Int,
    var targetId: String,
    var targetType: Int,
    var targetName: String?,
    var targetAvatar: String?,
    var content: String?,
    var timestamp: Long,
    var groupCount: Int

)

package com.syralia.cca.module.message.bean

/**
 * 组群实体
 */
data class SubSearchForGroup(var groupId: String,
                             var name: String,
                             var avatar: String?)

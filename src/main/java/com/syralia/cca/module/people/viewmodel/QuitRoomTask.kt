/*
 * Asks the server to leave a group and, only when the reply code is 0, clears the room's stored
 * preferences and notice, removes its conversation and group records, then posts true to
 * readSwitchResult. On any other code nothing is cleaned up or posted.
 */
package com.syralia.cca.module.people.viewmodel

import com.syralia.cca.comp.database.AppDatabase
import com.syralia.cca.comp.database.constants.ConversationType
import com.syralia.cca.comp.router.navigation.RouteNavigator
import com.syralia.cca.module.base.bean.requestApi
import com.syralia.cca.module.people.network.peopleApiService
import com.syralia.cca.module.people.network.quitRoom
import com.syralia.cca.module.people.util.PreferenceHelper

/**
 * 退出群聊任务
 */
suspend fun GroupViewModel.quitRoomTask(roomId: String) {
    val response = requestApi({ peopleApiService.quitRoom(roomId) })
    if (response.code == 0) {
        val deleted = response.data
        // 清理聊天偏好设置选项
        PreferenceHelper.clearRoomChecked(roomId)
        // 清理聊天公告
        PreferenceHelper.clearRoomNotice(roomId)
        // 更新消息会话
        RouteNavigator.deleteConversation(0L, roomId, ConversationType.GROUP)
        // 更新群聊
        AppDatabase.groupDao().delete(roomId)
        AppDatabase.conversationDao().delete(roomId, ConversationType.GROUP)
        readSwitchResult().postValue(true)
    }
}

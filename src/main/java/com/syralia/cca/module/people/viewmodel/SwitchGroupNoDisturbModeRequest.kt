package com.syralia.cca.module.people.viewmodel

import com.syralia.cca.module.people.network.peopleApiService

/**
 * 切换群聊勿扰模式
 */
suspend fun switchGroupNoDisturbModeRequest(roomId: String) =
    peopleApiService.updateRoomDnd(roomId)

package com.syralia.cca.module.people.viewmodel

import com.syralia.cca.module.people.network.peopleApiService
import com.syralia.cca.module.people.network.updateRoomDnd

/**
 * 切换群聊勿扰模式
 */
suspend fun switchGroupNoDisturbModeRequest(roomId: String) =
    peopleApiService.updateRoomDnd(roomId)

/*
 * Sends the block-state toggle for a group and posts the whole response, success or failure, to
 * readOperationResult.
 */
package com.syralia.cca.module.people.viewmodel

import com.syralia.cca.module.base.bean.requestApi
import com.syralia.cca.module.people.network.peopleApiService
import com.syralia.cca.module.people.network.updateRoomBlocklist

/**
 * 切换群聊拉黑状态任务
 */
suspend fun GroupViewModel.switchGroupBlockStateTask(roomId: String) {
    val response = requestApi({ peopleApiService.updateRoomBlocklist(roomId) })
    readOperationResult().postValue(response)
}

package com.syralia.cca.module.people.viewmodel

import com.syralia.cca.module.people.bean.request.PeopleRequest
import com.syralia.cca.module.people.network.peopleApiService
import com.syralia.cca.module.people.network.removeRoomMembers

/**
 * 移除群聊成员请求
 */
suspend fun removeRoomMembersRequest(request: PeopleRequest.RemoveMember) =
    peopleApiService.removeRoomMembers(request)

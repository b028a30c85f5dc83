/*
 * Fetches a group's info, saves it and its owner locally and posts the outcome to readMemberCount:
 * 0 when the info was saved, the response code on failure. Only after a save does it fetch the
 * member list, store those users, replace the room's membership and cancel background work named
 * by the room id.
 */
package com.syralia.cca.module.people.viewmodel

import com.syralia.cca.comp.database.AppDatabase
import com.syralia.cca.lib.agency.work.AgencyWorkerRouter
import com.syralia.cca.module.base.BaseApplication
import com.syralia.cca.module.base.bean.requestApi
import com.syralia.cca.module.base.network.RequestException
import com.syralia.cca.module.base.view.ToastUtils
import com.syralia.cca.module.people.util.RoomMemberHelper

/**
 * 查询群聊信息任务
 */
suspend fun GroupViewModel.queryRoomInfoTask(roomId: String) {
    // Stays false when the code is 0 but data is null, so the member query is skipped and nothing
    // is posted.
    var isSuccess = false
    val roomInfoResult = requestApi({ RoomInfoQuery(roomId)() }, false)
    if (roomInfoResult.code == 0) {
        val roomInfo = roomInfoResult.data
        if (roomInfo != null) {
            // 更新群聊信息
            AppDatabase.groupStore().saveGroup(roomInfo.toEntity())
            // 更新群主id
            AppDatabase.relationRepository().updateOwner(roomId, roomInfo.ownerUserId)
            AppDatabase.groupStore().notifyGroupListChanged(BaseApplication.getAppContext())
            // 通知查询成功
            readMemberCount().postValue(0)
            isSuccess = true
        }
    }

    // Any nonzero code is posted unchanged, so observers can tell it from the success value 0.
    if (roomInfoResult.code != 0) {
        // 错误码 52001 时不弹出提示
        if (52001 != roomInfoResult.code) {
            ToastUtils.show(RequestException.getMessageRes(roomInfoResult.code))
        }
        // 返回错误码
        readMemberCount().postValue(roomInfoResult.code)
    }

    if (!isSuccess) return

    val roomMembersResult = requestApi({ RoomMembersQuery(roomId)() })
    if (roomMembersResult.code == 0) {
        // 更新用户信息
        val members = roomMembersResult.data
        AppDatabase.userRepository().insertOrReplaceUsers(members?.map { it.toUser() })
        // 更新群成员列表
        RoomMemberHelper.replaceMembers(roomId, members?.map { it.userId.toString() })
        // 取消该群聊相关的后台任务
        AgencyWorkerRouter.cancelWorkByNames(*arrayOf(roomId))
    }
}

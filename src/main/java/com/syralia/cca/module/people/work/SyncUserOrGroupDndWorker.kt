/*
 * Brings local do-not-disturb and blocked flags for friends and rooms in line with the server,
 * taking the ids from the worker's input data under "userIds" and "roomIds". Friends are checked
 * first, then rooms, each with one request. When the server answers with code 0, each returned
 * entry is written into the matching local table through AppDatabase. The ids that came back are
 * then saved with PreferenceHelper.saveDndList.
 */
package com.syralia.cca.module.people.work

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.syralia.cca.comp.database.AppDatabase
import com.syralia.cca.module.base.bean.requestApi
import com.syralia.cca.module.base.manager.AppConfigManager
import com.syralia.cca.module.people.bean.response.RequestDndForRoom
import com.syralia.cca.module.people.network.peopleApiService
import com.syralia.cca.module.people.network.findBlockedOrDndRelations
import com.syralia.cca.module.people.network.updateRoomDndSettings
import com.syralia.cca.module.people.util.PreferenceHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SyncUserOrGroupDndWorker(appContext: Context, params: WorkerParameters) :
    CoroutineWorker(appContext, params) {

    /**
     * Both checks run in turn on the IO dispatcher, and the result is success once they finish,
     * whatever code the server returned; a missing key skips that check.
     */
    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        inputData.getStringArray("userIds")?.let {
            checkDndForUser(it)
        }
        inputData.getStringArray("roomIds")?.let {
            checkDndForGroup(it)
        }
        Result.success()
    }

    /**
     * 检测线上群的DND
     */
    private suspend fun checkDndForGroup(roomIds: Array<String>) {
        if (roomIds.isEmpty()) {
            return
        }
        // Temporary rooms have no server-side id and are skipped
        val roomIdList = roomIds.toList().filter { !it.startsWith("temp") }.map { it.toLong() }
        val selfId = AppConfigManager.getInstance().nowUserID.toLong()
        val request = RequestDndForRoom(roomIdList, selfId)
        // Filtering can empty the list, e.g. ["temp1"] gives [], and then no request is sent.
        if (request.roomIds.isEmpty()) {
            return
        }
        val result = requestApi({ peopleApiService.updateRoomDndSettings(request) }, false)
        // Any nonzero code leaves local rows and saved lists unchanged.
        if (result.code == 0) {
            val data = result.data
            data?.forEach {
                AppDatabase.getRoomDao().updateRoomDnd(it.roomId.toString(), it.dnd, it.blocked)
            }
            // The true flag stores this as the room list; null data passes null.
            PreferenceHelper.saveDndList(true, data?.map { it.roomId.toString() })
        }
    }


    private suspend fun checkDndForUser(userIds: Array<String>) {
        if (userIds.isEmpty()) {
            return
        }
        // 检测线上好友的DND
        val friendIdList = userIds.map { it.toLong() }
        val result = requestApi({ peopleApiService.findBlockedOrDndRelations(friendIdList) }, false)
        if (result.code == 0) {
            result.data?.forEach {
                AppDatabase.getFriendDao().updateUserDnd(
                    it.friendId.toString(),
                    it.dnd,
                    it.blocked,
                    it.hasSameCc
                )
            }
            // The false flag stores the friend list through the same saveDndList used for rooms.
            PreferenceHelper.saveDndList(false, result.data?.map { it.friendId.toString() })
        }
    }
}

/*
 * Runs as a background WorkManager job on the IO dispatcher: it reads the stored account's group
 * version, requests the room list for that version, and rebuilds the local group table from the
 * reply. The success callback saves the new version, then either wipes groups for an empty list or
 * refreshes ownership, owner users and member room names per room. Both paths reset group and
 * member caches and post event 13.
 */
package com.syralia.cca.module.people.work

import android.content.Context

import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

import com.syralia.cca.comp.database.AppDatabase
import com.syralia.cca.comp.database.bean.Account
import com.syralia.cca.comp.database.bean.Group
import com.syralia.cca.comp.database.constants.ConversationType
import com.syralia.cca.lib.agency.work.AgencyWorkerRouter
import com.syralia.cca.lib.base.event.EventCenter
import com.syralia.cca.lib.base.logging.Logger
import com.syralia.cca.module.base.bean.requestApi
import com.syralia.cca.module.base.manager.AppConfigManager
import com.syralia.cca.module.people.bean.response.RoomSyncList
import com.syralia.cca.module.people.network.peopleApiService
import com.syralia.cca.module.people.network.syncRooms

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SyncRoomWorker(private val appContext: Context, params: WorkerParameters) : CoroutineWorker(appContext, params) {

    override suspend fun doWork(): Result {
        return withContext(Dispatchers.IO) {
            fetchRoomList()
            Result.success()
        }
    }

    private suspend fun fetchRoomList() {
        val account: Account? = AppDatabase.getInstance().getAccount()
        // No account or a null group version gives 0; a stored "42" gives 42L.
        val version = account?.let {
            it.groupVersion
        }?.toLong() ?: 0L
        Logger.d("同步群组列表数据, 版本：$version")
        requestApi({
            peopleApiService.syncRooms(version)
        }, {
            // A null reply skips saving, so the stored version and groups stay as they were.
            it?.let { roomList ->
                saveRoomList(roomList)
            }
        }, false)
    }


    private fun saveRoomList(roomList: RoomSyncList) {

        val account: Account = AppDatabase.getInstance().getAccount()
        // The version is saved before the rooms are processed, so the next run sends this value.
        account.groupVersion = roomList.version.toString()
        AppDatabase.getInstance().updateAccount(account)
        val currentUserId = AppConfigManager.getInstance().getCurrentUserId()
        roomList.roomResp.let { serviceList ->
            if (serviceList.isNullOrEmpty()) {
                AppDatabase.groupDao().clear()
                AppDatabase.groupDao().reset(applicationContext)
                AppDatabase.memberDao().reset(applicationContext)
                EventCenter.post(13)
                return
            }

            // 获取最新的群组Id集合
            val currentRoomIds = mutableListOf<String>()

            val groupList = ArrayList<Group>(serviceList.size)

            serviceList.forEach {
                AppDatabase.effectDao().updateRoomOwnership(it.id.toString(), true, it.ownerUserId.toString())
                if (it.ownerUserId.toString() != currentUserId) {
                    AppDatabase.effectDao().updateRoomOwnership(it.id.toString(), false, currentUserId)
                }
                AppDatabase.userRepo().saveUser(it.ownerUserId.toString(), it.ownerNickname, it.ownerAvatar)

                // Room names are only updated for rooms already cached as group members.
                val cacheSocketAddress = AppDatabase.memberDao().getRoomMember(it.id.toString(), ConversationType.GROUP)
                if (cacheSocketAddress != null) {
                    AppDatabase.memberDao().updateRoomName(it.name, it.id.toString())
                }

                currentRoomIds.add(it.id.toString())
                val group = it.toEntity()
                groupList.add(group)
            }
            // Clearing before inserting replaces the whole table, so rooms absent from the reply
            // are dropped.
            AppDatabase.groupDao().clear()
            AppDatabase.groupDao().insertAll(groupList)
            AppDatabase.groupDao().reset(appContext)
            AppDatabase.memberDao().reset(appContext)
            // Cancels work whose names match the synced room ids.
            AgencyWorkerRouter.cancelWorkByNames(*currentRoomIds.toTypedArray())
            EventCenter.post(13)
        }
    }
}

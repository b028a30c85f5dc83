/*
 * Loads people and room data from the server in response to calls routed by path, and writes the
 * results into local database repositories. Each network call goes through requestApi, and local
 * data changes only when the response code is 0. A per-room "checked" flag in PreferenceHelper is
 * shared between dismissRoom and queryGroupMembers: only queryGroupMembers sets it, and once set
 * both return early. Methods that are not suspend start fire-and-forget GlobalScope coroutines and
 * report back only through EventCenter posts or list-change notifications. The two suspend methods
 * run in the caller's coroutine instead.
 */
package com.syralia.cca.module.people.agency

import com.alibaba.android.arouter.facade.annotation.Route
import com.syralia.cca.comp.database.AppDatabase
import com.syralia.cca.lib.agency.method.AgencyProvider
import com.syralia.cca.lib.agency.work.AgencyWorkerRouter
import com.syralia.cca.lib.base.event.EventCenter
import com.syralia.cca.module.base.BaseApplication
import com.syralia.cca.module.base.bean.requestApi
import com.syralia.cca.module.base.manager.AppConfigManager
import com.syralia.cca.module.base.manager.StorageManager
import com.syralia.cca.module.base.util.AppFileUtils
import com.syralia.cca.module.base.util.TimeHelper
import com.syralia.cca.module.people.bean.request.PeopleRequest
import com.syralia.cca.module.people.network.peopleApiService
import com.syralia.cca.module.people.network.findCommerceMemberInfo
import com.syralia.cca.module.people.network.getRoomInfo
import com.syralia.cca.module.people.network.getRoomMembers
import com.syralia.cca.module.people.network.getUserCard
import com.syralia.cca.module.people.network.deleteTopConversation
import com.syralia.cca.module.people.network.setTopConversation
import com.syralia.cca.module.people.util.GroupAvatarHelper
import com.syralia.cca.module.people.util.PreferenceHelper
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.UUID

/**
 * ARouter registers this class under this path, so callers can look up the provider by path
 * instead of by class.
 */
@Route(path = "/People/agency_method")
class AgencyProviderImpl : AgencyProvider() {

    /**
     * Builds one image from the given URLs into a new cache file on the IO dispatcher, then hands
     * the resulting path to onResult; a null path from the helper is passed on as an empty string.
     */
    override fun fetchNames(urls: Collection<String>?, onResult: (String) -> Unit) {
        GlobalScope.launch(Dispatchers.IO) {
            // The file name is the current time in milliseconds plus a random suffix, so two
            // calls in the same millisecond get different names.
            val file = AppFileUtils.getOrCreateFile(
                StorageManager.CacheDirectory.getDirectory(),
                System.currentTimeMillis().toString() + "_" + UUID.randomUUID().toString()
            )
            val path = GroupAvatarHelper.createGroupAvatar(urls, file)

            withContext(Dispatchers.Main) {
                // 在主线程回调生成的头像路径
                onResult(path.orEmpty())
            }
        }
    }

    /**
     * Rooms whose id starts with "temp" and rooms already marked checked are skipped; otherwise
     * the room info is fetched, the group and its owner are saved, and the group list is notified.
     */
    override fun dismissRoom(roomId: String) {

        if (roomId.startsWith("temp") || PreferenceHelper.isRoomChecked(roomId)) return

        // With no dispatcher given, this coroutine runs on Dispatchers.Default.
        GlobalScope.launch {
            val response = requestApi({ peopleApiService.getRoomInfo (roomId) })
            // Any other code, or a null data body, leaves the database untouched and reports
            // nothing.
            if (response.code == 0) {
                val result = response.data
                result?.let {
                    AppDatabase.groupStore().saveGroup(it.toEntity())
                    AppDatabase.relationRepository().updateOwner(roomId, it.ownerUserId)
                    AppDatabase.groupStore().notifyGroupListChanged(BaseApplication.getAppContext())
                }
            }
        }
    }

    override fun queryGroupMembers(roomId: String, isForce: Boolean) {

        // isForce bypasses only the checked flag; "temp" rooms are always skipped.
        if (roomId.startsWith("temp") || (!isForce && PreferenceHelper.isRoomChecked(roomId))) return
        GlobalScope.launch {


            val response = requestApi({
                peopleApiService.getRoomMembers(roomId)
            })

            if (response.code == 0) {
                val result = response.data

                // 保存用户到本地
                AppDatabase.userRepository().insertOrReplaceUsers(result?.map { it.toUser() })

                val loginUserId = AppConfigManager.getInstance().getCurrentUserId()
                result?.forEach {
                    // Each member is stored with a flag saying whether it is the logged-in user,
                    // found by comparing string forms of the ids.
                    AppDatabase.relationRepository().upsertMember(
                        roomId,
                        loginUserId == it.userId.toString(),
                        it.userId.toString(),
                        it.nickName
                    )
                }
                // The room's last update time is taken from server time. The room is then marked
                // checked, so later non-forced calls here and in dismissRoom return early.
                AppDatabase.groupStore().setLastUpdateTime(BaseApplication.getAppContext(), TimeHelper.getInstance().serverTime, roomId)
                PreferenceHelper.markRoomChecked(roomId)
                // Only forced refreshes post event 30.
                if (isForce) EventCenter.post(30)

                // Cancels scheduled work whose name is the room id, after the members are stored.
                AgencyWorkerRouter.cancelWorkByNames(
                    *arrayOf(roomId)
                )
            }

        }
    }

    /**
     * Event 102 is posted only when the response holds data that converts to a user entity.
     */
    override fun fetchUserInfo(userId: String) {
        // 查询该用户的最新信息
        GlobalScope.launch {
            val response = requestApi({
                peopleApiService.findCommerceMemberInfo (userId)
            })
            if (response.code == 0) {
                val data = response.data?.toEntity()
                data?.let {
                    AppDatabase.userRepository().insertOrReplaceUser(it)
                    EventCenter.post(102)
                }
            }
        }
    }

    /**
     * Stores the returned user card as a user entity and posts event 91; the database write
     * happens in the caller's coroutine.
     */
    override suspend fun fetchRoomInfo(userId: String) {
        val response = requestApi({
            peopleApiService.getUserCard(userId)
        })
        if (response.code == 0) {
            val data = response.data
            if (data != null) {
                AppDatabase.userRepository().insertOrReplaceUser(data.toEntity())
                EventCenter.post(91)
            }
        }
    }

    override suspend fun sendRoomMessage(roomId: String, roomType: Int, isTop: Boolean) {

        val topConversation = PeopleRequest.TopConversation(
            roomId, roomType
        )

        val result = requestApi({
            // Both endpoints get the same request object; isTop only chooses which one is called.
            if (isTop) {
                peopleApiService.setTopConversation (
                    topConversation
                )
            } else {
                peopleApiService.deleteTopConversation (
                    topConversation
                )
            }
        })

        // The local top flag changes only after the server accepts the request, so a failed call
        // leaves the conversation list as it was.
        if (result.code == 0) {
            val data = result.data
            AppDatabase.conversationRepository().updateTop(roomId, roomType, isTop)
            AppDatabase.conversationRepository().notifyListChanged(BaseApplication.getAppContext())
        }
    }

}

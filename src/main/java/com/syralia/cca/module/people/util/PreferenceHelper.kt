/*
 * Stores per-user chat flags through PreferenceUtil: a checked mark per room, a notice flag per
 * room and two growing do-not-disturb room lists, one for groups and one for single chats. The
 * lists are merged on each save rather than replaced, and are kept as JSON strings.
 */
package com.syralia.cca.module.people.util

import android.content.Context
import com.syralia.cca.lib.base.logging.JsonUtil
import com.syralia.cca.lib.base.logging.PreferenceUtil
import com.syralia.cca.module.base.BaseApplication
import com.syralia.cca.module.base.manager.AppPreferences

object PreferenceHelper {

    /**
     * The application context is fetched on first use and then kept.
     */
    private val context by lazy { BaseApplication.getAppContext() }

    /**
     * The user id is read on every access, so these keys always follow the current user.
     */
    private val checkRoomKey get() = "room_checked_${AppPreferences.getInstance().getCurrentUserId()}"

    private val checkDndUserKey get() = "dnd_checked_user_${AppPreferences.getInstance().getCurrentUserId()}"

    private val checkDndGroupKey get() = "dnd_checked_group_${AppPreferences.getInstance().getCurrentUserId()}"

    /**
     * This key also takes the current user id on every access.
     */
    private val saveNoticeKey get() = "room_save_notice_${AppPreferences.getInstance().getCurrentUserId()}"

    private val roomIdPrefix = "roomId_"

    fun markRoomChecked(roomId: String) {
        PreferenceUtil.putInt(context, checkRoomKey, roomId, 1)
    }

    fun isRoomChecked(roomId: String): Boolean {
        // No stored value, or any value other than 1, reads as unchecked.
        return PreferenceUtil.getInt(context, checkRoomKey, roomId, 0) == 1
    }

    fun clearRoomChecked(roomId: String) {
        PreferenceUtil.remove(context, checkRoomKey, roomId)
    }

    fun clearRoomNotice(roomId: String) {
        // Writes 0 rather than removing the entry, keyed by the room id with the roomId_ prefix.
        PreferenceUtil.putInt(BaseApplication.getAppContext(), saveNoticeKey, roomIdPrefix + roomId, 0)
    }

    fun saveDndList(isGroup: Boolean, roomIds: List<String>?) {
        // A null or empty list leaves the stored list unchanged, so this method cannot clear it.
        if (roomIds.isNullOrEmpty()) {
            return
        }
        // 当前已经选择过的会话
        val chooseRoomId = loadRoomIds(isGroup)
        // 合并当前选择
        val roomIdSet = chooseRoomId union roomIds
        // The union drops duplicates and keeps stored ids first, e.g. stored [a, b] plus [b, c]
        // saves [a, b, c].
        PreferenceUtil.putString(context, if (isGroup) checkDndGroupKey else checkDndUserKey, JsonUtil.toJson(roomIdSet.toList()))
    }

    private fun loadRoomIds(isGroup: Boolean): List<String> {
        val json = PreferenceUtil.getString(context, if (isGroup) checkDndGroupKey else checkDndUserKey)
        // A missing entry, or a null parse result, gives an empty list.
        return json?.let { JsonUtil.parseList(it, String::class.java) } ?: emptyList()
    }
}

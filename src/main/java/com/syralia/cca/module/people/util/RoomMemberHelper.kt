/*
 * Keeps the local group, group member and user tables in step with server data. Member changes go
 * through the group member database, followed by one notifyDataChanged call. removeMembers
 * escalates to deleteRoom, which also drops the conversation and posts an event, when one member
 * or none remains. The three save methods merge response fields into existing User rows or new
 * ones and save them in one batch. buildRejectMessage builds a notice from cached nicknames and
 * posts it to the room when every member was rejected.
 */
package com.syralia.cca.module.people.util

import android.text.TextUtils
import com.syralia.utils.ResourceUtils
import com.syralia.cca.comp.database.AppDatabase
import com.syralia.cca.comp.database.bean.User
import com.syralia.cca.comp.database.constants.ConversationType
import com.syralia.cca.comp.router.navigation.Router
import com.syralia.cca.lib.base.event.EventCenter
import com.syralia.cca.module.base.BaseApplication
import com.syralia.cca.module.base.util.user_update.ResponseUser
import com.syralia.cca.module.people.R
import com.syralia.cca.module.people.bean.response.ResponseCommerceContact
import com.syralia.cca.module.people.bean.response.ResponseCommerceMember

object RoomMemberHelper {

    fun addMembers(roomId: String, memberIds: List<String>?) {
        // Null or empty input does nothing.
        memberIds?.takeIf { it.isNotEmpty() }?.apply {
            val group = AppDatabase.getGroupDatabase().queryUnique(roomId)
            val groupOwnerId = group.ownerId
            // map is used only for its side effect; each id is inserted with the owner flag set
            // when it equals the group's ownerId.
            map { AppDatabase.getGroupMemberDatabase().insertMember(roomId, it.equals(groupOwnerId), it) }
            AppDatabase.getGroupMemberDatabase().notifyDataChanged(BaseApplication.getAppContext())
        }
    }

    fun removeMembers(roomId: String, memberIds: List<String>?) {
        if (memberIds.isNullOrEmpty()) {
            return
        }
        memberIds.forEach { AppDatabase.getGroupMemberDatabase().deleteMember(roomId, it) }
        AppDatabase.getGroupMemberDatabase().notifyDataChanged(BaseApplication.getAppContext())
        val members = AppDatabase.getGroupMemberDatabase().queryMembers(roomId)
        // Removing two of three members leaves one, so the whole room is deleted; a null query
        // result is treated the same way.
        if (null == members || members.size <= 1) {
            deleteRoom(roomId)
        }
    }

    fun replaceMembers(roomId: String, memberIds: List<String>?) {
        if (memberIds.isNullOrEmpty()) {
            // An empty list clears every member of the room, with no change notification.
            AppDatabase.getGroupMemberDatabase().deleteByRoom(roomId)
            return
        }
        // remove the old members that are not in the new list
        AppDatabase.getGroupMemberDatabase().queryMembers(roomId)?.map { it.userId }?.subtract(memberIds)
            ?.toMutableList()?.also { removed ->
                AppDatabase.getGroupMemberDatabase().deleteMembers(roomId, removed)
            }
        // Every id in the new list then goes to addMembers, existing ones included; e.g. old [a,
        // b, c] and new [b, d] delete a and c, then insert b and d.
        addMembers(roomId, memberIds)
    }

    fun deleteRoom(roomId: String) {
        AppDatabase.getGroupDatabase().delete(roomId)
        AppDatabase.getGroupDatabase().notifyDataChanged(BaseApplication.getAppContext())
        // Also removes the matching group conversation through Router.
        Router.deleteConversation(0L, roomId, ConversationType.GROUP)
        EventCenter.post(71)
    }

    fun saveUsers(contacts: List<ResponseUser>?) {
        contacts?.takeIf { it.isNotEmpty() }?.apply {
            val list = map {
                // An existing row is updated in place, so its other fields are kept; otherwise a
                // new User gets the same four fields.
                AppDatabase.getUserDatabase().query(it.userId.toString())?.apply {
                    userId = it.userId.toString()
                    nickName = it.nickName
                    avatar = it.avatar
                    userName = it.username
                } ?: User().apply {
                    userId = it.userId.toString()
                    nickName = it.nickName
                    avatar = it.avatar
                    userName = it.username
                }
            }
            // All rows are written with one save call.
            AppDatabase.getUserDatabase().save(list)
        }
    }

    fun saveCommerceContacts(contacts: List<ResponseCommerceContact>?) {
        contacts?.takeIf { it.isNotEmpty() }?.apply {
            val list = map {
                // Same merge as saveUsers, reading the commerce contact response.
                AppDatabase.getUserDatabase().query(it.userId.toString())?.apply {
                    userId = it.userId.toString()
                    nickName = it.nickName
                    avatar = it.avatar
                    userName = it.username
                } ?: User().apply {
                    userId = it.userId.toString()
                    nickName = it.nickName
                    avatar = it.avatar
                    userName = it.username
                }
            }
            AppDatabase.getUserDatabase().save(list)
        }
    }

    fun saveCommerceMembers(members: List<ResponseCommerceMember>?) {
        members?.takeIf { it.isNotEmpty() }?.apply {
            val list = map {
                // Member responses carry the name and avatar in userNickName and userAvatar.
                AppDatabase.getUserDatabase().query(it.userId.toString())?.apply {
                    userId = it.userId.toString()
                    nickName = it.userNickName
                    avatar = it.userAvatar
                    userName = it.username
                } ?: User().apply {
                    userId = it.userId.toString()
                    nickName = it.userNickName
                    avatar = it.userAvatar
                    userName = it.username
                }
            }
            AppDatabase.getUserDatabase().save(list)
        }
    }

    fun buildRejectMessage(roomId: String, memberIds: List<String>?, allSize: Int): String {
        if (memberIds.isNullOrEmpty()) {
            return ""
        }
        // The all-rejected case holds when the id count equals allSize, e.g. 3 ids with allSize 3
        // picks the all-rejected text.
        val allFilter = allSize == memberIds.size
        val message = String.format(
            if (allFilter) ResourceUtils.getString(R.string.message_reject_members_reject) else ResourceUtils.getString(R.string.message_reject_members),
            joinNicknames(memberIds)
        )
        if (allFilter) {
            // Only the all-rejected message is posted to the room; the partial one is only
            // returned.
            RoomMessageSender.postRoomMessage(roomId, 10052, message)
        }
        return message
    }

    fun joinNicknames(memberIds: List<String>): String {
        // Ids with no user row or no nickname are skipped, and the rest are joined with 、.
        return TextUtils.join("、", memberIds.mapNotNull { AppDatabase.getUserDatabase().query(it)?.nickName })
    }
}

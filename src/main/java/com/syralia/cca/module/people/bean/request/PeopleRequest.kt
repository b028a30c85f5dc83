/*
 * Groups request bodies for friend, room and commerce-member calls as data classes under one
 * object, with no shared state between them. The paged requests all take a nullable String offset
 * and default limit to 20.
 */
package com.syralia.cca.module.people.bean.request

import com.syralia.cca.module.base.manager.AppConfigManager

object PeopleRequest {

    data class Page(var offset: String?, var limit: Int = 20)

    data class Search(var keyword: String?, var offset: String?, var limit: Int = 20)

    data class Import(var friends: String)

    data class Approval(var message: String?, var targetUserId: Long, var userId: Long, var source: String?, var sourceData: String? = null)

    data class UpdateUserInfo(var userId: String)

    data class UpdateFriendInfo(var friendId: Long, var remarkName: String? = null, var remarkMobile: String? = null, var ugcArticleLimited: Int? = null)

    data class CreateRoom(val name: String, val memberList: List<Long>, var icon: String?=null)

    /**
     * The inviter default is read from AppConfigManager each time an instance is built without
     * one, so it follows whichever user is current at that moment.
     */
    data class AddMember(val roomId: Long, val memberList: List<Long>, var inviter: Long = AppConfigManager.getInstance().nowUserID.toLong())

    /**
     * Unlike AddMember and RoomInfo, roomId here is a String, so callers holding a Long id must
     * convert it.
     */
    data class RemoveMember(val roomId: String, val members: List<Long>)

    data class RemoveCommerceMember(val ccId: Long, val memberList: List<Long>)

    data class TransferMember(val roomId: String, val memberId: Long)

    data class RoomInfo(val id: Long, val name: String? ,val icon:String?=null)

    data class RoomNick(val roomId: Long, val nikeName:String?)

    data class TopConversation(var targetId: String, var type:Int)

    data class CommerceContact(var keyword: String?=null, var offset: String? =null, var userId: Long, var limit: Int =20)

    data class CommerceMember(var ccId: Long, var keyword: String?=null, var offset: String?=null, var positionId: Long? =null, var professionId: Long? =null, var limit: Int =20)

    /**
     * The introduction parameter has no default and must be passed, even as null.
     */
    data class UpdateCommerceMember(var ccId: Long, var memberId: Long, var joinCCTime: Long? = null, var positionId: Long? = null, var introduction: String?)

    data class CommerceMangers(var roleType: String, var ccId: Long, var offset: String?, var limit: Int = 20)

    data class MangersOperate(var roleType: String, var ccId: Long, var userIdList: MutableList<Long>)



}

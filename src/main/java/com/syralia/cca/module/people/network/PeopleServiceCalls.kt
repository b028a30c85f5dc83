/*
 * Gives each PeopleService request method that takes a trailing Continuation a Kotlin suspend
 * extension of the same name, so coroutine code can await it directly. Each wrapper passes its
 * arguments unchanged, plus the current continuation, to the member method inside
 * suspendCoroutineUninterceptedOrReturn. Whatever that method returns becomes the wrapper's
 * result; when it returns the suspension marker, the coroutine waits until the continuation is
 * resumed. The wrappers hold no state and need no call order, and they add no checks, retries or
 * result mapping of their own.
 */
package com.syralia.cca.module.people.network

import com.syralia.cca.module.base.bean.CommonListResponse
import com.syralia.cca.module.base.bean.QueryResult
import com.syralia.cca.module.base.util.user_update.ResponseUser
import com.syralia.cca.module.people.bean.PeopleType
import com.syralia.cca.module.people.bean.request.PeopleRequest
import com.syralia.cca.module.people.bean.request.RequestReport
import com.syralia.cca.module.people.bean.response.ApprovalUser
import com.syralia.cca.module.people.bean.response.MemberInfo
import com.syralia.cca.module.people.bean.response.PeopleSyncList
import com.syralia.cca.module.people.bean.response.RequestDndForRoom
import com.syralia.cca.module.people.bean.response.ResponseApprovalUserInfo
import com.syralia.cca.module.people.bean.response.ResponseCommerce
import com.syralia.cca.module.people.bean.response.ResponseCommerceContact
import com.syralia.cca.module.people.bean.response.ResponseCommerceManagerIds
import com.syralia.cca.module.people.bean.response.ResponseCommerceMember
import com.syralia.cca.module.people.bean.response.ResponseDndForRoom
import com.syralia.cca.module.people.bean.response.ResponseDndForUser
import com.syralia.cca.module.people.bean.response.ResponseGroupMembersAdd
import com.syralia.cca.module.people.bean.response.ResponseNewMemberInfo
import com.syralia.cca.module.people.bean.response.ResponseReportType
import com.syralia.cca.module.people.bean.response.ResponseUserCard
import com.syralia.cca.module.people.bean.response.RoomInfo
import com.syralia.cca.module.people.bean.response.RoomSyncList
import okhttp3.RequestBody
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/*
 * PeopleService is written in Java with each suspend call's Continuation as its last parameter
 * (Retrofit treats such methods as suspend functions). These let Kotlin call them as the suspend
 * functions they are; queryMyCommerceList takes the defaults of PeopleService.DefaultImpls.
 */

suspend fun PeopleService.syncUserRelations(version: String): QueryResult<PeopleSyncList> =
    suspendCoroutineUninterceptedOrReturn { syncUserRelations(version, it) }

/**
 * The call inside the lambda has one more argument than this extension, so it resolves to the
 * PeopleService member and not back to this function; the extension is a suspend function and
 * could not be called from the lambda anyway.
 */
suspend fun PeopleService.requestUserApproval(approval: PeopleRequest.Approval): QueryResult<String> =
    suspendCoroutineUninterceptedOrReturn { requestUserApproval(approval, it) }

/**
 * A null id is passed to the member method as is; nothing here rejects it, so whatever a null
 * leads to is decided by PeopleService.
 */
suspend fun PeopleService.deleteUserApprovalRequest(id: String?): QueryResult<String> =
    suspendCoroutineUninterceptedOrReturn { deleteUserApprovalRequest(id, it) }

/**
 * Both strings go through in the member's declared order, id first and answer second; swapping
 * them at a call site would still compile, since both are String.
 */
suspend fun PeopleService.updateUserApprovalStatus(id: String, answer: String): QueryResult<String> =
    suspendCoroutineUninterceptedOrReturn { updateUserApprovalStatus(id, answer, it) }

/**
 * If the member throws before suspending, the exception leaves this wrapper at once; if it later
 * resumes the continuation with an exception, the wrapper throws it when the coroutine resumes, so
 * one try/catch around the call covers both cases.
 */
suspend fun PeopleService.getApprovalUserDetail(id: String): QueryResult<ResponseApprovalUserInfo> =
    suspendCoroutineUninterceptedOrReturn { getApprovalUserDetail(id, it) }

/**
 * The continuation's type argument comes from this declared return type, so it has to fit the
 * member's Continuation parameter, here a QueryResult of a CommonListResponse of ApprovalUser, or
 * the call does not compile.
 */
suspend fun PeopleService.pageRelationRequests(approval: PeopleRequest.Page): QueryResult<CommonListResponse<ApprovalUser>> =
    suspendCoroutineUninterceptedOrReturn { pageRelationRequests(approval, it) }

/**
 * Room sync takes its version as a Long, while syncUserRelations takes a String; each wrapper
 * keeps the member's parameter type exactly and converts nothing.
 */
suspend fun PeopleService.syncRooms(version: Long): QueryResult<RoomSyncList> =
    suspendCoroutineUninterceptedOrReturn { syncRooms(version, it) }

suspend fun PeopleService.getRoomInfo(roomId: String?): QueryResult<RoomInfo> =
    suspendCoroutineUninterceptedOrReturn { getRoomInfo(roomId, it) }

suspend fun PeopleService.getRoomMembers(roomId: String?): QueryResult<List<MemberInfo>> =
    suspendCoroutineUninterceptedOrReturn { getRoomMembers(roomId, it) }

suspend fun PeopleService.updateRoomNick(roomNick: PeopleRequest.RoomNick): QueryResult<Boolean> =
    suspendCoroutineUninterceptedOrReturn { updateRoomNick(roomNick, it) }

/**
 * The request object is nullable and forwarded without a check, as with the other nullable
 * parameters below.
 */
suspend fun PeopleService.addRoomMembers(member: PeopleRequest.AddMember?): QueryResult<ResponseGroupMembersAdd> =
    suspendCoroutineUninterceptedOrReturn { addRoomMembers(member, it) }

suspend fun PeopleService.removeRoomMembers(members: PeopleRequest.RemoveMember?): QueryResult<Boolean> =
    suspendCoroutineUninterceptedOrReturn { removeRoomMembers(members, it) }

suspend fun PeopleService.searchCommerceMembers(commerceMember: PeopleRequest.CommerceMember): QueryResult<CommonListResponse<ResponseCommerceMember>> =
    suspendCoroutineUninterceptedOrReturn { searchCommerceMembers(commerceMember, it) }

suspend fun PeopleService.addRoomContacts(roomId: String?): QueryResult<Boolean> =
    suspendCoroutineUninterceptedOrReturn { addRoomContacts(roomId, it) }

suspend fun PeopleService.removeRoomContacts(roomId: String?): QueryResult<Boolean> =
    suspendCoroutineUninterceptedOrReturn { removeRoomContacts(roomId, it) }

suspend fun PeopleService.transferRoom(member: PeopleRequest.TransferMember?): QueryResult<Boolean> =
    suspendCoroutineUninterceptedOrReturn { transferRoom(member, it) }

suspend fun PeopleService.searchCommerceContactsPage(contactFront: PeopleRequest.CommerceContact): QueryResult<CommonListResponse<ResponseCommerceContact>> =
    suspendCoroutineUninterceptedOrReturn { searchCommerceContactsPage(contactFront, it) }

/**
 * The id is a Long here and in getCommerceManagerIds, unlike the String ids used by the user
 * calls.
 */
suspend fun PeopleService.getCommercePositions(ccId: Long): QueryResult<List<PeopleType>> =
    suspendCoroutineUninterceptedOrReturn { getCommercePositions(ccId, it) }

suspend fun PeopleService.getCommerceManagerIds(ccId: Long): QueryResult<ResponseCommerceManagerIds> =
    suspendCoroutineUninterceptedOrReturn { getCommerceManagerIds(ccId, it) }

suspend fun PeopleService.updateRoomBlocklist(roomId: String?): QueryResult<Boolean> =
    suspendCoroutineUninterceptedOrReturn { updateRoomBlocklist(roomId, it) }

suspend fun PeopleService.updateRoomDnd(roomId: String?): QueryResult<Boolean> =
    suspendCoroutineUninterceptedOrReturn { updateRoomDnd(roomId, it) }

suspend fun PeopleService.updateRoomDndSettings(requestDndForRoom: RequestDndForRoom): QueryResult<List<ResponseDndForRoom>> =
    suspendCoroutineUninterceptedOrReturn { updateRoomDndSettings(requestDndForRoom, it) }

suspend fun PeopleService.quitRoom(roomId: String?): QueryResult<Boolean> =
    suspendCoroutineUninterceptedOrReturn { quitRoom(roomId, it) }

suspend fun PeopleService.setTopConversation(conversation: PeopleRequest.TopConversation?): QueryResult<String> =
    suspendCoroutineUninterceptedOrReturn { setTopConversation(conversation, it) }

suspend fun PeopleService.deleteTopConversation(conversation: PeopleRequest.TopConversation?): QueryResult<String> =
    suspendCoroutineUninterceptedOrReturn { deleteTopConversation(conversation, it) }

/**
 * With no request arguments, the continuation is the member's only argument.
 */
suspend fun PeopleService.findBlockedUsers(): QueryResult<List<ResponseUser>> =
    suspendCoroutineUninterceptedOrReturn { findBlockedUsers(it) }

suspend fun PeopleService.findBlockedOrDndRelations(userIds: List<Long>): QueryResult<List<ResponseDndForUser>> =
    suspendCoroutineUninterceptedOrReturn { findBlockedOrDndRelations(userIds, it) }

suspend fun PeopleService.blockUser(userId: String): QueryResult<String> =
    suspendCoroutineUninterceptedOrReturn { blockUser(userId, it) }

suspend fun PeopleService.unblockUser(userId: String): QueryResult<String> =
    suspendCoroutineUninterceptedOrReturn { unblockUser(userId, it) }

suspend fun PeopleService.setUserDnd(userId: String): QueryResult<String> =
    suspendCoroutineUninterceptedOrReturn { setUserDnd(userId, it) }

suspend fun PeopleService.cancelUserDnd(userId: String): QueryResult<String> =
    suspendCoroutineUninterceptedOrReturn { cancelUserDnd(userId, it) }

/**
 * The parameter has the same name as the method; the two-argument call refers to the PeopleService
 * member, with the parameter as its first argument.
 */
suspend fun PeopleService.updateFriendInfo(updateFriendInfo: PeopleRequest.UpdateFriendInfo): QueryResult<String> =
    suspendCoroutineUninterceptedOrReturn { updateFriendInfo(updateFriendInfo, it) }

suspend fun PeopleService.checkUserRegister(anImport: PeopleRequest.Import): QueryResult<String> =
    suspendCoroutineUninterceptedOrReturn { checkUserRegister(anImport, it) }

suspend fun PeopleService.searchUsers(search: PeopleRequest.Search): QueryResult<CommonListResponse<ResponseUser>> =
    suspendCoroutineUninterceptedOrReturn { searchUsers(search, it) }

suspend fun PeopleService.getUserCard(userId: String): QueryResult<ResponseUserCard> =
    suspendCoroutineUninterceptedOrReturn { getUserCard(userId, it) }

suspend fun PeopleService.getCurrentUser(): QueryResult<ResponseUser> =
    suspendCoroutineUninterceptedOrReturn { getCurrentUser(it) }

suspend fun PeopleService.getUser(userId: String): QueryResult<ResponseUser> =
    suspendCoroutineUninterceptedOrReturn { getUser(userId, it) }

/**
 * Takes a raw OkHttp RequestBody instead of a request bean, so the caller builds the body,
 * including its media type.
 */
suspend fun PeopleService.updateUserInfo(body: RequestBody?): QueryResult<String> =
    suspendCoroutineUninterceptedOrReturn { updateUserInfo(body, it) }

suspend fun PeopleService.updateRoomInfo(body: PeopleRequest.RoomInfo?): QueryResult<String> =
    suspendCoroutineUninterceptedOrReturn { updateRoomInfo(body, it) }

suspend fun PeopleService.commitReport(body: RequestReport?): QueryResult<String> =
    suspendCoroutineUninterceptedOrReturn { commitReport(body, it) }

suspend fun PeopleService.getReportReasonTypesPrimary(): QueryResult<List<ResponseReportType>> =
    suspendCoroutineUninterceptedOrReturn { getReportReasonTypesPrimary(it) }

suspend fun PeopleService.getReportReasonTypes(): QueryResult<List<ResponseReportType>> =
    suspendCoroutineUninterceptedOrReturn { getReportReasonTypes(it) }

/**
 * Leaving out arguments gives offset "0" and pageSize -1 before the member is called; an explicit
 * null offset is forwarded as null, because a default applies only to an omitted argument.
 */
suspend fun PeopleService.queryMyCommerceList(offset: String? = "0", pageSize: Int = -1): QueryResult<CommonListResponse<ResponseCommerce>> =
    suspendCoroutineUninterceptedOrReturn { queryMyCommerceList(offset, pageSize, it) }

suspend fun PeopleService.findAllCommerces(): QueryResult<List<ResponseCommerce>> =
    suspendCoroutineUninterceptedOrReturn { findAllCommerces(it) }

suspend fun PeopleService.removeCommerceMember(members: PeopleRequest.RemoveCommerceMember): QueryResult<String> =
    suspendCoroutineUninterceptedOrReturn { removeCommerceMember(members, it) }

suspend fun PeopleService.updateCommerceMember(json: PeopleRequest.UpdateCommerceMember): QueryResult<Boolean> =
    suspendCoroutineUninterceptedOrReturn { updateCommerceMember(json, it) }

suspend fun PeopleService.findCommerceMemberInfo(userId: String?): QueryResult<ResponseNewMemberInfo> =
    suspendCoroutineUninterceptedOrReturn { findCommerceMemberInfo(userId, it) }

suspend fun PeopleService.pageCommerceManagers(json: PeopleRequest.CommerceMangers): QueryResult<CommonListResponse<ResponseCommerceMember>> =
    suspendCoroutineUninterceptedOrReturn { pageCommerceManagers(json, it) }

suspend fun PeopleService.removeCommerceRoles(json: PeopleRequest.MangersOperate): QueryResult<Boolean> =
    suspendCoroutineUninterceptedOrReturn { removeCommerceRoles(json, it) }

/**
 * The same request type also serves removeCommerceRoles; only the member called and the result
 * type differ, a list of Longs here and a Boolean there.
 */
suspend fun PeopleService.assignCommerceRoles(json: PeopleRequest.MangersOperate): QueryResult<List<Long>> =
    suspendCoroutineUninterceptedOrReturn { assignCommerceRoles(json, it) }

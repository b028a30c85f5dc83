/*
 * Manages group chat rooms. It reads rooms, members and settings from the local AppDatabase and
 * runs server requests and local changes in viewModelScope coroutines. Results go to the UI
 * through private MutableLiveData fields, each exposed as read-only LiveData. The internal read*
 * accessors give the mutable fields to the task functions and block objects, which are built with
 * this view model and post into them. Longer operations call loadingCallback with true before
 * their work and false after it. updateRoom applies partial edits to the stored Group and then
 * notifies the group, member, conversation and setting tables.
 */
package com.syralia.cca.module.people.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.syralia.utils.ResourceUtils
import com.syralia.cca.comp.database.AppDatabase
import com.syralia.cca.comp.database.bean.Group
import com.syralia.cca.comp.database.constants.ConversationType
import com.syralia.cca.comp.router.navigation.RouteNavigator
import com.syralia.cca.lib.agency.work.AgencyWorkerRouter
import com.syralia.cca.lib.base.event.EventCenter
import com.syralia.cca.module.base.BaseApplication
import com.syralia.cca.module.base.bean.RequestResult
import com.syralia.cca.module.base.bean.requestApi
import com.syralia.cca.module.base.manager.AppPreferences
import com.syralia.cca.module.base.network.RequestException
import com.syralia.cca.module.base.util.ServerClock
import com.syralia.cca.module.base.view.ToastUtils
import com.syralia.cca.module.people.R
import com.syralia.cca.module.people.bean.request.PeopleRequest
import com.syralia.cca.module.people.util.RoomMemberHelper
import com.syralia.cca.module.people.util.RoomMessageSender
import kotlinx.coroutines.launch

class GroupViewModel : PeopleViewModel() {

    private var newGroupId = MutableLiveData<String>()
    val newGroupIdData : LiveData<String> = newGroupId

    private var memberCount = MutableLiveData<Int>()
    val memberCountData : LiveData<Int> = memberCount

    private var inviteError = MutableLiveData<String>()
    val inviteErrorData : LiveData<String> = inviteError

    /**
     * Set only after the server accepts a removal, and holds the same string IDs the caller passed
     * in.
     */
    private var removedUserIds = MutableLiveData<List<String>>()
    val removedUserIdsData : LiveData<List<String>> = removedUserIds

    private var modifyResult = MutableLiveData<RequestResult<Boolean>>()
    val modifyResultData : LiveData<RequestResult<Boolean>> = modifyResult

    private var operationResult = MutableLiveData<RequestResult<Boolean>>()
    val operationResultData : LiveData<RequestResult<Boolean>> = operationResult

    private var inviteResult = MutableLiveData<RequestResult<Boolean>>()
    val inviteResultData : LiveData<RequestResult<Boolean>> = inviteResult

    private var createRoomResult = MutableLiveData<RequestResult<String>>()
    val createRoomResultData : LiveData<RequestResult<String>> = createRoomResult

    private var changeNameResult = MutableLiveData<RequestResult<String>>()
    val changeNameResultData : LiveData<RequestResult<String>> = changeNameResult

    private var queryRoomResult = MutableLiveData<RequestResult<String>>()
    val queryRoomResultData : LiveData<RequestResult<String>> = queryRoomResult

    private var quitRoomResult = MutableLiveData<RequestResult<String>>()
    val quitRoomResultData : LiveData<RequestResult<String>> = quitRoomResult

    /**
     * Carries a plain Boolean rather than a RequestResult, so observers get no error details for a
     * switch.
     */
    private var switchResult = MutableLiveData<Boolean>()
    val switchResultData : LiveData<Boolean> = switchResult

    // The room tasks and blocks of this package post their results through these.
    internal fun readMemberCount() = memberCount
    internal fun readModifyResult() = modifyResult
    internal fun readOperationResult() = operationResult
    internal fun readInviteResult() = inviteResult
    internal fun readCreateRoomResult() = createRoomResult
    internal fun readChangeNameResult() = changeNameResult
    internal fun readQueryRoomResult() = queryRoomResult
    internal fun readQuitRoomResult() = quitRoomResult
    internal fun readSwitchResult() = switchResult

    /**
     * first: all, second: abbreviate
     */
    private fun buildRoomNames(creatorId: String, userIds: List<String>) : Pair<String, String> {

        val owner = AppDatabase.userDao().getUser(creatorId)
        val builder = StringBuilder(owner.nickName)

        for (userId in userIds) {
            builder.append("、")
            val user = AppDatabase.userDao().getUser(userId)
            builder.append(user?.nickName)
        }

        var allName = builder.toString()
        // The short name is the whole list when it has at most 15 UTF-16 units. Otherwise it keeps
        // the first 14 code points, counted with offsetByCodePoints so a surrogate pair is never
        // split. For example, "Alice、Bob、Carol、Dave" has 20 units and becomes "Alice、Bob、Caro".
        var subName = if(builder.length > 15) builder.substring(0, builder.offsetByCodePoints(0, minOf(14, builder.codePointCount(0, builder.length)))) else builder.toString()

        return Pair(allName, subName)
    }

    /**
     * The room's ownerId must equal the current user's ID; a null group returns false.
     */
    fun isOwnerOf(group: Group?): Boolean {

        if(group == null) {
            return false
        }

        return group.ownerId == AppPreferences.getInstance().getCurrentUserId()
    }

    /**
     * Same check as isOwnerOf, but the group is looked up by ID first; a room missing from the
     * database counts as not owned.
     */
    fun isOwnerOfRoom(roomId: String) : Boolean {

        val group = AppDatabase.groupDao().getGroup(roomId)

        if(group == null) {
            return false
        }

        return group.ownerId == AppPreferences.getInstance().getCurrentUserId()
    }

    /**
     * Counts local member rows only, and gives 0 when the DAO returns null.
     */
    fun countMembers(roomId: String) : Int{

        val members = AppDatabase.groupMemberDao().getMembers(roomId)
        return members?.size ?: 0
    }

    fun queryRoomInfo(roomId: String) {

        viewModelScope.launch {
            queryRoomInfoTask(roomId)
        }
    }

    fun quitRoom(roomId: String) {
        viewModelScope.launch {
            quitRoomTask(roomId)
        }
    }

    fun removeMembers(roomId: String, userIds: List<String>) {

        viewModelScope.launch {

            loadingCallback?.invoke(true)

            // The server takes numeric IDs, so every user ID must be a numeric string; toLong
            // throws on anything else.
            val memberIds = ArrayList<Long>()
            for (userId in userIds) {
                memberIds.add(userId.toLong())
            }

            val request = PeopleRequest.RemoveMember(roomId, memberIds)
            val response = requestApi({ removeRoomMembersRequest(request) })

            // Local membership changes only on code 0. On any other code nothing is posted and
            // only the loading state is cleared.
            if(response.code == 0) {
                RoomMemberHelper.removeMembers(roomId, userIds)

                removedUserIds.postValue(userIds)
            }

            loadingCallback?.invoke(false)
        }
    }

    fun switchGroupBlockState(roomId: String) {

        viewModelScope.launch {
            switchGroupBlockStateTask(roomId)
        }
    }

    fun switchGroupNoDisturbMode(roomId: String) {
        viewModelScope.launch {
            SwitchGroupNoDisturbModeBlock(this@GroupViewModel, roomId)()
        }
    }

    fun switchGroupTopState(roomId: String, newState: Boolean) {
        viewModelScope.launch {
            SwitchGroupTopStateBlock(this@GroupViewModel, roomId, newState)()
        }
    }

    fun switchSaveState(roomId: String, on: Boolean) {

        viewModelScope.launch {
            SwitchSaveStateBlock(this@GroupViewModel, on, roomId)()
        }
    }

    fun transferOwner(roomId: String, ownerId: String?, latestLogs: String?) {

        viewModelScope.launch {
            TransferOwnerBlock(this@GroupViewModel, roomId, ownerId, latestLogs.orEmpty())()
        }
    }

    /**
     * Runs synchronously on the calling thread. A null parameter leaves that field unchanged, and
     * nothing happens when the room is not in the database.
     */
    fun updateRoom(
        roomId: String, roomName: String? = null, owner: String? = null,
        blocked: Boolean? = null,
        dnd: Boolean? = null,
        visible: Boolean? = null,
        saved: Boolean? = null,
        nickname: String? = null
    ) {

        getRoomGroup(roomId)?.apply {

            roomName?.let { this.groupName = it }
            blocked?.let { this.isBlocked = it }
            dnd?.let { this.isDnd = it }
            visible?.let { this.setVisible(it) }

            saved?.let {
                // Uses the same setting key 2 that isRoomSettingOn reads.
                AppDatabase.settingDao().updateSetting(roomId, 2, it)
            }

            nickname?.let {
                // 我在本群的昵称
                AppDatabase.groupMemberDao().updateGroupCard(it, roomId, AppPreferences.getInstance().currentUserId)
            }

            owner?.let {

                // Moves ownership to the given user, passing the current user as the previous
                // owner.
                AppDatabase.groupMemberDao().changeOwner(it, roomId, AppPreferences.getInstance().currentUserId)
            }

            // Group fields edited above are written in this single update; the setting and member
            // writes went straight to their own DAOs.
            AppDatabase.groupDao().update(this)

            roomName?.let {
                // Event 3022 is posted only when a new name was given.
                EventCenter.post(3022)
            }

            // All four tables are notified even if only one changed, so every observer reloads.
            AppDatabase.groupDao().notifyChanged(BaseApplication.getAppContext())
            AppDatabase.groupMemberDao().notifyChanged(BaseApplication.getAppContext())
            AppDatabase.conversationDao().notifyChanged(BaseApplication.getAppContext())
            AppDatabase.settingDao().notifyChanged(BaseApplication.getAppContext())
        }
    }

    fun changeRoomName(roomId: String, roomName: String?) {

        viewModelScope.launch {
            ChangeRoomNameBlock(this@GroupViewModel, roomId, roomName.orEmpty())()
        }
    }

    fun changeRoomNick(roomId: String, nickName: String?) {

        viewModelScope.launch {
            ChangeRoomNickBlock(this@GroupViewModel, roomId, nickName.orEmpty())()
        }
    }

    fun openRoom(roomId: String?) {

        // Passes the room to RouteNavigator as a group conversation, with 0L and false as its
        // other arguments.
        RouteNavigator.deleteConversationService(0L, roomId, ConversationType.GROUP, false)
    }

    fun createTempRoom(userIds: MutableList<String>?) {

        viewModelScope.launch {

            // Returns before the loading indicator is shown, so an empty selection creates
            // nothing.
            if (userIds == null || userIds.isEmpty()) {
                return@launch
            }

            loadingCallback?.invoke(true)

            val group = Group()
            val currentUserId = AppPreferences.getInstance().getCurrentUserId()
            val pairNames = buildRoomNames(currentUserId, userIds)
            group.groupName =pairNames.second
            group.setTemporary(true)
            group.ownerId = currentUserId
            // The local ID is "temp" plus the current server time.
            group.groupId = "temp" + ServerClock.getInstance().getServerTime()
            group.setIcon("")
            // The count is the invitees plus the creator.
            group.setTotalUser(userIds.size + 1)

            // update local
            AppDatabase.groupDao().insert(group)

            // The creator is added with the flag true and each invitee with false.
            AppDatabase.groupMemberDao().addMember(group.groupId, true, currentUserId)
            for (userId in userIds) {
                AppDatabase.groupMemberDao().addMember(group.groupId, false, userId)
            }

            AgencyWorkerRouter.cancelWorkByNames(group.groupId)

            val owner =  AppDatabase.userDao().getUser(AppPreferences.getInstance().getCurrentUserId())
            val noticeFormat = ResourceUtils.getString(BaseApplication.getAppContext(), R.string.notice_created_group)
            // The notice uses the full name list, while groupName above holds the shortened one.
            val notice = String.format(noticeFormat, owner?.name, pairNames.first)

            // Posts a message of type 10052 with the notice text into the new room.
            RoomMessageSender.postRoomMessage(group.groupId, 10052, notice)

            loadingCallback?.invoke(false)

            // Posted last, after the room, its members and the notice are stored, so observers can
            // open it at once.
            newGroupId.postValue(group.groupId)
        }
    }

    fun isRoomSettingOn(roomId: String) : Boolean {

        return AppDatabase.settingDao().isSettingOn(roomId, 2)
    }

    /**
     * Checks are made in order: group card, then group nickname, then the user's name. For
     * example, with an empty card and the nickname "Ann", it returns "Ann". It returns null when
     * the user is not a member, and uses the current user when userId is null.
     */
    fun getMemberDisplayName(roomId: String, userId: String? = null) : String? {

        val checkUserId = userId ?: AppPreferences.getInstance().getCurrentUserId()
        val member = AppDatabase.groupMemberDao().getMember(roomId, checkUserId)

        return when {
            member == null -> null
            !member.groupCard.isNullOrEmpty() -> member.groupCard
            !member.groupNickname.isNullOrEmpty() -> member.groupNickname
            else -> {

                val user = AppDatabase.userDao().getUser(checkUserId)
                user?.name
            }
        }
    }

    fun getRoomGroup(roomId: String) : Group? {
        return AppDatabase.groupDao().getGroup(roomId)
    }

    fun inviteMembers(roomId: String, userIds: MutableList<String>) {

        viewModelScope.launch {

            loadingCallback?.invoke(true)

            // Both the room ID and the user IDs must be numeric strings, or toLong throws.
            val request = PeopleRequest.AddMember(roomId.toLong(), userIds.map { it.toLong() })
            val response = requestApi({ InviteMembersCall(request)() }, false)

            if(response.code == 0) {

                val result = response.data
                // Only users the server reports as successful are added locally, with their IDs
                // rebuilt through toLong().toString().
                RoomMemberHelper.addMembers(roomId,
                                result?.successUsers?.map { it.toLong().toString() })
                // The total invited count is passed along with the banned users so the message can
                // relate the two.
                val rejectMessage = RoomMemberHelper.buildRejectMessage(roomId,
                                                    result?.bannedUsers?.map { it.toLong().toString() },
                                                         userIds.size)

                // The reject message for any banned users is posted for display.
                inviteError.postValue(rejectMessage)
            }

            if(response.code != 0) {

                val errorCode = response.code
                // Code 52014 treats the whole list as rejected and builds the message from every
                // invited ID. Any other error code is shown as a toast instead.
                if(errorCode == 52014) {

                    val message = RoomMemberHelper
                                        .buildRejectMessage(roomId, userIds, userIds.size)
                    inviteError.postValue(message)
                }
                else {
                    ToastUtils.show(RequestException.getMessageRes(errorCode))
                }
            }

            // Reached after both the success and failure branches, so loading is cleared for any
            // response code.
            loadingCallback?.invoke(false)
        }
    }
}

/*
 * Backs the contacts screens by holding LiveData for pending approvals, contact lists, the block
 * list and the outcome of each user operation. Most methods launch a coroutine in viewModelScope,
 * call a request helper (often through requestApi) and post the resulting RequestResult to a
 * private MutableLiveData that the screen observes through its read-only twin. The remaining
 * methods read or write local stores through DatabaseHelper synchronously and then ask those
 * stores to refresh or notify. loadingCallback is switched on before and off after several of the
 * requests, and the pending-approval list keeps its paging offset in offsetMap under a fixed key.
 */
package com.syralia.cca.module.people.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import androidx.work.Data
import com.syralia.cca.comp.base.util.ResourceUtil
import com.syralia.cca.comp.database.DatabaseHelper
import com.syralia.cca.comp.database.bean.ProfessionInfo
import com.syralia.cca.comp.database.bean.User
import com.syralia.cca.comp.database.constants.ConversationType
import com.syralia.cca.comp.router.navigation.RouteNavigator
import com.syralia.cca.lib.agency.work.AgencyWorkerRouter
import com.syralia.cca.lib.agency.work.callback.WorkCallback
import com.syralia.cca.lib.base.logging.JsonUtil
import com.syralia.cca.module.base.BaseApplication
import com.syralia.cca.module.base.bean.RequestResult
import com.syralia.cca.module.base.bean.requestApi
import com.syralia.cca.module.base.manager.AppConfigManager
import com.syralia.cca.module.base.mvp.ui.component.BaseListViewModel
import com.syralia.cca.module.base.repository.ProfessionRepository
import com.syralia.cca.module.base.util.user_update.ResponseUser
import com.syralia.cca.module.people.R
import com.syralia.cca.module.people.bean.BlockUser
import com.syralia.cca.module.people.bean.PendingUser
import com.syralia.cca.module.people.bean.PeopleApprovalInfo
import com.syralia.cca.module.people.bean.PeopleCard
import com.syralia.cca.module.people.bean.PeopleForRecently
import com.syralia.cca.module.people.bean.PeopleType
import com.syralia.cca.module.people.bean.request.PeopleRequest
import com.syralia.cca.module.people.bean.response.ApprovalUser
import com.syralia.cca.module.people.bean.response.ResponseCommerceContact
import com.syralia.cca.module.people.network.peopleApiService
import com.syralia.cca.module.people.network.updateFriendInfo
import kotlinx.coroutines.launch

/**
 * 人脉的ViewModel基类
 */

open class PeopleViewModel : BaseListViewModel() {

    /**
     * 显示的按钮类型
     */
    internal var peopleTypes: List<PeopleType>? = null

    /**
     * 有待办事项的时候，展示的UI
     */
    private var _pendingUser = MutableLiveData<PendingUser>()
    val pendingUser: LiveData<PendingUser> = _pendingUser
    /**
     * queryPendingRequestOne posts null when there is nothing pending, and this mapping turns that
     * into false.
     */
    val hasPendingUser: LiveData<Boolean> =
        _pendingUser.map { input -> input != null }

    /**
     * 待审批列表<ApprovalUser>
     */
    private var _pendingUsers: MutableLiveData<RequestResult<List<PendingUser>?>> =
        MutableLiveData()
    val pendingUsers: LiveData<RequestResult<List<PendingUser>?>> = _pendingUsers

    /**
     * 待审批列表的数量
     */
    private var _count = MutableLiveData<Int>()
    val count: LiveData<Int> = _count

    /**
     * 操作请求回调（忽略，删除，置顶.etc）
     */
    internal var _operateResult: MutableLiveData<RequestResult<String>> = MutableLiveData()
    val operateResult: LiveData<RequestResult<String>> = _operateResult


    /**
     * 审批通知回调
     */
    private var _approvalResult: MutableLiveData<RequestResult<String>> = MutableLiveData()
    val approvalResult: LiveData<RequestResult<String>> = _approvalResult


    /**
     *  审批通知的rsp
     */
    internal var _approvalInfo = MutableLiveData<PeopleApprovalInfo>()
    val approvalInfo: LiveData<PeopleApprovalInfo> = _approvalInfo


    /**
     * 用户详情
     */
    internal var _peopleCard = MutableLiveData<PeopleCard>()
    val peopleCard: LiveData<PeopleCard> = _peopleCard


    // 最近联系人
    private var _recentlyPeople = MutableLiveData<List<PeopleForRecently>>()
    val recentlyPeople: LiveData<List<PeopleForRecently>> = _recentlyPeople


    // 联系人
    internal var _commerceContacts = MutableLiveData<RequestResult<List<ResponseCommerceContact>?>>()
    val commerceContacts: LiveData<RequestResult<List<ResponseCommerceContact>?>> = _commerceContacts


    // 联系人(搜索用)
    internal var _users = MutableLiveData<RequestResult<List<ResponseUser>?>>()
    val users: LiveData<RequestResult<List<ResponseUser>?>> = _users

    // 屏蔽列表
    private var _blockUsers = MutableLiveData<RequestResult<List<BlockUser>?>>()
    val blockUsers: LiveData<RequestResult<List<BlockUser>?>> = _blockUsers

    // 修改备注名
    private var _remarkNameResult = MutableLiveData<RequestResult<String>>();
    val remarkNameResult: LiveData<RequestResult<String>> = _remarkNameResult

    // 修改电话号
    internal var _remarkMobileResult = MutableLiveData<RequestResult<String>>();
    val remarkMobileResult: LiveData<RequestResult<String>> = _remarkMobileResult

    // 删除联系人
    private var _deleteContactResult = MutableLiveData<RequestResult<String>>();
    val deleteContactResult: LiveData<RequestResult<String>> = _deleteContactResult


    // 清除聊天记录
    private var _clearChatResult = MutableLiveData<RequestResult<Boolean>>();
    val clearChatResult: LiveData<RequestResult<Boolean>> = _clearChatResult

    // 屏蔽、免打扰、置顶的结果（SwitchBlockStateAction 等发出）
    val blockStateResult = MutableLiveData<RequestResult<String>>()
    val noDisturbResult = MutableLiveData<RequestResult<String>>()
    val topStateResult = MutableLiveData<RequestResult<Boolean>>()
    // 隐私开关的结果（switchMomentLimit 发出）
    val momentLimitResult = MutableLiveData<RequestResult<String>>()

    // 删除的待审批所在位置
    val positionLiveData = MutableLiveData<Int>()

    /**
     * 免打扰
     */
    fun switchNoDisturbMode(userId: String, open: Boolean) {
        viewModelScope.launch {
            // Builds the action with this view model and runs it through its invoke operator; its
            // arguments are open then userId, the reverse of SwitchTopStateAction.
            SwitchNoDisturbModeAction(this@PeopleViewModel, open, userId)()
        }
    }

    /**
     * 置顶
     */
    fun switchTopState(userId: String, open: Boolean) {
        viewModelScope.launch {
            SwitchTopStateAction(this@PeopleViewModel, userId, open)()
        }
    }

    /**
     * 更新本地 User 信息 需回调后 界面更新
     * @param top 只能用于 用户
     */
    fun updateUser(
        userId: String,
        blocked: Boolean? = null,
        notDisturb: Boolean? = null,
        top: Boolean? = null,
        mobile: String? = null,
    ) {
        // Without a stored user row the method returns early, so nothing is saved and neither list
        // is refreshed.
        val user = DatabaseHelper.getUserDatabase().getUser(userId) ?: return
        // A null argument leaves the matching field unchanged, so callers pass only the fields
        // they change.
        blocked?.let { user.blocked = it }
        notDisturb?.let { user.dnd = it }

        // 如果屏蔽了  取消置顶
        val setTop = if (blocked == true) {
            false
        } else {
            top
        }

        // The pin lives in the message-list store, not on the user row, so a null setTop leaves
        // the conversation's pin untouched.
        setTop?.let {
            DatabaseHelper.getMessageListDatabase().setTop(userId, ConversationType.ONE, it)
        }
        mobile?.let { user.mobile = it }
        // Saved before the two refreshes below, so the contact list and message list reload from
        // the updated row.
        DatabaseHelper.getUserDatabase().saveUser(user)
        // 刷新联系人列表
        DatabaseHelper.getContactDatabase().refresh(BaseApplication.getContext())
        //刷新消息列表
        DatabaseHelper.getMessageListDatabase().clearCache(BaseApplication.getContext())
    }


    /**
     * 查找用户
     */
    fun findUser(userId: String): User? {
        return DatabaseHelper.getUserDatabase().getUser(userId)
    }


    /**
     * 申请加群或加友
     */
    fun approval(userId: String, reason: String, businessId: String? = null) {
        viewModelScope.launch {
            // Turned off again only after the request returns, before the result is posted.
            loadingCallback?.invoke(true)
            val myId = AppConfigManager.getInstance().currentUserId
            // A null or empty businessId makes a QRCODE request; otherwise the request is
            // BUSINESS_OPPORTUNITY and carries the id. Both user ids must be decimal strings,
            // because toLong throws on anything else and ends the coroutine.
            val request = if (businessId.isNullOrEmpty()) {
                PeopleRequest.Approval(reason, userId.toLong(), myId.toLong(), "QRCODE")
            } else {
                PeopleRequest.Approval(reason, userId.toLong(), myId.toLong(), "BUSINESS_OPPORTUNITY", businessId)
            }
            val result = requestApi(
                { requestApprovalResult(request) },
                false
            )
            loadingCallback?.invoke(false)
            _approvalResult.postValue(result)
        }
    }


    /**
     * 修改手机号
     */
    fun changeRemarkMobile(userId: String, mobile: String?) {
        viewModelScope.launch {
            // A null mobile is sent as an empty string.
            requestRemarkChange(userId, mobile.orEmpty())
        }
    }

    /**
     * 删除聊天记录
     */
    fun clearChatRecord(userId: String? = null, groupId: String? = null) {
        // userId wins when both ids are given; when both are null or empty nothing is deleted.
        if (!userId.isNullOrEmpty()) {
            RouteNavigator.deleteConversationService(
                0L,
                userId,
                ConversationType.ONE,
                false
            )
        } else if (!groupId.isNullOrEmpty()) {
            RouteNavigator.deleteConversationService(
                0L,
                groupId,
                ConversationType.GROUP,
                false
            )
        }
    }

    /**
     * 是否置顶用户
     */
    fun isTopUser(userId: String): Boolean {
        return DatabaseHelper.getMessageListDatabase().isTop(userId, ConversationType.ONE)
    }


    /**
     * 待申请列表的操作（同意，忽略)
     * 如果是ignore，就直接将 item 从数据库里面删除
     */
    fun operatorApproval(operateId: String, ignore: Boolean) {
        viewModelScope.launch {
            requestApprovalOperation(ignore, operateId)
        }
    }


    /**
     * 查询申请用户的基本信息
     */
    fun queryApprovalUserInfo(operateId: String) {
        viewModelScope.launch {
            requestApprovalUserInfo(operateId)
        }
    }


    /**
     * 查询屏蔽列表
     */
    fun queryBlockList() {
        viewModelScope.launch {
            loadingCallback?.invoke(true)
            // Unlike approval, this posts the result before turning loading off.
            val result = requestApi({ queryBlockListFetch() }, QueryBlockListMapper)
            _blockUsers.postValue(result)
            loadingCallback?.invoke(false)
        }
    }

    /**
     * 企业人脉通讯录请求
     */
    fun queryCommerceContactList(keyword: String? = null, reset: Boolean = true, commerceId: String?) {
        viewModelScope.launch {
            // The argument order (reset, commerceId, keyword) selects a different overload, not
            // this method, so it does not recurse.
            queryCommerceContactList(reset, commerceId, keyword)
        }
    }

    /**
     * 查询企业人脉职位列表
     */
    fun queryCommercePositions(
        commerceId: Long,
        init: Boolean = true,
        onResult: (List<PeopleType>) -> Unit
    ) {
        viewModelScope.launch {
            // Argument order (onResult, commerceId, init) resolves to another overload, not to
            // this method.
            queryCommercePositions(onResult, commerceId, init)
        }
    }

    fun queryLocalCommercePositions(onResult: (List<PeopleType>?) -> Unit) {
        // A null result from loadAll reaches onResult as null. Unlike loadProfessionTypes, no
        // leading "all" entry is added.
        val list = DatabaseHelper.getCommerceDatabase().loadAll()?.map { PeopleType(it.id, it.name) }
        onResult.invoke(list)

    }

    /**
     * 查询待审批列表
     */
    fun queryPendingRequestList(isNew: Boolean) {
        viewModelScope.launch {
            // Joining the two class names gives the pending list its own offsetMap key, separate
            // from other paged lists.
            val className = ApprovalUser::class.java.name + PendingUser::class.java.name
            // Clearing the offset makes the request start again from the first page.
            if (isNew) {
                offsetMap[className] = null
            }
            loadingCallback?.invoke(true)
            val result = requestApi(
                { pendingRequestListRequest(className) },
                PendingRequestListHandler(this@PeopleViewModel, className, PendingUserMapper)
            )
            // Read after the handler has run; a null or empty offset marks this page as the last
            // one.
            val lastOffset = offsetMap[className]
            if (lastOffset.isNullOrEmpty()) {
                result.noMore = true
            }
            loadingCallback?.invoke(false)
            _pendingUsers.postValue(result)
        }
    }

    fun queryPendingRequestOne() {
        viewModelScope.launch {
            val latestApproval = DatabaseHelper.getApprovalDatabase().latestPendingApproval
            val count = DatabaseHelper.getApprovalDatabase().countUnreadApprovals()
            // Needs both a latest approval and a positive unread count. A stale latest row with
            // count 0 still posts null.
            _pendingUser.postValue(if (latestApproval == null || count <= 0) null else PendingUser(latestApproval, count))
        }
    }

    /**
     * 查询最近通讯录列表
     */
    fun queryRecentlyList() {
        viewModelScope.launch {
            val conversations = DatabaseHelper.getMessageListDatabase().recentConversations
            // A null conversation list returns without posting, so observers keep the previous
            // list; an empty list posts an empty one. Every entry gets 0L as its first field.
            val type1 = conversations?.map {
                PeopleForRecently(0L, it.messageId, it.messageType, it.name, it.icon)
            } ?: return@launch
            _recentlyPeople.postValue(type1)
        }
    }


    /**
     * 监听用户名片 response
     */
    fun observeUserCard(userId: String) {
        val callback = object : WorkCallback {
            override fun onOutput(data: Data?) {
                // Output that is missing, unsuccessful or not parseable into a User is ignored,
                // and no card is posted.
                if (data != null && data.getBoolean("worker_out_is_success", false)) {
                    val user = JsonUtil.fromJson(data.getString("worker_out_user"), User::class.java)
                    if (user != null) {
                        _peopleCard.postValue(PeopleCard(user))
                    }
                }
            }
        }

        // Observation is keyed by userId, so the callback fires only for that user's work output.
        AgencyWorkerRouter.observeWork(callback, userId)
    }


    /**
     * 查询职业类型列表
     */
    fun loadProfessionTypes(onResult: (List<PeopleType>) -> Unit) {
        // Turned on synchronously and turned off inside the callback, whenever the repository
        // answers.
        loadingCallback?.invoke(true)
        ProfessionRepository.loadProfessions(object : ProfessionRepository.ProfessionCallback {
            override fun onResult(professionInfoList: List<ProfessionInfo>?) {
                loadingCallback?.invoke(false)
                // The list always starts with an id-0 "all" entry. Two professions give three
                // entries, and a null list gives only the "all" entry.
                val rList = arrayListOf<PeopleType>(PeopleType(0L, ResourceUtil.getString(R.string.all)))
                professionInfoList?.map { PeopleType(it.id.toLong(), it.name) }?.let {
                    rList.addAll(it)
                }
                onResult.invoke(rList)
            }
        })
    }

    /**
     * 删除所有审批
     */
    fun clearApprovals() {
        DatabaseHelper.getApprovalDatabase().deleteApprovals()
        // Notifies after the delete, so listeners read the emptied store.
        DatabaseHelper.getApprovalDatabase().notifyNoticeChanged(BaseApplication.getContext())
    }

    fun removeApproval(traceId: String?) {
        // A null or empty traceId deletes nothing and sends no notification.
        if (!traceId.isNullOrEmpty()) {
            DatabaseHelper.getApprovalDatabase().deleteApprovalByNoticeId(traceId)
            DatabaseHelper.getApprovalDatabase().notifyNoticeChanged(BaseApplication.getContext())
        }
    }


    /**
     * 删除某个待审批
     */
    fun removePending(id: String?, type: Int) {
        viewModelScope.launch {
            // Argument order (id, type) resolves to removePendingRequest, which does the work.
            removePendingRequest(id, type)
        }
    }

    /**
     * 搜索用户
     */
    fun searchUser(keyword: String?, isFirst: Boolean = true) {
        viewModelScope.launch {
            // Arguments (isFirst, keyword) resolve to another searchUser overload, not to this
            // method.
            searchUser(isFirst, keyword)
        }
    }


    /**
     * 屏蔽用户
     */
    fun switchBlockState(userId: String, add: Boolean) {
        viewModelScope.launch {
            SwitchBlockStateAction(this@PeopleViewModel, add, userId)()
        }
    }

    /** The friend's privacy bits (Contact.momentLimited), 0 for no contact row. */
    fun momentLimit(userId: String): Int = DatabaseHelper.getContactDatabase().findContact(userId)?.momentLimited ?: 0

    /** Sends the friend's privacy bits with one bit set or cleared; momentLimitResult tells the answer. */
    fun switchMomentLimit(userId: String, bit: Int, on: Boolean) {
        // Computed from the local contact row before sending. With 5 stored, setting bit 2 gives
        // 7, and clearing bit 4 gives 1. The local row is not changed here; updateMomentLimit does
        // that separately.
        val limited = if (on) momentLimit(userId) or bit else momentLimit(userId) and bit.inv()
        viewModelScope.launch {
            momentLimitResult.postValue(requestApi({
                // userId must be a decimal string, because toLong throws otherwise.
                peopleApiService.updateFriendInfo(PeopleRequest.UpdateFriendInfo(userId.toLong(), ugcArticleLimited = limited))
            }))
        }
    }

    /** Stores the three privacy bits (1, 2, 4) as on, on the friend's contact row; other bits stay. */
    fun updateMomentLimit(userId: String, on: Int) {
        // Without a contact row nothing is stored.
        val contact = DatabaseHelper.getContactDatabase().findContact(userId) ?: return
        // and and or are infix calls evaluated left to right, giving (momentLimited and 7.inv())
        // or on. With 13 stored and on = 2: 13 and 7.inv() = 8, then 8 or 2 = 10. Any bit of on
        // above 4 is OR-ed in as well.
        contact.momentLimited = contact.momentLimited and 7.inv() or on
        DatabaseHelper.getContactDatabase().update(contact)
    }
}

/*
 * Wraps the commerce endpoints of peopleApiService for the people screens, turning each call into
 * LiveData that the UI observes. Every method launches in viewModelScope, turns loadingCallback
 * on, runs requestApi with a network lambda and an optional lambda that reshapes the response,
 * then posts the result and turns loading off. The two paging queries keep their cursor in the
 * inherited offsetMap, and both build the same key, so they share one cursor entry. Write methods
 * report success only, posting nothing when the code is non-zero.
 */
package com.syralia.cca.module.people.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.syralia.utils.ResourceUtils
import com.syralia.cca.module.base.bean.RequestResult
import com.syralia.cca.module.base.bean.requestApi
import com.syralia.cca.module.base.manager.AppConfigManager
import com.syralia.cca.module.base.view.ToastUtils
import com.syralia.cca.module.people.R
import com.syralia.cca.module.people.bean.constant.RoleType
import com.syralia.cca.module.people.bean.request.PeopleRequest
import com.syralia.cca.module.people.bean.response.ResponseCommerce
import com.syralia.cca.module.people.bean.response.ResponseCommerceMember
import com.syralia.cca.module.people.network.peopleApiService
import com.syralia.cca.module.people.network.assignCommerceRoles
import com.syralia.cca.module.people.network.findAllCommerces
import com.syralia.cca.module.people.network.getCommerceManagerIds
import com.syralia.cca.module.people.network.pageCommerceManagers
import com.syralia.cca.module.people.network.removeCommerceMember
import com.syralia.cca.module.people.network.removeCommerceRoles
import com.syralia.cca.module.people.network.searchCommerceMembers
import com.syralia.cca.module.people.network.updateCommerceMember
import com.syralia.cca.module.people.util.RoomMemberHelper
import kotlinx.coroutines.launch

class CommerceViewModel : PeopleViewModel() {

    /**
     * Each private MutableLiveData is exposed through a read-only LiveData view, so only this
     * class can post values.
     */
    private var commerceListData = MutableLiveData<RequestResult<List<ResponseCommerce>?>>()
    val commerceListLive = commerceListData as LiveData<RequestResult<List<ResponseCommerce>?>>

    private var memberListData = MutableLiveData<RequestResult<MutableList<ResponseCommerceMember>?>>()
    val memberListLive = memberListData as LiveData<RequestResult<MutableList<ResponseCommerceMember>?>>

    private var memberSavedData = MutableLiveData<Boolean>()
    val memberSavedLive = memberSavedData as LiveData<Boolean>

    private var managerListData = MutableLiveData<RequestResult<MutableList<ResponseCommerceMember>>>()
    val managerListLive = managerListData as LiveData<RequestResult<MutableList<ResponseCommerceMember>>>

    private var managerIdsData = MutableLiveData<RequestResult<ArrayList<String>>>()
    val managerIdsLive: LiveData<RequestResult<ArrayList<String>>> = managerIdsData

    /**
     * Carries the roleType passed to deleteManager, not the server payload, so observers can tell
     * which role list to reload.
     */
    private var deleteManagerData = MutableLiveData<Int>()
    val deleteManagerLive = deleteManagerData as LiveData<Int>

    private var addManagerData = MutableLiveData<Int>()
    val addManagerLive = addManagerData as LiveData<Int>


    /**
     * 删除分会管理者
     */
    fun deleteManager(roleType: Int, ccId: Long, userIds: MutableList<String>?) {
        // A null or empty list returns before any loading state or request, so observers get no
        // value at all.
        if (userIds.isNullOrEmpty()) return
        viewModelScope.launch {
            loadingCallback?.invoke(true)
            // Every id is parsed with toLong, so a non-numeric id throws inside the coroutine
            // before the request is sent.
            val operate = PeopleRequest.MangersOperate(
                RoleType.type(roleType), ccId,
                userIds.map { it.toLong() }.toMutableList()
            )
            // The second lambda ignores the response and returns roleType, so rt.data is the role
            // that was changed.
            val rt = requestApi({
                peopleApiService.removeCommerceRoles(operate)
            }, {
                roleType
            })
            if (rt.code == 0) {
                loadingCallback?.invoke(false)
                // Nothing is posted on failure, so deleteManagerLive only ever reports successful
                // removals.
                deleteManagerData.postValue(rt.data)
            }
            loadingCallback?.invoke(false)
        }
    }

    /**
     * 添加分会管理者
     */
    fun addManager(roleType: Int, ccId: Long, userIds: MutableList<String>?) {
        if (userIds.isNullOrEmpty()) return
        viewModelScope.launch {
            loadingCallback?.invoke(true)
            val operate = PeopleRequest.MangersOperate(
                RoleType.type(roleType), ccId, userIds.map { it.toLong() }.toMutableList())
            val rt = requestApi({
                peopleApiService.assignCommerceRoles(operate)
            }, {
                // A non-empty response list is read as ids that could not be added; they are
                // turned into strings and joined into names by RoomMemberHelper for the toast.
                // roleType is still returned, so the success value stays the same even when some
                // ids were rejected.
                if (!it.isNullOrEmpty()) {
                    ToastUtils.show(
                        ResourceUtils.getString(
                            R.string.fail_add_because_banned,
                            RoomMemberHelper.joinNicknames(ArrayList(it.map { it.toString() }))
                        )
                    )
                }
                roleType
            })
            if (rt.code == 0) {
                loadingCallback?.invoke(false)
                addManagerData.postValue(rt.data)
            }
            loadingCallback?.invoke(false)
        }
    }

    /**
     * 获取所有分会管理者ID
     */
    fun queryAllCommerceManagerIds(ccId: Long) {
        viewModelScope.launch {
            loadingCallback?.invoke(true)
            val rt = requestApi({
                peopleApiService.getCommerceManagerIds(ccId)
            }, {
                // Admin ids come first, then sub-admin ids, all as strings, and duplicates are
                // kept. For example, admins [1, 2] and sub-admins [3] give ["1","2","3"]. A null
                // response gives an empty list.
                val ids = ArrayList<String>()
                it?.adminUserIdList?.forEach {
                    ids.add(it.toString())
                }
                it?.subAdminUserIdList?.forEach {
                    ids.add(it.toString())
                }
                ids
            })
            // The whole RequestResult is posted, failures included, so observers have to check its
            // code.
            managerIdsData.postValue(rt)
            loadingCallback?.invoke(false)
        }
    }

    /**
     * 获取分会列表
     */
    fun queryCommerceList() {
        viewModelScope.launch {
            loadingCallback?.invoke(true)
            val rt = requestApi({
                peopleApiService.findAllCommerces()
            }, { responses ->
                responses?.let {
                    // A sort value of "#" is compared as "~", which comes after letters and digits
                    // in character order. For example, "B", "#", "A" sorts to "A", "B", "#".
                    // compareValues puts null sort values first, and a null response stays null.
                    it.sortedWith(Comparator { o1, o2 ->
                        compareValues(
                            if (o1.sort == "#") "~" else o1.sort,
                            if (o2.sort == "#") "~" else o2.sort
                        )
                    })
                }
            })
            commerceListData.postValue(rt)
            loadingCallback?.invoke(false)
        }
    }

    /**
     * 分会管理者列表
     */
    fun queryCommerceManagers(roleType: Int, ccId: Long, isNew: Boolean) {
        viewModelScope.launch {
            // The same key is built in queryCommerceMembers, so paging managers and paging members
            // overwrite each other's cursor.
            val id = ResponseCommerceMember::class.java.name + ResponseCommerceMember::class.java.name
            // isNew clears the cursor so that the request starts from the first page.
            if (isNew) offsetMap[id] = null
            loadingCallback?.invoke(true)
            val rt = requestApi({
                val request = PeopleRequest.CommerceMangers(
                    RoleType.type(roleType), ccId, offsetMap[id]
                )
                val response = peopleApiService.pageCommerceManagers(request)
                response
            }, {
                // The offset returned by the server becomes the cursor for the next call with
                // isNew false.
                offsetMap[id] = it?.offset
                it?.list as MutableList<ResponseCommerceMember>
            })
            // A null or empty cursor after the call marks the last page. If the transform lambda
            // did not run, the check uses whatever offset is left in the map.
            if (offsetMap[id].isNullOrEmpty()) rt.noMore = true
            loadingCallback?.invoke(false)
            managerListData.postValue(rt)
        }
    }

    /**
     * 分会会员列表
     */
    fun queryCommerceMembers(
        ccId: Long, vocationId: Long = 0L,
        positionId: Long = 0L, keywords: String? = null,
        isNew: Boolean, withoutMe: Boolean
    ) {
        viewModelScope.launch {
            // Read once per call and compared with each member's userId when withoutMe filters out
            // the current user.
            val me = AppConfigManager.getInstance().nowUserID.toLong()
            val id = ResponseCommerceMember::class.java.name + ResponseCommerceMember::class.java.name
            if (isNew) offsetMap[id] = null
            loadingCallback?.invoke(true)
            val rt = requestApi({
                val request = PeopleRequest.CommerceMember(
                    ccId, keywords, offsetMap[id],
                    if (positionId == 0L) null else positionId,
                    if (vocationId == 0L) null else vocationId
                )
                val response = peopleApiService.searchCommerceMembers(request)
                response
            }, {
                offsetMap[id] = it?.offset
                it?.list?.let { list ->
                    val members = ArrayList<ResponseCommerceMember>()
                    list.forEach {
                        // Filtering happens after paging, so a page can be shorter than the server
                        // returned, or empty, while more pages remain.
                        if (!(withoutMe && it.userId == me)) {
                            members.add(it)
                        }
                    }
                    // The filtered page is stored through RoomMemberHelper before it is posted, so
                    // the current user is left out of the cache when withoutMe is true.
                    RoomMemberHelper.saveCommerceMembers(members)
                    members.toMutableList()
                }
            })
            if (offsetMap[id].isNullOrEmpty()) rt.noMore = true
            loadingCallback?.invoke(false)
            memberListData.postValue(rt)
        }
    }

    /**
     * 删除分会会员
     */
    fun deleteCommerceMembers(ccId: Long, userIds: List<String>): LiveData<Boolean> {
        // A new LiveData is made for each call and returned at once; the caller must observe it to
        // see the result.
        val liveData = MutableLiveData<Boolean>()
        viewModelScope.launch {
            loadingCallback?.invoke(true)
            val request = PeopleRequest.RemoveCommerceMember(
                ccId,
                userIds.map { it.toLong() }.toMutableList())
            val rt = requestApi({
                peopleApiService.removeCommerceMember(request)
            })
            if (rt.code == 0) {
                loadingCallback?.invoke(false)
                // Only true is ever posted; on failure the returned LiveData never emits.
                liveData.postValue(true)
            }
            loadingCallback?.invoke(false)
        }
        return liveData
    }

    /**
     * 编辑分会会员资料
     */
    fun saveCommerceMemberInfo(
        ccId: Long, userId: Long,
        joinTime: Long? = null,
        positionId: Long? = null,
        introduction: String? = null
    ) {
        viewModelScope.launch {
            loadingCallback?.invoke(true)
            // Null fields are passed through unchanged in the request, so a caller can update just
            // the fields it supplies.
            val request = PeopleRequest.UpdateCommerceMember(ccId, userId, joinTime, positionId, introduction)
            val rt = requestApi({
                peopleApiService.updateCommerceMember(request)
            })
            if (rt.code == 0) {
                // Only success is posted here, and loading is turned off on both paths.
                memberSavedData.postValue(true)
            }
            loadingCallback?.invoke(false)
        }
    }
}

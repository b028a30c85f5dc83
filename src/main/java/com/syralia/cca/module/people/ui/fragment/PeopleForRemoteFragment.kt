/*
 * Searches users remotely with paging and lets the user select some of them. queryData passes each
 * query to PeopleViewModel.searchUser. Results come back through the users LiveData, which feeds
 * listHelper success or failure. The selection lives in the adapter's selectedUserIds list. Every
 * change of selectedCount pushes that list to the activity's avatars, and replace or update calls
 * swap the whole list and redraw.
 */
package com.syralia.cca.module.people.ui.fragment

import androidx.fragment.app.viewModels
import com.syralia.cca.comp.router.navigation.RouteNavigator
import com.syralia.cca.module.base.manager.AppPreferences
import com.syralia.cca.module.base.mvp.ui.activity.updateAvatars
import com.syralia.cca.module.base.mvp.ui.fragment.BaseListKtFragment
import com.syralia.cca.module.base.util.EmptyViewUtil
import com.syralia.cca.module.base.util.FragmentArgsUtils
import com.syralia.cca.module.base.util.user_update.ResponseUser
import com.syralia.cca.module.people.R
import com.syralia.cca.module.people.adapter.PeopleForRemoteSearchAdapter
import com.syralia.cca.module.people.viewmodel.PeopleViewModel

class PeopleForRemoteFragment : BaseListKtFragment<ResponseUser>() {
    /**
     * Defaults to false and is passed to the adapter together with disableUserIds.
     */
    private val hasSelector: Boolean by FragmentArgsUtils.newExtraDelegateWithDefault("withSel", false)
    /**
     * Defaults to an empty list, so the initial selection set in loadData is never null.
     */
    private val alreadyUserIds: ArrayList<String> by FragmentArgsUtils.newExtraDelegateWithDefault("userIds", ArrayList())
    private val disableUserIds: List<String>? by FragmentArgsUtils.newExtraDelegate("disableUserIds")

    override val adapter: PeopleForRemoteSearchAdapter by lazy {
        PeopleForRemoteSearchAdapter(hasSelector, disableUserIds)
    }

    /**
     * Scoped to this fragment; getRealViewModel exposes the same instance.
     */
    override val viewModel: PeopleViewModel by viewModels()

    fun getRealViewModel(): PeopleViewModel = viewModel

    override val searchMode = true

    override val isLoadMoreEnabled = true


    override fun loadData() {
        listHelper.setNoInputWrap(EmptyViewUtil.createSearchEmptyView(context, R.string.search_people_remote_tip))

        listHelper.setNoResultView(EmptyViewUtil.createNoPeopleView(context))

        listHelper.setFailView(EmptyViewUtil.createNetworkFailView(context))

        // The numeric userId is turned into a string before it is compared with the current user's
        // id, so that one's own entry opens the personal detail page.
        listHelper.setAdapterListener({ user ,_ ->
            val userId = user.userId.toString()
            if (userId == AppPreferences.getInstance().currentUserId) {
                RouteNavigator.openMyDetail()
            } else {
                RouteNavigator.openOthersDetail(userId)
            }
        })

        // Each change of the count sends the complete selectedUserIds list, not only the change.
        adapter.selectedCount.observe(this, {
            requireActivity().updateAvatars(adapter.selectedUserIds)
        })

        // Code 0 hands over the data, with noMore marking the last page. Any other code counts as
        // a failure and shows the network fail view.
        viewModel.users.observe(this, {
            if (it.code == 0) {
                listHelper.success(it.data, isLoadEnd = it.noMore)
            }
            if (it.code != 0){
                listHelper.fail()
            }
        })

        replaceAdapterData(alreadyUserIds)
    }

    override val adapterSearchKeys: MutableList<String>?
        get() = adapter.selectedUserIds

    override fun queryData(refresh: Boolean, searchKey: String?) {
        viewModel.searchUser(searchKey, refresh)
    }

    /**
     * Changes the adapter's own list in place and returns that same list. An id that is not
     * selected leaves the list unchanged, but the rows are still redrawn.
     */
    override fun getAdapterSearchKeysForUser(userId: String): MutableList<String> {
        adapter.selectedUserIds.remove(userId)
        adapter.notifyDataSetChanged()
        return adapter.selectedUserIds
    }

    override fun onKeywordChanged(keyword: String?) {
        // Shows the loading state before the adapter receives the new keyword.
        listHelper.setLoading(true)
        adapter.searchKeyword = keyword
    }


    override fun replaceAdapterData(data: MutableList<String>?) {
        // A null argument becomes a new empty list, so selectedUserIds is never null after this
        // call.
        adapter.selectedUserIds = data ?: ArrayList()
        adapter.notifyDataSetChanged()
    }

    /**
     * Behaves exactly like replaceAdapterData.
     */
    override fun updateAdapterData(data: MutableList<String>?) {
        adapter.selectedUserIds = data ?: ArrayList()
        adapter.notifyDataSetChanged()
    }

}

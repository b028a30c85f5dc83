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
    private val hasSelector: Boolean by FragmentArgsUtils.newExtraDelegateWithDefault("withSel", false)
    private val alreadyUserIds: ArrayList<String> by FragmentArgsUtils.newExtraDelegateWithDefault("userIds", ArrayList())
    private val disableUserIds: List<String> by FragmentArgsUtils.newExtraDelegate("disableUserIds")

    override val adapter: PeopleForRemoteSearchAdapter by lazy {
        PeopleForRemoteSearchAdapter(hasSelector, disableUserIds)
    }

    private val viewModel: PeopleViewModel by viewModels()

    override fun getRealViewModel(): PeopleViewModel = viewModel

    /**
     * This fragment is always in search mode with paging enabled.
     */
    override val isSearchMode = true

    override val enableLoadMore = true


    override fun loadData() {
        listHelper.setNoInputView(EmptyViewUtil.createSearchEmptyView(context, R.string.search_people_remote_tip))

        listHelper.setNoResultView(EmptyViewUtil.createNoPeopleView(context))

        listHelper.setNetworkFailView(EmptyViewUtil.createNetworkFailView(context))

        listHelper.setUserClickHandler({ user ,_ ->
            val userId = user.userId.toString()
            if (userId == AppPreferences.getInstance().currentUserId) {
                RouteNavigator.openMyDetail()
            } else {
                RouteNavigator.openOthersDetail(userId)
            }
        })

        // Every change in the selected count pushes the full selected id list to the activity.
        adapter.selectedCount.observe(this, {
            requireActivity().updateAvatars(adapter.getSelectedUserIds())
        })

        viewModel.searchResult.observe(this, {
            // A code of 0 delivers data and the noMore flag for paging. Any other code marks the
            // load as failed.
            if (it.code == 0) {
                listHelper.success(it.data, noMore = it.noMore)
            }
            if (it.code != 0){
                listHelper.fail()
            }
        })

        replaceAdapterData(alreadyUserIds)
    }

    override fun getCurrentSearchKeys(): MutableList<String>? {
        return adapter.getSelectedUserIds()
    }

    override fun queryData(refresh: Boolean, searchKey: String?) {
        viewModel.searchUsers(searchKey, refresh)
    }

    /**
     * The removal only lasts if getSelectedUserIds returns the adapter's own list, and the same
     * list is then returned.
     */
    override fun getSearchKeysForUserRemove(userId: String): MutableList<String> {
        adapter.getSelectedUserIds().remove(userId)
        adapter.notifyDataSetChanged()
        return adapter.getSelectedUserIds()
    }

    override fun onKeywordChanged(keyword: String?) {
        // Shows loading as soon as the keyword changes, before any result arrives.
        listHelper.setLoading(true)
        adapter.setSearchKeyword(keyword)
    }


    override fun replaceAdapterData(data: MutableList<String>?) {
        // A null list becomes an empty one, which clears the selection.
        adapter.setSelectedUserIds(data ?: ArrayList())
        adapter.notifyDataSetChanged()
    }

    override fun updateAdapterData(data: MutableList<String>?) {
        adapter.setSelectedUserIds(data ?: ArrayList())
        adapter.notifyDataSetChanged()
    }

}

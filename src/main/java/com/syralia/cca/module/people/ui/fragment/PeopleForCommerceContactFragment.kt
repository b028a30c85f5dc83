/*
 * Lists commerce contacts inside the shared base list fragment, in either browse or search mode,
 * and tracks a list of selected user ids. Intent extras decide whether selection is on, the
 * selection limit, the user and group filters, and which users start preselected. loadData sets up
 * the empty and failure views and feeds view-model results into listHelper. It also mirrors
 * selection changes to the activity's avatar strip and, when selection is off, opens a chat on
 * item click. queryData forwards the keyword, the refresh flag and the user filter to the view
 * model.
 */
package com.syralia.cca.module.people.ui.fragment

import androidx.fragment.app.activityViewModels
import com.syralia.cca.module.base.mvp.ui.activity.updateAvatars
import com.syralia.cca.module.base.mvp.ui.fragment.BaseListKtFragment
import com.syralia.cca.module.base.util.EmptyViewUtil
import com.syralia.cca.module.base.util.newExtraDelegate
import com.syralia.cca.module.base.util.newExtraDelegateWithDefault
import com.syralia.cca.module.base.util.openChat
import com.syralia.cca.module.people.R
import com.syralia.cca.module.people.adapter.PeopleForCommerceContactAdapter
import com.syralia.cca.module.people.bean.response.ResponseCommerceContact
import com.syralia.cca.module.people.viewmodel.PeopleViewModel

class PeopleForCommerceContactFragment
    : BaseListKtFragment<ResponseCommerceContact>() {

    override val viewModel by activityViewModels<PeopleViewModel>()

    // Defaults to true when "withSel" is absent. When it is false, item clicks open a chat instead
    // of selecting.
    private val hasSelector: Boolean by newExtraDelegateWithDefault("withSel", true)

    // Sent with every query to queryCommerceContactList. filterGroup goes to the adapter instead.
    private val filterUser: String? by newExtraDelegate("filterUserId")

    private val filterGroup: String? by newExtraDelegate("filterRoomId")

    // Lazy, so the extras behind hasSelector, maxCount and filterGroup are read on first access
    // rather than at construction.
    override val adapter: PeopleForCommerceContactAdapter by lazy {
        PeopleForCommerceContactAdapter(hasSelector, maxCount, filterGroup)
    }

    // Passed to the adapter as the selection limit. It is -1 when no "count" extra is given.
    private val maxCount: Int by newExtraDelegateWithDefault("count", -1)

    private val alreadyUserIds: List<String>? by newExtraDelegate("userIds")

    // The base class sees the adapter's own selected-id list here, not a copy.
    override val adapterSearchKeys: List<String>?
        get() = adapter.selectedUserIds

    override fun loadData() {
        // Search mode gets its own hint before any input and a "no people" result view. Browse
        // mode gets the generic no-data view.
        if (searchMode) {
            listHelper.setNoInputWrap(
                EmptyViewUtil.createEmptyView(
                    context,
                    R.drawable.img_sousou, R.string.search_commerce_contact_tip
                )
            )
            listHelper.setNoResultView(EmptyViewUtil.createNoPeopleView(context))
        } else {
            listHelper.setNoResultView(EmptyViewUtil.createNoDataView(context))
        }

        listHelper.setFailView(EmptyViewUtil.createNetworkFailView(context))
        // Code 0 means success, and the data and noMore flag go to listHelper. Any other code
        // shows the network-failure view.
        viewModel.commerceContacts.observe(viewLifecycleOwner) { result ->
            if (result.code == 0) {
                val data = result.data
                listHelper.success(data, isLoadEnd = result.noMore)
            }

            if (result.code != 0) {
                listHelper.fail()
            }
        }

        // Every change in the selection count redraws the activity's avatars from the current
        // selected ids.
        adapter.selectedCount.observe(this) {
            requireActivity().updateAvatars(adapter.selectedUserIds)
        }

        adapter.itemClickEvent.observe(this) {
            // Only acts when selection is off. The numeric userId is turned into a string for
            // openChat.
            if (!hasSelector) {
                requireActivity().openChat(
                    it.userId.toString(),
                    nickName = it.nickName,
                    avatar = it.avatar
                )
            }
        }
        // Preselect the users handed in by the caller
        replaceAdapterData(alreadyUserIds?.toMutableList())
    }

    override fun queryData(refresh: Boolean, keyword: String?) {
        viewModel.queryCommerceContactList(keyword, refresh, filterUser)
    }


    // Deselects the user, redraws every row, and returns the same mutable list the adapter holds.
    override fun getAdapterSearchKeysForUser(userId: String): List<String> {
        adapter.selectedUserIds.remove(userId)
        adapter.notifyDataSetChanged()
        return adapter.selectedUserIds
    }

    override fun onKeywordChanged(keyword: String?) {
        adapter.keyword = keyword
    }

    // Stores the given list itself, or a new empty list when null, then redraws all rows. Later
    // deselections therefore mutate the caller's list.
    override fun replaceAdapterData(list: MutableList<String>?) {
        adapter.selectedUserIds = list ?: arrayListOf()
        adapter.notifyDataSetChanged()
    }

    override fun updateAdapterData(list: MutableList<String>?) {
        adapter.selectedUserIds = list ?: arrayListOf()
        adapter.notifyDataSetChanged()
    }

    // Evaluated once on first access: load-more stays disabled for a fragment that was in search
    // mode at that moment.
    override val isLoadMoreEnabled: Boolean by lazy { !searchMode }
}

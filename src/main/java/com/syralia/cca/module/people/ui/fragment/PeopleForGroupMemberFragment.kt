/*
 * Lists the members of one room, either all of them or search results, through a single member
 * loader keyed by roomId and noMaster. loadData sets the search empty views and the bundle
 * provider, then the click handler, then the loader. After that, the user ids passed in the
 * arguments go to replaceAdapterData. A tap opens the member's details, updates avatars from the
 * adapter's search keys, or ends the activity with the member's id, name and avatar, depending on
 * searchMode, noMaster and withSelector.
 */
package com.syralia.cca.module.people.ui.fragment

import android.view.View
import com.syralia.cca.comp.database.bean.SearchKey
import com.syralia.cca.comp.database.constants.LoaderId
import com.syralia.cca.comp.database.loader.GroupMemberListQueries
import com.syralia.cca.comp.database.utils.PinyinSearchHelper as PyQueryFilter
import com.syralia.cca.comp.router.navigation.RouteNavigator
import com.syralia.cca.module.base.mvp.ui.activity.updateAvatars
import com.syralia.cca.module.base.mvp.ui.fragment.BaseListKtFragment
import com.syralia.cca.module.base.util.EmptyViewUtil
import com.syralia.cca.module.base.util.FragmentArgsUtils
import com.syralia.cca.module.base.util.finishWithUserResult
import com.syralia.cca.module.people.R
import com.syralia.cca.module.people.adapter.GroupMembersAdapter
import com.syralia.cca.module.people.bean.RoomMember

class PeopleForGroupMemberFragment : BaseListKtFragment<RoomMember>() {

    /**
     * Defaults to "0" when the argument is absent; the same value scopes the search provider and
     * both loaders.
     */
    private val roomId by FragmentArgsUtils.newExtraDelegateWithDefault("roomId", "0")

    /**
     * Null entries are dropped before replaceAdapterData; a missing list passes null.
     */
    private val alreadyUserIds by FragmentArgsUtils.newExtraDelegate<List<String?>?>("userIds")

    /**
     * Read once when the lazy adapter is built, and also on every tap to choose between updating
     * avatars and ending with a result.
     */
    private val withSelector by FragmentArgsUtils.newExtraDelegateWithDefault("withSel", false)

    /**
     * Passed unchanged to both loaders; in search mode it also decides whether a tap opens member
     * details.
     */
    private val noMaster by FragmentArgsUtils.newExtraDelegateWithDefault("noMaster", false)

    private val isCommerce by FragmentArgsUtils.newExtraDelegateWithDefault("isCommerce", false)

    override val adapter: GroupMembersAdapter by lazy {
        GroupMembersAdapter(withSelector = withSelector)
    }

    override fun loadData() {
        listHelper.apply {
            if (searchMode) {
                // the isCommerce argument is read here but its value is not used
                isCommerce
                setNoInputWrap(
                    EmptyViewUtil.createEmptyView(
                        context,
                        R.drawable.img_sousou,
                        R.string.search_group_member_tip
                    )
                )
                setNoResultView(
                    EmptyViewUtil.createNoDataView(context)
                )
                // Search bundles come from searchInGroup with the fixed first argument 5, limited
                // to roomId.
                realSearchHelper.setBundleProvider { isFirst: Boolean, keywords: String ->
                    PyQueryFilter.getInstance().searchInGroup(5, isFirst, keywords, roomId)
                }
            }
        }

        // In the selector branch the tapped entity is not used; updateAvatars gets the adapter's
        // current search keys. activity?. skips the result when the fragment is detached.
        adapter.itemClickListener = { entity: RoomMember, _: View, _: Int ->
            if (searchMode && !noMaster) {
                RouteNavigator.openOthersDetail(entity.userId)
            } else {
                if (withSelector) {
                    requireActivity().updateAvatars(adapterSearchKeys)
                } else {
                    activity?.finishWithUserResult(entity.userId, name = entity.displayName, avatar = entity.avatar)
                }
            }
        }
        listHelper.initCursor(LoaderId.LOADER_MEMBER, { bundle ->
            if (searchMode) {
                // A missing bundle or key falls back to a SearchKey built from a fixed placeholder
                // string.
                val searchKey = bundle?.getParcelable<SearchKey>("searchKey") ?: SearchKey("@@&&@@&&@@&&@@&&@@")
                return@initCursor GroupMemberListQueries.createGroupMemberSearchLoader(requireContext(), roomId, searchKey.sqlRexKeys, noMaster)
            }
            return@initCursor GroupMemberListQueries.createGroupMemberLoader(requireContext(), roomId, noMaster)
        })
        // Runs after initCursor registers the loader.
        replaceAdapterData(alreadyUserIds?.filterNotNull()?.toMutableList())
    }

    /**
     * Both arguments are ignored; the loader reads the search key from its own bundle.
     */
    override fun queryData(first: Boolean, keyword: String?) {
        listHelper.reloadCursor(this)
    }

    override fun onSearchKeyChanged(searchKeys: SearchKey?) {
        adapter.searchKey = searchKeys
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

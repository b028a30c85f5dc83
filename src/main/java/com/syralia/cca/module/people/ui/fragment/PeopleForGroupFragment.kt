/*
 * Shows the user's groups, either as a full list or as search results, through one cursor loader,
 * and decides what tapping a group does. loadData sets up everything in order: the listHelper
 * empty views and, in search mode, the search helper's bundle provider; then the click handler;
 * then the loader registration. initCursor's factory picks the search or full-list loader from
 * searchMode, and its second callback rebuilds keywords from the sort-key column. queryData
 * restarts that loader through listHelper, and the shareBundle argument decides whether a tap
 * returns a selection or opens a conversation.
 */
package com.syralia.cca.module.people.ui.fragment

import android.database.Cursor
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.loader.content.Loader
import com.syralia.cca.comp.database.bean.SearchKey
import com.syralia.cca.comp.database.constants.LoaderId
import com.syralia.cca.comp.database.loader.GroupListQueries
import com.syralia.cca.comp.database.utils.PinyinSearchHelper as PyQueryFilter
import com.syralia.cca.comp.router.navigation.RouteNavigator
import com.syralia.cca.module.base.mvp.ui.fragment.BaseListKtFragment
import com.syralia.cca.module.base.util.EmptyViewUtil
import com.syralia.cca.module.base.util.FragmentArgsUtils
import com.syralia.cca.module.base.util.finishWithUserResult
import com.syralia.cca.module.base.util.launchWithSelection
import com.syralia.cca.module.people.R
import com.syralia.cca.module.people.adapter.PeopleForGroupAdapter
import com.syralia.cca.module.people.bean.PeopleForGroup
import com.syralia.cca.module.people.viewmodel.PeopleViewModel

class PeopleForGroupFragment : BaseListKtFragment<PeopleForGroup>() {

    /**
     * Bundle read from the "share" argument; when it is null or empty, tapping a group opens its
     * conversation instead of returning or forwarding a selection.
     */
    private val shareBundle by FragmentArgsUtils.newExtraDelegate<Bundle>("share")

    override val viewModel: PeopleViewModel by activityViewModels()

    override val adapter: PeopleForGroupAdapter by lazy {
        PeopleForGroupAdapter()
    }

    override fun loadData() {
        listHelper.apply {
            if (searchMode) {
                setNoInputWrap(EmptyViewUtil.createEmptyView(context, R.drawable.img_sousou, R.string.search_group_tip))
                setNoResultView(EmptyViewUtil.createNoPeopleView(context))
                // Search bundles come from PyQueryFilter.search with the fixed first argument 3
                // and the current keywords.
                realSearchHelper.setBundleProvider { isFirst: Boolean, keywords: String -> PyQueryFilter.getInstance().search(3, isFirst, keywords) }
            } else {
                setNoResultView(EmptyViewUtil.createNoDataView(context))
            }
        }

        // A tap with a non-empty share bundle ends the activity with the group id in search mode,
        // or launches the selection with the bundle attached in list mode; otherwise the group's
        // conversation room opens.
        adapter.itemClickListener = { entity: PeopleForGroup, _: View, _: Int ->
            shareBundle?.takeIf { !it.isEmpty }?.run {
                if (searchMode) {
                    requireActivity().finishWithUserResult(roomId = entity.groupId)
                } else {
                    requireActivity().launchWithSelection(roomId = entity.groupId, additionalData = shareBundle)
                }
            } ?: let {
                RouteNavigator.openConversationRoom(entity.groupId)
            }
        }

        listHelper.initCursor(
            LoaderId.LOADER_GROUP,
            { bundle ->
                val sqLiteCursorLoader: Loader<Cursor>
                // A null bundle or one without "searchKey" falls back to a SearchKey built from a
                // fixed placeholder string, so the search loader always gets keys.
                if (searchMode) {
                    val searchKey =
                        bundle?.getParcelable<Parcelable>("searchKey") as SearchKey?
                            ?: SearchKey("@@&&@@&&@@&&@@&&@@")
                    sqLiteCursorLoader = GroupListQueries.createGroupSearchLoader(
                        requireContext(),
                        searchKey.sqlRexKeys
                    )
                } else {
                    sqLiteCursorLoader = GroupListQueries.createGroupListLoader(requireContext())
                }
                sqLiteCursorLoader
            },
            { cursor ->
                keywords = ArrayList<String>()
                while (cursor.moveToNext()) {
                    keywords!!.add(cursor.getString(cursor.getColumnIndex(GroupListQueries.sortKeyColumn)))
                }
            }) {
            // Only a search with a null or empty keyword sets page status 0; the plain list keeps
            // its status.
            if (searchMode && (keyword == null || keyword!!.isEmpty())) {
                listHelper.changePageStatus(0)
            }
        }
    }


    override fun queryData(first: Boolean, keyword: String?) {
        listHelper.reloadCursor(this)
    }

    /**
     * Lazy, so the value is fixed by searchMode at first read and does not follow later changes.
     */
    override val isEmptyViewEnabled: Boolean by lazy {
        !searchMode
    }

    /**
     * Only stores the key on the adapter; listing the rows again is left to the adapter.
     */
    override fun onSearchKeyChanged(searchKeys: SearchKey?) {
        adapter.searchKey = searchKeys
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

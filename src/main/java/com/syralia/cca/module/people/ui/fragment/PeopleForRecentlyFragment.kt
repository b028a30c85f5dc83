/*
 * Lists recent conversations so the user can pick people or a group room. The list comes from a
 * cursor set up in loadData. A loader factory chooses between a search query and a query for
 * available conversations, and queryData only reloads that cursor. Outside search mode a fixed
 * header is added that opens SelectContactActivity with the current selection. In search mode
 * empty views and a pinyin search provider are set up instead. Clicking an item either pushes the
 * adapter's selected keys to the activity or finishes the activity with the group's room id.
 */
package com.syralia.cca.module.people.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.syralia.cca.comp.database.bean.SearchKey
import com.syralia.cca.comp.database.constants.ConversationType
import com.syralia.cca.comp.database.loader.ConversationListQueries
import com.syralia.cca.comp.database.utils.PinyinSearchHelper
import com.syralia.cca.module.base.mvp.ui.activity.updateAvatars
import com.syralia.cca.module.base.mvp.ui.fragment.BaseListKtFragment
import com.syralia.cca.module.base.util.EmptyViewUtil
import com.syralia.cca.module.base.util.FragmentArgsUtils
import com.syralia.cca.module.base.util.finishWithShare
import com.syralia.cca.module.base.util.finishWithUserResult
import com.syralia.cca.module.people.R
import com.syralia.cca.module.people.adapter.PeopleForRecentlyAdapter
import com.syralia.cca.module.people.bean.PeopleForRecently
import com.syralia.cca.module.people.ui.activity.SelectContactActivity

class PeopleForRecentlyFragment : BaseListKtFragment<PeopleForRecently>() {
    /**
     * Read from the fragment arguments by key; filterUserId is passed to both conversation loaders
     * and forwarded to the contact picker.
     */
    private val filterUserId: String? by FragmentArgsUtils.newExtraDelegate("filterUserId")
    /**
     * Preselected ids, applied to the adapter as the last step of loadData.
     */
    private val alreadyUserIds: List<String>? by FragmentArgsUtils.newExtraDelegate("userIds")
    private val shareBundle: Bundle? by FragmentArgsUtils.newExtraDelegate("share")
    /**
     * Falls back to false when the "onlyFriend" argument is absent, and is handed to both loaders.
     */
    private val onlyFriend: Boolean by FragmentArgsUtils.newExtraDelegateWithDefault("onlyFriend", false)

    override val adapter: PeopleForRecentlyAdapter by lazy {
        PeopleForRecentlyAdapter()
    }

    /**
     * Only called outside search mode, so the header with its title and create button appears only
     * in the plain recent list.
     */
    private fun addCreateNewHeader() {
        val view: View = EmptyViewUtil.inflateLayout(context, R.layout.people_header_for_recently)
        view.findViewById<View>(R.id.recentlyTitleTv).apply {
            this.visibility = View.VISIBLE
        }
        view.findViewById<View>(R.id.createNewSiv).apply {
            this.visibility = View.VISIBLE
            this.setOnClickListener {
                // Forwards the current selection, filterUserId and share bundle so the picker
                // starts from the same state, with withSel and hasRoom set to true.
                startActivityForResult(Intent(it.context, SelectContactActivity::class.java)
                        .putExtra("withSel", true)
                        .putStringArrayListExtra("userIds", adapter.selectedKeys as ArrayList<String>?)
                        .putExtra("filterUserId", filterUserId)
                        .putExtra("hasRoom", true)
                        .putExtra("share", shareBundle), 111111)
            }

        }

        listHelper.setFixedHeadView(view)
    }

    override fun loadData() {
        if (searchMode) {
            listHelper.setNoInputWrap(EmptyViewUtil.createEmptyView(context, R.drawable.img_sousou, R.string.search_recently_tip))
            listHelper.setNoResultView(EmptyViewUtil.createNoPeopleView(context))
            // Search results for the conversation type come from PinyinSearchHelper, with isFirst
            // and keywords passed through unchanged.
            realSearchHelper.setBundleProvider { isFirst, keywords ->
                PinyinSearchHelper.getInstance().search(PinyinSearchHelper.TYPE_CONVERSATION, isFirst, keywords)
            }
        } else {
            addCreateNewHeader()
            listHelper.setNoResultView(EmptyViewUtil.createNoDataView(context))
        }

        // targetType 1 sends the updated selection to the activity's avatars. targetType 2 (a
        // group) finishes the activity with that room: a plain result when searching, a share
        // result otherwise.
        adapter.itemClickListener = { entity, _, _ ->
            if (entity.targetType == ConversationType.ONE) {
                requireActivity().updateAvatars(adapter.selectedKeys)
            } else if (entity.targetType == ConversationType.GROUP) {
                if (searchMode) {
                    requireActivity().finishWithUserResult(roomId = entity.targetId)
                } else {
                    requireActivity().finishWithShare(roomId = entity.targetId, shareBundle = shareBundle)
                }
            }
        }

        // The factory lambda runs each time the cursor loads, so searchMode and the args decide
        // the query at that moment. Both queries apply filterUserId and onlyFriend.
        listHelper.initCursor(
                21002,
                { args ->

                    if (searchMode) {
                        // When the args carry no "searchKey" parcelable, a fixed SearchKey is
                        // built so the search loader still gets keys.
                        val searchKey = args?.getParcelable<SearchKey>("searchKey")
                                ?: SearchKey("@@&&@@&&@@&&@@&&@@")
                        ConversationListQueries.createConversationSearchLoader(requireContext(), searchKey.sqlRexKeys, filterUserId, onlyFriend)
                    } else {
                        ConversationListQueries.createAvailableConversationLoader(requireContext(), filterUserId, onlyFriend)
                    }
                }) { cursor ->
            if (searchMode) {
                // In search mode with an empty keyword, the page status is set to 0 after each
                // load instead of leaving the cursor's results on show.
                if (keyword.isNullOrEmpty()) {
                    listHelper.changePageStatus(0)
                }
            }

        }

        // A null alreadyUserIds stays null rather than becoming an empty list.
        replaceAdapterData(alreadyUserIds?.toMutableList())
    }

    override fun queryData(refresh: Boolean, searchKey: String?) {
        // Ignores both refresh and searchKey. The search text reaches the query only through the
        // loader's args.
        listHelper.reloadCursor(this)
    }

    override fun onSearchKeyChanged(searchKey: SearchKey?) {
        // The adapter gets the parsed key whenever the search text changes, separately from the
        // cursor reload.
        adapter.searchKey = searchKey
    }

}

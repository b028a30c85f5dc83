/*
 * Shows local search results in three sections (contacts, groups and chat messages), each driven
 * by its own SearchRecyclerViewHelper, adapter and loader. search() stores the keyword, passes it
 * to all three helpers and toggles the no-input placeholder, while refreshSearch() asks each
 * helper to search with a given string. Each helper's result callback records whether its section
 * found anything and posts to noResultLiveData, whose observer shows the no-result view only when
 * a keyword is present and all three flags are false. onViewCreated must run before search() or
 * refreshSearch(), because it builds the placeholders and assigns the lateinit helpers.
 */
package com.syralia.cca.module.message.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.syralia.cca.comp.database.constants.ConversationType
import com.syralia.cca.comp.database.constants.LoaderId
import com.syralia.cca.comp.database.loader.ContactQueries
import com.syralia.cca.comp.database.loader.GroupListQueries
import com.syralia.cca.comp.database.loader.MessageCursorLoaders
import com.syralia.cca.comp.router.navigation.RouteNavigator
import com.syralia.cca.module.base.util.EmptyViewUtil
import com.syralia.cca.module.message.R
import com.syralia.cca.module.message.adpater.SubSearchForChatAdapter
import com.syralia.cca.module.message.adpater.SubSearchForContactAdapter
import com.syralia.cca.module.message.adpater.SubSearchForGroupAdapter
import com.syralia.cca.module.message.bean.SubSearchForChat
import com.syralia.cca.module.message.bean.SubSearchForContact
import com.syralia.cca.module.message.bean.SubSearchForGroup
import com.syralia.cca.module.message.ui.activity.LocalSubSearchActivity
import com.syralia.cca.module.message.ui.activity.LocalSubSpecialSearchActivity
import com.syralia.cca.module.message.utils.SearchRecyclerViewHelper

class LocalSearchFragment : Fragment(R.layout.message_fragment_search) {

    /**
     * 搜索框中输入内容
     */
    private var searchKeyword: String? = null

    /**
     * Assigned only in initSearchHelpers(), which runs from onViewCreated(), so calling search()
     * or refreshSearch() before the view exists throws UninitializedPropertyAccessException.
     */
    private lateinit var contactHelper: SearchRecyclerViewHelper<SubSearchForContact>
    private lateinit var groupHelper: SearchRecyclerViewHelper<SubSearchForGroup>
    private lateinit var messageHelper: SearchRecyclerViewHelper<SubSearchForChat>

    /**
     * Passed to all three adapters and helpers, while every loader asks for pageSize + 1 rows, so
     * with 3 here each query returns up to 4 rows.
     */
    private val pageSize = 3

    private val contactAdapter: SubSearchForContactAdapter by lazy {
        SubSearchForContactAdapter(pageSize)
            .apply {
                // A contact row opens a one-to-one conversation by userId and passes false as the
                // last flag, where the group adapter below passes true.
                itemClickListener = { v, p, _ ->
                    RouteNavigator.openConversationBasic(v.userId, null, null, null, false)
                }
            }
    }

    private val groupAdapter: SubSearchForGroupAdapter by lazy {
        SubSearchForGroupAdapter(pageSize).apply {
            itemClickListener = { v, p, _ ->
                RouteNavigator.openConversationBasic(null, v.groupId, null, null, true)
            }
        }
    }

    private val messageAdapter: SubSearchForChatAdapter by lazy {
        SubSearchForChatAdapter(pageSize).apply {
            // groupCount is the number of matches in one conversation: above 1 opens the
            // per-conversation result list, otherwise it jumps straight to the single matched
            // message.
            itemClickListener = { v, p, _ ->
                if (v.groupCount > 1) {
                    // It means more than one message matched the keyword,
                    // so we should open LocalSubSpecialSearchActivity to see more the results details (single type).
                    val intent =
                        Intent(this@LocalSearchFragment.context, LocalSubSpecialSearchActivity::class.java).putExtra(
                            "inputContent",
                            searchKeyword
                        )
                            .putExtra("targetId", v.targetId)
                            .putExtra("targetType", v.targetType)
                    // The activity receives the current searchKeyword together with the row's
                    // targetId and targetType, so it can repeat the search limited to that
                    // conversation.
                    startActivity(intent)

                } else {
                    // It means only do matched one message, we locate that message in our conversation view directly.
                    RouteNavigator.openConversationWithTable(
                        if (ConversationType.ONE == v.targetType) v.targetId else null,
                        if (ConversationType.GROUP == v.targetType) v.targetId else null,
                        null, null, ConversationType.GROUP == v.targetType, v.id
                    )
                }
            }
        }
    }

    /**
     * 全部三种类型都没有数据的时候，显示无结果view
     */
    private val noResultLiveData = MutableLiveData<Boolean>()

    /**
     * 联系人 是否有搜索结果
     */
    private var contactHasResult = false

    /**
     * 群列表 是否有搜索结果
     */
    private var groupHasResult = false

    /**
     * 聊天记录 是否有搜索结果
     */
    private var messageHasResult = false

    /**
     * 展示 无输入内容view, 占满search view的layout
     */
    private fun showEmptyViews() {
        // Each wrapper is emptied before its view is added, so calling this again replaces the
        // placeholder instead of stacking a second one; both wrappers are stretched to
        // MATCH_PARENT.
        EmptyViewUtil.createSearchEmptyView(
            requireContext(),
            R.string.no_input_for_search_message
        ).let {
            requireView().findViewById<FrameLayout>(R.id.noInputWrap).removeAllViews()
            requireView().findViewById<FrameLayout>(R.id.noInputWrap).addView(it)

            requireView().findViewById<FrameLayout>(R.id.noInputWrap).updateLayoutParams {
                height = ViewGroup.LayoutParams.MATCH_PARENT
            }
        }

        EmptyViewUtil.createNoPeopleView(requireContext()).let {
            requireView().findViewById<FrameLayout>(R.id.noResultWrap).removeAllViews()
            requireView().findViewById<FrameLayout>(R.id.noResultWrap).addView(it)

            requireView().findViewById<FrameLayout>(R.id.noResultWrap).updateLayoutParams {
                height = ViewGroup.LayoutParams.MATCH_PARENT
            }
        }

        // Only the no-input view starts visible; noResultWrap visibility is left to search() and
        // the noResultLiveData observer.
        requireView().findViewById<FrameLayout>(R.id.noInputWrap).isVisible = true
    }

    private fun initSearchHelpers() {
        // Sections map to subType values for LocalSubSearchActivity: contacts use 1, groups 2 and
        // chat messages 3; each query callback first hands searchKey to its adapter, then builds
        // the loader.
        contactHelper = SearchRecyclerViewHelper<SubSearchForContact>(
            this@LocalSearchFragment,
            R.string.friend,
            contactAdapter,
            pageSize,
            1,
            LoaderId.MessageSearchContactSub,
            { searchKey ->
                contactAdapter.searchKey = searchKey
                // The fourth parameter keeps its default value
                ContactQueries.searchContacts(
                    requireContext(),
                    searchKey.sqlRexKeys,
                    pageSize + 1,
                    filterByType = true
                )
            },
            {
                startSubSearchActivity(1)
            },
            { hasResult ->
                contactHasResult = hasResult
                // The posted value only triggers the observer, which ignores it and recomputes
                // from all three flags; if several posts coalesce before dispatch, no state is
                // lost because the flags are already set.
                noResultLiveData.postValue(hasResult)
            }
        )

        groupHelper = SearchRecyclerViewHelper<SubSearchForGroup>(
            this@LocalSearchFragment,
            R.string.contact_roomlist,
            groupAdapter,
            pageSize,
            3,
            LoaderId.MessageSearchGroupSub,
            { searchKey ->
                groupAdapter.searchKey = searchKey
                // Like the contact and message loaders, this is limited to pageSize + 1 rows and
                // matches on searchKey.sqlRexKeys.
                GroupListQueries.createGroupSearchLoader(
                    requireContext(),
                    searchKey.sqlRexKeys,
                    pageSize + 1
                )
            },
            {
                startSubSearchActivity(2)
            },
            { hasResult ->
                groupHasResult = hasResult
                noResultLiveData.postValue(hasResult)
            }
        )

        messageHelper = SearchRecyclerViewHelper<SubSearchForChat>(
            this@LocalSearchFragment,
            R.string.message_conversation_list,
            messageAdapter,
            pageSize,
            -1,
            LoaderId.MessageSearchMessageSub,
            { searchKey ->
                messageAdapter.searchKey = searchKey
                MessageCursorLoaders.searchAllMessages(
                    requireContext(),
                    searchKey.sqlRexKeys,
                    pageSize + 1
                )
            },
            {
                startSubSearchActivity(3)
            },
            { hasResult ->
                messageHasResult = hasResult
                noResultLiveData.postValue(hasResult)
            }
        )
    }

    /**
     * Uses the keyword last stored by search(), which may be null; refreshSearch() does not update
     * it.
     */
    private fun startSubSearchActivity(type: Int) {
        startActivity(
            Intent(
                context,
                LocalSubSearchActivity::class.java
            )
                .putExtra("subType", type)
                .putExtra("inputContent", searchKeyword)
        )
    }

    /**
     * @param keyword: String? , 搜索框输入内容
     */
    fun search(keyword: String?) {
        // Stored first so the observer, the click handlers and startSubSearchActivity() all read
        // the keyword of the latest search.
        this.searchKeyword = keyword

        val helpers = arrayListOf<SearchRecyclerViewHelper<*>>(
            contactHelper, groupHelper, messageHelper
        )

        helpers.forEach { it ->
            it.keyword = keyword
        }

        // For example, null or "" shows the no-input view, while "abc" hides it.
        requireView().findViewById<FrameLayout>(R.id.noInputWrap).isVisible =
            searchKeyword.isNullOrEmpty()

        // Clearing the input also hides a no-result view left over from an earlier keyword,
        // because the observer only runs when a helper posts.
        if (searchKeyword.isNullOrEmpty()) {
            // 如果搜索框的内容为空, 无结果view就不显示
            requireView().findViewById<FrameLayout>(R.id.noResultWrap).isVisible = false
        }
    }

    /**
     * Forwards s to every helper without touching searchKeyword, so the no-result check and the
     * sub-search intents keep using the keyword from the last search() call.
     */
    fun refreshSearch(s: String?) {
        val helpers = arrayListOf<SearchRecyclerViewHelper<*>>(
            contactHelper, groupHelper, messageHelper
        )

        helpers.forEach { it ->
            it.search(s)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both calls need the view, which is why they run here; the helpers must exist before any
        // search, and the observer is registered after them.
        showEmptyViews()
        initSearchHelpers()

        // Bound to viewLifecycleOwner so the observer is removed with the view and never calls
        // requireView() on a destroyed view.
        noResultLiveData.observe(viewLifecycleOwner, object : Observer<Boolean> {
            override fun onChanged(t: Boolean) {
                // With keyword "abc" and all three flags false the no-result view shows; if any
                // one section reports results it stays hidden, and with an empty keyword it always
                // stays hidden.
                val showNoResultView = !searchKeyword.isNullOrEmpty() &&
                    (!contactHasResult && !groupHasResult && !messageHasResult)

                requireView().findViewById<FrameLayout>(R.id.noResultWrap)
                    .isVisible = showNoResultView

                // Makes sure the no-input view stays hidden whenever a keyword exists, whatever
                // state showEmptyViews() left it in.
                if (!searchKeyword.isNullOrEmpty()) {
                    // 当有输入搜索内容的时候, 不显示无输入内容view
                    requireView().findViewById<FrameLayout>(R.id.noInputWrap).isVisible = false
                }
            }
        })
    }
}

/*
 * Runs a local search limited to one category (friends, groups or chat messages), chosen by the
 * "subType" intent extra. The lazy adapter picks the adapter, query type, loader id and title for
 * that category. loadData then wires the search helper's bundle provider and the list cursor
 * loader around those values, and submits the incoming text. Each result bundle carries a
 * SearchKey that is handed to the adapter before its SQL keys build the loader, and tapping an
 * item opens the matching conversation.
 */
package com.syralia.cca.module.message.ui.activity

import android.content.Intent
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import com.syralia.cca.comp.database.bean.SearchKey
import com.syralia.cca.comp.database.constants.ConversationType
import com.syralia.cca.comp.database.constants.LoaderId
import com.syralia.cca.comp.database.loader.ContactQueries
import com.syralia.cca.comp.database.loader.GroupListQueries
import com.syralia.cca.comp.database.loader.MessageCursorLoaders
import com.syralia.cca.comp.database.utils.PinyinSearchHelper as PyQueryFilter
import com.syralia.cca.comp.router.navigation.RouteNavigator
import com.syralia.cca.module.base.mvp.ui.activity.BaseListInSearch2KtActivity
import com.syralia.cca.module.base.util.EmptyViewUtil
import com.syralia.cca.module.message.R
import com.syralia.cca.module.message.adpater.SubSearchForChatAdapter
import com.syralia.cca.module.message.adpater.SubSearchForContactAdapter
import com.syralia.cca.module.message.adpater.SubSearchForGroupAdapter

class LocalSubSearchActivity : BaseListInSearch2KtActivity<Any>() {
    /**
     * Defaults to 0 when the extra is absent, and any value other than 1, 2 or 3 makes the first
     * adapter access throw IllegalStateException.
     */
    private val subType: Int by lazy { intent.getIntExtra("subType", 0) }
    /**
     * Stays -1 until the adapter lazy block runs, and for sub type 3 it stays -1 because that
     * branch never consults the pinyin filter.
     */
    private var queryType: Int = -1
    private var listId: Int = -1
    private var searchTitle: String = ""

    // Creating the adapter also sets the query type, loader id and title for the sub type
    override val adapter: RecyclerView.Adapter<out RecyclerView.ViewHolder>? by lazy {
        when (subType) {
            1 -> {
                queryType = 1
                listId = LoaderId.MessageSearchContactSub
                searchTitle = getString(R.string.friend)
                SubSearchForContactAdapter().also {
                    it.itemClickListener = { entity, _, _ ->
                        RouteNavigator.openConversationBasic(entity.userId, null, null, null, false)
                    }
                }
            }
            2 -> {
                queryType = 3
                listId = LoaderId.MessageSearchGroupSub
                searchTitle = getString(R.string.contact_roomlist)
                SubSearchForGroupAdapter().also {
                    it.itemClickListener = { entity, _, _ ->
                        RouteNavigator.openConversationBasic(null, entity.groupId, null, null, true)
                    }
                }
            }
            3 -> {
                queryType = -1
                listId = LoaderId.MessageSearchMessageSub
                searchTitle = getString(R.string.message_conversation_list)
                SubSearchForChatAdapter().also {
                    it.itemClickListener = { entity, _, _ ->
                        if (entity.groupCount > 1) {
                            startActivity(
                                    Intent(this, LocalSubSpecialSearchActivity::class.java)
                                            .putExtra("inputContent", keyword)
                                            .putExtra("targetId", entity.targetId)
                                            .putExtra("targetType", entity.targetType)
                            )
                        } else {
                            // targetId is passed as the user id for one-to-one chats and as the
                            // group id for group chats, and entity.id is also passed through.
                            RouteNavigator.openConversationWithTable(
                                    if (ConversationType.ONE == entity.targetType) entity.targetId else null,
                                    if (ConversationType.GROUP == entity.targetType) entity.targetId else null,
                                    null,
                                    null,
                                    ConversationType.GROUP == entity.targetType,
                                    entity.id
                            )
                        }
                    }
                }
            }
            else -> throw IllegalStateException("invalid subType: $subType")
        }
    }

    override fun loadData() = let { _ ->

        val inputContent = intent.getStringExtra("inputContent")
        // The local inputContent read from the intent hides the inherited property; preComplete and
        // the chat click handler read the property instead.
        setSearchText(inputContent)

        // Shown when the cursor returns no rows.
        listHelper.setNoResultView(EmptyViewUtil.createNoPeopleView(this))

        // For sub type 3 the keywords are only wrapped in a SearchKey under "searchKey", while sub
        // types 1 and 2 use the pinyin filter with queryType and the isFirst flag to build the
        // bundle.
        realSearchHelper.setBundleProvider { isFirst, keywords ->
            if (subType == 3) {
                bundleOf("searchKey" to SearchKey(keywords))
            } else {
                PyQueryFilter.getInstance().search(queryType, isFirst, keywords)
            }
        }

        listHelper.initCursor(listId, { bundle ->
            val searchKey = bundle?.getParcelable<SearchKey>("searchKey") ?: SearchKey("@@&&@@&&@@&&@@&&@@")

            // Each branch casts the adapter to the class chosen for the same subType, so the two
            // when blocks must stay in step or the cast fails. The SearchKey is set on the adapter
            // before the loader is built from its sqlRexKeys.
            when (subType) {
                1 -> {
                    (this@LocalSubSearchActivity.adapter as SubSearchForContactAdapter).searchKey = searchKey
                    ContactQueries.searchContacts(this, searchKey.sqlRexKeys)
                }
                2 -> {
                    (this@LocalSubSearchActivity.adapter as SubSearchForGroupAdapter).searchKey = searchKey
                    GroupListQueries.createGroupSearchLoader(this, searchKey.sqlRexKeys)
                }
                3 -> {
                    (this@LocalSubSearchActivity.adapter as SubSearchForChatAdapter).searchKey = searchKey
                    MessageCursorLoaders.searchAllMessages(this, searchKey.sqlRexKeys)
                }
                else -> {
                    throw IllegalStateException("invalid subType: $subType")
                }
            }
        }, preComplete = { !this@LocalSubSearchActivity.keyword.isNullOrEmpty() })

        // Starts the first search with the text passed in, so the list is filled without user
        // input.
        onSearchSubmit(inputContent)
    }

    override fun onSearchSubmit(content: String?) {
        // A missing value is ignored, but an empty string still reaches the search helper.
        if (content == null) {
            return
        }
        realSearchHelper.search(content)
    }
}

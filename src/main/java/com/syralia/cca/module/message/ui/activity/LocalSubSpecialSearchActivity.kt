/*
 * Searches the messages of one conversation and opens that conversation at a chosen hit. loadData
 * reads the target id, name, type and keyword from the intent, tells the search helper to wrap
 * each keyword in a SearchKey bundle, and registers a cursor loader that queries the target's
 * messages with that key. It then submits the keyword it was started with. The click listener
 * reads the target fields, so loadData must set them before any result is shown.
 */
package com.syralia.cca.module.message.ui.activity

import androidx.core.os.bundleOf
import com.alibaba.android.arouter.facade.annotation.Route
import com.syralia.cca.comp.database.bean.SearchKey
import com.syralia.cca.comp.database.constants.ConversationType
import com.syralia.cca.comp.database.constants.LoaderId
import com.syralia.cca.comp.database.loader.MessageCursorLoaders
import com.syralia.cca.comp.router.navigation.RouteNavigator
import com.syralia.cca.module.base.mvp.ui.activity.BaseListInSearch2KtActivity
import com.syralia.cca.module.base.util.EmptyViewUtil
import com.syralia.cca.module.message.R
import com.syralia.cca.module.message.adpater.SubSearchForChatAdapter

/**
 * 二级搜索：在指定会话中搜索消息
 */
@Route(path = "/Message/LocalSubSpecialSearchActivity")
class LocalSubSpecialSearchActivity : BaseListInSearch2KtActivity<Any>() {

    private lateinit var targetId: String

    private lateinit var targetName: String

    private var targetType: Int = 0

    private val adapterLazy =  lazy {
        SubSearchForChatAdapter().apply {
            // A single-chat target is passed in the first slot and a group target in the second.
            // Any other type passes null in both. The tapped entity's id goes last.
            itemClickListener = { entity, _, _ ->
                RouteNavigator.openConversationWithTable(
                    if (targetType == ConversationType.ONE) targetId else null,
                    if (targetType == ConversationType.GROUP) targetId else null,
                    targetName,
                    null,
                    targetType == ConversationType.GROUP,
                    entity.id
                )
            }
        }
    }

    override fun loadData() {
        toolbar.setTitleRes(R.string.search_hint_chat_all)
        targetName = intent.getStringExtra("targetName") ?: ""
        val keyword = intent.getStringExtra("inputContent")
        // With no targetId extra, loadData stops here. The lateinit field stays unset, and no
        // loader or search is ever set up.
        val targetId = intent.getStringExtra("targetId") ?: return
        this.targetId = targetId
        this.targetType = intent.getIntExtra("targetType", 0)
        setSearchText(keyword)
        listHelper.setNoResultView(EmptyViewUtil.createNoPeopleView(this))
        // 按输入的关键字生成 Loader 参数
        realSearchHelper.setBundleProvider { _, keywords ->
            bundleOf("searchKey" to SearchKey(keywords))
        }
        // If the loader args carry no SearchKey, a fixed placeholder key is used. The adapter is
        // given the same key the cursor is queried with. preComplete reports completion only when
        // the current keyword is non-empty.
        listHelper.initCursor(LoaderId.MessageSearchMessage, { args ->
            val searchKey = args?.getParcelable<SearchKey>("searchKey")
                ?: SearchKey("@@&&@@&&@@&&@@&&@@")

            adapter.searchKey = searchKey
            MessageCursorLoaders.searchMessagesByTarget(
                this,
                searchKey.sqlRexKeys,
                this.targetId,
                targetType
            )
        }, preComplete = {
            !this.keyword.isNullOrEmpty()
        })

        // A null intent keyword leaves the list unsearched, because onSearchSubmit ignores null.
        onSearchSubmit(keyword)
    }

    override fun onSearchSubmit(keyword: String?) {
        keyword ?: return
        realSearchHelper.search(keyword)
    }

    override val adapter: SubSearchForChatAdapter by adapterLazy
}

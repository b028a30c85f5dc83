/*
 * Shows event notices in a list and reloads it through the notice view model. initData wires the
 * empty and failed views, the item click, and an observer on eventResult, then deletes the event
 * notices. queryData records whether the request is a refresh and asks the view model for the
 * list. The observer later passes that flag to listHelper.success.
 */
package com.syralia.cca.module.message.ui.activity

import androidx.activity.viewModels
import androidx.lifecycle.Observer
import com.syralia.cca.comp.database.constants.NoticeType
import com.syralia.cca.module.base.mvp.ui.activity.BaseListWithSearchKtActivity
import com.syralia.cca.module.base.util.EmptyViewUtil
import com.syralia.cca.module.message.R
import com.syralia.cca.module.message.adpater.MessageEventAdapter
import com.syralia.cca.module.message.bean.response.MessageForEvent
import com.syralia.cca.module.message.viewmodel.NoticeViewModel

class MessageForEventActivity : BaseListWithSearchKtActivity<MessageForEvent>() {

    override val viewModel: NoticeViewModel by viewModels()

    private val adapterLazy = lazy { MessageEventAdapter() }

    override val adapter: MessageEventAdapter by adapterLazy

    override fun initData() {
        toolbar.setTitleRes(R.string.message_event).setLeftImageVisible(true)
        setSearchVisible(false)
        listHelper.setNoResultView(EmptyViewUtil.createNoDataView(this))
        listHelper.setFailView(EmptyViewUtil.createFailedView(this) {
            queryData()
        })

        listHelper.setAdapterListener({ entity, pos ->
            adapter.getItem(pos)?.unread = false
            adapter.notifyItemChanged(pos)
            viewModel.openNotice(entity.id?.toLong(), NoticeType.EVENT, entity.actionUrl)
        })
        viewModel.eventResult.observe(this, Observer {
            // Only code 0 fills the list; any other code shows the failed view, whose retry calls
            // queryData().
            if (it.code == 0) {
                listHelper.success(it.data, refreshing, viewModel.hasMore)
            }

            if (it.code != 0) {
                listHelper.fail()
            }
        })
        // 通知事件清楚
        viewModel.deleteNotices(type = NoticeType.EVENT)
    }

    override fun queryData(refresh: Boolean) {
        // The result arrives through the observer, so it is paired with the flag from the most
        // recent queryData call.
        refreshing = refresh
        viewModel.queryMessageForEventList()
    }

    /**
     * Starts as true, so a result delivered before any queryData call is treated as a refresh.
     */
    private var refreshing = true

    override val isScrollEnabled: Boolean
        get() = true
}

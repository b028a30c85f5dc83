package com.syralia.cca.module.message.ui.activity

import androidx.activity.viewModels
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.facade.annotation.Route
import com.syralia.cca.module.base.mvp.ui.activity.BaseListWithSearchKtActivity
import com.syralia.cca.module.base.util.EmptyViewUtil
import com.syralia.cca.module.message.R
import com.syralia.cca.module.message.adpater.MessageInteractionAdapter
import com.syralia.cca.module.message.bean.response.MessageForInteraction
import com.syralia.cca.module.message.viewmodel.NoticeViewModel

@Route(path = "/Message/MessageForInteractionActivity")
class MessageForInteractionActivity :
    BaseListWithSearchKtActivity<MessageForInteraction>() {

    private val adapter: MessageInteractionAdapter by lazy {
        MessageInteractionAdapter()
    }

    override fun getAdapter(): MessageInteractionAdapter {
        return adapter
    }

    private val noticeViewModel: NoticeViewModel by viewModels()

    override fun getViewModel(): NoticeViewModel {
        return noticeViewModel
    }

    /**
     * Starts true so a result arriving before any queryData call is handled as a refresh.
     */
    private var refreshing: Boolean = true

    override fun isScrollEnabled(): Boolean {
        return true
    }

    override fun initData() {

        toolbar.setTitle(R.string.message_interaction)
            .setBackEnabled(true)

        setSearchVisible(false)
        listHelper.setEmptyView(EmptyViewUtil.createNoDataView(this))
        listHelper.setErrorView(EmptyViewUtil.createFailedView(this) { queryData() })

        // 98 is the notice type of interaction messages
        listHelper.setOnItemClickListener({ entity: MessageForInteraction, position: Int ->
            adapter.getItem(position)?.unread = false
            // Marks the row read locally and redraws only that row, without reloading the list.
            adapter.notifyItemChanged(position)
            getViewModel().openNotice(entity.id?.toLong(), 98, entity.actionUrl)
        })

        getViewModel().interactionResult.observe(this, Observer { result ->
            if (result.code == 0) {
                listHelper.success(result.data, refreshing, getViewModel().hasMore)
            }
            // Any nonzero code goes to listHelper.failure, and its data is not used.
            if (result.code != 0) {
                listHelper.failure()
            }
        })
        // Called once while the screen is set up, for type 98 only.
        getViewModel().deleteNotices(98)
    }

    override fun queryData(isRefresh: Boolean) {
        // Kept here because the page arrives later through the observer, which passes this flag to
        // listHelper.success to mark whether it came from a refresh.
        refreshing = isRefresh

        getViewModel().queryMessageForInteractionList()
    }

}

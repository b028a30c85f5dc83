/*
 * Shows notice messages as a list with the base activity's search box hidden, loaded through
 * NoticeViewModel. queryData stores the refresh flag and requests the list, and the noticeResult
 * observer passes the data, that flag and hasMore to listHelper when code is 0, or calls fail
 * otherwise. Tapping a row clears its unread flag, redraws that row and opens the notice with type
 * SYSTEM.
 */
package com.syralia.cca.module.message.ui.activity

import androidx.activity.viewModels
import androidx.lifecycle.Observer
import com.syralia.cca.comp.database.constants.NoticeType
import com.syralia.cca.module.base.mvp.ui.activity.BaseListWithSearchKtActivity
import com.syralia.cca.module.base.util.EmptyViewUtil
import com.syralia.cca.module.message.R
import com.syralia.cca.module.message.adpater.MessageNoticeAdapter
import com.syralia.cca.module.message.bean.response.MessageForNotice
import com.syralia.cca.module.message.viewmodel.NoticeViewModel

class MessageForNoticeActivity : BaseListWithSearchKtActivity<MessageForNotice>() {

    override val adapter: MessageNoticeAdapter by lazy {
        MessageNoticeAdapter()
    }

    override val viewModel: NoticeViewModel by viewModels()

    private var refreshing: Boolean = true

    override val isScrollEnabled: Boolean
        get() = true

    override fun initData() {
        toolbar.setTitleRes(R.string.message_notice)
            .setLeftImageVisible(true)

        setSearchVisible(false)
        listHelper.setNoResultView(EmptyViewUtil.createNoDataView(this))
        listHelper.setFailView(EmptyViewUtil.createFailedView(this) { queryData() })

        // 99 is the notice type of notice messages
        listHelper.setAdapterListener({ entity: MessageForNotice, position: Int ->
            adapter.getItem(position)?.unread = false
            adapter.notifyItemChanged(position)
            // A null id stays null through the safe call and reaches openNotice as null.
            viewModel.openNotice(entity.id?.toLong(), NoticeType.SYSTEM, entity.actionUrl)
        })

        viewModel.noticeResult.observe(this, Observer { result ->
            if (result.code == 0) {
                listHelper.success(result.data, refreshing, viewModel.hasMore)
            }
            if (result.code != 0) {
                listHelper.fail()
            }
        })
        // Called once per initData, after the observer is registered, with the same SYSTEM type
        // used when a row is opened.
        viewModel.deleteNotices(NoticeType.SYSTEM)
    }

    override fun queryData(isRefresh: Boolean) {
        refreshing = isRefresh

        viewModel.queryMessageForNoticeList()
    }

}

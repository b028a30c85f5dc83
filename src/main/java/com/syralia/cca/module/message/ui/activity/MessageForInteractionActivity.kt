/*
 * Shows interaction messages as a list on a screen opened by its route path, with the base
 * activity's search box hidden. queryData stores the refresh flag and asks NoticeViewModel for the
 * list, and the interactionResult observer later passes the data, that flag and hasMore to
 * listHelper, or calls fail. Tapping a row clears its unread flag, redraws that row and opens the
 * notice with type INTERACTION.
 */
package com.syralia.cca.module.message.ui.activity

import androidx.activity.viewModels
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.facade.annotation.Route
import com.syralia.cca.comp.database.constants.NoticeType
import com.syralia.cca.module.base.mvp.ui.activity.BaseListWithSearchKtActivity
import com.syralia.cca.module.base.util.EmptyViewUtil
import com.syralia.cca.module.message.R
import com.syralia.cca.module.message.adpater.MessageInteractionAdapter
import com.syralia.cca.module.message.bean.response.MessageForInteraction
import com.syralia.cca.module.message.viewmodel.NoticeViewModel

@Route(path = "/Message/MessageForInteractionActivity")
class MessageForInteractionActivity :
    BaseListWithSearchKtActivity<MessageForInteraction>() {

    override val adapter: MessageInteractionAdapter by lazy {
        MessageInteractionAdapter()
    }

    override val viewModel: NoticeViewModel by viewModels()

    /**
     * Written in queryData and read when a result arrives, so each result is paired with the flag
     * from the most recent queryData call.
     */
    private var refreshing: Boolean = true

    override val isScrollEnabled: Boolean
        get() = true

    override fun initData() {

        toolbar.setTitleRes(R.string.message_interaction)
            .setLeftImageVisible(true)

        setSearchVisible(false)
        listHelper.setNoResultView(EmptyViewUtil.createNoDataView(this))
        listHelper.setFailView(EmptyViewUtil.createFailedView(this) { queryData() })

        // 98 is the notice type of interaction messages
        listHelper.setAdapterListener({ entity: MessageForInteraction, position: Int ->
            adapter.getItem(position)?.unread = false
            adapter.notifyItemChanged(position)
            // The safe call passes a null id through, so openNotice can receive null.
            viewModel.openNotice(entity.id?.toLong(), NoticeType.INTERACTION, entity.actionUrl)
        })

        viewModel.interactionResult.observe(this, Observer { result ->
            if (result.code == 0) {
                listHelper.success(result.data, refreshing, viewModel.hasMore)
            }
            // Any nonzero code counts as a failure, so exactly one of success or fail runs for
            // each result.
            if (result.code != 0) {
                listHelper.fail()
            }
        })
        viewModel.deleteNotices(NoticeType.INTERACTION)
    }

    override fun queryData(isRefresh: Boolean) {
        refreshing = isRefresh

        viewModel.queryMessageForInteractionList()
    }

}

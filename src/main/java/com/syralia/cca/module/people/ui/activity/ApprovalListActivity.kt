/*
 * Shows the pending approval requests in a list whose search bar is hidden. Pages come from the
 * view model's pendingUsers stream into listHelper. Taps record the row position and open either
 * an in-app screen or a web url. A main-thread event-bus message later updates the status of the
 * tapped request in place.
 */
package com.syralia.cca.module.people.ui.activity

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.facade.annotation.Route
import com.syralia.cca.comp.router.navigation.RouteNavigator
import com.syralia.cca.lib.base.event.EventCenter
import com.syralia.cca.module.base.mvp.ui.activity.BaseListWithSearch2KtActivity
import com.syralia.cca.module.base.util.EmptyViewUtil
import com.syralia.cca.module.people.R
import com.syralia.cca.module.people.adapter.ApprovalListAdapter
import com.syralia.cca.module.people.bean.PendingUser
import com.syralia.cca.module.people.viewmodel.PeopleViewModel
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = "/People/ApprovalListActivity")
class ApprovalListActivity : BaseListWithSearch2KtActivity<PendingUser>() {

    override val viewModel: PeopleViewModel by viewModels()

    override val adapter: ApprovalListAdapter by lazy { ApprovalListAdapter() }

    override fun isEnabled(): Boolean = true

    /**
     * Index of the last tapped row; -1 means nothing has been tapped yet.
     */
    private var clickedPosition = -1

    override fun loadData() {
        toolbar.setTitleRes(R.string.title_approval).setLeftImageVisible(true)
        setSearchVisible(false)
        listHelper.setNoResultView(EmptyViewUtil.createNoDataView(this))
        listHelper.setFailView(EmptyViewUtil.createNetworkFailView(this))

        viewModel.pendingUsers.observe(this, Observer {
            // A zero code hands the page to listHelper along with the noMore flag; any other code
            // shows the fail view set above.
            if (it.code == 0) it.data.apply {
                listHelper.success(this, false, it.noMore)
            }
            if (it.code != 0) listHelper.fail()
        })

        // The tapped position is saved before navigating so that a later result event knows which
        // row to refresh.
        listHelper.setAdapterListener({ item, position ->
            clickedPosition = position
            // type 1: contact request, handled in-app; others open their action url
            if (item.type == 1) {
                startActivity(Intent(this, ApprovalForAddContactActivity::class.java)
                    .putExtra("ID", item.id))
            } else {
                RouteNavigator.openWebUrl(item.actionUrl)
            }
        })

        // Each position emitted here removes the row at that position from the adapter.
        viewModel.positionLiveData.observe(this, Observer {
            adapter.remove(it)
        })

        viewModel.clearApprovals()
    }

    override val isFilterable: Boolean get() = true

    override fun queryData(isLoadMore: Boolean) {
        viewModel.queryPendingRequestList(isLoadMore)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(message: EventCenter.EventMessage) {
        when (message.type) {
            // approval result of a pending request
            104 -> {
                // Results that arrive before any row was tapped are dropped.
                if (clickedPosition == -1) return

                val bundle = message.data as? Bundle ?: return
                val result = bundle.getInt("result", -1)
                val id = bundle.getString("id")
                // A missing result key falls back to -1, so a bundle without a result changes
                // nothing.
                if (result == -1) return

                // If no loaded item has this id, the list is left unchanged.
                val item = adapter.data.find { it.id == id }
                item?.apply {
                    // result 0 marks the request as passed (1), anything else as rejected (2)
                    status = if (result == 0) 1 else 2
                    adapter.notifyItemChanged(clickedPosition)
                }
            }
        }
    }

}

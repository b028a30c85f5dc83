/*
 * Lists the users the current user has blocked, and a row can open that user's profile or unblock
 * them. loadData sets up the list helper and observes two PeopleViewModel results. The block list
 * fills the list or marks it failed, and a successful unblock removes that user's row.
 */
package com.syralia.cca.module.people.ui.activity

import androidx.activity.viewModels
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.facade.annotation.Route
import com.syralia.cca.comp.router.navigation.RouteNavigator
import com.syralia.cca.module.base.mvp.ui.activity.BaseListWithSearch2KtActivity
import com.syralia.cca.module.base.util.EmptyViewUtil
import com.syralia.cca.module.people.R
import com.syralia.cca.module.people.adapter.BlockListAdapter
import com.syralia.cca.module.people.bean.BlockUser
import com.syralia.cca.module.people.viewmodel.PeopleViewModel

/**
 *
 *     desc  黑名单页面
 *
 */
@Route(path = "/People/BlackListActivity")
class BlockListActivity : BaseListWithSearch2KtActivity<BlockUser>() {

    override val viewModel: PeopleViewModel by viewModels()
    override val adapter: BlockListAdapter by lazy { BlockListAdapter() }

    override fun loadData() {
        toolbar.setTitleRes(R.string.contact_blacklist)
        setSearchVisible(false)

        listHelper.setNoResultView(EmptyViewUtil.createNoDataView(this))
        // The retry in the failure view runs the query again.
        listHelper.setFailView(EmptyViewUtil.createFailedView(this, { queryData() }))
        // Tapping a row opens the profile, and the second handler unblocks by passing false as the
        // new block state.
        listHelper.setAdapterListener(
                { user, _ -> RouteNavigator.openOthersDetail(user.userId) },
                { user, _, _ -> viewModel.switchBlockState(user.userId, false) })

        viewModel.blockUsers.observe(this, Observer {
            if (it.code == 0) {
                val data = it.data
                listHelper.success(data)
            }
            if (it.code != 0) {
                listHelper.fail()
            }
        })

        viewModel.blockStateResult.observe(this, Observer {
            // A failed unblock is not handled, so the row stays.
            if (it.code == 0) {
                val data = it.data
                // data is the unblocked user's id, which is matched against item.userId below, and
                // !! throws if it is null.
                viewModel.updateUser(data!!, false)
                listHelper.removeItem { item -> data == item.userId }
            }
        })
    }

    /**
     * refresh is not used, so every call asks for the whole list.
     */
    override fun queryData(refresh: Boolean) {
        viewModel.queryBlockList()
    }

}

/*
 * Lists commerce managers of one role for a given ccId, with optional row selection, fed by
 * CommerceViewModel's managerListLive. loadData sets the fail and empty views and observes the
 * LiveData, turning code 0 into a successful page and any other code into failure. queryData asks
 * the view model for the next page or a reset. The adapter's selected ids serve as the search keys
 * and can be replaced from outside, and each change in the selection count asks a
 * RoleManagerActivity host to update its button.
 */
package com.syralia.cca.module.people.ui.fragment

import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.syralia.cca.module.base.mvp.ui.fragment.BaseListKtFragment
import com.syralia.cca.module.base.util.EmptyViewUtil
import com.syralia.cca.module.base.util.FragmentArgsUtils
import com.syralia.cca.module.base.view.simpledatalist.SimpleLoadMoreView
import com.syralia.cca.module.people.R
import com.syralia.cca.module.people.adapter.CommerceMangersAdapter
import com.syralia.cca.module.people.bean.constant.RoleType
import com.syralia.cca.module.people.bean.response.ResponseCommerceMember
import com.syralia.cca.module.people.ui.activity.RoleManagerActivity
import com.syralia.cca.module.people.viewmodel.CommerceViewModel

class CommerceManagerFragment : BaseListKtFragment<ResponseCommerceMember>() {

    /**
     * Read from the "roleType" argument, with RoleType.MAIN when absent.
     */
    private val roleType: Int by FragmentArgsUtils.newExtraDelegateWithDefault("roleType", RoleType.MAIN)

    /**
     * Defaults to 0L when the "ccId" argument is missing, and is sent unchanged to the query.
     */
    private val ccId: Long by FragmentArgsUtils.newExtraDelegateWithDefault("ccId", 0L)

    /**
     * Taken from the "withSel" argument and fixed when the adapter is first built.
     */
    private val hasSelector: Boolean by FragmentArgsUtils.newExtraDelegateWithDefault("withSel", false)

    private val managersAdapter: CommerceMangersAdapter by lazy {
        CommerceMangersAdapter(hasSelector)
    }

    private val commerceViewModel: CommerceViewModel by viewModels()

    override val isLoadMoreEnabled: Boolean = true

    override val adapterSearchKeys: MutableList<String>?
        get() = managersAdapter.selectedIds

    override fun loadData() {
        listHelper.setFailView(EmptyViewUtil.createNetworkFailView(context))

        // Only the SUB role gets a custom no-result view with the sub-manager tip, and other roles
        // keep listHelper's default.
        if (roleType == RoleType.SUB)
            listHelper.setNoResultView(EmptyViewUtil.createNoContentView(context, R.string.no_sub_manager_tip))

        managersAdapter.setLoadMoreView(SimpleLoadMoreView(true))

        commerceViewModel.managerListLive.observe(this, Observer {
            // noMore is passed as isLoadEnd so that load-more stops after the last page.
            if (it.code == 0) listHelper.success(it.data, isLoadEnd = it.noMore)
            if (it.code != 0) listHelper.fail()
        })

        // selection changes refresh the hosting activity's bottom button
        managersAdapter.selectedCount.observe(this, Observer {
            (activity as? RoleManagerActivity)?.updateBtn()
        })

    }

    override fun queryData(reset: Boolean, keyword: String?) {
        // The keyword is ignored, so searching does not filter this list.
        commerceViewModel.queryCommerceManagers(roleType, ccId, reset)
    }

    override fun replaceAdapterData(selectedIds: MutableList<String>?) {
        // A null list resets the selection to empty, and the full notify redraws every row's
        // selection state.
        managersAdapter.selectedIds = selectedIds ?: ArrayList()
        managersAdapter.notifyDataSetChanged()
    }

    override val adapter: CommerceMangersAdapter get() = managersAdapter

    override val viewModel: CommerceViewModel get() = commerceViewModel

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

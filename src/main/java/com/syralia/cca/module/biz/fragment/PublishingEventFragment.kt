/*
 * Shows a paged list of activities inside EventManagementActivity and lets the user filter, page
 * through, pin or unpin, open and batch-delete them. setupView wires up the filter bar, the list
 * component and the row listeners, attaches the observers, and only then makes the first
 * loadFilteredFeed call. Every later load also goes through loadFilteredFeed. The paging offset,
 * the only-mine flag and the filter state are copied from view model LiveData into fields, so
 * retry, load-more and reloads reuse whatever the last response reported. Pin, unpin and delete
 * results arrive on their own LiveData and either reload the first page or edit the adapter in
 * place.
 */
package com.syralia.cca.module.biz.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import com.chad.library.adapter.base.BaseQuickAdapter
import com.syralia.utils.ResourceUtils
import com.syralia.cca.comp.router.navigation.RouteNavigator
import com.syralia.cca.lib.base.event.EventCenter
import com.syralia.cca.module.base.mvp.ui.component.CommonDialog
import com.syralia.cca.module.base.mvvm.ui.BaseMvvmFragment
import com.syralia.cca.module.base.util.DisplayAndTextHelper
import com.syralia.cca.module.base.util.user_update.DataResult
import com.syralia.cca.module.base.util.user_update.ResultType
import com.syralia.cca.module.base.view.ToastUtils
import com.syralia.cca.module.base.view.simpledatalist.SimpleDataListComponentView
import com.syralia.cca.module.biz.R
import com.syralia.cca.module.biz.activity.EventManagementActivity
import com.syralia.cca.module.biz.activity.EventManagementActivity.OperationType
import com.syralia.cca.module.biz.adapter.PublishingActivityAdapter
import com.syralia.cca.module.biz.bean.CcaActivity
import com.syralia.cca.module.biz.bean.FilterState
import com.syralia.cca.module.biz.databinding.FragmentPublishingActivityBinding
import com.syralia.cca.module.biz.view.ActivityFilterView
import com.syralia.cca.module.biz.viewmodel.EventManagementViewModel
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PublishingEventFragment : BaseMvvmFragment<FragmentPublishingActivityBinding, EventManagementViewModel>() {

    /**
     * Built lazily from the host activity cast to Context, so the fragment must already be
     * attached when setupView first touches it.
     */
    val adapter by lazy {
        PublishingActivityAdapter(activity as Context)
    }

    /**
     * Paging cursor copied from viewModel.nextOffset. A null value turns load-more off and makes
     * loads that pass it start from the first page.
     */
    var keyword: String? = null
    /**
     * Copied from viewModel.topFlag only when it emits a non-null value, and sent to
     * loadFilteredFeed as the top argument.
     */
    var isOnlyMine = false
    /**
     * Read once from the arguments. It is 0 when the "ccaId" key is missing and null only when the
     * fragment has no arguments at all.
     */
    private val ccaId by lazy {
        arguments?.getLong("ccaId", 0L)
    }
    /**
     * Last state reported by viewModel.filterState. The refresh event resets it to SEE_ALL.
     */
    var filterState: FilterState = FilterState.SEE_ALL

    /**
     * Read from the host on every access, so it follows mode changes made there. A host that is
     * not an EventManagementActivity throws ClassCastException.
     */
    private val operationType: OperationType
        get() {
            val activity = activity as EventManagementActivity
            return activity.operationType
        }

    override fun getBindingClass(): Class<FragmentPublishingActivityBinding> =
        FragmentPublishingActivityBinding::class.java

    override fun getViewModelClass(): Class<EventManagementViewModel>? =
        EventManagementViewModel::class.java

    override fun setupView(savedInstanceState: Bundle?) {
        // Initialize ActivityFilterView
        binding.activityFilterView.setup(activity as FragmentActivity, object : ActivityFilterView.OnStateChangeListener {
            override fun onStateChanged(state: FilterState, isOnlyMine: Boolean) {
                // Loads only when the new state or toggle differs from the values last copied from
                // the view model. The fields are not set here; they change when the topFlag and
                // filterState observers fire. The null offset starts again from the first page.
                if (filterState != state || this@PublishingEventFragment.isOnlyMine != isOnlyMine) {
                    viewModel.loadFilteredFeed(
                        offset = null,
                        ccId = ccaId,
                        showLoading = true,
                        top = isOnlyMine,
                        state = state,
                        throwableQuery = true
                    )
                }
            }
        })

        binding.dataComponentView
            .withAdapter(adapter)
            .withDefaultStatusView(activity, null, View.OnClickListener {
                // Retry passes the current keyword, so after a failed page load the same page is
                // requested again. Nothing happens when ccaId is null, which means the fragment
                // has no arguments.
                val currentCcaId = ccaId
                if (currentCcaId != null) {
                    viewModel.loadFilteredFeed(
                        offset = keyword,
                        ccId = ccaId,
                        showLoading = true,
                        top = isOnlyMine,
                        state = filterState,
                        throwableQuery = true
                    )
                }
            })
            .withLoadMoreListener(object : SimpleDataListComponentView.LoadMoreListener {
                override fun onLoadMore() {
                    // Fires only while a next offset is known. showLoading and throwableQuery are
                    // both false here, unlike the initial load and the retry.
                    val filter = keyword
                    if (filter != null) {
                        viewModel.loadFilteredFeed(
                            offset = filter,
                            ccId = ccaId,
                            showLoading = false,
                            top = isOnlyMine,
                            state = filterState,
                            throwableQuery = false
                        )
                    }
                }
            })
            .init()

        // Inflated with a null root and added as a footer, so it always sits after the last row
        // whatever the data holds.
        val emptyHolder = LayoutInflater.from(activity).inflate(R.layout.base_empty_holder_70dp, null)
        adapter.addFooterView(emptyHolder)
        bindItemListeners()
        observeViewModel()
        // Runs after the observers are attached, so its result reaches setData. On a first setup
        // keyword is null, so the first page is requested.
        viewModel.loadFilteredFeed(keyword, ccaId, true, isOnlyMine, filterState)
    }

    private fun bindItemListeners() {
        adapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View?, position: Int) {
                // In MANAGE mode a row tap does nothing; in any other mode the row's actionUrl is
                // opened.
                if (operationType == OperationType.MANAGE) {
                    return
                }
                val activity = adapter.data[position] as CcaActivity
                RouteNavigator.openWebUrl(activity.actionUrl)
            }
        })

        adapter.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                val activity = this@PublishingEventFragment.adapter.data[position] as CcaActivity
                when (view.id) {
                    R.id.checkIv -> {
                        // Flips the flag in place and redraws only this row, then sends the
                        // adapter's new selected total to the host so its counter stays in step.
                        activity.isSelect = !activity.isSelect
                        this@PublishingEventFragment.adapter.notifyItemChanged(position)
                        updateSelectedCount(this@PublishingEventFragment.adapter.countSelected())
                    }

                    R.id.actionTopTv -> {
                        // A top value of 0 means the item is not pinned, so the dialog offers to
                        // pin it. Any other value offers to unpin; for example top = 1 shows
                        // confirm_cancel_top and confirming calls withdrawActivity.
                        if (activity.top == 0) {
                            showTopConfirmDialog(true, activity)
                        } else {
                            showTopConfirmDialog(false, activity)
                        }
                    }

                    R.id.participateTv -> {
                        RouteNavigator.openWebUrl(activity.activitySignUpDetailsUrl)
                    }
                }
            }
        })
    }

    private fun observeViewModel() {
        viewModel.activityResult.observe(this, object : Observer<DataResult<List<CcaActivity>>> {
            override fun onChanged(result: DataResult<List<CcaActivity>>) {
                // In MANAGE mode every returned item is forced visible before display. setData
                // receives the success flag together with a list that may be null.
                val success = result.type == ResultType.SUCCESS
                if (operationType == OperationType.MANAGE) {
                    result.result?.forEach {
                        it.isVisible = true
                    }
                }
                binding.dataComponentView.setData(success, result.result)
            }
        })
        // The parameter shadows the keyword field, which is why the assignment names the fragment
        // explicitly.
        viewModel.nextOffset.observe(this, object : Observer<String?> {
            override fun onChanged(keyword: String?) {
                this@PublishingEventFragment.keyword = keyword
            }
        })
        viewModel.topFlag.observe(this, object : Observer<Boolean?> {
            override fun onChanged(isOnlyMine: Boolean?) {
                if (isOnlyMine != null) {
                    this@PublishingEventFragment.isOnlyMine = isOnlyMine
                }
            }
        })
        viewModel.filterState.observe(this, object : Observer<FilterState?> {
            override fun onChanged(state: FilterState?) {
                if (state != null) {
                    this@PublishingEventFragment.filterState = state
                }
            }
        })
        // On success the list component is reset before setData, so the result replaces the list
        // as a fresh first page instead of being appended. Inside this branch success is always
        // true.
        viewModel.topActivityResult.observe(this, object : Observer<DataResult<List<CcaActivity>>> {
            override fun onChanged(result: DataResult<List<CcaActivity>>) {
                if (result.type == ResultType.SUCCESS) {
                    binding.dataComponentView.reset()
                    var success = result.type == ResultType.SUCCESS
                    if (operationType == OperationType.MANAGE) {
                        result.result?.forEach {
                            it.isVisible = true
                        }
                    }
                    binding.dataComponentView.setData(success, result.result)
                } else {
                    // 刷新失败时恢复筛选栏状态
                    binding.activityFilterView.setState(filterState, isOnlyMine, isForce = false)
                }
            }
        })
        // The result holds the IDs of the deleted activities; those are removed from the adapter
        // and the whole list is redrawn. A null or empty ID list is treated as a failure and shows
        // the toast.
        viewModel.batchResult.observe(this, object : Observer<DataResult<List<String>>> {
            override fun onChanged(result: DataResult<List<String>>) {
                if (result.type == ResultType.SUCCESS && !result.result.isNullOrEmpty()) {
                    adapter.deleteActivity(result.result!!)
                    adapter.notifyDataSetChanged()
                } else {
                    ToastUtils.show(R.string.operation_failed)
                }
            }
        })
        // After a successful pin the load way is set to NewData and the first page is reloaded
        // without the loading view (null offset, showLoading false), so the new order appears.
        viewModel.joinResult.observe(this, object : Observer<DataResult<CcaActivity?>> {
            override fun onChanged(result: DataResult<CcaActivity?>) {
                if (result.type == ResultType.SUCCESS) {
                    binding.dataComponentView.setLoadWay(SimpleDataListComponentView.LoadWay.NewData)
                    viewModel.loadFilteredFeed(null, ccaId, false, isOnlyMine, filterState)
                } else {
                    ToastUtils.show(R.string.operation_failed)
                }
            }
        })
        // Same as the pin result: a successful unpin reloads the first page with the current flag
        // and filter.
        viewModel.withdrawResult.observe(this, object : Observer<DataResult<CcaActivity?>> {
            override fun onChanged(result: DataResult<CcaActivity?>) {
                if (result.type == ResultType.SUCCESS) {
                    binding.dataComponentView.setLoadWay(SimpleDataListComponentView.LoadWay.NewData)
                    viewModel.loadFilteredFeed(null, ccaId, false, isOnlyMine, filterState)
                } else {
                    ToastUtils.show(R.string.operation_failed)
                }
            }
        })
    }

    /**
     * Public entry for the host. Deletion happens only after the user confirms the dialog.
     */
    fun deleteSelected() {
        showDeleteConfirm()
    }

    /**
     * Switching mode changes every row, so the whole list is redrawn rather than single items.
     */
    fun setSelectionMode(enabled: Boolean) {
        adapter.setEditMode(enabled)
        adapter.notifyDataSetChanged()
    }

    private fun showDeleteConfirm() {
        // The text highlights the selected count formatted with unit_ge, and it is null when the
        // activity is gone. Confirming submits a copy of the selected activities with ccaId, and
        // the outcome comes back through batchResult.
        CommonDialog(activity)
            .hideTitleBar()
            .setContentText(
                activity?.let { with(DisplayAndTextHelper) { it.highlightText(
                R.string.confirm_to_delete_event,
                getString(R.string.unit_ge, adapter.countSelected())) } }
            )
            .setNegativeButtonRes(R.string.base_cancel)
            .setPositiveButtonTextColor(ResourceUtils.getColor(R.color.red_ff3b30))
            .setPositiveButtonResAndListener(R.string.base_ok, object : View.OnClickListener {
                override fun onClick(v: View?) {
                    viewModel.submitActivityList(adapter.getSelectedActivities().toMutableList(), ccaId)
                }
            })
            .show()
    }

    /**
     * isTop picks both the dialog text and the view model call, and the outcome arrives through
     * joinResult or withdrawResult.
     */
    private fun showTopConfirmDialog(isTop: Boolean, activity: CcaActivity) {
        CommonDialog(this@PublishingEventFragment.activity)
            .hideTitleBar()
            .setContentRes(if (isTop) R.string.confirm_set_top else R.string.confirm_cancel_top)
            .setNegativeButtonRes(R.string.base_cancel)
            .setPositiveButtonTextColor(ResourceUtils.getColor(R.color.color_01bfbf))
            .setPositiveButtonResAndListener(R.string.message_sure, object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (isTop) {
                        viewModel.joinActivity(activity)
                    } else {
                        viewModel.withdrawActivity(activity)
                    }
                }
            })
            .show()
    }

    /**
     * Casts the host, so this fails the same way operationType does when the host is another
     * activity.
     */
    private fun updateSelectedCount(count: Int) {
        val activity = activity as EventManagementActivity
        activity.updateSelectionCount(count)
    }

    /**
     * Runs on the main thread and acts only when what is 200003. It clears paging, resets the flag
     * and filter to their defaults, resets the list, forces the filter bar to show those defaults,
     * and reloads the first page with loading shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun UpdateEvent(messageData: EventCenter.EventMessage) {
        if (200003 == messageData.what) {
            keyword = null
            isOnlyMine = false
            filterState = FilterState.SEE_ALL
            binding.dataComponentView.reset()
            binding.activityFilterView.setState(filterState, isOnlyMine, isForce = true)
            viewModel.loadFilteredFeed(keyword, ccaId, true, isOnlyMine, filterState)
        }
    }


    override fun isEnabled(): Boolean = true

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

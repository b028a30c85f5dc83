/*
 * Base list screen for business items: setup wires the shared data-list component with the
 * subclass adapter, a divider, empty and network-error views, and refresh and load-more callbacks,
 * then observes the view model's businessList and makes the first request. Subclasses supply the
 * adapter and requestData, and each value posted to businessList is handed to the component as a
 * success flag, a refresh flag and the items. EventBus handlers on the main thread edit the
 * adapter's data in place for remove, comment and like events. initRecyclerView must run before
 * observeData, because the observer writes to views the former creates.
 */
package com.syralia.cca.module.biz.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.syralia.cca.comp.base.util.DensityUtils
import com.syralia.utils.ResourceUtils
import com.syralia.cca.lib.base.event.EventCenter
import com.syralia.cca.lib.base.view.setDebouncedClick
import com.syralia.cca.module.base.BaseApplication
import com.syralia.cca.module.base.bean.vo.BusinessVO
import com.syralia.cca.module.base.mvvm.ui.BaseMvvmFragment
import com.syralia.cca.module.base.util.DisplayAndTextHelper
import com.syralia.cca.module.base.util.user_update.ListDataResult
import com.syralia.cca.module.base.util.user_update.ResultType
import com.syralia.cca.module.base.view.DividerDecoration
import com.syralia.cca.module.base.view.simpledatalist.SimpleDataListComponentView
import com.syralia.cca.module.biz.R
import com.syralia.cca.module.biz.databinding.FragmentBusinessBinding
import com.syralia.cca.module.biz.viewmodel.BusinessViewModel
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class BaseBusinessFragment<VB : FragmentBusinessBinding, VM : BusinessViewModel> : BaseMvvmFragment<VB, VM>() {
    private val mAdapter by lazy { createAdapter() }
    /**
     * Built lazily on first use, so it is created once per fragment; it draws a 0.5dp line inset
     * 54dp from the start, and subclasses can reach it because it is protected.
     */
    protected val decoration: DividerDecoration by lazy {
        DividerDecoration().apply {
            drawAfterChild = false
            dividerSize = DensityUtils.dpToPx(BaseApplication.getAppContext(), 0.5f).toFloat()
            startOffset = DisplayAndTextHelper.instance.dpToPx(54)
            color = ResourceUtils.getColor(R.color.base_gray_e6e6e6)
        }
    }

    /**
     * Held so the observer can reset the empty-state text on every emission; it stays null until
     * initRecyclerView inflates the empty view.
     */
    private var noDataTextView: TextView? = null

    private fun initRecyclerView() {
        // Widens the layout area RecyclerView prepares beyond the visible region, using a value
        // from DensityUtils.
        val layoutManager = object : LinearLayoutManager(activity) {
            override fun getExtraLayoutSpace(state: RecyclerView.State) =
                DensityUtils.getLayoutSpace(BaseApplication.getAppContext())
        }


        vb.dataComponentView.recyclerView.setHasFixedSize(true)

        // Both state views are inflated without a parent because the component attaches them
        // itself.
        val noDataView = LayoutInflater.from(context)
            .inflate(R.layout.base_no_data_list_layout, null)
        val netErrorView =
            LayoutInflater.from(context)
                .inflate(R.layout.base_no_network_layout, null)


        val tvTryAgain = netErrorView.findViewById<TextView>(R.id.tv_try_again)
        noDataTextView = noDataView.findViewById<TextView>(R.id.tv_nothing)

        // Retry starts over from the first page, the same request as pull-to-refresh.
        tvTryAgain.setDebouncedClick {
            requestData(reset = true, isLoadMore = false)
        }

        vb.dataComponentView
            .withAdapter(mAdapter)
            .addItemDecoration(decoration)
            .withLayoutManager(layoutManager)
            .withEmptyView(noDataView)
            .withAutoDisableLoadMore(false)
            .withFailedView(netErrorView)
            .withPlaceholder(true)
            .withRefresh(object : SimpleDataListComponentView.RefreshListener {
                override fun onRefresh() {
                    requestData(reset = true, isLoadMore = false)
                }
            })
            .withLoadMoreListener(object : SimpleDataListComponentView.LoadMoreListener {
                override fun onLoadMore() {
                    // A null offset means no further page, so scrolling to the end sends nothing;
                    // the remove handler clears it when the list empties.
                    if (viewModel.offset != null) {
                        requestData(reset = false, isLoadMore = false)
                    }

                }
            })
            .init()
    }

    private fun observeData() {
        viewModel.businessList.observe(this, Observer {
            // Any result type other than SUCCESS reaches setData as a failure.
            val isSuccess = it.type == ResultType.SUCCESS
            // Re-read on each emission so an override of getNoDataText can return different text
            // over time.
            noDataTextView?.text = getNoDataText()
            vb.dataComponentView.setData(isSuccess, it.isRefresh, it.result)
        })
    }

    override fun setupView(savedInstanceState: Bundle?) {
        initRecyclerView()
        observeData()
        requestData(true, false)
    }

    abstract fun createAdapter(): BaseQuickAdapter<BusinessVO, BaseViewHolder>

    override fun isEnabled(): Boolean {
        return true
    }

    open protected fun getNoDataText() = ResourceUtils.getString(R.string.base_no_data)

    protected fun getRecyclerView() = vb.dataComponentView.recyclerView

    abstract fun requestData(reset: Boolean = true, isLoadMore: Boolean = true)

    /**
     * 是否能删除一个Item
     */
    open protected fun canRemoveItem(): Boolean {
        return false
    }

    /**
     * For code 210004, only when canRemoveItem allows it, removes the first item whose id equals
     * the event's string data. It returns right after removing, so the loop stops before stepping
     * over the shortened list. For example, data [a, b] with id "b" removes index 1 and leaves
     * [a]. If nothing is left, the offset is cleared and an empty refresh result is posted, so the
     * component shows its empty state and load-more stops requesting.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventBusinessBackList(event: EventCenter.EventMessage) {
        when (event.code) {
            210004 -> {
                if (!canRemoveItem()) return
                val id = event.data as? String
                mAdapter.data.forEachIndexed { index, business ->
                    if (id != null && id == business.id) {
                        mAdapter.remove(index)
                        if (mAdapter.data.isEmpty()) {
                            viewModel.offset = null
                            viewModel.businessList.value = ListDataResult(result = arrayListOf(), isRefresh = true)
                        }
                        return@onEventBusinessBackList
                    }

                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventBusinessComment(event: EventCenter.EventMessage) {
        // The view model's shared helper finds and updates the matching item, then the whole list
        // is redrawn.
        BusinessViewModel.onCommentEvent(event, mAdapter.data) {
            mAdapter.notifyDataSetChanged()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventLikeBusiness(event: EventCenter.EventMessage) {
        BusinessViewModel.onLikeEventInList(event, mAdapter.data) {
            mAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Removing first keeps the view from being added twice; index 0 places it ahead of the
     * container's other children.
     */
    fun setTopView(view: View) {
        vb.container.removeView(view)
        vb.container.addView(view, 0)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

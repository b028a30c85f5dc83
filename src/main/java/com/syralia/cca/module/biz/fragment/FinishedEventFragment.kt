/*
 * Shows a paged list of finished events for the ccaId taken from the fragment arguments, loaded
 * through EventManagementViewModel. setupView wires the adapter, a retry action and a load-more
 * listener into dataComponentView, adds a footer, installs click handlers, starts observing and
 * then asks for the first page. Each listActivityResult fills the list, and each feedOffset value
 * is stored in keyword and sent back with every later loadFeed call.
 */
package com.syralia.cca.module.biz.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import androidx.lifecycle.Observer
import com.syralia.cca.comp.router.navigation.RouteNavigator
import com.syralia.cca.module.base.mvvm.ui.BaseMvvmFragment
import com.syralia.cca.module.base.util.user_update.ResultType
import com.syralia.cca.module.base.view.simpledatalist.SimpleDataListComponentView
import com.syralia.cca.module.biz.R
import com.syralia.cca.module.biz.adapter.FinishedActivityAdapter
import com.syralia.cca.module.biz.bean.CcaActivity
import com.syralia.cca.module.biz.databinding.FragmentFinishedActivityBinding
import com.syralia.cca.module.biz.viewmodel.EventManagementViewModel

/**
 * 文件描述：已结束的赛事
 */
class FinishedEventFragment :
    BaseMvvmFragment<FragmentFinishedActivityBinding, EventManagementViewModel>() {

    /**
     * Holds the latest feedOffset value and is passed as the first loadFeed argument. Load-more
     * does nothing while this is still null.
     */
    var keyword: String? = null

    /**
     * Read lazily from the arguments and defaults to 0 when the key is absent. It is null only
     * when the fragment has no arguments.
     */
    private val ccaId: Long? by lazy { arguments?.getLong("ccaId", 0L) }

    private fun initItemListeners() {

        mAdapter.setOnItemClickListener { adapter, _, position ->
            val data = adapter.data[position] as CcaActivity
            val url = data.actionUrl
            RouteNavigator.openWebUrl(url)
        }
        // Only participateTv is handled here; taps on other child views are ignored.
        mAdapter.setOnItemChildClickListener { _, view, position ->
            val data = mAdapter.data[position] as CcaActivity
            when (view.id) {
                R.id.participateTv -> {
                    RouteNavigator.openWebUrl(data.activitySignUpDetailsUrl)
                }
            }
        }
    }

    private fun observeViewModel() {
        viewModel.listActivityResult.observe(this, Observer {
            // The list view gets the success flag together with the result and decides how to show
            // a failure.
            binding.dataComponentView.setData(it.type == ResultType.SUCCESS, it.result)
        })
        viewModel.feedOffset.observe(this, Observer {
            keyword = it
        })
    }

    /**
     * Built on first access in setupView, so the fragment must already be attached to an activity.
     */
    val mAdapter: FinishedActivityAdapter by lazy { FinishedActivityAdapter(activity as Context) }

    override fun getBindingClass(): Class<FragmentFinishedActivityBinding> {
        return FragmentFinishedActivityBinding::class.java
    }

    override fun getViewModelClass(): Class<EventManagementViewModel>? {
        return EventManagementViewModel::class.java
    }

    override fun setupView(bundle: Bundle?) {
        binding.dataComponentView.withAdapter(mAdapter)
            .withDefaultStatusView(activity, null) {
                // Retrying from the status view reloads from the first page (true).
                viewModel.loadFeed(keyword, ccaId!! , true)
            }
            .withLoadMoreListener(object : SimpleDataListComponentView.LoadMoreListener {
                override fun onLoadMore() {
                    // Later pages are requested only after feedOffset has supplied a keyword.
                    if (keyword != null && ccaId != null) {
                        viewModel.loadFeed(keyword, ccaId!! , false)
                    }
                }
            })
            .init()
        val footView = LayoutInflater.from(activity).inflate(
            R.layout
                .base_empty_holder_70dp, null
        )
        mAdapter.addFooterView(footView)
        initItemListeners()
        observeViewModel()
        // On a fresh fragment keyword is still null here unless it was set from outside.
        viewModel.loadFeed(keyword, ccaId!!, true)
    }
}

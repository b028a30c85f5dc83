/*
 * Fragment form of the paged list screen: a BaseQuickAdapter shown in the data component view and
 * driven by a BaseFeedViewModel. Unlike the activity form, it always installs a load-more listener
 * and always requests the first page in setupView. Results reach the component through setData.
 * Offsets from the view model become param, which load-more sends. The root is this fragment's own
 * feed binding, and cached views are dropped when the view is destroyed.
 */
package com.syralia.cca.module.base.mvvm.ui

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import com.chad.library.adapter.base.BaseQuickAdapter
import com.syralia.cca.module.base.databinding.BaseFeedFragmentBinding
import com.syralia.cca.module.base.mvvm.viewmodel.BaseFeedViewModel
import com.syralia.cca.module.base.util.user_update.DataResult
import com.syralia.cca.module.base.util.user_update.ResultType
import com.syralia.cca.module.base.view.simpledatalist.SimpleDataListComponentView
import java.util.HashMap

abstract class BaseFeedFragment<ADAPTER : BaseQuickAdapter<*, *>, DATA, VM : BaseFeedViewModel<DATA>>
    : BaseMvvmFragment<BaseFeedFragmentBinding, VM>() {

    /**
     * Next-page offset; null until offsetLiveData emits, and load-more skips the request while it
     * is null.
     */
    var param: String? = null
    val adapter: ADAPTER by lazy {
        createAdapter()
    }

    abstract fun createAdapter(): ADAPTER
    abstract fun getRequestParam(): Any?
    abstract fun getEmptyText(): String?

    abstract fun onItemClicked(position: Int, data: DATA)

    override fun getBindingClass(): Class<BaseFeedFragmentBinding> {
        return BaseFeedFragmentBinding::class.java
    }

    override fun setupView(savedInstanceState: Bundle?) {
        binding.dataComponentView.withAdapter(adapter)
            .withDefaultStatusView(activity, getEmptyText()) {
                // Retry reloads with the current param, which may still be null if no offset has
                // arrived.
                viewModel.loadWithParam(param, getRequestParam())
            }
            .withLoadMoreListener(object : SimpleDataListComponentView.LoadMoreListener {
                override fun onLoadMore() {
                    // Sends only a known offset, so scrolling to the end before the first offset
                    // arrives triggers nothing.
                    param?.let { viewModel.loadWithParam(it, getRequestParam()) }
                }
            })
            .init()

        // Maps the clicked position to the item at that index in the adapter's data list.
        adapter.setOnItemClickListener { quickAdapter, _, position: Int ->
            onItemClicked(position, quickAdapter.data[position] as DATA)
        }

        observeViewModel()

        // The first page is requested with param still null unless it was set before setupView.
        viewModel.loadWithParam(param, getRequestParam())
    }

    /**
     * Inflates the feed layout directly, replacing the generic inflation of the base fragment. The
     * binding is stored before it is returned so that setupView can read it.
     */
    override fun createRootView(container: ViewGroup?): View {
        binding = BaseFeedFragmentBinding.inflate(layoutInflater)
        return binding.root
    }

    private fun observeViewModel() {
        viewModel.resultLiveData.observe(this, Observer<DataResult<List<DATA>>> { result: DataResult<List<DATA>> ->
            val isSuccess = result.type === ResultType.SUCCESS
            binding.dataComponentView.setData(isSuccess, result.result)
        })

        // Each emitted offset overwrites param for the next load-more.
        viewModel.offsetLiveData.observe(this, Observer<String> {
            this.param = it
        })
    }

    /**
     * Cached views belong to the hierarchy just destroyed. Without clearing them, a recreated view
     * would be served the old instances.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        clearViewCache()
    }

    private var viewCache: HashMap<Int, View?>? = null

    override fun clearViewCache() {
        viewCache?.clear()
    }

    override fun getCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![id]
        if (view == null) {
            // Before the view exists, or after it is destroyed, this returns null and caches
            // nothing.
            val root = this.view ?: return null
            view = root.findViewById(id)
            viewCache!![id] = view
        }
        return view
    }
}

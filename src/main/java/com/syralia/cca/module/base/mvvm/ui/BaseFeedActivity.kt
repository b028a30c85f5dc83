/*
 * Base list screen that feeds a BaseQuickAdapter through the data component view and drives it
 * from a BaseFeedViewModel. setupView sets up the list and registers the observers, then starts
 * loading. Each result goes to the component through setData. Each offset the view model publishes
 * is stored in param, and the next load-more request sends it. In single-page mode no load-more
 * callback is given, and loadStaticData replaces the first request.
 */
package com.syralia.cca.module.base.mvvm.ui

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import com.chad.library.adapter.base.BaseQuickAdapter
import com.syralia.cca.module.base.databinding.BaseFeedActivityBinding
import com.syralia.cca.module.base.mvvm.viewmodel.BaseFeedViewModel
import com.syralia.cca.module.base.util.user_update.DataResult
import com.syralia.cca.module.base.util.user_update.ResultType
import com.syralia.cca.module.base.view.simpledatalist.SimpleDataListComponentView
import java.util.HashMap

abstract class BaseFeedActivity<ADAPTER : BaseQuickAdapter<*, *>, DATA, VM : BaseFeedViewModel<DATA>>
    : BaseMvvmActivity<BaseFeedActivityBinding, VM>() {

    /**
     * Offset for the next page. It is null until offsetLiveData first emits, so the first request
     * goes out with null and load-more does nothing until then.
     */
    var param: String? = null
    /**
     * Built once by createAdapter on first read; setupView is the first reader here.
     */
    val adapter: ADAPTER by lazy {
        createAdapter()
    }

    abstract fun createAdapter(): ADAPTER
    abstract fun getRequestParam(): Any?
    abstract fun getEmptyText(): String?

    /**
     * 是否是一次性加载列表
     */
    abstract fun isSinglePage(): Boolean

    /**
     * 静态数据列表
     */
    open fun loadStaticData(){
    }

    abstract fun onItemClicked(position: Int, data: DATA)

    override fun getBindingClass(): Class<BaseFeedActivityBinding> {
        return BaseFeedActivityBinding::class.java
    }

    override fun setupView(savedInstanceState: Bundle?) {
        // Paged lists get a listener that sends the stored offset; single-page lists get null.
        val loadMore: SimpleDataListComponentView.LoadMoreListener? = if(!isSinglePage()){
            object : SimpleDataListComponentView.LoadMoreListener {
                override fun onLoadMore() {
                    param?.let { viewModel.loadWithParam(it, getRequestParam()) }
                }
            }
        } else null

        binding.dataComponentView.withAdapter(adapter)
            .withDefaultStatusView(this, getEmptyText()) {
                // Retry from the default status view reloads with the current param, which is
                // still null if no offset has arrived.
                viewModel.loadWithParam(param, getRequestParam())
            }
            .withLoadMoreListener(loadMore)
            .init()

        // Maps the clicked position to the item at that index in the adapter's data list.
        adapter.setOnItemClickListener { quickAdapter, _, position: Int ->
            onItemClicked(position, quickAdapter.data[position] as DATA)
        }

        observeViewModel()

        // Paged lists request their first page now; single-page lists fill themselves through
        // loadStaticData instead.
        if (!isSinglePage()) {
            viewModel.loadWithParam(param, getRequestParam())
        } else {
            loadStaticData()
        }
    }

    private fun observeViewModel() {
        viewModel.resultLiveData.observe(this, Observer<DataResult<List<DATA>>> { result: DataResult<List<DATA>> ->
            val isSuccess = result.type === ResultType.SUCCESS
            binding.dataComponentView.setData(isSuccess, result.result)
        })

        // Each emitted offset overwrites param, so load-more always asks for the page after the
        // last one received.
        viewModel.offsetLiveData.observe(this, Observer<String> {
            this.param = it
        })
    }

    private var viewCache: HashMap<Int, View?>? = null

    override fun clearViewCache() {
        viewCache?.clear()
    }

    override fun getCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        // The view is looked up once and then served from the map. A null lookup is stored but
        // reads as a miss, so it is retried on the next call.
        var view = viewCache!![id]
        if (view == null) {
            view = findViewById(id)
            viewCache!![id] = view
        }
        return view
    }

}

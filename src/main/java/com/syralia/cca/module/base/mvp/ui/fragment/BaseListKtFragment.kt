/*
 * Provides an abstract list fragment that inflates either a list layout or a view-pager layout,
 * binds the subclass adapter to a list controller, and runs queries through the subclass's
 * queryData. Subclasses override the open flags to set up behaviour. The helpers are lazy and call
 * requireView or requireContext, so they must first be used after the view exists. Search takes
 * two steps: changeKeyword records keyword and previousKeyword, then a scheduled coroutine
 * compares them and either resets the page status or searches.
 */
package com.syralia.cca.module.base.mvp.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syralia.cca.comp.database.bean.SearchKey
import com.syralia.cca.comp.database.widget.CursorKtlAdapter
import com.syralia.cca.lib.base.event.EventCenter
import com.syralia.cca.module.base.R
import com.syralia.cca.module.base.mvp.ui.component.BaseListViewModel
import com.syralia.cca.module.base.mvp.ui.component.ListHelper
import com.syralia.cca.module.base.mvp.ui.component.ListSearchHelper
import com.syralia.cca.module.base.mvp.ui.component.PageLoadDialogs
import com.syralia.cca.module.base.mvp.ui.component.ViewPagerHelper
import com.syralia.cca.module.base.util.FragmentArgsUtils
import kotlinx.coroutines.Job

/**
 * T is the item type handled by listHelper and returned by getKeywordsList.
 */
abstract class BaseListKtFragment<T> : Fragment() {

    /* ---- 配置 ------*/

    /**
     * 是否启用 eventbus
     */
    protected open val isUseEventBus: Boolean = false

    /**
     * 是否启用下拉刷新
     */
    protected open val isRefreshEnabled: Boolean = false

    /**
     * 是否启用上拉加载更多
     */
    protected open val isLoadMoreEnabled: Boolean = false

    /**
     * 是否启用EmptyView
     */
    protected open val isEmptyViewEnabled: Boolean = false

    /**
     * 是否启用预加载
     */
    protected open val isPreloadEnabled: Boolean = false

    /**
     * 是否显示 ViewPager
     */
    protected open val isViewPagerMode: Boolean = false

    /**
     * viewpager页面选择监听回调
     */
    protected open val pageSelectedListener: ((Int) -> Unit)? = null

    /**
     * When non-null, onViewCreated sets its loadingCallback to show or hide the page-load dialog.
     */
    protected open val viewModel: BaseListViewModel? = null

    /**
     * 是否是搜索状态
     */
    protected open val searchMode: Boolean by FragmentArgsUtils.newExtraDelegateWithDefault("searchMode", false)

    /* --- end --- */

    /* --- 数据 --- */

    private var searchJob: Job? = null

    /**
     * Current search text, and the default query passed to queryData.
     */
    var keyword: String? = null

    /**
     * The keyword last acted on by a scheduled search; if keyword still equals it, the scheduled
     * job returns without doing anything.
     */
    private var previousKeyword: String? = null

    /**
     * Given to bindSidebar inside a lambda, so each call of that lambda reads the current value.
     */
    protected var keywords: ArrayList<String>? = null

    protected abstract val adapter: RecyclerView.Adapter<out RecyclerView.ViewHolder>?

    protected open val layoutManager: RecyclerView.LayoutManager
        get() = layoutManagerLazy
    /**
     * Passed to setupPages only when isViewPagerMode is true.
     */
    protected open val fragments = arrayOf<Fragment>()
    protected open val views = arrayOf<View>()

    // 控制列表
    protected val listHelper: ListHelper<T> by lazy {
        // Built on first access; requireView throws before onCreateView has returned a view.
        ListHelper<T>()
            .attachView(requireView())
            .bindAdapter(adapter, isLoadMoreEnabled, isRefreshEnabled, layoutManager, isPreloadEnabled, ::queryData)
            .bindSidebar(isEmptyViewEnabled) { keywords }
    }

    // 控制viewpager
    protected val viewPagerHelper: ViewPagerHelper by lazy {
        ViewPagerHelper().bindToFragment(this)
    }

    // 控制搜索
    protected val realSearchHelper: ListSearchHelper<T, *> by lazy {
        // Uses the same adapter and listHelper as list mode, and forwards each key change to
        // onSearchKeyChanged.
        ListSearchHelper<T, Fragment>(this, adapter, listHelper) {
            onSearchKeyChanged(it)
        }
    }

    // 布局
    private val layoutManagerLazy: LinearLayoutManager by lazy {
        // The default layoutManager; requireContext needs the fragment to be attached.
        LinearLayoutManager(requireContext())
    }

    /* --- end --- */

    @Suppress("UNCHECKED_CAST")
    open val adapterSearchKeys: List<String>?
        get() {
            val av = adapter
            // The cast checks only the adapter class, not its type arguments; any other adapter
            // gives null.
            val ktlAdapter = av as? CursorKtlAdapter<SearchKey, *>
            return ktlAdapter?.selectedKeys
        }

    @Suppress("UNCHECKED_CAST")
    open fun getAdapterSearchKeysForUser(userId: String): List<String>? {
        val av = adapter
        val ktlAdapter = av as? CursorKtlAdapter<SearchKey, *>
        return ktlAdapter?.removeSelectedKey(userId)
    }

    @Suppress("UNCHECKED_CAST")
    fun getAdapterKeys(): List<String>? {
        val av = adapter
        val ktlAdapter = av as? CursorKtlAdapter<SearchKey, *>
        return ktlAdapter?.selectedKeys
    }

    fun changeKeyword(q: String?) {
        // Keeping the old value here means the next scheduled search sees a change. A q equal to
        // the current keyword leaves it, so a keyword set twice before that search still runs.
        if (q != keyword) {
            previousKeyword = keyword
        }
        keyword = q
        // An empty or null keyword resets the page status at once, without waiting for a scheduled
        // search.
        if (q.isNullOrEmpty()) {
            listHelper.changePageStatus(0)
        }
    }

    /**
     * 根据当前关键词，调用 [queryData] 搜索
     */
    @Synchronized
    fun scheduleKeywordSearch() {
        // A job starts only when none exists or the last one has finished; other calls are
        // dropped. The pending job reads keyword when it runs: after changeKeyword("a"),
        // scheduling, then changeKeyword("ab"), previousKeyword is "a", so the job searches "ab".
        if (searchJob == null || searchJob?.isActive == false) {
            // The body waits until the fragment is resumed, so a search scheduled while paused
            // runs on return.
            searchJob = lifecycleScope.launchWhenResumed {
                if (keyword == previousKeyword) {
                    return@launchWhenResumed
                }
                // Set before searching, so scheduling again with an unchanged keyword does
                // nothing.
                previousKeyword = keyword
                if (keyword.isNullOrEmpty()) {
                    listHelper.changePageStatus(0)
                } else {
                    onKeywordChanged(keyword)
                    listHelper.setLoading(true)
                    queryData(query = keyword)
                }
            }
        }
    }

    /**
     * 根据当前关键词真实搜索
     */
    @Synchronized
    fun scheduleRealSearch() {
        if (searchJob == null || searchJob?.isActive == false) {
            // Shares searchJob with scheduleKeywordSearch, so only one of the two searches can be
            // pending at a time.
            searchJob = lifecycleScope.launchWhenResumed {
                if (keyword == previousKeyword) {
                    return@launchWhenResumed
                }
                previousKeyword = keyword
                if (keyword.isNullOrEmpty()) {
                    listHelper.changePageStatus(0)
                } else {
                    onKeywordChanged(keyword)
                    // Searches through realSearchHelper instead of queryData and does not call
                    // setLoading.
                    realSearchHelper.search(keyword!!)
                }
            }
        }
    }

    /**
     * No-op hook called with each key that realSearchHelper reports.
     */
    protected open fun onSearchKeyChanged(key: SearchKey?) {

    }

    /**
     * No-op hook called before each scheduled search with a non-empty keyword.
     */
    protected open fun onKeywordChanged(keyword: String?) {

    }

    @Suppress("UNCHECKED_CAST")
    open fun replaceAdapterData(keys: MutableList<String>?) {
        val adapter = this.adapter
        if (adapter is CursorKtlAdapter<*, *>) {
            val ktlAdapter = adapter as CursorKtlAdapter<SearchKey, *>
            // A null list becomes an empty list; non-cursor adapters keep their state and are only
            // notified.
            ktlAdapter.selectedKeys = keys ?: ArrayList()
        }
        this.adapter?.notifyDataSetChanged()
    }

    @Suppress("UNCHECKED_CAST")
    open fun updateAdapterData(keys: MutableList<String>?) {
        val adapter = this.adapter
        if (adapter is CursorKtlAdapter<*, *>) {
            val ktlAdapter = adapter as CursorKtlAdapter<SearchKey, *>
            // Same as replaceAdapterData but without notifyDataSetChanged, so the caller must
            // refresh the view.
            ktlAdapter.selectedKeys = keys ?: ArrayList()
        }
    }

    // 刷新监听的数据表
    fun refreshData() {
        // Cursor adapters reload through listHelper; other adapters show loading and rerun
        // queryData with refresh true and the current keyword.
        if (adapter is CursorKtlAdapter<*, *>) {
            listHelper.reloadCursor(this)
        } else {
            listHelper.setLoading(true)
            queryData()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (isUseEventBus) {
            // Pairs with the unregister in onDestroyView, so registration follows the view
            // lifecycle, not the fragment lifecycle.
            EventCenter.register(this)
        }
        return inflater.inflate(if (isViewPagerMode) R.layout.base_viewpager else R.layout.base_fragment_list, container, false)
    }

    override fun onDestroyView() {
        if (isUseEventBus) {
            EventCenter.unregister(this)
        }
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (isViewPagerMode) {
            viewPagerHelper.setupPages(fragments, views, pageSelectedListener)
        }

        // context is checked because the callback may fire after the fragment has detached.
        viewModel?.loadingCallback = {
            if (it) {
                context?.let { ctx -> PageLoadDialogs.showPageLoad(ctx) }
            } else {
                context?.let { ctx -> PageLoadDialogs.hidePageLoad(ctx) }
            }
        }

        // loadData runs before the first query; in search mode that query is skipped and results
        // wait for keyword scheduling.
        loadData()
        // 当前不是搜索页时，调用查询接口
        if (!searchMode) {
            lifecycleScope.launchWhenResumed {
                listHelper.setLoading(true)
                queryData()
            }
        }
    }

    /**
     * 载入数据
     */
    protected abstract fun loadData()

    /**
     * 查询列表数据
     */
    protected abstract fun queryData(refresh: Boolean = true, query: String? = keyword)


    fun getKeywordsList(): List<T>? {
        // Reading listHelper here creates it if needed, so the view must already exist; returns
        // null when the helper has no adapter.
        return listHelper.adapter?.data
    }

}

/*
 * Drives a list screen through four page states: no input, fail, empty and content. One of the
 * attach methods must run first, since it supplies the RecyclerView that every other method uses.
 * After that, bindAdapter binds either a BaseQuickAdapter or a CursorKtlAdapter. Results come back
 * through success and fail for the quick adapter, or through the loader callbacks from initCursor
 * and reloadCursor into successCursor for the cursor adapter. Each result path ends in
 * changePageStatus, which uses the shared currentState to choose which wrap or list is visible.
 */
package com.syralia.cca.module.base.mvp.ui.component

import android.app.Activity
import android.database.Cursor
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import androidx.loader.app.LoaderManager
import androidx.loader.content.Loader
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.syralia.cca.comp.database.widget.CursorKtlAdapter
import com.syralia.cca.module.base.R
import com.syralia.cca.module.base.view.ItemDecoration
import com.syralia.cca.module.base.view.SideBar
import com.syralia.cca.module.base.view.simpledatalist.SimpleLoadMoreView

/**
 * @describe 列表状态loadmore快捷工具
 */
open class ListHelper<T> {
    /**
     * Each placeholder container is shown only while it holds at least one child and its state is
     * current; an empty wrap always stays hidden.
     */
    private var noInputWrap: FrameLayout? = null
    private var noResultWrap: FrameLayout? = null
    private var failWrap: FrameLayout? = null
    private var fixedHeadWrap: FrameLayout? = null
    private var swipeRefreshLayout: SwipeRefreshLayout? = null
    /**
     * Assigned only by attach, attachView or attachActivity; calling bindAdapter, changePageStatus
     * or any scrolling method before that throws UninitializedPropertyAccessException.
     */
    private lateinit var listRv: RecyclerView
    private var dialogTv: TextView? = null
    private var sideBar: SideBar? = null

    /**
     * Set by bindAdapter; decides whether success and fail also drive the load-more footer.
     */
    private var loadMoreEnabled = false
    /**
     * Set by bindSidebar; changePageStatus touches the side bar only while this is true.
     */
    private var sideBarEnabled = false

    /**
     * scrollToPosition and the side-bar scroll listener cast this to LinearLayoutManager, so those
     * paths need that manager type.
     */
    private var layoutManager: RecyclerView.LayoutManager? = null


    /**
     * Set when the target lies below the visible range; the scroll listener added in bindSidebar
     * consumes it once.
     */
    private var pendingScroll = false

    private var targetPosition = 0

    /**
     * While true, the next success clears the old rows before applying data, and fail shows the
     * fail page even when rows exist.
     */
    private var loading = false

    /**
     * bindAdapter sets at most one of these two fields, chosen by the adapter's runtime type;
     * quick-adapter methods read adapter, cursor methods read cursorAdapter.
     */
    open var cursorAdapter: CursorKtlAdapter<T, out RecyclerView.ViewHolder>? = null
    open var adapter: BaseQuickAdapter<T, out BaseViewHolder>? =
        null

    /**
     * Null until the first loader is created or reloadCursor runs; once set, reloadCursor restarts
     * the loader instead of initialising it.
     */
    private var loaderArgs: Bundle? = null

    private var onCursorLoaded: ((cursor: Cursor) -> Unit)? = null

    /**
     * Built by initCursor, so reloadCursor before initCursor throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var cursorCallback: LoaderManager.LoaderCallbacks<Cursor>

    /**
     * -1 matches no state constant, so the first changePageStatus call always applies.
     */
    private var currentState = -1



    /**
     * Used as the LoaderManager id by both initLoader and restartLoader.
     */
    private var loaderId = -1

    companion object {
        /**
         * Compared against currentState; changePageStatus maps each value to exactly one visible
         * view.
         */
        const val STATE_NO_INPUT = 0
        const val STATE_FAIL = 1
        const val STATE_EMPTY = 2
        const val STATE_CONTENT = 3
    }

    /**
     * Brings the item at position to the top of the list. Example: with rows 10 to 20 visible,
     * position 15 scrolls by the top of child 5; position 5 jumps directly; position 30 jumps and
     * then finishes in the scroll listener.
     */
    fun scrollToPosition(position: Int) {
        val manager = layoutManager as LinearLayoutManager
        this.targetPosition = position
        val first = manager.findFirstVisibleItemPosition()
        val last = manager.findLastVisibleItemPosition()
        println("$first  $last")
        // An item above or at the first visible row is brought to the top by scrollToPosition
        // alone.
        if (position <= first) {
            listRv.scrollToPosition(position)
        } else if (position <= last) {
            // Child indexes count from the first visible row, so the adapter position is rebased
            // before getChildAt.
            val movePosition = position - first
            val top = listRv.getChildAt(movePosition).top
            listRv.scrollBy(0, top)
        } else {
            listRv.scrollToPosition(position)
            // Jumping downward only lands the item at the bottom edge, so the scroll listener
            // finishes the move once layout has run.
            pendingScroll = true
        }
    }

    /**
     * 加载失败 会进入stateFail
     */
    @JvmOverloads
    fun fail(force: Boolean = false, callback: (() -> Unit)? = null) {
        swipeRefreshLayout?.isRefreshing = false
        // Only a BaseQuickAdapter is handled, so with a cursor adapter only the refresh indicator
        // stops and the callback is not invoked. The fail page replaces content only when forced, while loading,
        // or when nothing is listed. Otherwise the rows stay and only the load-more footer reports
        // failure.
        adapter?.let { adapter ->
            if (force || loading || adapter.data.isEmpty()) {
                changePageStatus(STATE_FAIL)
            }
            // The footer's failure state exists only when load-more was enabled in bindAdapter.
            if (loadMoreEnabled) {
                adapter.loadMoreFail()
            }
            // Runs whether or not the fail page was shown.
            callback?.invoke()

        }
    }

    /**
     * 绑定adapter
     * @param loadMoreEnabled        是否需要加载更多
     * @param swipeRefreshEnabled    是否支持下拉刷新
     * @param layoutManager          列表的LayoutManager
     * @param loadComplestEnabled    加载更多时是否需要提示加载更多完成
     * @param requestData            请求数据的回调
     */
    fun bindAdapter(
        quickAdapter: RecyclerView.Adapter<out RecyclerView.ViewHolder>?,
        loadMoreEnabled: Boolean = false,
        swipeRefreshEnabled: Boolean = false,
        layoutManager: RecyclerView.LayoutManager,
        loadComplestEnabled: Boolean = false,
        requestData: (isRefresh: Boolean) -> Unit
    ): ListHelper<T> {
        this.loadMoreEnabled = loadMoreEnabled

        // CursorKtlAdapter is checked first; an adapter of neither type is still set on listRv but
        // lands in neither field, so success, fail and the cursor methods do nothing for it.
        if (quickAdapter is CursorKtlAdapter<*, *>) {
            cursorAdapter = quickAdapter as CursorKtlAdapter<T, out RecyclerView.ViewHolder>
        } else if (quickAdapter is BaseQuickAdapter<*, *>) {
            adapter = quickAdapter as BaseQuickAdapter<T, out BaseViewHolder>
        }
        this.layoutManager = layoutManager
        // The helper keeps its own reference because the scrolling code needs the concrete
        // manager.
        listRv.layoutManager = layoutManager

        if (loadMoreEnabled) {
            adapter?.let { adapter ->

                adapter.bindToRecyclerView(listRv)
                // bindToRecyclerView must precede these calls, since the load-more listener and
                // full-page check work against listRv.
                adapter.disableLoadMoreIfNotFullPage()
                adapter.setLoadMoreView(SimpleLoadMoreView(loadComplestEnabled))
                // Load-more requests pass false, while pull-to-refresh passes true through
                // RefreshListener, so requestData can tell appending from replacing.
                adapter.setOnLoadMoreListener({
                    requestData(false)
                }, listRv)
            }
        } else {
            adapter?.setEnableLoadMore(false)
        }

        // Assigned after the load-more setup for both adapter kinds; a cursor adapter gets no
        // load-more wiring.
        listRv.adapter = quickAdapter
        swipeRefreshLayout?.isEnabled = swipeRefreshEnabled
        // The listener is registered even when refresh is disabled; isEnabled alone blocks the
        // gesture.
        swipeRefreshLayout?.setOnRefreshListener(RefreshListener(requestData))
        // Each bind resets the page to the no-input state.
        changePageStatus(STATE_NO_INPUT)
        return this
    }

    /**
     * 绑定侧边栏滚动
     */
    fun bindSidebar(
        enabled: Boolean = false,
        getPressKey: (() -> List<String>?)?
    ): ListHelper<T> {

        // Stored before the null check, so changePageStatus follows this flag even when no side
        // bar was attached.
        sideBarEnabled = enabled
        if (enabled) {
            sideBar?.also { sidebar ->
                sidebar.visibility = View.VISIBLE
                sidebar.setTextView(dialogTv)
                sidebar.setOnTouchingLetterChangedListener(object :
                    SideBar.OnTouchingLetterChangedListener {
                    override fun onTouchingLetterChanged(s: String) {

                        // Index i in the key list must equal the adapter position. The first entry
                        // whose first character matches the touched letter, ignoring case, wins.
                        // Each entry needs at least one character because substring(0, 1) reads
                        // it.
                        getPressKey?.invoke()?.also { datas ->
                            for (i in datas.indices) {
                                val key = datas[i].substring(0, 1)
                                if (s.equals(key, true)) {
                                    scrollToPosition(i)
                                    return
                                }
                            }
                        }

                    }
                })
                // A new listener is added on every enabled call, so calling bindSidebar again
                // stacks listeners.
                listRv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        super.onScrolled(recyclerView, dx, dy)
                        // Runs once after the scroll started by scrollToPosition. The
                        // range check keeps getChildAt inside the attached children if the target
                        // still is not laid out.
                        if (pendingScroll) {
                            pendingScroll = false
                            // Example: target 30 with first visible 28 gives child 2, whose top is
                            // scrolled away so row 30 reaches the top.
                            val movePosition =
                                targetPosition - (layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                            if (movePosition in (0 until listRv.childCount)) {
                                val top = listRv.getChildAt(movePosition).top
                                listRv.scrollBy(0, top)
                            }

                        }
                    }
                })

            }

        }
        return this
    }

    /**
     * Callers set loading before a fresh load; success clears it and fail reads it.
     */
    fun isLoading(): Boolean {
        return this.loading
    }

    fun setLoading(isLoading: Boolean)  {
        this.loading = isLoading
    }

    /**
     * 绑定控件
     */
    fun attach(
        noInputWrap: FrameLayout? = null,
        noResultWrap: FrameLayout? = null,
        failWrap: FrameLayout? = null,
        fixedHeadWrap: FrameLayout? = null,
        swipeRefreshLayout: SwipeRefreshLayout? = null,
        listRv: RecyclerView,
        dialogTv: TextView? = null,
        sideBar: SideBar? = null
    ): ListHelper<T> {
        // Only listRv is required; each null wrap simply takes no part in page switching.
        this.noInputWrap = noInputWrap
        this.noResultWrap = noResultWrap
        this.failWrap = failWrap
        this.fixedHeadWrap = fixedHeadWrap
        this.swipeRefreshLayout = swipeRefreshLayout
        this.listRv = listRv
        this.dialogTv = dialogTv
        this.sideBar = sideBar
        return this
    }

    /**
     * 绑定控件
     */
    fun attachView(view: View): ListHelper<T> {
        // Looks up the fixed ids in the given view; a missing optional view stays null, but listRv
        // must exist or the non-null assignment fails.
        this.noInputWrap = view.findViewById(R.id.noInputWrap)
        this.noResultWrap = view.findViewById(R.id.noResultWrap)
        this.failWrap = view.findViewById(R.id.failWrap)
        this.fixedHeadWrap = view.findViewById(R.id.fixedHeadWrap)
        this.swipeRefreshLayout = view.findViewById(R.id.swipeFreshLayout)
        this.listRv = view.findViewById(R.id.listRv)
        this.dialogTv = view.findViewById(R.id.dialogTv)
        this.sideBar = view.findViewById(R.id.sidebar)
        return this
    }


    /**
     * Same id lookup as attachView, applied to the activity's content.
     */
    fun attachActivity(activity: Activity): ListHelper<T> {
        this.noInputWrap = activity.findViewById(R.id.noInputWrap)
        this.noResultWrap = activity.findViewById(R.id.noResultWrap)
        this.failWrap = activity.findViewById(R.id.failWrap)
        this.fixedHeadWrap = activity.findViewById(R.id.fixedHeadWrap)
        this.swipeRefreshLayout = activity.findViewById(R.id.swipeFreshLayout)
        this.listRv = activity.findViewById(R.id.listRv)
        this.dialogTv = activity.findViewById(R.id.dialogTv)
        this.sideBar = activity.findViewById(R.id.sidebar)
        return this
    }

    /**
     * 设置失败页
     */
    fun setFailView(view: View?) {
        // A null view just empties the wrap, which keeps it hidden from then on. Visibility is not
        // refreshed here; it updates on the next changePageStatus.
        this.failWrap?.also {
            it.removeAllViews()
            view?.let { view ->
                it.addView(view)
            }
        }
    }

    /**
     * 设置无数据页
     */
    fun setNoResultView(view: View?) {
        this.noResultWrap?.also {
            it.removeAllViews()
            view?.let { view ->
                it.addView(view)
            }
        }
    }

    /**
     * 设置未输入页
     */
    fun setNoInputWrap(view: View?, force: Boolean = true) {
        // Unlike the other setters, this reapplies the no-input state; the default force=true
        // shows it even when that state is already current.
        this.noInputWrap?.also {
            it.removeAllViews()
            view?.let { view ->
                it.addView(view)
            }
            changePageStatus(STATE_NO_INPUT, force = force)
        }
    }

    /**
     * 设置固定头部页
     */
    fun setFixedHeadFragment(fragmentManager: FragmentManager, fragment: Fragment) {
        // The transaction targets container id R.id.fixedHeadWrap, so the stored wrap must carry
        // that id. commitAllowingStateLoss allows the commit after state is saved, at the cost of
        // losing it on restore.
        this.fixedHeadWrap?.also {
            it.removeAllViews()
            fragmentManager.beginTransaction()
                .replace(R.id.fixedHeadWrap, fragment)
                .commitAllowingStateLoss()
        }
    }

    /**
     * 设置固定头部页
     */
    fun setFixedHeadView(view: View?) {
        this.fixedHeadWrap?.also {
            it.removeAllViews()
            view?.let { view ->
                it.addView(view)
            }
        }
    }

    /**
     * 移除条目
     */
    fun removeItem(predicate: (T) -> Boolean) {
        // Removes only the first matching row; the return also stops iterating over a list that
        // remove has just changed.
        adapter?.also {
            it.data?.forEachIndexed { index, t ->
                if (predicate(t)) {
                    adapter?.remove(index)
                    if ((adapter?.itemCount ?: 0) == 0) {
                        // With load-more on and no rows left, success(null) takes the empty
                        // branch, shows the empty page and closes the footer with loadMoreEnd.
                        success(null, false, false)
                    }
                    return
                }
            }
        }

    }

    /**
     * 成功回调
     */
    @JvmOverloads
    fun success(
        data: List<T>?,
        isRefresh: Boolean = false,
        isLoadEnd: Boolean = false,
        callback: (() -> Unit)? = null
    ) {
        // Stopped only while refresh is enabled, so a disabled layout is left untouched.
        this.swipeRefreshLayout?.also {
            if (it.isEnabled) {
                it.isRefreshing = false
            }
        }
        if (loading) {
            // A fresh load clears the old rows, so the empty checks below treat incoming data as a
            // replacement.
            adapter?.setNewData(null)
        }
        loading = false
        if (loadMoreEnabled) {
            adapter?.also { adapter ->
                if (data.isNullOrEmpty()) {
                    // Example: an empty next page on a list with 20 rows keeps the content page
                    // and only ends the footer; an empty refresh shows the empty page.
                    if (isRefresh || adapter.data.isEmpty()) {
                        changePageStatus(STATE_EMPTY)
                        adapter.setNewData(null)
                    }
                    // isLoadMoreEnable can be false after disableLoadMoreIfNotFullPage, so the
                    // footer is only ended while it exists.
                    if (adapter.isLoadMoreEnable) {
                        adapter.loadMoreEnd()
                    }
                    callback?.invoke()
                } else {
                    // Any non-empty page means there is content, even when appended to existing
                    // rows.
                    changePageStatus(STATE_CONTENT)
                    if (isRefresh || adapter.data.isEmpty()) {
                        adapter.setNewData(data)
                    } else {
                        adapter.addData(data)
                    }
                    if (adapter.isLoadMoreEnable) {
                        // isLoadEnd marks the last page, so the footer shows its end state instead
                        // of waiting for another request.
                        if (isLoadEnd) {
                            adapter.loadMoreEnd()
                            callback?.invoke()
                        } else {
                            // The callback is not invoked here; on this branch it runs only once
                            // paging ends.
                            adapter.loadMoreComplete()
                        }
                    } else {
                        callback?.invoke()
                    }
                }
            }

        } else {
            // Without load-more, every result is appended unless it is a refresh or the list is
            // empty. The page state follows only this batch, so an empty batch shows the empty
            // page even over existing rows.
            adapter?.also { adapter ->
                if (data.isNullOrEmpty()) {
                    changePageStatus(STATE_EMPTY)
                } else {
                    changePageStatus(STATE_CONTENT)
                }
                if (isRefresh || adapter.data.isEmpty()) {
                    adapter.setNewData(data)
                } else {
                    // A null batch adds nothing, so existing rows stay in the adapter.
                    data?.let { adapter.addData(it) }
                }
                callback?.invoke()
            }
        }
    }

    /**
     * 设置页面状态
     * STATE_NO_INPUT  未有输入
     * STATE_FAIL      加载失败
     * STATE_EMPTY     加载成功但是没有数据
     * STATE_CONTENT   有数据
     */
    fun changePageStatus(what: Int = -1, force: Boolean = false) {

        // A repeat of the current state is skipped unless forced. Calling with the default -1
        // keeps currentState and reapplies its visibility whenever currentState is set.
        if (force || what != currentState) {
            if (what != -1) {
                currentState = what
            }
            // A wrap is visible only if it has children and its state is current; an empty wrap is
            // always set to GONE.
            noInputWrap?.takeIf { it.childCount > 0 }
                ?.let { it.visibility = if (currentState == STATE_NO_INPUT) View.VISIBLE else View.GONE }
                ?: run {
                    noInputWrap?.visibility = View.GONE
                }
            noResultWrap?.takeIf { it.childCount > 0 }
                ?.let { it.visibility = if (currentState == STATE_EMPTY) View.VISIBLE else View.GONE }
                ?: run {
                    noResultWrap?.visibility = View.GONE
                }
            failWrap?.takeIf { it.childCount > 0 }
                ?.let { it.visibility = if (currentState == STATE_FAIL) View.VISIBLE else View.GONE }
                ?: run {
                    failWrap?.visibility = View.GONE
                }
            // The list is shown only in the content state, so it is hidden while any placeholder
            // is up.
            listRv.visibility = if (currentState == STATE_CONTENT) View.VISIBLE else View.GONE
            // The side bar is hidden in the no-input, empty and fail states and visible otherwise,
            // including the initial -1.
            if (sideBarEnabled) {
                sideBar?.let {
                    it.visibility =
                        if (currentState == STATE_NO_INPUT || currentState == STATE_EMPTY || currentState == STATE_FAIL) View.GONE else View.VISIBLE
                }
            }
        }
    }

    /**
     * 设置条目监听数据
     */
    fun setAdapterListener(
        onItemClick: ((item: T, position: Int) -> Unit)? = null,
        onItemChildClick: ((item: T, position: Int, view: View) -> Unit)? = null
    ) {
        // Both listener objects receive both callbacks, but each invokes only its own; nothing is
        // wired without a BaseQuickAdapter.
        adapter?.also { adapter ->

            adapter.onItemClickListener = ItemClickListener(adapter, onItemClick, onItemChildClick)
            adapter.onItemChildClickListener =
                ItemChildClickListener(adapter, onItemClick, onItemChildClick)
        }

    }

    /**
     * 滚动到指定条目
     */
    fun scrollToFixedPosition(
        firstPredicate: (first: Int) -> Int,
        second: ((first: Int) -> Int)? = null
    ) {
        // Works only with a cursor adapter on a LinearLayoutManager. Each predicate gets a start
        // position and returns the target or -1; -1 as input means search from the top.
        layoutManager?.also { layoutManager ->
            cursorAdapter?.also { cursorAdapter ->
                (layoutManager as? LinearLayoutManager)?.also { linearManager ->
                    val firstPos = linearManager.findFirstCompletelyVisibleItemPosition()
                    // Nothing happens once the first fully visible row is the last item.
                    if (firstPos < cursorAdapter.itemCount - 1) {
                        var scrollPos = -1
                        // At the bottom of the list the search wraps: both predicates start from
                        // -1.
                        if (linearManager.findLastCompletelyVisibleItemPosition() == cursorAdapter.itemCount - 1) {
                            scrollPos = firstPredicate(-1)
                            if (second != null && scrollPos == -1) {
                                scrollPos = second(-1)
                            }
                        } else {
                            // Otherwise the order is: firstPredicate after firstPos, then
                            // firstPredicate from the top, then second after firstPos, then second
                            // from the top. Example: firstPos 4 with no later match tries
                            // firstPredicate(-1) next.
                            scrollPos = firstPredicate(firstPos)
                            if (scrollPos == -1) {
                                scrollPos = firstPredicate(-1)
                                if (second != null && scrollPos == -1) {
                                    scrollPos = second(firstPos)
                                    if (scrollPos == -1) {
                                        scrollPos = second(-1)
                                    }
                                }
                            }
                        }
                        if (scrollPos == -1) {
                            return
                        }
                        // An offset of 0 pins the target to the top edge.
                        linearManager.scrollToPositionWithOffset(scrollPos, 0)
                    }
                }
            }
        }
    }

    /**
     * 设置列表参数
     * @param recyclerViewBg         列表背景
     * @param recyclerViewPaddingdp  列表边距
     * @param recyclerViewPaddingL   列表左边距
     * @param recyclerViewPaddingt   列表上边距
     * @param recyclerViewPaddingR   列表右边距
     * @param recyclerViewPaddingB   列表下边距
     * @param itemDecorationHeightdp 列表divider
     * @param itemDecorationColorRes 列表divider
     * @param orientation            列表样式 方向
     */
    fun setListRvParams(
        recyclerViewBg: Int = 0,
        recyclerViewPaddingdp: Int = 0,
        recyclerViewPaddingL: Int = 0,
        recyclerViewPaddingt: Int = 0,
        recyclerViewPaddingR: Int = 0,
        recyclerViewPaddingB: Int = 0,
        itemDecorationHeightdp: Int = 0,
        itemDecorationColorRes: Int = 0,
        orientation: Int = LinearLayoutManager.VERTICAL
    ) {
        // Zero means keep the current background; any other value is used as a resource id.
        if (recyclerViewBg != 0) {
            listRv.setBackgroundResource(recyclerViewBg)
        }

        // The value goes as-is to setPadding, which takes pixels.
        if (recyclerViewPaddingdp > 0) {
            listRv.setPadding(
                recyclerViewPaddingdp,
                recyclerViewPaddingdp,
                recyclerViewPaddingdp,
                recyclerViewPaddingdp
            )
        }
        // Any positive side sets all four sides, zeros included, and overrides the uniform padding
        // above.
        if (recyclerViewPaddingL > 0 || recyclerViewPaddingt > 0 || recyclerViewPaddingR > 0 || recyclerViewPaddingB > 0) {
            listRv.setPadding(
                recyclerViewPaddingL,
                recyclerViewPaddingt,
                recyclerViewPaddingR,
                recyclerViewPaddingB
            )
        }
        // Each call adds another decoration, so repeated calls stack dividers.
        if (itemDecorationHeightdp > 0) {
            listRv.addItemDecoration(
                ItemDecoration(
                    orientation,
                    itemDecorationHeightdp,
                    itemDecorationColorRes
                )
            )
        }
    }

    /**
     * 请求刷新回调
     */
    private class RefreshListener(val requestData: (isRefresh: Boolean) -> Unit) :
        SwipeRefreshLayout.OnRefreshListener {
        override fun onRefresh() {
            // Pull-to-refresh always requests with isRefresh = true.
            requestData(true)
        }

    }

    /**
     * item点击监听
     */
    private class ItemClickListener<T>(
        val quickAdapter: BaseQuickAdapter<T, out BaseViewHolder>,
        val onItemClick: ((item: T, position: Int) -> Unit)? = null,
        val onItemChildClick: ((item: T, position: Int, view: View) -> Unit)? = null
    ) : BaseQuickAdapter.OnItemClickListener {
        override fun onItemClick(
            adapter: BaseQuickAdapter<Any, BaseViewHolder>?,
            view: View?,
            position: Int
        ) {
            // The item comes from the typed adapter captured at construction, not the untyped
            // parameter; a null item skips the callback.
            quickAdapter.getItem(position)?.let {
                onItemClick?.invoke(it, position)
            }
        }

    }

    /**
     * item子view监听
     */
    private class ItemChildClickListener<T>(
        val quickAdapter: BaseQuickAdapter<T, out BaseViewHolder>,
        val onItemClick: ((item: T, position: Int) -> Unit)? = null,
        val onItemChildClick: ((item: T, position: Int, view: View) -> Unit)? = null
    ) : BaseQuickAdapter.OnItemChildClickListener {
        override fun onItemChildClick(
            adapter: BaseQuickAdapter<Any, BaseViewHolder>?,
            view: View?,
            position: Int
        ) {
            quickAdapter.getItem(position)?.let {
                // The clicked view is asserted non-null before being passed on.
                onItemChildClick?.invoke(it, position, view!!)
            }

        }

    }

    fun initCursor(
        loaderId: Int,
        loader: (args: Bundle?) -> Loader<Cursor>,
        onLoadFinish: ((cursor: Cursor) -> Unit)? = null,
        preComplete: (cursor: Cursor) -> Boolean = { _ -> true },
        onCursorLoaded: ((Cursor) -> Unit)? = null
    ) {
        // Stores setup only; no loader starts until reloadCursor runs.
        this.loaderId = loaderId
        this.onCursorLoaded = onCursorLoaded
        this.cursorCallback = object : LoaderManager.LoaderCallbacks<Cursor> {
            override fun onCreateLoader(id: Int, args: Bundle?): Loader<Cursor> {
                // Recording the args here makes later reloadCursor calls restart the loader rather
                // than initialise it.
                loaderArgs = args ?: Bundle.EMPTY
                return loader(args)

            }

            override fun onLoadFinished(loader: Loader<Cursor>, data: Cursor) {
                /// 设置右侧边栏索引
                if (data.count > 0 && onLoadFinish != null && sideBarEnabled) {
                    // The cursor is rewound before and after onLoadFinish, so the index callback
                    // and the adapter both start from the first row.
                    data.moveToFirst()
                    onLoadFinish(data)
                    data.moveToFirst()
                    sideBar?.visibility = View.VISIBLE
                } else {
                    // Without rows, an index callback and an enabled side bar, the side bar is
                    // hidden.
                    sideBar?.visibility = View.GONE
                }
                if (preComplete(data)) {
                    // A false from preComplete withholds this cursor, so the adapter keeps its
                    // previous one.
                    successCursor(data, onCursorLoaded)
                }
            }

            override fun onLoaderReset(loader: Loader<Cursor>) {
                // Detaches the cursor when the loader resets, so the adapter stops reading a
                // cursor the loader may close.
                cursorAdapter?.swapCursor(null)
            }
        }
    }

    /**
     * 加载Cursor回调
     */
    fun <R> reloadCursor(owner: R, bundle: Bundle? = loaderArgs) where R : LifecycleOwner, R : ViewModelStoreOwner {
        // The first call uses initLoader, which reuses an existing loader with this id. Later
        // calls restart it with the given bundle, which defaults to the last args.
        if (loaderArgs == null) {
            LoaderManager.getInstance(owner).initLoader(loaderId, bundle, cursorCallback)
            loaderArgs = bundle ?: Bundle.EMPTY
        } else {
            LoaderManager.getInstance(owner)
                .restartLoader(loaderId, bundle, cursorCallback)
        }
    }

    /**
     * cursor回调成功
     */
    @Synchronized
    @JvmOverloads
    fun successCursor(
        cursor: Cursor?,
        callback: ((cursor: Cursor) -> Unit)? = null
    ) {
        // Synchronized so that concurrent calls swap the cursor and apply the page state one at a
        // time.
        cursorAdapter?.swapCursor(cursor)
        // A null cursor counts as zero rows and shows the empty page.
        if ((cursor?.count ?: 0) > 0) {
            changePageStatus(STATE_CONTENT)
        } else {
            changePageStatus(STATE_EMPTY)
        }
        // The callback runs only for a non-null cursor, after the page state is applied.
        cursor?.let { c ->
            callback?.invoke(c)
        }
    }
}

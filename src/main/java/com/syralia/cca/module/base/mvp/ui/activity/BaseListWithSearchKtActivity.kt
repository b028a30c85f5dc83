/*
 * Base screen for lists with a search bar. onCreate2 picks one content mode in priority order:
 * view pager, then list page, then a single fragment. It then wires the search click to a
 * shared-element transition and calls initData followed by queryData. Subclasses supply the
 * adapter, the data loading and the mode toggles, while ListHelper, ViewPagerHelper and
 * AvatarStripView are created lazily on first use. The avatar strip mirrors the selected keys and
 * drives the count on the toolbar's confirm button.
 */
package com.syralia.cca.module.base.mvp.ui.activity

import android.os.Bundle
import android.view.View
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.core.app.ActivityOptionsCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.syralia.cca.comp.base.arch.mvp.contract.ListContract
import com.syralia.cca.comp.database.widget.CursorKtlAdapter
import com.syralia.cca.module.base.R
import com.syralia.cca.module.base.mvp.ui.component.AvatarStripView
import com.syralia.cca.module.base.mvp.ui.component.BaseListViewModel
import com.syralia.cca.module.base.mvp.ui.component.ListHelper
import com.syralia.cca.module.base.mvp.ui.component.PageLoadDialogs
import com.syralia.cca.module.base.mvp.ui.component.ViewPagerHelper
import com.syralia.cca.module.base.mvp.ui.fragment.BaseListKtFragment
import com.syralia.cca.module.base.view.ToolbarView

abstract class BaseListWithSearchKtActivity<T> : BaseActivity<ListContract.BasePresenter2<*, *>>() {


    /**
     * Shown in fragmentWrap only when neither the view pager nor the list page mode is chosen.
     */
    protected open val fragment: Fragment? = null

    private var pagingEnabled = false

    private var viewPagerEnabled = false

    private var searchVisible = true

    private var filterEnabled = false

    private var scrollEnabled = false

    private var refreshEnabled = false

    /**
     * Always true here, so the default path is the list page; only an override of
     * isListPageEnabled reaches the fragment branch.
     */
    private val listPageEnabled = true

    protected open val viewModel: BaseListViewModel? = null


    protected open val fragments: Array<Fragment> = emptyArray()

    protected open val extraViews: Array<View> = emptyArray()

    protected open val pageChangeListener: ((index: Int) -> Unit)? = null

    /**
     * Read by the lambda passed to bindSidebar each time it runs, so values assigned after
     * onCreate2 are still picked up.
     */
    protected var selectedIds: List<String>? = null

    protected open val isPagingEnabled: Boolean
        get() = pagingEnabled

    protected val viewPagerHelper by lazy {
        ViewPagerHelper().bindToActivity(this)
    }

    protected open val isViewPagerEnabled: Boolean
        get() = viewPagerEnabled

    /**
     * 显示搜索按钮
     */
    open fun setSearchVisible(visible: Boolean) {
        // Uses findViewById, so it only works once the layout from getLayoutId is set.
        findViewById<LinearLayout>(R.id.searchWrapLl).visibility = if (visible) View.VISIBLE else View.GONE
        findViewById<View>(R.id.replaceView).visibility = if (visible) View.VISIBLE else View.GONE
        searchVisible = visible
    }

    open val isSearchVisible: Boolean
        get() = searchVisible


    protected open val layoutManager: RecyclerView.LayoutManager by lazy {
        LinearLayoutManager(this)
    }

    protected abstract val adapter: RecyclerView.Adapter<*>?

    protected abstract fun initData()

    /**
     * onCreate2 calls it with the default true, and ListHelper calls it with its own refresh flag.
     */
    protected abstract fun queryData(refresh: Boolean = true)

    final override fun getLayoutId() = R.layout.base_activity_list_with_search

    protected lateinit var toolbar: ToolbarView


    final override fun onCreate2(savedInstanceState: Bundle?) {
        toolbar = findViewById(R.id.toolbarView)

        // Each ViewStub is inflated at most once, because only one branch runs per onCreate2.
        if (isViewPagerEnabled) {
            findViewById<FrameLayout>(R.id.fragmentWrap).visibility = View.GONE
            findViewById<ViewStub>(R.id.viewPagerWrap).inflate()
            viewPagerHelper.setupPages(fragments, extraViews, pageChangeListener)
        } else if (isListPageEnabled) {
            findViewById<FrameLayout>(R.id.fragmentWrap).visibility = View.GONE
            findViewById<ViewStub>(R.id.listPageWrap).inflate()
            // The paging, filter and scroll flags are read once here, so overrides must be ready
            // before onCreate2.
            listHelper.bindAdapter(adapter, isScrollEnabled, isFilterEnabled, layoutManager, isPagingEnabled) {
                queryData(it)
            }
            listHelper.bindSidebar(isRefreshEnabled) {
                selectedIds
            }

        } else {
            if (fragment != null) {
                findViewById<FrameLayout>(R.id.fragmentWrap).visibility = View.VISIBLE

                // commitAllowingStateLoss does not throw if the state has already been saved.
                supportFragmentManager.beginTransaction().replace(R.id.fragmentWrap, fragment!!).commitAllowingStateLoss()
            }
        }
        findViewById<FrameLayout>(R.id.searchView).setOnClickListener {

            // The shared element is searchWrapLl when avatars are enabled and searchView
            // otherwise, with the transition name taken from a string resource. Launching is left
            // to onSearchTransition, which does nothing in this base class.
            val options = ActivityOptionsCompat.makeSceneTransitionAnimation(
                    activity,
                    if (isAvatarEnabled) {
                        findViewById<LinearLayout>(R.id.searchWrapLl)
                    } else {
                        findViewById<FrameLayout>(R.id.searchView)
                    },
                    getString(R.string.extra_share_search))

            onSearchTransition(options)

            toolbar.startReplaceAnimation()

        }


        // Shows the page-load dialog while the view model reports true and hides it on false.
        viewModel?.loadingCallback = {
            if (it) {
                PageLoadDialogs.showPageLoad(this)
            } else {
                PageLoadDialogs.hidePageLoad(this)
            }
        }

        // initData runs first so that queryData sees any state it sets up.
        initData()

        queryData()
    }

    protected open fun onSearchTransition(options: ActivityOptionsCompat?) {

    }

    private var avatarEnabled = false

    protected fun initAvatarHelper(selectedIds: ArrayList<String>? = null, listener: View.OnClickListener? = null) {

        // A null list leaves the adapter's selected keys untouched.
        if (selectedIds != null) {
            (adapter as? CursorKtlAdapter<*, *>)?.selectedKeys = selectedIds
        }

        // Removal falls back to the fragment when the left side is null, for example when the
        // adapter is not a CursorKtlAdapter.
        avatarHelper.changeAvatarLL(selectedIds, {
            (adapter as? CursorKtlAdapter<*, *>)?.removeSelectedKey(it)
                ?: (fragment as? BaseListKtFragment<*>)?.getAdapterSearchKeysForUser(it)
        }) {
            // With 3 selected, the text is the base_ok string plus "(3)" and the button is
            // enabled; with 0 there is no suffix and the button is disabled.
            toolbar.setRightText(getString(R.string.base_ok) + (if (it > 0) "($it)" else "")).setRightTextClickListener(listener).setRightEnabled(it > 0)
        }

    }


    fun updateAvatars(selectedIds: List<String>? = null) {
        // An explicit list takes precedence over the adapter's selectedKeys, and nothing happens
        // when avatars are disabled.
        if (isAvatarEnabled) {
            if (selectedIds != null) {
                avatarHelper.changeAvatarLL(selectedIds)
            } else if (adapter is CursorKtlAdapter<*, *>) {
                avatarHelper.changeAvatarLL((adapter as CursorKtlAdapter<*, *>).selectedKeys)
            }
        }
    }


    fun setFloatFrameWrap(view: View?) {
        val floatFrameWrap = findViewById<LinearLayout>(R.id.floatFrameWrap)
        // Clears first, so the wrap holds at most one view, and passing null simply empties it.
        floatFrameWrap.removeAllViews()
        if (view != null) {
            floatFrameWrap.addView(view)
        }
    }


    final override fun getPageName() = javaClass.simpleName

    override fun onResume() {
        super.onResume()
        // Restores the toolbar after the replace animation started by the search click.
        toolbar.restoreReplaceViewHeight()
    }


    /**
     * Lazy, so findViewById runs only after the layout exists.
     */
    protected val avatarHelper by lazy {
        AvatarStripView(
                this,
                findViewById(R.id.avatarLl),
                findViewById(R.id.scrollViewHs)
        )
    }

    protected open val isAvatarEnabled: Boolean
        get() = avatarEnabled


    protected val listHelper by lazy {

        ListHelper<T>().attachActivity(this)
    }


    protected open val isFilterEnabled: Boolean
        get() = filterEnabled

    protected open val isScrollEnabled: Boolean
        get() = scrollEnabled

    protected open val isRefreshEnabled: Boolean
        get() = refreshEnabled

    protected open val isListPageEnabled: Boolean
        get() = listPageEnabled
}

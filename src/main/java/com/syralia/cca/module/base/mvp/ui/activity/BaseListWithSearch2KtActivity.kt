/*
 * An abstract base activity for a page with a search field, an optional avatar strip and one of
 * three content modes: a pager of fragments, a RecyclerView list, or a single fragment. onCreate2
 * picks the mode, wires the search click to onSearchTransition, then calls loadData and queryData.
 * The list, pager and avatar helpers are created lazily on first access, after the layout exists.
 * Avatar selection is kept in step with the adapter's selected keys, the pager fragments and the
 * toolbar's right button.
 */
package com.syralia.cca.module.base.mvp.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.annotation.StringRes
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

/**
 * 带搜索栏和头像栏的列表页面基类，内容可以是 ViewPager、列表或单个 Fragment
 */
abstract class BaseListWithSearch2KtActivity<T>  : BaseActivity<ListContract.BasePresenter2<*, *>>() {

    /**
     * Assigned at the start of onCreate2; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var toolbar: ToolbarView
    protected open val fragment: Fragment? = null
    protected open val fragments: Array<out Fragment> = emptyArray()

    protected open val extraViews: Array<out View> = emptyArray()

    protected open val pageChangeListener: ((position: Int) -> Unit)? = null

    protected open val viewModel: BaseListViewModel? = null

    protected abstract val adapter: RecyclerView.Adapter<out RecyclerView.ViewHolder>?

    private val listHelperLazy: Lazy<ListHelper<T>> = lazy { ListHelper<T>().attachActivity(this) }

    private val viewPagerHelperLazy: Lazy<ViewPagerHelper> = lazy {
        ViewPagerHelper().bindToActivity(this)
    }

    protected val viewPagerHelper: ViewPagerHelper
        get() = viewPagerHelperLazy.value

    protected val listHelper: ListHelper<T>
        get() = listHelperLazy.value

    /**
     * Looks up avatarLl, scrollViewHs and gradientEndView when first used, so it must not be
     * touched before the layout is set.
     */
    private val avatarHelperLazy = lazy {
        AvatarStripView(
            this, findViewById(R.id.avatarLl),
            findViewById(R.id.scrollViewHs), findViewById(R.id.gradientEndView), true
        )
    }

    protected val avatarHelper by avatarHelperLazy

    private val layoutManagerLazy = lazy { LinearLayoutManager(this) }

    protected open val layoutManager: RecyclerView.LayoutManager by layoutManagerLazy

    protected open val isAvatarEnabled: Boolean = false

    protected open val isViewPagerEnabled: Boolean = false

    open val isForwardResult: Boolean = false

    protected open val isPullToRefresh: Boolean = false

    protected open val isToolbarLocked: Boolean = false

    /**
     * Backing state for isSearchVisible, changed only through setSearchVisible.
     */
    private var searchVisible: Boolean = true

    open val isSearchVisible: Boolean
        get() = searchVisible

    protected open val isRefreshable: Boolean = false

    protected open val isFilterable: Boolean = false

    protected open val isAnimated: Boolean = false

    protected open val isListPageEnabled: Boolean = true

    @StringRes
    protected open val searchHint: Int = R.string.base_search

    protected var selectedIds: List<String>? = null


    final override fun getPageName(): String {
        return this::class.java.simpleName
    }

    final override fun getLayoutId(): Int = R.layout.base_activity_list_with_search2

    /**
     * The pager takes precedence over the list page. If neither is enabled and fragment is null,
     * no content is added and fragmentWrap keeps its layout visibility.
     */
    final override fun onCreate2(savedInstanceState: Bundle?) {
        toolbar = findViewById(R.id.toolbarView)

        if (this.isViewPagerEnabled) {
            findViewById<FrameLayout>(R.id.fragmentWrap).visibility = View.GONE
            findViewById<ViewStub>(R.id.viewPagerWrap).inflate()
            viewPagerHelper.setupPages(fragments, extraViews, pageChangeListener)
        } else if (isListPageEnabled) {
            findViewById<FrameLayout>(R.id.fragmentWrap).visibility = View.GONE
            findViewById<ViewStub>(R.id.listPageWrap).inflate()
            // The callback hands the helper's refresh flag straight to queryData, so the subclass
            // performs every load the list asks for.
            listHelper.bindAdapter(adapter, isFilterable, isRefreshable, layoutManager, isPullToRefresh) { refresh ->
                queryData(refresh)
            }
            // The lambda reads selectedIds on each call, so later assignments to that property are
            // picked up.
            listHelper.bindSidebar(isAnimated) { selectedIds }
        } else {
            if (fragment != null) {
                findViewById<FrameLayout>(R.id.fragmentWrap).visibility = View.VISIBLE
                // commitAllowingStateLoss lets the replace go through even if the activity state
                // has already been saved.
                supportFragmentManager.beginTransaction().replace(R.id.fragmentWrap, fragment!!).commitAllowingStateLoss()
            }
        }

        findViewById<TextView>(R.id.searchView).setOnClickListener {
            val options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, findViewById(R.id.searchView),
                getString(R.string.extra_share_search))

            onSearchTransition(options)
        }
        findViewById<TextView>(R.id.searchView).setText(searchHint)
        // The view model's loading flag drives the page-load dialog: true shows it, false hides
        // it.
        viewModel?.loadingCallback = {
            if (it) PageLoadDialogs.showPageLoad(this) else PageLoadDialogs.hidePageLoad(this)
        }
        // loadData runs first, then queryData with its default refresh of true.
        loadData()
        queryData()
    }

    var activityLauncher: ActivityResultLauncher<Intent>? = null

    /**
     * Result code 2 from a child page closes this page too; with isForwardResult it first passes
     * the same code and data to this page's caller. Other result codes are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == 2) {
            if (isForwardResult) {
                setResult(2, data)
            }
            finish()
        }
    }

    /**
     * Replaces whatever floatFrameWrap holds; passing null just clears it.
     */
    fun setFloatFrameWrap(view: View?) {
        findViewById<LinearLayout>(R.id.floatFrameWrap).run {
            removeAllViews()
            view?.let {
                addView(view)
            }
        }
    }

    /**
     * Default does nothing; subclasses get scene transition options that share searchView under
     * the extra_share_search name.
     */
    protected open fun onSearchTransition(options: ActivityOptionsCompat?) {

    }

    /**
     * Shows or hides the search field together with the avatar scroll strip and its gradient edge.
     */
    open fun setSearchVisible(visible: Boolean) {
        findViewById<TextView>(R.id.searchView).visibility = if (visible) View.VISIBLE else View.GONE
        findViewById<HorizontalScrollView>(R.id.scrollViewHs).visibility = if (visible) View.VISIBLE else View.GONE
        findViewById<View>(R.id.gradientEndView).visibility = if (visible) View.VISIBLE else View.GONE
        searchVisible = visible
    }

    protected abstract fun loadData()

    protected abstract fun queryData(refresh: Boolean = true)

    /**
     * When a removal callback takes an avatar uid, it first tries the adapter's removeSelectedKey.
     * If that yields null, it asks the single fragment, then only the first pager fragment. If all
     * of these yield null, it uses an empty list. The toolbar's right button is enabled only while
     * at least one avatar remains, unless isToolbarLocked is set.
     */
    protected fun initAvatarHelper(selectedIds: ArrayList<String>? = null) {
        if (isAvatarEnabled) {
            if (selectedIds != null) {
                (adapter as? CursorKtlAdapter<*, *>)?.selectedKeys = selectedIds
            }
            avatarHelper.changeAvatarLL(selectedIds, { uid ->
                (adapter as? CursorKtlAdapter<*, *>)?.removeSelectedKey(uid)
                    ?: (fragment as? BaseListKtFragment<*>)?.getAdapterSearchKeysForUser(uid)
                    ?: (if (fragments.isEmpty()) null else fragments.map {
                        (it as? BaseListKtFragment<*>)?.getAdapterSearchKeysForUser(uid)
                    }.firstOrNull())
                    ?: mutableListOf()
            }, { avatarCount ->
                if (!isToolbarLocked) {
                    toolbar.setRightEnabled(avatarCount > 0)
                }
            })
        }
    }

    /**
     * Explicit ids take precedence over the adapter's selectedKeys. Each BaseListKtFragment page
     * then gets a mutable copy of the passed ids, or null when none were passed.
     */
    open fun updateAvatars(selectedIds: List<String>? = null) {
        if (isAvatarEnabled) {
            if (selectedIds != null) {
                avatarHelper.changeAvatarLL(selectedIds)
            } else if (adapter is CursorKtlAdapter<*, *>) {
                avatarHelper.changeAvatarLL((adapter as CursorKtlAdapter<*, *>).selectedKeys)
            }
            fragments.map {
                (it as? BaseListKtFragment<*>)?.updateAdapterData(selectedIds?.toMutableList())
            }
        }
    }
}

/*
 * Provides an abstract search-list activity: a search box sits above one content area that
 * onCreate2 picks once, either a view pager of fragments, a list bound through ListHelper to the
 * subclass adapter, or a single fragment. All typing passes through one TextWatcher, which updates
 * the clear and search buttons, stores the text in keyword, forwards it to any hosted
 * BaseListKtFragment and then calls performSearch. Helpers are built lazily and look up their
 * views on first use. Subclasses supply the adapter and loadData, and override the open flags to
 * switch features on.
 */
package com.syralia.cca.module.base.mvp.ui.activity

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewStub
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syralia.cca.comp.base.arch.mvp.contract.ListContract
import com.syralia.utils.ResourceUtils
import com.syralia.cca.comp.database.bean.SearchKey
import com.syralia.cca.comp.database.utils.PinyinSearchHelper
import com.syralia.cca.comp.database.widget.CursorKtlAdapter
import com.syralia.cca.module.base.R
import com.syralia.cca.module.base.mvp.ui.component.AvatarStripView
import com.syralia.cca.module.base.mvp.ui.component.BaseListViewModel
import com.syralia.cca.module.base.mvp.ui.component.ListHelper
import com.syralia.cca.module.base.mvp.ui.component.ListSearchHelper
import com.syralia.cca.module.base.mvp.ui.component.ViewPagerHelper
import com.syralia.cca.module.base.mvp.ui.component.hidePageLoad
import com.syralia.cca.module.base.mvp.ui.component.showPageSearchLoad
import com.syralia.cca.module.base.mvp.ui.fragment.BaseListKtFragment
import com.syralia.cca.module.base.util.KeyboardUtil
import com.syralia.cca.module.base.view.ToolbarView

/**
 * 带有搜索功能的列表
 */
abstract class BaseListInSearch2KtActivity<T> : BaseActivity<ListContract.BasePresenter2<*, *>>() {

    protected open val avatarEnabled = false
    protected open val searchEnabled = false
    protected open val refreshEnabled = false
    protected open val emptyEnabled = false
    protected open val loadMoreEnabled = false
    /**
     * onCreate2 checks viewPagerMode first, then searchMode, then fragment, so only the first that
     * applies gets a content area.
     */
    protected open val viewPagerMode = false

    protected open val fragment: Fragment? = null
    protected open val viewModel: BaseListViewModel? = null

    /**
     * Latest text of the search field, written on every text change; null until the first change.
     */
    protected var keyword: String? = null

    /**
     * Read through a lambda by the sidebar, so the sidebar gets the value current when it asks,
     * not the value at binding time.
     */
    protected var userIds: ArrayList<String>? = null

    protected lateinit var toolbar: ToolbarView

    /**
     * Set only at the end of onCreate2, so any text change before then reads false when choosing
     * the search button's look.
     */
    private var toolbarCollapsed = false

    protected open val pageChangeListener: ((Int) -> Unit)? = null
    protected open val fragments: Array<out Fragment> = emptyArray()
    protected open val extraViews: Array<out View> = emptyArray()

    protected open val clearButtonEnabled = true
    protected open val searchButtonEnabled = true

    protected open val searchMode = true
    protected open val searchHint = R.string.base_search

    final override fun getPageName(): String {
        return javaClass.simpleName
    }

    final override fun getLayoutId(): Int {
        return R.layout.base_activity_list_in_search_2
    }

    protected val viewPagerHelper by lazy { ViewPagerHelper().bindToActivity(this) }

    protected val listHelper by lazy { ListHelper<T>().attachActivity(this) }

    protected val avatarHelper by lazy {
        val avatarLayout = findViewById<LinearLayout>(R.id.avatarLl)
        val scrollView = findViewById<HorizontalScrollView>(R.id.scrollViewHs)
        val fadeView = findViewById<View>(R.id.gradientEndView)
        AvatarStripView(
                this@BaseListInSearch2KtActivity,
                avatarLayout,
                scrollView,
                fadeView,
                true)
    }

    /**
     * Creating this also forces listHelper to be created; a key picked in the helper is handed to
     * onSearchKeySelected.
     */
    protected val realSearchHelper by lazy {
        ListSearchHelper<T, FragmentActivity>(this, adapter, listHelper) { key ->
            onSearchKeySelected(key)
        }
    }

    protected abstract val adapter: RecyclerView.Adapter<out RecyclerView.ViewHolder>?
    protected open val layoutManager: RecyclerView.LayoutManager by lazy {
        LinearLayoutManager(this)
    }

    /**
     * Does nothing unless avatarEnabled; a non-null userIds is first copied into the adapter's
     * selected keys so the list and the strip agree.
     */
    protected fun initAvatarHelper(userIds: ArrayList<String>? = null) {
        if (avatarEnabled) {
            if (userIds != null) {
                (adapter as? CursorKtlAdapter<*, *>)?.selectedKeys = userIds
            }
            // Keys for a removed user are resolved in order. With no CursorKtlAdapter and no
            // single fragment but pages [A, B], A's keys are used even if B has some. If A is not
            // a BaseListKtFragment, the first mapped entry is null and an empty list is returned.
            avatarHelper.changeAvatarLL(userIds, { userId ->
                // Keys for the user come from the adapter, else from the single fragment, else from the first page fragment.
                (
                    (adapter as? CursorKtlAdapter<*, *>)?.removeSelectedKey(userId)
                        ?: (this@BaseListInSearch2KtActivity.fragment as? BaseListKtFragment<*>)?.getAdapterSearchKeysForUser(userId)
                    )
                    ?: fragments.takeIf { it.isNotEmpty() }
                        ?.map { (it as? BaseListKtFragment<*>)?.getAdapterSearchKeysForUser(userId) }
                        ?.takeIf { it.isNotEmpty() }
                        ?.first()
                    ?: ArrayList()
            }, { toolbar.setRightEnabled(it > 0) })
        }
    }

    /**
     * A null or empty keyword is ignored; otherwise the keyboard is hidden before onSearchSubmit
     * runs.
     */
    protected fun View.setClickSearch() {
        setOnClickListener {
            val searchKeyword = keyword
            if (searchKeyword.isNullOrEmpty()) {
                return@setOnClickListener
            }
            KeyboardUtil.hideKeyboard(this@BaseListInSearch2KtActivity.findViewById<EditText>(R.id.searchEt))
            onSearchSubmit(keyword)
        }
    }

    /**
     * The overlay is placed as the list's fixed head view, and tapping it closes the activity.
     */
    protected fun addDimOverlay(@ColorRes colorResId: Int) {
        val overlay = View(this)
        overlay.setBackgroundColor(ResourceUtils.getColor(this, colorResId))
        overlay.setOnClickListener { finish() }
        listHelper.setFixedHeadView(overlay)
    }

    protected fun setSearchText(text: String?) {
        findViewById<EditText>(R.id.searchEt).setText(text)
    }

    /**
     * An explicit list wins; with null, the adapter's selected keys are shown, and nothing changes
     * if the adapter is not a CursorKtlAdapter.
     */
    fun updateAvatars(userIds: List<String>? = null) {
        if (avatarEnabled) {
            if (userIds != null) {
                avatarHelper.changeAvatarLL(userIds)
            } else if (adapter is CursorKtlAdapter<*, *>) {
                avatarHelper.changeAvatarLL((adapter as CursorKtlAdapter<*, *>).selectedKeys)
            }
        }
    }

    final override fun onCreate2(savedInstanceState: Bundle?) {
        toolbar = findViewById(R.id.toolbarView)

        if (viewPagerMode) {
            findViewById<FrameLayout>(R.id.fragmentWrap).visibility = View.GONE
            (findViewById<View>(R.id.viewPagerWrap) as ViewStub).inflate()
            // Pages, extra views and the page listener all come from subclass overrides.
            viewPagerHelper.setupPages(fragments, extraViews, pageChangeListener)
        } else if (searchMode) {
            findViewById<FrameLayout>(R.id.fragmentWrap).visibility = View.GONE
            (findViewById<View>(R.id.listPageWrap) as ViewStub).inflate()

            // After binding, the callback reports the current keyword to onSearchTextChanged.
            listHelper.bindAdapter(
                adapter,
                refreshEnabled,
                false,
                layoutManager,
                loadMoreEnabled
            ) {
                onSearchTextChanged(keyword)
            }
            listHelper.bindSidebar(emptyEnabled) { userIds }
        } else if (fragment != null) {
            findViewById<FrameLayout>(R.id.fragmentWrap).visibility = View.VISIBLE
            // commitAllowingStateLoss lets this run even after state has been saved, at the cost
            // of the transaction being lost on restore.
            supportFragmentManager.beginTransaction()
                    .replace(R.id.fragmentWrap, fragment!!)
                    .commitAllowingStateLoss()
        }
        findViewById<TextView>(R.id.searchBt).visibility = if (searchButtonEnabled) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.searchBt).setClickSearch()

        findViewById<EditText>(R.id.searchEt).setHint(searchHint)
        // The listener returns true for every action, so non-search IME actions are consumed too.
        findViewById<EditText>(R.id.searchEt).setOnEditorActionListener { v, actionId, _ ->
            if (EditorInfo.IME_ACTION_SEARCH == actionId) {
                KeyboardUtil.hideKeyboard(findViewById<EditText>(R.id.searchEt))
                onSearchSubmit(v.text.toString())
            }
            true
        }
        findViewById<EditText>(R.id.searchEt).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val keyword = findViewById<EditText>(R.id.searchEt).text.toString()

                if (clearButtonEnabled) findViewById<ImageView>(R.id.searchClearIv).visibility = if (keyword.isNotEmpty()) View.VISIBLE else View.GONE

                if (searchButtonEnabled) {
                    // Empty text gets one background; otherwise the toolbar's collapsed state
                    // picks one of two others.
                    findViewById<TextView>(R.id.searchBt).setBackgroundResource(if (keyword.isEmpty()) R.drawable.base_bg_cor4_d8dae2 else if (toolbarCollapsed) R.drawable.base_bg_cor4_e5f9f9 else R.drawable.base_bg_cor4_01bfbf)
                    // The text is white unless the text is non-empty and the toolbar is collapsed.
                    findViewById<TextView>(R.id.searchBt).setTextColor(ResourceUtils.getColorRes(if (keyword.isEmpty() || !toolbarCollapsed) R.color.white else R.color.color_01bfbf))
                    // The click handler also checks for an empty keyword, so the button stays
                    // inert even if clickable is later set elsewhere.
                    findViewById<TextView>(R.id.searchBt).isClickable = keyword.isNotEmpty()
                }

                this@BaseListInSearch2KtActivity.keyword = keyword
                // Clearing the text in search mode scrolls the list back to its first item (a
                // pager binds no list here: its pages have their own).
                if (searchMode && !viewPagerMode && keyword.isEmpty()) {
                    listHelper.scrollToPosition(0)
                }
                // Each hosted list fragment receives the same keyword, so its own list filters in
                // step with the activity.
                if (fragment != null) {
                    (fragment as? BaseListKtFragment<*>)?.changeKeyword(this@BaseListInSearch2KtActivity.keyword)
                }
                fragments.map { (it as? BaseListKtFragment<*>)?.changeKeyword(this@BaseListInSearch2KtActivity.keyword) }

                // Runs last, after keyword and the fragments are updated.
                performSearch(keyword)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        findViewById<ImageView>(R.id.searchClearIv).setOnClickListener {
            // Setting empty text fires the TextWatcher, so clearing follows the same path as
            // typing.
            findViewById<EditText>(R.id.searchEt).setText("")
        }

        // Only applies when a subclass supplies a viewModel.
        viewModel?.loadingCallback = { loading ->
            if (loading) {
                showPageSearchLoad()
            } else {
                hidePageLoad()
            }
        }

        // Called once, after every view listener is wired, so data that arrives early still meets
        // a ready UI.
        loadData()

        // Read after loadData, so whatever the toolbar holds by then decides the button colours on
        // later typing.
        toolbarCollapsed = toolbar.hasRightContent()
    }

    /**
     * In search mode an empty keyword is skipped (typing "a" then deleting it searches once).
     * Outside search mode an empty keyword is searched too, which can bring back the unfiltered
     * results.
     */
    protected open fun performSearch(keyword: String) {
        if (searchEnabled && (!searchMode || keyword.isNotEmpty())) {
            realSearchHelper.search(keyword)
        }
    }

    override fun onDestroy() {
        // The shared pinyin helper is released before the base class finishes its own teardown.
        PinyinSearchHelper.release()
        super.onDestroy()
    }

    /**
     * Default hooks do nothing, so a subclass overrides only the ones it needs.
     */
    protected open fun onSearchTextChanged(keyword: String?) {}
    protected open fun onSearchKeySelected(key: SearchKey?) {}
    protected open fun onSearchSubmit(keyword: String?) {}

    /**
     * Called once at the end of view setup in onCreate2.
     */
    protected abstract fun loadData()
}

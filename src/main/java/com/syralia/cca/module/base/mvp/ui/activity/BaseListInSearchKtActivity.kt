/*
 * Builds a search-toolbar screen whose body is chosen once in onCreate2: a view pager, a recycler
 * list page, or a single fragment. Subclasses pick the body and features by overriding the open
 * flags, and supply the adapter and initData. onCreate2 inflates the matching stub, wires the
 * helpers and the toolbar, and calls initData last. Typed text is stored in keyword and passed to
 * onSearchTextChanged, while editor actions and setClickSearch views call onSearchSubmit. The
 * avatar helper shows the selected users and turns the toolbar's right button into a confirm or
 * cancel button.
 */
package com.syralia.cca.module.base.mvp.ui.activity

import android.os.Bundle
import android.view.View
import android.view.ViewStub
import android.widget.FrameLayout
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
import com.syralia.cca.module.base.view.SearchWrapView
import com.syralia.cca.module.base.view.ToolbarSearchView

abstract class BaseListInSearchKtActivity<T>: BaseActivity<ListContract.BasePresenter2<*, *>>() {

    protected val viewPagerHelper by lazy { ViewPagerHelper().bindToActivity(this) }
    protected val listHelper by lazy { ListHelper<T>().attachActivity(this) }
    protected val avatarHelper by lazy { AvatarStripView(this, toolbar.toolbarAvatarLl, toolbar.toolbarAvatarHs) }
    /**
     * Created on first use with the current adapter and listHelper, so the subclass's adapter must
     * be ready by then; a picked key is routed to onSearchKeyPicked.
     */
    protected val realSearchHelper: ListSearchHelper<T, out FragmentActivity> by lazy { ListSearchHelper<T, FragmentActivity>(this, adapter, listHelper) {
        onSearchKeyPicked(it)
    } }
    protected open val layoutManager: RecyclerView.LayoutManager by lazy { LinearLayoutManager(this) }

    protected open val isLocalSearchEnabled = false
    protected open val isAvatarSyncEnabled = false
    protected open val isMultiSelectable = false
    protected open val isAvatarBarEnabled = false
    protected open val isListPageMode = true
    protected open val isViewPagerMode = false
    protected open val isRefreshable = false
    protected open val viewModel: BaseListViewModel? = null
    /**
     * Read by the list-page binding, the search helper and the avatar helpers; it may be null.
     */
    protected abstract val adapter: RecyclerView.Adapter<out RecyclerView.ViewHolder>?
    protected open val fragments: Array<Fragment> = arrayOf()
    protected open val views: Array<View> = arrayOf()
    protected open val searchHintRes = R.string.base_search
    protected open val fragment: Fragment? = null
    protected open val searchListener: ((Int) -> Unit)? = null
    protected abstract fun initData()
    /**
     * With list page mode on, an empty keyword is skipped and "ab" is searched; with it off, an
     * empty keyword is passed to the helper too.
     */
    protected open fun onSearchTextChanged(keyword: String) {
        // In list page mode an empty keyword does not start a search
        if (isLocalSearchEnabled && (!isListPageMode || keyword.isNotEmpty())) {
            realSearchHelper.search(keyword)
        }
    }
    protected open fun onListRefresh(keyword: String?){}
    protected open fun onSearchKeyPicked(key: SearchKey?){}
    protected open fun onSearchSubmit(keyword: String?){}

    protected lateinit var toolbar: ToolbarSearchView
    protected var keyword: String? = null
    protected var selectedUsers: ArrayList<String>? = null

    final override fun getPageName(): String = this.javaClass.simpleName

    final override fun getLayoutId() = R.layout.base_activity_list_in_search

    /**
     * The toolbar is assigned first because the lateinit toolbar and the lazy avatarHelper depend
     * on it. If no mode is set and fragment is null, no body is added.
     */
    final override fun onCreate2(savedInstanceState: Bundle?) {
        toolbar = findViewById(R.id.toolbarSearchView)
        // The content is either a view pager, a list page or a single fragment
        if (isViewPagerMode) {
            findViewById<FrameLayout>(R.id.fragmentWrap).visibility = View.GONE
            (findViewById<View>(R.id.viewPagerWrap) as ViewStub).inflate()
            viewPagerHelper.setupPages(fragments, views, searchListener)
        } else if (isListPageMode) {
            findViewById<FrameLayout>(R.id.fragmentWrap).visibility = View.GONE
            (findViewById<View>(R.id.listPageWrap) as ViewStub).inflate()
            listHelper.bindAdapter(adapter, isMultiSelectable,
                false, layoutManager, isRefreshable) {
                onListRefresh(keyword)
            }
            listHelper.bindSidebar(isAvatarBarEnabled) {
                selectedUsers
            }
        } else if (fragment != null) {
            findViewById<FrameLayout>(R.id.fragmentWrap).visibility = View.VISIBLE
            // The !! is needed because an open property cannot be smart-cast after the null check.
            supportFragmentManager.beginTransaction().replace(R.id.fragmentWrap, fragment!!).commitAllowingStateLoss()
        }
        // By default the right button only closes the screen; initAvatarHelper replaces this
        // listener.
        toolbar.setRightClickListener {
            finish()
        }
            .setContentListener(object : SearchWrapView.ContentListener {
                override fun onContentChanged(content: String) {
                    keyword = content
                    // Clearing the text in list page mode scrolls back to the top, even though
                    // onSearchTextChanged then skips the empty search.
                    if(isListPageMode && content.isEmpty()) {
                        listHelper.scrollToPosition(0)
                    }
                    onSearchTextChanged(content)
                }

                override fun onEditorAction(v: TextView, actionId: Int) {
                    onSearchSubmit(v.text.toString())
                }

            })
            .setSearchHintRes(searchHintRes)
        // Lets the view model show or hide the page's search-loading overlay.
        viewModel?.loadingCallback = { isLoad: Boolean ->
            if(isLoad) {
                showPageSearchLoad()
            }else{
                hidePageLoad()
            }
        }
        initData()
    }

    /**
     * Given users are first marked as selected keys in a CursorKtlAdapter. The count callback
     * relabels the right button: for count 3 it shows the OK label followed by "(3)" and a tap
     * calls onDone; for count 0 it shows the cancel label and a tap finishes.
     */
    protected fun initAvatarHelper(users: List<String>? = null, onDone: () -> Unit) {
        users?.let {
            (adapter as? CursorKtlAdapter<*, *>)?.selectedKeys = it.toMutableList()
        }
        avatarHelper.changeAvatarLL(users, { userId ->
            // The keys left in a CursorKtlAdapter, else in a BaseListKtFragment; null with neither.
            return@changeAvatarLL (adapter as? CursorKtlAdapter<*, *>)?.removeSelectedKey(userId)
                ?: (fragment as? BaseListKtFragment<*>)?.getAdapterSearchKeysForUser(userId)
        }) { count ->
            toolbar.setRightText(if (count > 0) "${getString(R.string.base_ok)}($count)" else getString(R.string.base_cancel))
                .setRightClickListener {
                    if(count == 0) finish()
                    else onDone()
                }
        }
    }

    /**
     * Lets any view submit the current keyword, hiding the soft keyboard first.
     */
    protected fun View.setClickSearch() {
        setOnClickListener {
            KeyboardUtil.hideKeyboard(toolbar.toolbarSearchView.searchEt)
            onSearchSubmit(keyword)
        }
    }

    /**
     * Adds a tinted fixed header to the list that closes the screen when tapped.
     */
    protected  fun addBackgroundBar(@ColorRes colorId: Int){
        val backgroundBar = View(this)
        backgroundBar.setBackgroundColor(ResourceUtils.getColor(this, colorId))
        backgroundBar.setOnClickListener {
            finish()
        }
        listHelper.setFixedHeadView(backgroundBar)
    }

    fun updateAvatars(
        users: List<String>? = null
    ) {
        // Nothing happens unless avatar sync is on. An explicit list wins; otherwise the
        // CursorKtlAdapter's selected keys are used; with neither, the strip is left unchanged.
        if (isAvatarSyncEnabled) {
            if (users != null) {
                avatarHelper.changeAvatarLL(users)
            } else if (adapter is CursorKtlAdapter<*, *>) {
                avatarHelper.changeAvatarLL((adapter as CursorKtlAdapter<*, *>).selectedKeys)
            }
        }
    }

    final override fun isSwipeBackEnabled() = false

    override fun onDestroy() {
        // Releases the pinyin search helper before the activity is torn down.
        PinyinSearchHelper.release()
        super.onDestroy()
    }

    final override fun finish() {
        super.finish()
        // Zero animation resources turn off the closing transition. finish is final, so every
        // close path goes through it, including the right button and the background bar.
        overridePendingTransition(0, 0)
    }
}

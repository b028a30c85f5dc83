/*
 * Hosts a two-page contact search, with page 0 a PeopleForContactFragment and page 1 a
 * PeopleForCommerceContactFragment, both built lazily from the same intent extras. Page 0 searches
 * through scheduleRealSearch and page 1 through scheduleKeywordSearch, whether on submit or on a
 * page switch. A switch first replaces the new page's adapter data with the other page's
 * adapterSearchKeys. In select mode a toolbar button finishes with the visible page's keys.
 */
package com.syralia.cca.module.people.ui.activity

import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentFactory
import androidx.recyclerview.widget.RecyclerView
import com.syralia.cca.module.base.mvp.ui.activity.BaseListInSearch2KtActivity
import com.syralia.cca.module.base.mvp.ui.fragment.BaseListKtFragment
import com.syralia.cca.module.base.util.createRightButton
import com.syralia.cca.module.base.util.finishWithUserResult
import com.syralia.cca.module.base.util.generateFragmentTypeTabs
import com.syralia.cca.module.base.view.FragmentTypeTab
import com.syralia.cca.module.people.R
import com.syralia.cca.module.people.ui.fragment.PeopleForCommerceContactFragment
import com.syralia.cca.module.people.ui.fragment.PeopleForContactFragment

/**
 * 搜索联系人
 */
class SearchContactActivity : BaseListInSearch2KtActivity<Any>() {

    private val searchable = true
    private val tabEnabled = true
    /**
     * Computed on each access, with the friend tab first and the member tab second, matching the
     * order of pageFragments.
     */
    private val tabTitleIds get() = intArrayOf(R.string.people_friend, R.string.people_member)

    /**
     * Each extra is read once, lazily, and then cached; absent extras fall back to false, null, 0
     * for tabPosition or -1 for maxCount.
     */
    private val withSelect: Boolean by lazy { intent.getBooleanExtra("withSel", false) }
    private val filterRoomId: String? by lazy { intent.getStringExtra("filterRoomId") }
    private val filterUserId: String? by lazy { intent.getStringExtra("filterUserId") }
    private val alreadyUserIds: ArrayList<String>? by lazy { intent.getStringArrayListExtra("userIds") }

    private val tabPosition: Int by lazy { intent.getIntExtra("POSITION", 0) }
    private val maxCount by lazy { intent.getIntExtra("count", -1) }

    override val adapter: RecyclerView.Adapter<out RecyclerView.ViewHolder>? = null

    /**
     * Always true, since it returns the constant searchable.
     */
    override val viewPagerMode: Boolean get() = searchable

    override val avatarEnabled: Boolean get() = tabEnabled

    override val searchHint: Int get() = R.string.search_commerce_contact_hint

    override val fragments: Array<BaseListKtFragment<*>> get() = pageFragments
    private val pageFragments: Array<BaseListKtFragment<*>> by lazy {
        // Only the contact page gets onlyUser set to true; otherwise both argument bundles carry
        // the same keys and values.
        val contactArgs = bundleOf(
                "searchMode" to true,
                "withSel" to withSelect,
                "filterUserId" to filterUserId,
                "filterRoomId" to filterRoomId,
                "count" to maxCount,
                "userIds" to alreadyUserIds,
                "onlyUser" to true
        )
        // 通过 FragmentFactory 按类名实例化，并带上参数
        val contactFragment = FragmentFactory.loadFragmentClass(classLoader, PeopleForContactFragment::class.java.name)
                .getConstructor().newInstance()
        // Giving the bundle the fragment's class loader lets it unmarshal its values with that
        // loader when the fragment reads its arguments.
        contactArgs.classLoader = contactFragment.javaClass.classLoader
        contactFragment.arguments = contactArgs

        val commerceArgs = bundleOf(
                "searchMode" to true,
                "withSel" to withSelect,
                "filterUserId" to filterUserId,
                "filterRoomId" to filterRoomId,
                "count" to maxCount,
                "userIds" to alreadyUserIds
        )
        val commerceFragment = FragmentFactory.loadFragmentClass(classLoader, PeopleForCommerceContactFragment::class.java.name)
                .getConstructor().newInstance()
        commerceArgs.classLoader = commerceFragment.javaClass.classLoader
        commerceFragment.arguments = commerceArgs

        // newInstance yields a plain Fragment, so the casts are needed to fit the array's element
        // type; index 0 is the contact page and index 1 the commerce page.
        arrayOf<BaseListKtFragment<*>>(
                contactFragment as PeopleForContactFragment,
                commerceFragment as PeopleForCommerceContactFragment
        )
    }

    override val extraViews: Array<FragmentTypeTab> get() = tabViews
    private val tabViews: Array<FragmentTypeTab> by lazy { generateFragmentTypeTabs(*tabTitleIds) }

    override fun loadData() {
        if (withSelect) {
            // Only in select mode: the finish button returns whatever adapterSearchKeys the
            // visible page holds, and initAvatarHelper is seeded with the preselected userIds.
            toolbar.setRightCustomView(createRightButton(R.string.message_finish)).setRightTextClickListener {
                // The result is read from the current page's adapter keys.
                finishWithUserResult(userIds = pageFragments[viewPagerHelper.currentPage].adapterSearchKeys)
            }
            initAvatarHelper(alreadyUserIds)
        }
        // Page 0 is already the default, so only a positive position forces a selection; for
        // example, POSITION 1 opens on the commerce page.
        if (tabPosition > 0)
            viewPagerHelper.selectPage(tabPosition)
    }

    override val pageChangeListener: ((Int) -> Unit)? get() = pageSelectedListener

    private val pageSelectedListener: (Int) -> Unit = { page ->
        // 数据同步
        val index = if (page == 0) {
            1
        } else {
            0
        }
        val searchKeys = pageFragments[index].adapterSearchKeys
        pageFragments[page].replaceAdapterData(searchKeys?.toMutableList())

        if (page == 0) {
            pageFragments[page].scheduleRealSearch()
        } else {
            pageFragments[page].scheduleKeywordSearch()
        }
    }

    /**
     * The submitted text is not used here; the visible page runs its own search, following the
     * same page-to-search rule as the page listener.
     */
    override fun onSearchSubmit(text: String?) {
        val index = viewPagerHelper.currentPage
        if (index == 0) {
            pageFragments[index].scheduleRealSearch()
        } else {
            pageFragments[index].scheduleKeywordSearch()
        }
    }
}

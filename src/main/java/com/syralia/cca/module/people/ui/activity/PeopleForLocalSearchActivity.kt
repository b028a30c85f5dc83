/*
 * Runs a search across three tabbed pages: friends, groups and commerce. Each page is a list
 * fragment built in search mode. Submitting the search box tells every page to search at once. An
 * optional POSITION extra picks the tab shown first.
 */
package com.syralia.cca.module.people.ui.activity

import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentFactory
import androidx.recyclerview.widget.RecyclerView
import com.syralia.cca.comp.database.bean.User
import com.syralia.cca.module.base.mvp.ui.activity.BaseListInSearch2KtActivity
import com.syralia.cca.module.base.mvp.ui.fragment.BaseListKtFragment
import com.syralia.cca.module.base.util.generateFragmentTypeTabs
import com.syralia.cca.module.base.view.FragmentTypeTab
import com.syralia.cca.module.people.R
import com.syralia.cca.module.people.ui.fragment.PeopleForCommerceFragment
import com.syralia.cca.module.people.ui.fragment.PeopleForContactFragment
import com.syralia.cca.module.people.ui.fragment.PeopleForGroupFragment

class PeopleForLocalSearchActivity : BaseListInSearch2KtActivity<User>() {

    /**
     * Tab labels must follow the same order as the fragments array, because both are indexed by
     * page position.
     */
    private val tabNameIds = intArrayOf(R.string.people_friend, R.string.people_group, R.string.people_commerce)

    /**
     * Page 0 is left as the default, so a selection is made only for a later page; for example,
     * POSITION 2 opens the commerce tab.
     */
    override fun loadData() {
        if (initialPosition > 0) {
            viewPagerHelper.selectPage(initialPosition)
        }
    }

    /**
     * The keyword is not forwarded; all three pages are asked to search through
     * scheduleRealSearch.
     */
    override fun onSearchSubmit(keyword: String?) {
        fragments.forEach {
            it.scheduleRealSearch()
        }
    }

    /**
     * No adapter of its own; in view pager mode the lists live in the fragments.
     */
    override val adapter: RecyclerView.Adapter<out RecyclerView.ViewHolder>? = null

    override val searchHint: Int = R.string.search_people_hint

    override val viewPagerMode: Boolean = true

    /**
     * Read lazily from the launching intent; a missing extra gives 0.
     */
    private val initialPosition by lazy {
        intent.getIntExtra("POSITION", 0)
    }

    /**
     * Each page is built by loading its class through FragmentFactory and calling the no-argument
     * constructor. The bundle's class loader is set to the fragment's own loader before the bundle
     * is attached. Only the commerce page also gets showCount.
     */
    override val fragments: Array<BaseListKtFragment<out Any>> by lazy {
        // Each page is created through FragmentFactory and receives its search arguments
        val contactArgs = bundleOf("searchMode" to true)
        val contactFragment = FragmentFactory.loadFragmentClass(classLoader, PeopleForContactFragment::class.java.name)
            .getConstructor().newInstance()
        contactArgs.classLoader = contactFragment.javaClass.classLoader
        contactFragment.arguments = contactArgs

        val groupArgs = bundleOf("searchMode" to true)
        val groupFragment = FragmentFactory.loadFragmentClass(classLoader, PeopleForGroupFragment::class.java.name)
            .getConstructor().newInstance()
        groupArgs.classLoader = groupFragment.javaClass.classLoader
        groupFragment.arguments = groupArgs

        val commerceArgs = bundleOf("searchMode" to true, "showCount" to true)
        val commerceFragment = FragmentFactory.loadFragmentClass(classLoader, PeopleForCommerceFragment::class.java.name)
            .getConstructor().newInstance()
        commerceArgs.classLoader = commerceFragment.javaClass.classLoader
        commerceFragment.arguments = commerceArgs

        arrayOf<BaseListKtFragment<out Any>>(
            contactFragment as PeopleForContactFragment,
            groupFragment as PeopleForGroupFragment,
            commerceFragment as PeopleForCommerceFragment,
        )
    }

    override val extraViews: Array<FragmentTypeTab> by lazy {
        generateFragmentTypeTabs(*tabNameIds)
    }
}

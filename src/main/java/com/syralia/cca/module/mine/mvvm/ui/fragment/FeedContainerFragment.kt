/*
 * Hosts a two-page ViewPager2 whose page 0 is the user's business fragment and page 1 an
 * EmptyHolderFragment, each paired by position with a tab titled from a string resource. All setup
 * runs in onCreateView2, where the lazily found views are first read. Swiping, the tab bar and its
 * divider line are turned off, and nothing here switches pages, so the first page is what the user
 * sees.
 */
package com.syralia.cca.module.mine.mvvm.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.syralia.cca.comp.base.arch.mvp.contract.ListContract
import com.syralia.cca.comp.router.navigation.RouteNavigator
import com.syralia.cca.module.base.mvp.ui.fragment.BaseFragment
import com.syralia.cca.module.base.util.generateFragmentTypeTabs
import com.syralia.cca.module.base.view.FragmentTypeTab
import com.syralia.cca.module.mine.R

/**
 * 动态列表容器
 */
class FeedContainerFragment : BaseFragment<ListContract.BasePresenter2<*, *>>() {

    private val viewPager: ViewPager2 by lazy { rootView.findViewById(R.id.viewPager) }

    private val tabLayout: TabLayout by lazy { rootView.findViewById(R.id.tablayout) }

    private val line2: View by lazy { rootView.findViewById(R.id.line2) }

    /**
     * Read once from the arguments; null when there are no arguments or no "userId" key, and
     * passed on unchanged.
     */
    private val userId: String? by lazy { arguments?.getString("userId") }

    override fun onCreateView2(inflater: LayoutInflater?, group: ViewGroup?, bundle: Bundle?) {
        val resIds = intArrayOf(
            R.string.opportunity,
            R.string.feeds
        )
        val tabs: Array<FragmentTypeTab> = requireContext().generateFragmentTypeTabs(*resIds)

        // Order must match resIds: index 0 pairs with the opportunity tab, index 1 with the feeds
        // tab.
        val fragments = arrayOf(
            RouteNavigator.getUserBusinessFragment(userId),
            EmptyHolderFragment()
        )
        viewPager.isUserInputEnabled = false
        tabLayout.visibility = View.GONE
        line2.visibility = View.GONE
        viewPager.adapter = object : FragmentStateAdapter(childFragmentManager, lifecycle) {
            override fun createFragment(position: Int): Fragment = fragments[position]

            override fun getItemCount(): Int = fragments.size
        }

        // With only two pages, a limit of 2 keeps both created and alive.
        viewPager.offscreenPageLimit = 2

        // Attached after the adapter is set, since attach needs the pager to already have an
        // adapter.
        TabLayoutMediator(tabLayout, viewPager, FeedTabConfigurator(tabs)).attach()
    }

    override fun getLayoutId(): Int = R.layout.mine_fragment_feed_container

    override fun onPause2() {}
    
    override fun onDestroy2() {}

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun providePageName(): String? = null
}

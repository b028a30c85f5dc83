/*
 * Connects a ViewPager2 to a TabLayout and to an optional fixed container, using view ids that the
 * host layout must supply. One of the bind methods must run first, because it fills the lateinit
 * views, fragment manager and lifecycle that every other method uses. After that, setupPages
 * installs the adapter, the custom tab views and the page listener. The remaining methods restyle
 * the tabs, change the page, refresh list fragments, or change what sits in the fixed container.
 */
package com.syralia.cca.module.base.mvp.ui.component

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.syralia.utils.ResourceUtils
import com.syralia.cca.module.base.R
import com.syralia.cca.module.base.mvp.ui.fragment.BaseListKtFragment
import com.syralia.cca.module.base.util.DisplayAndTextHelper

class ViewPagerHelper {

    /**
     * The page callback from setupPages updates this value; it stays 0 until a page is selected.
     */
    var currentPage = 0

    private lateinit var viewPager: ViewPager2
    private lateinit var tabLayout: TabLayout
    /**
     * Nullable because findViewById gives null when the layout has no viewPagerFixedWrap; the
     * fixed-content methods then do nothing.
     */
    private var fixedWrapLayout: FrameLayout? = null

    private lateinit var fragmentManager: FragmentManager
    private lateinit var lifecycle: Lifecycle

    /**
     * requireView throws when the fragment has no view yet. The pages become child fragments tied
     * to this fragment's lifecycle.
     */
    fun bindToFragment(fragment: Fragment): ViewPagerHelper {
        tabLayout = fragment.requireView().findViewById(R.id.tabLayout)
        viewPager = fragment.requireView().findViewById(R.id.viewPager)
        fixedWrapLayout = fragment.requireView().findViewById(R.id.viewPagerFixedWrap)

        fragmentManager = fragment.childFragmentManager
        lifecycle = fragment.lifecycle

        return this
    }

    fun bindToActivity(activity: FragmentActivity): ViewPagerHelper {
        tabLayout = activity.findViewById(R.id.tabLayout)
        viewPager = activity.findViewById(R.id.viewPager)
        fixedWrapLayout = activity.findViewById(R.id.viewPagerFixedWrap)

        fragmentManager = activity.supportFragmentManager
        lifecycle = activity.lifecycle

        return this
    }

    fun disableUserInput() {
        viewPager.isUserInputEnabled = false
    }

    fun refreshFragments() {
        // Only list fragments currently held by the manager are refreshed; pages that have not
        // been created are skipped.
        fragmentManager.fragments.filterIsInstance(BaseListKtFragment::class.java).forEach {
            it.refreshData()
        }
    }

    /**
     * Fragments and tabViews are matched by index, so tabViews needs at least as many entries as
     * fragments, or tab setup throws.
     */
    fun setupPages(
        fragments: Array<out Fragment>,
        tabViews: Array<out View>,
        function: ((Int) -> Unit)? = null,
    ) {
        viewPager.adapter = object :
            FragmentStateAdapter(fragmentManager, lifecycle) {

            // Returns the caller's own instances, so each page is the same object the caller
            // holds.
            override fun createFragment(position: Int): Fragment {
                return fragments[position]
            }

            override fun getItemCount() = fragments.size

        }
        // A limit equal to the page count keeps every other page within range. For example, with 4
        // pages no page leaves the offscreen window while swiping.
        viewPager.offscreenPageLimit = fragments.size
        TabLayoutMediator(tabLayout, viewPager, TabViewConfigurator(tabViews)).attach()
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                currentPage = position
                function?.invoke(position)
            }
        })
    }

    fun selectPage(page: Int, smoothScroll: Boolean = false) {
        viewPager.setCurrentItem(page, smoothScroll)
    }

    fun styleTabsFloating() {
        // This cast throws unless the TabLayout sits inside a LinearLayout.
        val layoutParams = tabLayout.layoutParams as LinearLayout.LayoutParams
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
        layoutParams.height = DisplayAndTextHelper.instance.dpToPx(28)
        layoutParams.gravity = Gravity.CENTER
        layoutParams.topMargin = DisplayAndTextHelper.instance.dpToPx(10)
        layoutParams.bottomMargin = DisplayAndTextHelper.instance.dpToPx(10)
        tabLayout.layoutParams = layoutParams
        tabLayout.setBackgroundResource(R.drawable.base_bg_cor50_fafafa)
    }

    fun styleTabsBar() {
        val layoutParams = tabLayout.layoutParams as LinearLayout.LayoutParams
        layoutParams.height = DisplayAndTextHelper.instance.dpToPx(34)
        tabLayout.layoutParams = layoutParams
        tabLayout.setBackgroundColor(ResourceUtils.getColor(R.color.base_gray_fafafa))
    }

    fun setFixedContent(view: View?) {
        fixedWrapLayout?.apply {
            removeAllViews()
            view?.let { addView(it) }
        }
    }

    /**
     * The views are cleared first, then the fragment manager places the fragment into
     * viewPagerFixedWrap. Allowing state loss lets the commit run even after state has been saved.
     */
    fun replaceFixedFragment(fragment: Fragment) {
        fixedWrapLayout?.apply {
            removeAllViews()
            fragmentManager.beginTransaction()
                .replace(R.id.viewPagerFixedWrap, fragment)
                .commitAllowingStateLoss()
        }
    }

    private class TabViewConfigurator(
        private val views: Array<out View>,
    ) : TabLayoutMediator.TabConfigurationStrategy {
        override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
            tab.customView = views[position]
        }

    }

}

/*
 * Gives each tab the prebuilt FragmentTypeTab view at its position.
 */
package com.syralia.cca.module.mine.mvvm.ui.fragment

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.syralia.cca.module.base.view.FragmentTypeTab

/**
 * FragmentTypeTab配置器
 */
internal class FeedTabConfigurator(private val tabs: Array<FragmentTypeTab>) : TabLayoutMediator.TabConfigurationStrategy {

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        // tabs needs an entry for every pager position, or this index throws.
        tab.customView = tabs[position]
    }
}

/*
 * Shows two application lists as tabs over a ViewPager2, one fragment per tab, with swiping turned
 * off so pages change only through the tabs. Both fragments are created once in setupView and
 * handed out by position from the adapter. The mediator gives each tab the custom view at the same
 * index, and the "POSITION" extra picks the starting page.
 */
package com.syralia.cca.module.mine.mvvm.ui.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.syralia.cca.module.base.mvvm.ui.BaseMvvmActivity
import com.syralia.cca.module.base.mvvm.viewmodel.AbstractViewModel
import com.syralia.cca.module.base.util.generateFragmentTypeTabs
import com.syralia.cca.module.base.view.FragmentTypeTab
import com.syralia.cca.module.mine.R
import com.syralia.cca.module.mine.databinding.MineActivityMyApplicationBinding
import com.syralia.cca.module.mine.mvvm.ui.fragment.CcaApplicationFragment
import com.syralia.cca.module.mine.mvvm.ui.fragment.EnterCcaApplicationFragment

@Route(path = "/ApplicationPage/MyApplicationActivity")
class MyApplicationActivity : BaseMvvmActivity<MineActivityMyApplicationBinding, AbstractViewModel>() {

    /**
     * Read from the intent on first use; a missing extra gives 0.
     */
    private val initPosition by lazy {
        intent.getIntExtra("POSITION", 0)
    }

    lateinit var mEnterCcaApplicationFragment: EnterCcaApplicationFragment
    lateinit var mCcaApplicationFragment: CcaApplicationFragment

    private class FragmentTabStrategy(private val tabs: Array<FragmentTypeTab>) : TabLayoutMediator.TabConfigurationStrategy {

        override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
            // Needs tabs to hold an entry for every page index the mediator passes in.
            tab.customView = tabs[position]
        }
    }

    override fun getBindingClass(): Class<MineActivityMyApplicationBinding> {
        return MineActivityMyApplicationBinding::class.java
    }

    override fun setupView(savedInstanceState: Bundle?) {
        val tabs = generateFragmentTypeTabs(
            R.string.enter_cca,
            R.string.cca_set_up_here
        )
        mEnterCcaApplicationFragment = EnterCcaApplicationFragment()
        mCcaApplicationFragment = CcaApplicationFragment()
        // Array order fixes the page indices: 0 is the enter list and 1 is the set-up list,
        // matching the order of the tab labels above.
        val fragments = arrayOf(mEnterCcaApplicationFragment, mCcaApplicationFragment )
        binding.viewPager.isUserInputEnabled = false
        binding.viewPager.adapter = object : FragmentStateAdapter(supportFragmentManager, lifecycle) {
            override fun createFragment(position: Int): Fragment {
                return fragments[position]
            }

            override fun getItemCount(): Int {
                return fragments.size
            }
        }
        // 缓存所有fragment
        binding.viewPager.offscreenPageLimit = 2

        // 绑定TabLayout和ViewPager
        TabLayoutMediator(binding.tablayout, binding.viewPager, MyApplicationActivity.FragmentTabStrategy(tabs)).attach()

        // Any non-zero value, for example 3, opens the second page. Only 0 or a missing extra
        // stays on the first.
        if (initPosition != 0) {
            binding.viewPager.currentItem = 1
        }
    }

    override fun getViewModelClass(): Class<AbstractViewModel>? {
        return null
    }
}

/*
 * Shows a schedule's participants in three tabs: no response, accepted and rejected. setupView
 * builds the tab labels and one fragment per tab, and each fragment gets the schedule ID from the
 * intent. It joins the tabs and a pager through TabLayoutMediator, then observes the counts and
 * asks the view model to load them. When the count result succeeds, each tab label is rewritten
 * with its count appended.
 */
package com.syralia.cca.module.biz.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.android.material.tabs.TabLayoutMediator
import com.syralia.cca.module.base.mvvm.ui.BaseFeedFragment
import com.syralia.cca.module.base.mvvm.ui.BaseMvvmActivity
import com.syralia.cca.module.base.util.generateFragmentTypeTabs
import com.syralia.cca.module.base.util.user_update.ResultType
import com.syralia.cca.module.base.view.FragmentTypeTab
import com.syralia.cca.module.biz.R
import com.syralia.cca.module.biz.databinding.ActivityScheduleParticipantsBinding
import com.syralia.cca.module.biz.fragment.AcceptParticipantsFragment
import com.syralia.cca.module.biz.fragment.NoResponseParticipantsFragment
import com.syralia.cca.module.biz.fragment.RejectParticipantsFragment
import com.syralia.cca.module.biz.viewmodel.ScheduleParticipantsViewmodel

@Route(path = "/Biz/ScheduleParticipantsActivity")
class ScheduleParticipantsActivity :
    BaseMvvmActivity<ActivityScheduleParticipantsBinding, ScheduleParticipantsViewmodel>() {

    /**
     * Kept so the count observer can rewrite the labels. Indices 0 to 2 follow the fragments array
     * order. It is assigned in setupView before observeCounts is called, and the observer reads
     * it.
     */
    private lateinit var tabViews: Array<FragmentTypeTab>
    /**
     * Read once from the "ID" extra. It is 0 when the extra is missing, and that 0 still goes to
     * every fragment and to the count load.
     */
    private val scheduleId by lazy {
        intent.getLongExtra("ID", 0)
    }

    override fun getBindingClass(): Class<ActivityScheduleParticipantsBinding> =
        ActivityScheduleParticipantsBinding::class.java

    override fun getViewModelClass(): Class<ScheduleParticipantsViewmodel>? =
        ScheduleParticipantsViewmodel::class.java

    override fun setupView(bundle: Bundle?) {
        tabViews = generateFragmentTypeTabs(
            R.string.participate_no_response,
            R.string.participate_accept,
            R.string.participate_reject
        )

        // This order fixes each tab's position: 0 is no response, 1 is accept and 2 is reject,
        // matching tabViews and the indices the count observer writes.
        val fragments = arrayOf<BaseFeedFragment<*, *, *>>(
            NoResponseParticipantsFragment().apply {
                arguments = Bundle().apply {
                    putLong("ID", scheduleId)
                }
            },
            AcceptParticipantsFragment().apply {
                arguments = Bundle().apply {
                    putLong("ID", scheduleId)
                }
            },
            RejectParticipantsFragment().apply {
                arguments = Bundle().apply {
                    putLong("ID", scheduleId)
                }
            }
        )

        binding.viewPager.apply {
            // Swiping is turned off, so pages change only when a tab is selected.
            isUserInputEnabled = false
            adapter = object : FragmentStateAdapter(supportFragmentManager, lifecycle) {
                override fun createFragment(position: Int): Fragment {
                    return fragments[position]
                }

                override fun getItemCount(): Int {
                    return fragments.size
                }
            }
            // With three pages and a limit of 3, every page is within reach of the current one, so
            // all three fragments stay alive and switching tabs does not recreate them.
            offscreenPageLimit = 3
        }
        TabLayoutMediator(binding.tablayout, binding.viewPager) { tab, position ->
            tab.customView = tabViews[position]
        }.attach()

        // Called after tabViews is built, because the observer writes into it.
        observeCounts()
        viewModel.loadParticipantCounts(scheduleId)
    }

    private inline fun observeCounts() {
        viewModel.countsResult.observe(this) {
            // Any result type other than SUCCESS leaves the labels as they are.
            if (it.type == ResultType.SUCCESS) {
                // Append each count to its tab label
                tabViews[0].text = getString(R.string.participate_no_response) + it.result?.noRespCount
                // Each label is rebuilt from its title, so a repeated success does not add the
                // count again.
                tabViews[1].text = getString(R.string.participate_accept) + it.result?.acceptCount
                tabViews[2].text = getString(R.string.participate_reject) + it.result?.rejectCount
            }
        }
    }
}

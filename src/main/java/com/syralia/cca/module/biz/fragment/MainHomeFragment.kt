/*
 * Home screen with three pager tabs, in this order: carefully chosen, business opportunities and a
 * calendar schedule. The pager adapter builds each page, records it in the base class's fragments
 * array and keeps the schedule page so backToNowBtn can be shown whenever the calendar is not on
 * today. A floating action menu opens the publish or create-schedule screens and is closed when
 * the fragment pauses. An event bus subscriber switches to the schedule tab, and the toolbar holds
 * the tab layout plus more and search icons.
 */
package com.syralia.cca.module.biz.fragment

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.CalendarView
import com.syralia.cca.comp.base.util.DensityUtils
import com.syralia.cca.comp.router.navigation.RouteNavigator
import com.syralia.cca.lib.base.event.EventCenter
import com.syralia.cca.module.base.ext.runTaskDelay
import com.syralia.cca.module.base.manager.VisitorModeManager
import com.syralia.cca.module.base.mvp.ui.fragment.ViewPagerV2Fragment
import com.syralia.cca.module.base.util.DisplayAndTextHelper
import com.syralia.cca.module.base.view.ToolbarView
import com.syralia.cca.module.biz.R
import com.syralia.cca.module.biz.databinding.FragmentMainHomeBinding
import com.syralia.cca.module.biz.dialog.MorePopupWindow
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MainHomeFragment : ViewPagerV2Fragment() {

    /**
     * Assigned in onCreateView2. updateTabs checks isInitialized because it can run before that.
     */
    private lateinit var binding: FragmentMainHomeBinding

    /**
     * Replaced each time the pager builds the schedule page. It stays null until then, so calls
     * through ?. simply do nothing.
     */
    private var scheduleFragment: CalendarScheduleFragment? = null

    /**
     * These values are pager positions. getTabTitles must return its titles in the same order.
     */
    companion object {
        const val TAB_CAREFULLY_CHOSEN = 0
        const val TAB_BUSINESS_OPPORTUNITIES = 1
        const val TAB_SCHEDULE = 2
    }

    override fun createAdapter(): FragmentStatePagerAdapter {
        return object : FragmentStatePagerAdapter(childFragmentManager) {

            override fun getItem(position: Int): Fragment {
                val fragment: Fragment
                when (position) {
                    TAB_CAREFULLY_CHOSEN -> fragment = CarefullyChosenFragment()
                    TAB_BUSINESS_OPPORTUNITIES -> fragment = BusinessOpportunitiesFragment()
                    else -> {
                        scheduleFragment = CalendarScheduleFragment()
                        scheduleFragment?.setOnCalendarSelectListener(object :
                            CalendarView.OnCalendarSelectListener {
                            override fun onCalendarSelect(calendar: Calendar?, isClick: Boolean) {
                                // Comparing with false means a null result, when scheduleFragment
                                // is missing, hides the button just as a selected today does.
                                if (scheduleFragment?.isSelectedToday() == false) {
                                    binding.backToNowBtn.visibility = View.VISIBLE
                                } else {
                                    binding.backToNowBtn.visibility = View.GONE
                                }
                            }

                            override fun onCalendarOutOfRange(calendar: Calendar?) {
                            }
                        })
                        fragment = scheduleFragment!!
                    }
                }
                // Records the page under its position in the base class's fragments array,
                // overwriting any earlier page there.
                fragments[position] = fragment
                return fragment
            }

            override fun getCount(): Int {
                // This count must match the three titles from getTabTitles.
                return 3
            }
        }
    }

    override fun getTabTitles(): List<String> {
        return arrayListOf(
            getString(R.string.carefully_chosen),
            getString(R.string.business_opportunities),
            getString(R.string.schedule)
        )
    }

    override fun updateTabs(selectedPosition: Int) {
        super.updateTabs(selectedPosition)
        if (!::binding.isInitialized) {
            return
        }
        // The button shows only on the schedule tab with a date other than today selected. For
        // example, switching to tab 1 hides it even while the calendar shows another day.
        if (selectedPosition == TAB_SCHEDULE && scheduleFragment?.isSelectedToday() == false) {
            binding.backToNowBtn.visibility = View.VISIBLE
        } else {
            binding.backToNowBtn.visibility = View.GONE
        }
    }

    override fun onCreateView2(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?) {
        super.onCreateView2(inflater, container, savedInstanceState)
        binding = FragmentMainHomeBinding.bind(rootView)
        binding.postBusinessMenu.setOnClickListener {
            // The menu is made unclickable before navigating and is then closed with close(false).
            binding.floatActionMenu.isClickable = false
            RouteNavigator.openPublish()
            binding.floatActionMenu.close(false)
        }
        binding.recordScheduleMenu.setOnClickListener {
            binding.floatActionMenu.isClickable = false
            RouteNavigator.openCreateSchedule(0L)
            // Unlike the publish item, this one closes the menu 500 ms after opening the
            // create-schedule screen.
            runTaskDelay({
                binding.floatActionMenu.close(false)
            }, 500L)
        }
        binding.backToNowBtn.setOnClickListener {
            // Resets the calendar from the schedule page; nothing happens if that page has not
            // been created.
            scheduleFragment?.refreshCalendar()
        }
    }

    override fun onPause2() {
        super.onPause2()
        // onPause applies the same reset, so the menu is shut on both pause callbacks.
        binding.floatActionMenu.isClickable = false
        binding.floatActionMenu.close(false)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_main_home
    }

    override fun onPause() {
        super.onPause()
        binding.floatActionMenu.isClickable = false
        binding.floatActionMenu.close(false)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateSchedule(event: EventCenter.EventMessage){
        // Only messages of type 200005 act here. They move the pager to the schedule tab unless it
        // is already showing.
        if(200005 == event.type && viewPager.currentItem != TAB_SCHEDULE){
            viewPager.currentItem = TAB_SCHEDULE
        }
    }

    override fun addTabs() {
        super.addTabs()
        // Runs after the base class has added the tabs, so every tab view exists to be marked as
        // visitor-allowed.
        for (i in 0 until tabLayout.tabCount) {
            val tab = tabLayout.getTabAt(i)
            VisitorModeManager.markVisitorAllowed(tab?.view)
        }
    }

    override fun setupToolbar(toolbarView: ToolbarView?) {
        toolbarView ?: return
        // The tab layout becomes the toolbar's left custom view, with an empty click listener.
        toolbarView.setLeftCustomView(createTabLayoutView())?.setLeftClickListener { }

        toolbarView
            .setRightImage1Res(R.drawable.top_ic_more)
            ?.setRightImage1ClickListener {
                // The more popup drops down from the tapped icon, aligned to its end edge and
                // shifted horizontally by dpToPx(-10).
                MorePopupWindow(activity).showAsDropDown(
                    it,
                    DisplayAndTextHelper.instance.dpToPx(-10),
                    0,
                    Gravity.END
                )
            }
            ?.setRightImage2Res(R.drawable.top_ic_seach)
            ?.setRightImage2ClickListener { RouteNavigator.openSearchFeed() }

        // Gives the left custom view 5dp of start padding and 10dp of end padding.
        toolbarView.toolbarLCustom?.setPadding(
            DensityUtils.dp2px(requireContext(), 5f),
            0,
            DensityUtils.dp2px(requireContext(), 10f),
            0
        )
    }

    override fun isEnabled(): Boolean {
        return true
    }
}

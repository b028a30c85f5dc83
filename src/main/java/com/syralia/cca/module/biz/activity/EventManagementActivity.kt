/*
 * Hosts two tabbed pages, publishing events first and finished events second, and gives both the
 * ccaId read from the launching intent. One bottom function button changes its look and its click
 * action to follow buttonType. The toolbar's right text toggles operationType between NORMAL and
 * MANAGE. applyOperationType relabels that text, resets the button and switches selection mode on
 * the publishing page. updateSelectionCount stores a count and flips the button between disabled
 * and enabled delete. Each page change works the button out again from operationType and
 * selectedCount, and hides the toggle on the finished page.
 */
package com.syralia.cca.module.biz.activity

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.syralia.cca.comp.router.navigation.RouteNavigator
import com.syralia.cca.module.base.mvvm.ui.BaseMvvmActivity
import com.syralia.cca.module.base.mvvm.viewmodel.AbstractViewModel
import com.syralia.cca.module.base.util.createRightButton
import com.syralia.cca.module.base.util.generateFragmentTypeTabs
import com.syralia.cca.module.base.view.FragmentTypeTab
import com.syralia.cca.module.biz.R
import com.syralia.cca.module.biz.databinding.ActivityCcaManagementBinding
import com.syralia.cca.module.biz.fragment.FinishedEventFragment
import com.syralia.cca.module.biz.fragment.PublishingEventFragment

/**
 * 负责人-活动管理界面
 */
@Route(path = "/Biz/CcaEventManagementActivity")
class EventManagementActivity : BaseMvvmActivity<ActivityCcaManagementBinding, AbstractViewModel>() {
    // 当前操作模式
    var operationType: OperationType = OperationType.NORMAL
    // 按钮类型
    private var buttonType: ButtonType = ButtonType.CREATE

    /**
     * Toolbar text that shows the management label in NORMAL mode and the OK label in MANAGE mode.
     * It is created in setupView, and the page callback and applyOperationType use it after that.
     */
    private lateinit var rightTextView: TextView

    /**
     * Read once, on first use, from the "ccaId" extra, and 0 when the extra is absent. The value
     * goes into both page fragments and into the create-event route.
     */
    private val ccaId: Long by lazy {
        intent.getLongExtra("ccaId", 0L)
    }

    /**
     * The last count given to updateSelectionCount. When page 0 is selected again in MANAGE mode,
     * it picks disabled delete for 0 and enabled delete for any other count.
     */
    private var selectedCount = 0

    /**
     * Both fields are assigned in setupView. The button click and applyOperationType call
     * publishingEventFragment, so neither may run before setupView.
     */
    lateinit var finishedEventFragment: FinishedEventFragment
    lateinit var publishingEventFragment: PublishingEventFragment

    override fun getBindingClass(): Class<ActivityCcaManagementBinding> {
        return ActivityCcaManagementBinding::class.java
    }

    override fun getViewModelClass(): Class<AbstractViewModel>? {
        return null
    }

    override fun setupView(savedInstanceState: Bundle?) {
        rightTextView = createRightButton(R.string.management)

        // Each tap flips the mode, NORMAL to MANAGE and MANAGE to NORMAL. It goes through
        // applyOperationType so that the label, the button and the selection mode change together.
        binding.toolbar.setRightCustomView(rightTextView)
                .setRightTextClickListener {
                    when (operationType) {
                        OperationType.NORMAL -> applyOperationType(OperationType.MANAGE)
                        OperationType.MANAGE -> applyOperationType(OperationType.NORMAL)
                    }
                }
                .setRightEnabled(true)

        // Tab views are in page order, with index 0 for publishing and index 1 for finished.
        // FragmentTabConfigurator reads this array by tab position.
        val tabs = generateFragmentTypeTabs(R.string.publishing, R.string.already_finished)

        // FragmentStateAdapter tags each fragment as "f" plus its item id, and the default item id
        // is the position. After recreation the restored fragment is therefore reused, so calls
        // from this activity reach the fragment the pager actually shows.
        publishingEventFragment = supportFragmentManager.findFragmentByTag("f0") as? PublishingEventFragment ?: PublishingEventFragment().apply {
            val bundle = Bundle()
            bundle.putLong("ccaId", ccaId)
            arguments = bundle
        }

        // Same lookup for position 1. A fresh instance gets the same ccaId argument.
        finishedEventFragment = supportFragmentManager.findFragmentByTag("f1") as? FinishedEventFragment ?: FinishedEventFragment().apply {
            val bundle = Bundle()
            bundle.putLong("ccaId", ccaId)
            arguments = bundle
        }

        val fragments = arrayOf(publishingEventFragment, finishedEventFragment)

        // Swiping is turned off, so pages change only when a tab is chosen.
        binding.viewPager.isUserInputEnabled = false
        // createFragment hands back the two instances built above rather than new ones, so the
        // adapter and this activity share the same fragment objects.
        binding.viewPager.adapter = object : FragmentStateAdapter(supportFragmentManager, lifecycle) {
            override fun createFragment(position: Int): Fragment {
                return fragments[position]
            }

            override fun getItemCount(): Int {
                return fragments.size
            }
        }

        // With only two pages, a limit of 2 keeps the other page loaded, so the publishing
        // fragment stays in memory while the finished tab shows.
        binding.viewPager.offscreenPageLimit = 2

        // attach must come after the adapter is set, because the mediator reads the adapter at
        // that point.
        TabLayoutMediator(binding.tablayout, binding.viewPager, FragmentTabConfigurator(tabs)).attach()

        // Example: in MANAGE mode with selectedCount 3, going back to page 0 shows the enabled
        // delete button. On page 1 the toggle is hidden and the button shows create, while
        // operationType stays MANAGE.
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // 已结束页不可进入管理模式
                if (position == 0) {
                    rightTextView.visibility = View.VISIBLE
                    if (operationType == OperationType.NORMAL) {
                        applyButtonType(ButtonType.CREATE)
                    } else {
                        if (selectedCount == 0) {
                            applyButtonType(ButtonType.DISABLE_DELETE)
                        } else {
                            applyButtonType(ButtonType.ENABLE_DELETE)
                        }
                    }
                } else {
                    rightTextView.visibility = View.GONE
                    applyButtonType(ButtonType.CREATE)
                }
            }
        })

        // The click handler reads buttonType when it is tapped, so later applyButtonType calls
        // change what a tap does.
        setupFunctionButton()
    }

    /**
     * Gives each tab the custom view at its position. tabs must have at least as many entries as
     * the pager has pages.
     */
    private class FragmentTabConfigurator(private val tabs: Array<FragmentTypeTab>) : TabLayoutMediator.TabConfigurationStrategy {
        override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
            tab.customView = tabs[position]
        }

    }

    /**
     * CREATE opens the create-event route with this ccaId and 0L. ENABLE_DELETE asks the
     * publishing page to delete its selection. DISABLE_DELETE falls into else and does nothing, so
     * the disabled delete button ignores taps.
     */
    private fun setupFunctionButton() {
        binding.functionTv.setOnClickListener {
            when(buttonType) {
                ButtonType.CREATE -> {
                    RouteNavigator.openCreateEvent(ccaId, 0L)
                }
                ButtonType.ENABLE_DELETE -> {
                    publishingEventFragment.deleteSelected()
                }
                else -> {
                }
            }
        }
    }


    /**
     * Keeps the button's background, its label and the stored buttonType in step. The click
     * handler acts on the stored value, so a button change made outside this method would leave
     * taps doing the old action.
     */
    fun applyButtonType(buttonType: ButtonType) {
        when (buttonType) {
            ButtonType.CREATE -> {
                // 创建活动
                binding.functionTv.setBackgroundResource(R.drawable.shape_01bfbf_solid_4dp)
                binding.functionTv.text = com.syralia.cca.module.base.ext.getResString(R.string.create_activity)

            }
            ButtonType.DISABLE_DELETE -> {
                // 禁用
                binding.functionTv.setBackgroundResource(R.drawable.shape_d8dae2_solid_4dp)
                binding.functionTv.text = com.syralia.cca.module.base.ext.getResString(R.string.base_delete)
            }
            ButtonType.ENABLE_DELETE -> {
                // 启用
                binding.functionTv.setBackgroundResource(R.drawable.shape_f86162_solid_4dp)
                binding.functionTv.text = com.syralia.cca.module.base.ext.getResString(R.string.base_delete)
            }
        }
        this.buttonType = buttonType
    }

    /**
     * Each branch labels the toggle, resets the button and then switches selection mode on the
     * publishing page. Entering MANAGE always starts with delete disabled, whatever selectedCount
     * holds.
     */
    fun applyOperationType(operationType: OperationType) {
        when (operationType) {
            OperationType.NORMAL -> {
                rightTextView.setText(R.string.management)
                applyButtonType(ButtonType.CREATE)
                publishingEventFragment.setSelectionMode(false)
            }
            OperationType.MANAGE -> {
                rightTextView.setText(R.string.base_ok)
                applyButtonType(ButtonType.DISABLE_DELETE)
                publishingEventFragment.setSelectionMode(true)
            }
        }
        this.operationType = operationType
    }


    /**
     * Example: a count of 0 gives the disabled delete button and a count of 2 the enabled one. The
     * method does not check operationType or the current page, so calling it outside MANAGE also
     * replaces the create button.
     */
    fun updateSelectionCount(count: Int) {
        this.selectedCount = count
        if (count == 0) {
            applyButtonType(ButtonType.DISABLE_DELETE)
        } else {
            applyButtonType(ButtonType.ENABLE_DELETE)
        }
    }

    /**
     * MANAGE turns on selection mode on the publishing page, and NORMAL turns it off.
     */
    enum class OperationType {
        MANAGE, NORMAL
    }

    /**
     * CREATE opens event creation on click and ENABLE_DELETE deletes the selection. DISABLE_DELETE
     * shows the delete label but ignores clicks.
     */
    enum class ButtonType {
        CREATE, ENABLE_DELETE, DISABLE_DELETE
    }
}

/*
 * Shows the main-manager and sub-manager lists of one ccId as two tabs, each a
 * CommerceManagerFragment, with a footer button whose job depends on mode. In view mode the button
 * opens RoleAddActivity for the current role type, and a toolbar entry opens a second copy of this
 * activity in manage mode. In manage mode the button asks for confirmation and then deletes the
 * selected people. Both launches share one result launcher, and an OK result refreshes both tabs
 * and re-fetches the full manager id list. Switching pages updates roleType and rebuilds the
 * button through updateBtn.
 */
package com.syralia.cca.module.people.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.annotation.StringRes
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.syralia.cca.module.base.mvp.ui.activity.BaseListWithSearch2KtActivity
import com.syralia.cca.module.base.util.ConfirmDialogUtils
import com.syralia.cca.module.base.util.DisplayAndTextHelper
import com.syralia.cca.module.base.util.EmptyViewUtil
import com.syralia.cca.module.base.util.PopupHelper
import com.syralia.cca.module.base.util.generateFragmentTypeTabs
import com.syralia.cca.module.base.view.FragmentTypeTab
import com.syralia.cca.module.base.view.ShadowBackgroundView
import com.syralia.cca.module.people.R
import com.syralia.cca.module.people.bean.constant.RoleType
import com.syralia.cca.module.people.ui.fragment.CommerceManagerFragment
import com.syralia.cca.module.people.viewmodel.CommerceViewModel

@Route(path = "/People/RoleManagefActivity")
class RoleManagerActivity : BaseListWithSearch2KtActivity<Any>() {
    override val viewModel: CommerceViewModel by viewModels()
    /**
     * Read lazily so the intent is only touched after the activity has one; falls back to 0 when
     * the extra is absent.
     */
    private val ccId: Long by lazy {
        intent.getLongExtra("ccId", 0)
    }
    /**
     * False means view mode. The same flag goes to each fragment as withSel.
     */
    private val isManageMode: Boolean by lazy {
        intent.getBooleanExtra("isManager", false)
    }

    /**
     * Title order must match the fragments array: index 0 is main, index 1 is sub.
     */
    @StringRes
    private val roleTitles = intArrayOf(R.string.main_manager, R.string.sub_manager)

    private var roleType: Int = RoleType.MAIN
    /**
     * All manager ids from managerIdsLive, or null until the first response with code 0. It is
     * passed to RoleAddActivity as disableUserIds.
     */
    private var userIds: ArrayList<String>? = null
    override var adapter: RecyclerView.Adapter<out RecyclerView.ViewHolder>? = null
    private var manageWrap: ShadowBackgroundView? = null
    private var manageTv: TextView? = null

    override val isRefreshable = true

    override val isViewPagerEnabled: Boolean = true

    private var searchEnabled = false

    /**
     * The 0/1 positions here are hard-coded in pageSelectedListener, the deleteManagerLive
     * observer and updateBtn.
     */
    override val fragments: Array<CommerceManagerFragment> by lazy {
        arrayOf(
            newFragment<CommerceManagerFragment>(
                bundleOf(
                    "roleType" to RoleType.MAIN, "ccId" to ccId, "withSel" to isManageMode
                )
            ), newFragment<CommerceManagerFragment>(
                bundleOf(
                    "roleType" to RoleType.SUB, "ccId" to ccId, "withSel" to isManageMode
                )
            ))
    }

    override val extraViews: Array<FragmentTypeTab>by lazy {
        generateFragmentTypeTabs(*roleTitles)
    }

    override val pageChangeListener: ((Int) -> Unit)?
        get() = pageSelectedListener

    /**
     * Page 0 maps to MAIN and any other index to SUB, then the footer is rebuilt for that role.
     */
    private val pageSelectedListener: (Int) -> Unit = {
        roleType = if (it == 0) RoleType.MAIN else RoleType.SUB
        updateBtn()
    }

    override fun loadData() {
        // Manage mode shows only a title. View mode also gets the help popup icon and the entry
        // into manage mode.
        if (isManageMode)
            toolbar.setTitleRes(R.string.manager)
        else {
            val titleBar = toolbar.setTitleRes(R.string.role_manage)
            val rightView = EmptyViewUtil.inflateLayout(this, R.layout.people_view_for_manager_right)
            rightView.findViewById<View>(R.id.answerIv).setOnClickListener {
                //帮助
                PopupHelper.showContentPopup(
                    EmptyViewUtil.inflateLayout(this, R.layout.people_window_for_role_answer),
                    toolbar
                )
            }
            // Starts this same activity in manage mode for the same ccId. A deletion there sets
            // RESULT_OK, which triggers the refresh in the launcher callback below.
            rightView.findViewById<View>(R.id.manageTv).setOnClickListener {
                activityLauncher?.launch(
                    Intent(this, RoleManagerActivity::class.java)
                        .putExtra("ccId", ccId)
                        .putExtra("isManager", true)
                )
            }
            titleBar.setRightCustomView(rightView)
        }

        toolbar.setShadowVisible(true)
        setSearchVisible(false)

        val footerView = EmptyViewUtil.inflateLayout(this, R.layout.people_footer_for_role_manage)
        manageWrap = footerView.findViewById<ShadowBackgroundView>(R.id.manageWrap)
        manageTv = footerView.findViewById<TextView>(R.id.manageTv)
        setFloatFrameWrap(footerView)


        // The click listeners above read activityLauncher only when clicked, so it is set by then.
        activityLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) {
            // Either launched screen can change both role lists, so both tabs reload and the id
            // list is fetched again.
            if (it.resultCode == Activity.RESULT_OK) {
                fragments.forEach {
                    it.refreshData()
                }
                viewModel.queryAllCommerceManagerIds(ccId)
            }
        }

        // The emitted value is the deleted role type, mapped to tab 0 for MAIN and tab 1
        // otherwise. The adapter is cleared before the refresh.
        viewModel.deleteManagerLive.observe(this, Observer {
            fragments[if (it == RoleType.MAIN) 0 else 1].replaceAdapterData(null)
            fragments[if (it == RoleType.MAIN) 0 else 1].refreshData()
            updateBtn()

            // Marks this manage-mode copy as changed, so the view-mode screen that launched it
            // refreshes when it returns.
            setResult(Activity.RESULT_OK)
        })

        viewModel.managerIdsLive.observe(this, Observer {
            // A response with a non-zero code keeps the previous ids.
            if (it.code == 0)
                userIds = it.data
        })

        viewModel.queryAllCommerceManagerIds(ccId)
    }

    override fun queryData(isRefresh: Boolean) {
        // Nothing to load here.
    }

    /**
     * The local userIds shadows the field and holds the current tab's adapterSearchKeys. In view
     * mode the button is always enabled and teal. In manage mode it is grey and disabled when
     * nothing is selected, and red otherwise. For example, manage mode on the sub tab with 2 keys
     * gives an enabled red button labelled del_sub_manager, and the dialog shows a count of 2.
     */
    fun updateBtn() {
        val userIds = when (roleType) {
            RoleType.MAIN -> fragments[0].adapterSearchKeys
            RoleType.SUB -> fragments[1].adapterSearchKeys
            else -> emptyList()
        }

        manageTv?.isEnabled = !isManageMode || !userIds.isNullOrEmpty()

        manageWrap?.setColors(
            if (isManageMode) {
                if (userIds.isNullOrEmpty()) R.color.color_d8dae2 else R.color.color_f86162
            } else {
                R.color.color_01bfbf
            }, if (isManageMode) {
                if (userIds.isNullOrEmpty()) R.color.color_0d000000 else R.color.color_4df86162
            } else {
                R.color.color_4d01bfbf
            }
        )

        manageTv?.setText(
            if (isManageMode && roleType == RoleType.MAIN) {
                R.string.del_main_manager
            } else if (isManageMode && roleType == RoleType.SUB) {
                R.string.del_sub_manager
            } else if (!isManageMode && roleType == RoleType.MAIN) {
                R.string.add_main_manager
            } else if (!isManageMode && roleType == RoleType.SUB) {
                R.string.add_sub_manager
            } else error("")
        )

        // The listener is replaced on every call, so it captures this call's selection. roleType
        // is still read at click time.
        manageTv?.setOnClickListener {
            if (isManageMode) {
                if (userIds.isNullOrEmpty()) return@setOnClickListener
                ConfirmDialogUtils.showCustomDialog(this, setTitle = {
                    if (roleType == RoleType.MAIN) {
                        with(DisplayAndTextHelper) { it.setHighlightText(R.string.dialog_del_main_manager_tip, getString(R.string.number_unit_highlight_wei, userIds.size)) }
                    } else if (roleType == RoleType.SUB) {
                        with(DisplayAndTextHelper) { it.setHighlightText(R.string.dialog_del_sub_manager_tip, getString(R.string.number_unit_highlight_wei, userIds.size)) }
                    }
                }, confirmColor = R.color.color_f86162) {
                    viewModel.deleteManager(roleType, ccId, userIds.toMutableList())
                }
            } else {
                // this.userIds is the full id list from the view model, not the local selection.
                activityLauncher?.launch(
                    Intent(this, RoleAddActivity::class.java)
                        .putStringArrayListExtra("disableUserIds", this.userIds)
                        .putExtra("ccId", ccId)
                        .putExtra("roleType", roleType)
                )
            }

        }
    }
}

// Instantiates the fragment through FragmentFactory and attaches the arguments.
private inline fun <reified T : Fragment> Context.newFragment(args: Bundle): T {
    // Resolves the class through FragmentFactory's cached loader. T needs a public no-argument
    // constructor, or newInstance throws.
    val fragment = FragmentFactory.loadFragmentClass(classLoader, T::class.java.name)
        .getConstructor().newInstance()
    // Lets the bundle unparcel any custom types with the fragment's own class loader.
    args.classLoader = fragment.javaClass.classLoader
    fragment.arguments = args
    return fragment as T
}

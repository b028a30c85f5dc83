/*
 * Hosts a searchable member list for the ccId passed in the launching intent, with the list itself
 * shown by a CommerceMemberFragment rather than an adapter of its own. The base search-list
 * activity drives it: searchHint and onSearchTransition send searches to
 * SearchCommerceMemberActivity, and loadData sets up the toolbar. When the isManager extra is
 * true, the toolbar gains a button that opens CommerceMembersManagerActivity with the fragment's
 * currently selected type and job ids. Otherwise the title comes from the NAME extra. An EventBus
 * message with code 105 makes the fragment refresh.
 */
package com.syralia.cca.module.people.ui.activity

import android.content.Intent
import android.view.View
import android.widget.PopupWindow
import androidx.activity.viewModels
import androidx.core.app.ActivityOptionsCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentFactory
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.syralia.cca.comp.router.navigation.RouteNavigator
import com.syralia.cca.lib.base.event.EventCenter
import com.syralia.cca.module.base.bean.response.ResponseAction
import com.syralia.cca.module.base.mvp.ui.activity.BaseListWithSearch2KtActivity
import com.syralia.cca.module.base.mvvm.viewmodel.BaseConfigViewModel
import com.syralia.cca.module.base.util.EmptyViewUtil
import com.syralia.cca.module.base.util.PopupHelper
import com.syralia.cca.module.base.util.UiUtil
import com.syralia.cca.module.people.R
import com.syralia.cca.module.people.ui.fragment.CommerceMemberFragment
import com.syralia.cca.module.people.viewmodel.CommerceViewModel
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = "/People/CommerceMembersActivity")
class CommerceMembersActivity : BaseListWithSearch2KtActivity<Any>() {

    private val commerceViewModel by viewModels<CommerceViewModel>()
    private val baseConfigViewModel by viewModels<BaseConfigViewModel>()
    /**
     * Defaults to 0 when the extra is missing, and that value is still forwarded to the fragment,
     * the search screen and the manager screen.
     */
    private val ccId by lazy {
        intent.getLongExtra("ccId", 0)
    }
    /**
     * Read once, lazily, and used by loadData to choose between the manager toolbar and a plain
     * title.
     */
    private val isManager by lazy {
        intent.getBooleanExtra("isManager", false)
    }

    // Instantiated through FragmentFactory so the arguments bundle uses the fragment's class loader
    override val fragment: CommerceMemberFragment by lazy {
        val args = bundleOf("ccId" to ccId, "hasTypeTab" to true)
        val className = CommerceMemberFragment::class.java.name
        val fragmentClass = FragmentFactory.loadFragmentClass(classLoader, className)
        val instance = fragmentClass.getConstructor().newInstance()
        args.classLoader = instance.javaClass.classLoader
        instance.arguments = args
        instance as CommerceMemberFragment
    }

    /**
     * The fragment renders the rows, so the base class is given no adapter.
     */
    override val adapter: RecyclerView.Adapter<out RecyclerView.ViewHolder>? = null

    private lateinit var popup: PopupWindow

    override fun isEnabled(): Boolean = true

    override val searchHint: Int
        get() = R.string.search_commerce_user_hint

    /**
     * The transition options are ignored, and the search screen is started with the same isManager
     * and ccId extras this screen received.
     */
    override fun onSearchTransition(compat: ActivityOptionsCompat?) {
        startActivity(Intent(this, SearchCommerceMemberActivity::class.java)
            .putExtra("isManager", isManager)
            .putExtra("ccId", ccId))
    }

    /**
     * Hands the base class the CommerceViewModel instance that viewModels() scoped to this
     * activity.
     */
    override val viewModel: CommerceViewModel
        get() = commerceViewModel

    override fun loadData() {
        val name = intent.getStringExtra("NAME")
        if (isManager) {
            toolbar.setTitleRes(R.string.member_manager)
                    .setRightCustomView(UiUtil.createRightButton(this@CommerceMembersActivity, R.string.manager))
                    .setRightTextClickListener {
                        // selectedTypeId and selectedJobId are read when the button is clicked,
                        // not when the toolbar is built. The manager screen therefore opens with
                        // whatever selection the fragment shows at that moment, sent as vocationId
                        // and positionId.
                        startActivity(Intent(this@CommerceMembersActivity, CommerceMembersManagerActivity::class.java)
                                .putExtra("vocationId", fragment.selectedTypeId)
                                .putExtra("positionId", fragment.selectedJobId)
                                .putExtra("ccId", ccId))
                    }
        } else {
            // Only this branch uses the NAME extra; the manager branch shows a fixed string
            // resource instead.
            toolbar.setTitle(name)
        }
    }

    override fun queryData(refresh: Boolean) {
    }

    /**
     * Paging is turned off for the base list.
     */
    override val isListPageEnabled: Boolean
        get() = false

    /**
     * Runs on the main thread, so refreshData can update the fragment's views directly. Any event
     * code other than 105 is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: EventCenter.EventMessage) {
        if (event.code == 105) {
            fragment.refreshData()
        }
    }

    // 展示添加成员弹窗
    private fun showAddMemberPopup() {
        val popUpLayout = EmptyViewUtil.inflateLayout(this, R.layout.people_window_for_add_member)
        popUpLayout.findViewById<View>(R.id.manageTv).setOnClickListener {
            startActivity(Intent(this@CommerceMembersActivity, CommerceMembersManagerActivity::class.java)
                    .putExtra("vocationId", fragment.selectedTypeId)
                    .putExtra("positionId", fragment.selectedJobId)
                    .putExtra("ccId", ccId))
            popup.dismiss()
        }
        popUpLayout.findViewById<View>(R.id.addTv).setOnClickListener {
            baseConfigViewModel.actions.observe(this@CommerceMembersActivity, Observer<ResponseAction?> {
                it?.ccMemberAdd?.takeIf { url -> url.isNotEmpty() }?.let { url ->
                    RouteNavigator.openWebUrl(url.format(ccId.toString()))
                    popup.dismiss()
                }
            })

        }
        popup = PopupHelper.showContentPopup(popUpLayout, toolbar)

    }
}

/*
 * Lets the user pick people from two tabs, contacts and members of the group given by ccId, and
 * add them as main or sub managers of that group. The intent extras supply the group id, the role
 * and the user ids that cannot be picked, and both tab fragments receive these as arguments.
 * Switching tabs copies the other tab's keys into the shown one, so the finish button only has to
 * read the current page. Confirming calls viewModel.addManager, and when addManagerLive emits, the
 * activity finishes with the role as its result. The search screen, launched through
 * searchRegister, returns a selection that refreshes the avatar strip.
 */
package com.syralia.cca.module.people.ui.activity

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.app.ActivityOptionsCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentFactory
import androidx.recyclerview.widget.RecyclerView
import com.syralia.cca.module.base.mvp.ui.activity.BaseListWithSearch2KtActivity
import com.syralia.cca.module.base.mvp.ui.fragment.BaseListKtFragment
import com.syralia.cca.module.base.util.ConfirmDialogUtils
import com.syralia.cca.module.base.util.DisplayAndTextHelper
import com.syralia.cca.module.base.util.createIntent
import com.syralia.cca.module.base.util.createRightButton
import com.syralia.cca.module.base.util.finishWithResult
import com.syralia.cca.module.base.util.generateFragmentTypeTabs
import com.syralia.cca.module.base.util.parseUserSelection
import com.syralia.cca.module.base.view.FragmentTypeTab
import com.syralia.cca.module.base.view.ToastUtils
import com.syralia.cca.module.people.R
import com.syralia.cca.module.people.bean.constant.RoleType
import com.syralia.cca.module.people.ui.fragment.CommerceMemberFragment
import com.syralia.cca.module.people.ui.fragment.PeopleForContactFragment
import com.syralia.cca.module.people.viewmodel.CommerceViewModel

/**
 * 主管设置，添加成员
 */
class RoleAddActivity : BaseListWithSearch2KtActivity<Any>() {

    override val viewModel by viewModels<CommerceViewModel>()

    /**
     * Falls back to 0 when the extra is absent, and that 0 is still passed to the member fragment,
     * the search screen and addManager.
     */
    private val ccId by lazy {
        intent.getLongExtra("ccId", 0L)
    }
    /**
     * Null when the extra is absent; the null is forwarded unchanged into both bundles and the
     * search intent.
     */
    private val disableUserIds by lazy {
        intent.getStringArrayListExtra("disableUserIds")
    }

    /**
     * Defaults to RoleType.MAIN, and any value other than MAIN gets the sub manager title.
     */
    private val roleType by lazy {
        intent.getIntExtra("roleType", RoleType.MAIN)
    }

    override val fragments: Array<BaseListKtFragment<*>> by lazy {
        // Fragments are instantiated through FragmentFactory with their arguments attached
        val contactArgs = bundleOf(
            "withSel" to true,
            "onlyUser" to true,
            "disableUserIds" to disableUserIds
        )
        val contactFragment = FragmentFactory.loadFragmentClass(classLoader, PeopleForContactFragment::class.java.name)
            .getConstructor().newInstance()
        // Bundle.setClassLoader sets the loader used when the bundle's values are unmarshalled,
        // here the fragment's own loader.
        contactArgs.classLoader = contactFragment.javaClass.classLoader
        contactFragment.arguments = contactArgs

        val memberArgs = bundleOf(
            "withSel" to true,
            "ccId" to ccId,
            "disableUserIds" to disableUserIds,
            "withoutMe" to true
        )
        val memberFragment = FragmentFactory.loadFragmentClass(classLoader, CommerceMemberFragment::class.java.name)
            .getConstructor().newInstance()
        memberArgs.classLoader = memberFragment.javaClass.classLoader
        memberFragment.arguments = memberArgs

        // Index 0 is the contact tab and index 1 the member tab, matching tabTitles;
        // pageSelectedListener and onSearchTransition both depend on these positions.
        arrayOf<BaseListKtFragment<*>>(
            contactFragment as PeopleForContactFragment,
            memberFragment as CommerceMemberFragment
        )
    }

    /**
     * Order must match the fragments array, since each tab title pairs with the fragment at the
     * same index.
     */
    private val tabTitles = intArrayOf(
        R.string.people_friend,
        R.string.tab_commerce_member
    )

    private val tabViews by lazy {
        generateFragmentTypeTabs(*tabTitles)
    }

    /**
     * For example, selecting page 1 replaces the member fragment's data with the contact
     * fragment's keys; if those keys are null, null is passed on. Pages other than 0 or 1 do
     * nothing.
     */
    private val pageSelectedListener: (Int) -> Unit = {
        if (it == 0) {
            fragments[0].replaceAdapterData(fragments[1].adapterSearchKeys?.toMutableList())
        } else if (it == 1) {
            fragments[1].replaceAdapterData(fragments[0].adapterSearchKeys?.toMutableList())
        }
    }

    private lateinit var searchRegister: ActivityResultLauncher<Intent>
    /**
     * Null because the lists live in the tab fragments, not in the activity.
     */
    override val adapter: RecyclerView.Adapter<out RecyclerView.ViewHolder>? = null

    override val isAvatarEnabled: Boolean = true

    override fun loadData() {
        toolbar.setTitleRes(if (roleType == RoleType.MAIN) R.string.add_main_manager else R.string.add_sub_manager)
            .setRightCustomView(createRightButton(R.string.message_finish))
            .setRightTextClickListener {
                // The finish button reads the selection from the shown tab, which holds the picks
                // carried over from the other tab; the search screen reads the contact tab.
                val userIds = fragments[viewPagerHelper.currentPage].adapterSearchKeys
                userIds?.also { list ->
                    if (list.isEmpty()) {
                        // An empty selection does nothing and opens no dialog; a null selection is
                        // skipped by the also call.
                        return@setRightTextClickListener
                    }
                    // The title is set only for MAIN or SUB, so any other roleType leaves the
                    // dialog title unset.
                    ConfirmDialogUtils.showCustomDialog(this, setTitle = {
                        if (roleType == RoleType.MAIN) {
                            // For example, three picked ids give a highlighted count of 3 inside
                            // the main manager tip.
                            with(DisplayAndTextHelper) { it.setHighlightText(R.string.dialog_add_main_manager_tip, getString(R.string.number_unit_highlight_wei, list.size)) }
                        } else if (roleType == RoleType.SUB) {
                            with(DisplayAndTextHelper) { it.setHighlightText(R.string.dialog_add_sub_manager_tip, getString(R.string.number_unit_highlight_wei, list.size)) }
                        }
                    }, onConfirm = {
                        viewModel.addManager(roleType, ccId, list.toMutableList())
                    })
                }
            }
            .setRightEnabled(false)
        // The avatar strip of picked people: it enables the finish button while one is picked.
        initAvatarHelper()

        // The pages are set up by BaseListWithSearch2KtActivity (isViewPagerEnabled) before loadData.

        searchRegister = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            result.takeIf { it.resultCode == Activity.RESULT_OK }?.data?.let { data ->
                data.parseUserSelection { _, list, _, _, _ ->
                    if (list != null && list.size > 0) {
                        // Runs only for a non-empty list; the toast shows the count, and
                        // updateAvatars then shows the people picked on the search screen.
                        ToastUtils.show(getString(R.string.add_manager_tip, getString(R.string.number_unit_highlight_ge, list.size)))
                        updateAvatars(list)
                    }
                }
            }
        }

        viewModel.addManagerLive.observe(this, {
            // The result intent carries the role value from addManagerLive under "roleType".
            finishWithResult(intent = createIntent("roleType" to it))
        })
    }

    override fun onSearchTransition(transitionBundle: ActivityOptionsCompat?) {
        val tempIntent =
            Intent(this, RoleAddForSearchActivity::class.java)
                .putExtra("ccId", ccId)

        // Always sends the contact tab's keys, whichever page is showing, so the search screen
        // starts from that tab's selection.
        val userIds = fragments[0].adapterSearchKeys
        searchRegister.launch(
            tempIntent.putStringArrayListExtra("userIds", userIds?.toCollection(ArrayList()))
                .putStringArrayListExtra("disableUserIds", disableUserIds)
        )
    }

    /**
     * Returns the same lazily built tabs on every access.
     */
    override val extraViews: Array<FragmentTypeTab> get() = tabViews

    override val pageChangeListener: ((Int) -> Unit)? get() = pageSelectedListener

    override fun queryData(refresh: Boolean) {}

    override val isViewPagerEnabled: Boolean = true

    override val searchHint: Int = R.string.search_manager_hint
}

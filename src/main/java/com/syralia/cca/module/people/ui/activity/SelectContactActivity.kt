/*
 * Contact picker with two tabs, friends and members, each a list fragment that receives the
 * picker's intent extras. In selection mode a toolbar button reads the first tab's selected keys
 * and does one of three things: invites them into a room, finishes with a user result, or finishes
 * with a selection that carries the share bundle. A search screen opened through searchRegister
 * either passes its result straight back or adds the chosen ids to the avatar strip. Invite
 * outcomes come back through observed LiveData. loadData assigns searchRegister, so it must run
 * before onSearchTransition uses it.
 */
package com.syralia.cca.module.people.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.app.ActivityOptionsCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.syralia.cca.module.base.mvp.ui.activity.BaseListWithSearch2KtActivity
import com.syralia.cca.module.base.mvp.ui.fragment.BaseListKtFragment
import com.syralia.cca.module.base.util.EmptyViewUtil
import com.syralia.cca.module.base.util.createRightButton
import com.syralia.cca.module.base.util.finishWithResult
import com.syralia.cca.module.base.util.finishWithSelection
import com.syralia.cca.module.base.util.finishWithUserResult
import com.syralia.cca.module.base.util.generateFragmentTypeTabs
import com.syralia.cca.module.base.util.parseUserSelection
import com.syralia.cca.module.base.view.FragmentTypeTab
import com.syralia.cca.module.base.view.ToastUtils
import com.syralia.cca.module.people.R
import com.syralia.cca.module.people.ui.fragment.PeopleForCommerceContactFragment
import com.syralia.cca.module.people.ui.fragment.PeopleForContactFragment
import com.syralia.cca.module.people.viewmodel.GroupViewModel

@Route(path = "/People/SelectContactActivity")
class SelectContactActivity : BaseListWithSearch2KtActivity<Any>() {


    private val groupViewModel: GroupViewModel by viewModels()
    private lateinit var searchRegister: ActivityResultLauncher<Intent>

    private val tabTitleIds = intArrayOf(
        R.string.people_friend, R.string.people_member
    )

    private val avatarEnabled: Boolean
        get() = true
    /**
     * Each extra is read from the intent lazily, on first access, and then kept.
     */
    private val withSelect by lazy { intent.getBooleanExtra("withSel", false) }
    private val hasRoom by lazy { intent.getBooleanExtra("hasRoom", false) }
    private val filterRoomId by lazy { intent.getStringExtra("filterRoomId") }
    private val filterUserId by lazy { intent.getStringExtra("filterUserId") }
    private val alreadyUserIds by lazy { intent.getStringArrayListExtra("userIds") }
    /**
     * This is -1 when the caller gives no count, and it is passed on unchanged to both fragments
     * and to search.
     */
    private val maxCount by lazy { intent.getIntExtra("count", -1) }
    private val title by lazy { intent.getIntExtra("TITLE", 0) }
    private val rightButton by lazy { intent.getIntExtra("rightButton", 0) }
    private val addMember by lazy { intent.getBooleanExtra("addMember", false) }
    private val canSelectNull by lazy { intent.getBooleanExtra("canNull", false) }
    /**
     * Falling back to Bundle.EMPTY lets later code test isEmpty without a null check; an absent
     * bundle counts as not sharing.
     */
    private val shareBundle by lazy { intent.getBundleExtra("share") ?: Bundle.EMPTY }
    /**
     * The fragment is loaded by class name through FragmentFactory with this activity's class
     * loader and created with its no-arg constructor. Only this tab gets onlyUser set to true. The
     * arguments bundle gets the fragment's class loader so its values can be read back.
     */
    private val peopleContactFragment by lazy {
        PeopleForContactFragment::class.java.cast(Fragment::class.java
            .cast(FragmentFactory.loadFragmentClass(classLoader, PeopleForContactFragment::class.java.name).getConstructor().newInstance())?.also {
                it.arguments = bundleOf("withSel" to withSelect, "filterUserId" to filterUserId,
                    "filterRoomId" to filterRoomId, "count" to maxCount, "userIds" to alreadyUserIds, "onlyUser" to true)
                    .apply { setClassLoader(it.javaClass.classLoader) }
            })
    }
    private val peopleCommerceMemberFragment by lazy {
        PeopleForCommerceContactFragment::class.java.cast(Fragment::class.java
            .cast(FragmentFactory.loadFragmentClass(classLoader, PeopleForCommerceContactFragment::class.java.name).getConstructor().newInstance())?.also {
                it.arguments = bundleOf("withSel" to withSelect, "filterUserId" to filterUserId, "filterRoomId" to filterRoomId, "count" to maxCount, "userIds" to alreadyUserIds)
                    .apply { setClassLoader(it.javaClass.classLoader) }
            })
    }
    /**
     * The tabs are built in the same order as tabTitleIds, so tab 0 is friends and tab 1 is
     * members, matching the fragments array.
     */
    private val tabViews : Array<FragmentTypeTab> by lazy { generateFragmentTypeTabs(*tabTitleIds) }

    override val viewModel: GroupViewModel
        get() = groupViewModel

    override val isAvatarEnabled: Boolean
        get() = avatarEnabled

    override fun loadData() {
        // 0 means the extra was not given, so the default text is used
        toolbar.setTitleRes(if (title == 0) R.string.contact_select_contact else title)
        if (withSelect) {
            // A rightButton of 0 means no label was given, so the finish text is used.
            toolbar.setRightCustomView(createRightButton(if (rightButton == 0) R.string.message_finish else rightButton))
                .setRightTextClickListener {
                    // Only the friends tab's selection is read; if its keys are null, the click
                    // does nothing.
                    fragments[0].adapterSearchKeys?.apply {
                        if (shareBundle.isEmpty) {
                            if (addMember) {
                                // addMember needs filterRoomId, because the !! throws when that
                                // extra is missing; the result comes back through inviteErrorData.
                                groupViewModel.inviteMembers(filterRoomId!!, this.toMutableList())
                            } else {
                                this@SelectContactActivity.finishWithUserResult(userIds = this)
                            }
                        } else {
                            // The cast needs the keys to be an actual ArrayList.
                            this@SelectContactActivity.finishWithSelection(userIds = this as ArrayList<String>, extra = shareBundle)
                        }

                    }
                }
                .setRightEnabled(isToolbarLocked)
            // Ids the caller passed as already chosen are shown as avatars from the start.
            initAvatarHelper(alreadyUserIds)
        }
        if (hasRoom) {
            addSelectGroupView()
        }

        searchRegister = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) {
                it.data?.parseUserSelection { _, userIds, _, _, _ ->
                    if (!withSelect) {
                        this@SelectContactActivity.finishWithResult(intent = it.data)
                    } else if (userIds != null && userIds.size > 0) {
                        ToastUtils.showToast(getString(R.string.contact_select_more, userIds.size))
                        updateAvatars(userIds)
                    }
                }
            }
        }

        groupViewModel.inviteErrorData.observe(this, Observer {
            // An empty message means the invite succeeded, so the screen finishes. A non-empty
            // message is shown as a toast and the avatars are cleared; null is ignored.
            if (it != null && it.isEmpty()) {
                finishWithUserResult()
            } else if (it != null && it.isNotEmpty()) {
                ToastUtils.showToast(it)
                updateAvatars(arrayListOf())
            }
        })
    }

    private fun addSelectGroupView() {
        val view = EmptyViewUtil.inflateLayout(this, R.layout.people_view_for_select_group_item).apply {
            this.findViewById<View>(R.id.select_group).setOnClickListener {
            // Opens the group picker with request code 111111 and passes the share bundle on.
            startActivityForResult(Intent(this@SelectContactActivity, SelectGroupActivity::class.java)
                    .putExtra("share", shareBundle), 111111
                )
            }
        }
        // The group row is placed as fixed content outside the paged tabs.
        viewPagerHelper.setFixedContent(view)
    }

    override fun onSearchTransition(compat: ActivityOptionsCompat?) {
     searchRegister.launch(Intent(this@SelectContactActivity, SearchContactActivity::class.java)
        .putStringArrayListExtra("userIds", fragments[0].adapterSearchKeys as ArrayList<String>?)
        .putExtra("withSel", withSelect)
        .putExtra("filterRoomId", filterRoomId)
        .putExtra("filterUserId", filterUserId)
        .putExtra("count", maxCount))
    }

    /**
     * The list data comes from the tab fragments, so this activity has no adapter of its own and
     * queryData is empty.
     */
    override val adapter: RecyclerView.Adapter<out RecyclerView.ViewHolder>? = null

    override fun queryData(header: Boolean) {

    }

    override val isViewPagerEnabled: Boolean
        get() = true
    override val isForwardResult: Boolean
        get() = !shareBundle.isEmpty

    override val fragments: Array<BaseListKtFragment<out Any>> by lazy { arrayOf(peopleContactFragment, peopleCommerceMemberFragment) }

    override val extraViews: Array<FragmentTypeTab>
        get() = tabViews

    override val isToolbarLocked: Boolean
        get() = canSelectNull
}

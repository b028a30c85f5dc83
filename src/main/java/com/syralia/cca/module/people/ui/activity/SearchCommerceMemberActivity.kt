/*
 * Searches the members of one chamber, identified by the "ccId" extra, by handing the list and the
 * searching to a CommerceMemberFragment; the activity keeps no adapter of its own. Intent extras
 * choose the mode. Manager mode puts a button on the toolbar that opens the members manager screen
 * with the current keyword. Selector mode puts a finish button there that returns the chosen user
 * ids, and it also sets up the avatar helper. Either button starts disabled until
 * setSelectionEnabled turns it on, and a main-thread event with code 105 reloads the fragment's
 * data.
 */
package com.syralia.cca.module.people.ui.activity

import android.content.Intent
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentFactory
import androidx.recyclerview.widget.RecyclerView
import com.syralia.cca.lib.base.event.EventCenter.EventMessage
import com.syralia.cca.module.base.mvp.ui.activity.BaseListInSearch2KtActivity
import com.syralia.cca.module.base.util.createRightButton
import com.syralia.cca.module.base.util.finishWithUserResult
import com.syralia.cca.module.people.R
import com.syralia.cca.module.people.ui.fragment.CommerceMemberFragment
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SearchCommerceMemberActivity : BaseListInSearch2KtActivity<Any>() {

    /**
     * Null because the fragment supplies the list.
     */
    override val adapter: RecyclerView.Adapter<*>? = null
    override val searchHint = R.string.search_commerce_user_hint

    /**
     * The fragment is always created in search mode, and the intent extras are read when it is
     * first accessed.
     */
    override val fragment: CommerceMemberFragment by lazy {
        val args = bundleOf(
            "searchMode" to true,
            "withSel" to hasSelector,
            "userIds" to alreadyUserIds,
            "ccId" to ccId
        )
        // Instantiated through FragmentFactory, with the arguments bound to the fragment's class loader
        val created = FragmentFactory.loadFragmentClass(
            classLoader, CommerceMemberFragment::class.java.name
        ).getConstructor().newInstance()
        args.classLoader = created.javaClass.classLoader
        created.arguments = args
        created as CommerceMemberFragment
    }

    override val searchMode = false

    /**
     * Avatars are enabled only in selector mode.
     */
    override val avatarEnabled: Boolean by lazy {
        hasSelector
    }

    private val ccId: Long by lazy {
        // Falls back to 0L when the extra is absent.
        intent.getLongExtra("ccId", 0L)
    }

    private val isManager by lazy {
        intent.getBooleanExtra("isManager", false)
    }

    private val alreadyUserIds by lazy {
        // May be null; it is passed unchanged to both the fragment and initAvatarHelper.
        intent.getStringArrayListExtra("userIds")
    }

    private val hasSelector by lazy {
        intent.getBooleanExtra("withSel", false)
    }

    override fun isEnabled(): Boolean = true

    override fun loadData() {
        // Manager mode is checked first, so if both extras are true only the manager button
        // appears and the avatar helper is never initialized.
        if (isManager) {
            // 显示管理成员的入口
            with(toolbar) {
                setRightCustomView(this@SearchCommerceMemberActivity.createRightButton(R.string.manager))
                    .setRightTextClickListener {
                        startActivity(
                            Intent(
                                this@SearchCommerceMemberActivity,
                                CommerceMembersManagerActivity::class.java
                            )
                            .putExtra("searchKey", fragment.keyword)
                            .putExtra("ccId", ccId)
                        )
                    }
                    .setRightEnabled(false)
            }
        } else if (hasSelector) {
            with(toolbar) {
                setRightCustomView(this@SearchCommerceMemberActivity.createRightButton(R.string.message_finish))
                    .setRightTextClickListener {
                        this@SearchCommerceMemberActivity.finishWithUserResult(
                            userIds = fragment.adapterSearchKeys
                        )
                    }
                    .setRightEnabled(false)
            }
            initAvatarHelper(alreadyUserIds)
        }
    }

    /**
     * The manager button or the finish button is toggled. In any other mode the call does nothing.
     */
    fun setSelectionEnabled(isEnabled: Boolean) {
        if (isManager || hasSelector) toolbar.setRightEnabled(isEnabled)
    }

    /**
     * Every submission is passed to the fragment, including empty or null keys, because the key
     * itself is not used here.
     */
    override fun onSearchSubmit(key: String?) = fragment.scheduleKeywordSearch()

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: EventMessage) {
        when (event.code) {
            // All other event codes are ignored.
            105 -> fragment.refreshData()
        }
    }

}

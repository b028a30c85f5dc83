/*
 * Lets the user pick people from two tabbed contact lists and turn the pick into a conversation.
 * The two fragments hold the selection. When the page changes, the newly shown page takes the
 * other page's selected keys, so the create button only reads the current page. Create either
 * shows an error, asks GroupViewModel for a temporary room, or opens a direct conversation; when
 * the view model posts a new group id, that room opens and the activity finishes. A search screen
 * gets the first tab's selection, and the users it returns are shown as avatars.
 */
package com.syralia.cca.module.people.ui.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.app.ActivityOptionsCompat
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import com.syralia.cca.comp.router.navigation.RouteNavigator
import com.syralia.cca.module.base.mvp.ui.activity.BaseListWithSearch2KtActivity
import com.syralia.cca.module.base.mvp.ui.fragment.BaseListKtFragment
import com.syralia.cca.module.base.util.EmptyViewUtil
import com.syralia.cca.module.base.util.createRightButton
import com.syralia.cca.module.base.util.generateFragmentTypeTabs
import com.syralia.cca.module.base.util.parseUserSelection
import com.syralia.cca.module.base.view.FragmentTypeTab
import com.syralia.cca.module.base.view.ToastUtils
import com.syralia.cca.module.people.R
import com.syralia.cca.module.people.ui.fragment.PeopleForCommerceContactFragment
import com.syralia.cca.module.people.ui.fragment.PeopleForContactFragment
import com.syralia.cca.module.people.viewmodel.GroupViewModel

class CreateGroupActivity : BaseListWithSearch2KtActivity<Any>() {

    override val viewModel: GroupViewModel by viewModels()
    /**
     * Assigned in loadData, so onSearchTransition must not run before loadData or the lateinit
     * access throws.
     */
    private lateinit var searchRegister: ActivityResultLauncher<Intent>
    /**
     * Same order as fragments, so the first title labels PeopleForContactFragment and the second
     * PeopleForCommerceContactFragment.
     */
    private val tabTitles = intArrayOf(R.string.people_friend, R.string.people_member)

    override val isViewPagerEnabled: Boolean = true
    override val isAvatarEnabled: Boolean = true
    /**
     * Empty, like the null adapter below: the lists shown here come from the pages in fragments.
     */
    override fun queryData(refresh: Boolean) {}
    override val adapter: RecyclerView.Adapter<out RecyclerView.ViewHolder>? = null

    // Carries the current selection over to the tab that becomes visible
    override val pageChangeListener: ((position: Int) -> Unit)? = { index: Int ->
        if (index == 0) {
            fragments[0].replaceAdapterData(fragments[1].adapterSearchKeys?.toMutableList())
        } else if (index == 1) {
            fragments[1].replaceAdapterData(fragments[0].adapterSearchKeys?.toMutableList())
        }
    }

    private fun addSelectGroupView() {
        val view = EmptyViewUtil.inflateLayout(this, R.layout.people_view_for_select_group_item)
        view.findViewById<View>(R.id.select_group).setOnClickListener {
            val intent = Intent(this, SelectGroupActivity::class.java)
            // Started without a result launcher, so nothing from SelectGroupActivity comes back to
            // this screen.
            startActivity(intent)
        }
        viewPagerHelper.setFixedContent(view)
    }

    override fun loadData() {
        // The button starts disabled. Every branch reads its selection from the shown page, which
        // holds the picks carried over from the other page.
        toolbar.setTitleRes(R.string.message_toroom).setRightCustomView(createRightButton(R.string.create)).setRightTextClickListener {
            val userIds = fragments[viewPagerHelper.currentPage].adapterSearchKeys
            val size = userIds?.size ?: 0
            // More than 40 selected members is rejected, a single one opens a direct conversation
            if (size > 40) {
                showError(R.string.base_err_group_member_overlay)
            } else if (size > 1) {
                // The created room's id arrives later through newGroupIdData, observed at the end
                // of loadData.
                viewModel.createTempRoom(userIds?.toMutableList())
            } else if (size == 1) {
                RouteNavigator.openRoomConversation(userIds?.get(0))
            }
        }.setRightEnabled(false)
        addSelectGroupView()
        initAvatarHelper()
        searchRegister = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                result.data?.let {
                    // Only the user list of the parsed result is used; a null or empty list leaves
                    // the avatars unchanged.
                    it.parseUserSelection { _, userList, _, _, _ ->
                        val list = userList?.size ?: 0
                        if (list > 0) {
                            // A null userList gives list 0, so this branch only runs with a
                            // non-null list.
                            ToastUtils.show(getString(R.string.contact_select_more, userList!!.size))
                            updateAvatars(userList)
                        }
                    }
                }
            }
        }
        viewModel.newGroupIdData.observe(this@CreateGroupActivity) {
            // Calling finish after opening the room removes this picker from the back stack.
            RouteNavigator.openConversationRoom(it)
            finish()
        }
    }

    override fun onSearchTransition(compat: ActivityOptionsCompat?) {
        searchRegister.launch(
            Intent(this@CreateGroupActivity, SearchContactActivity::class.java).putStringArrayListExtra("userIds", fragments[0].adapterSearchKeys as java.util.ArrayList<String>?).putExtra("withSel", true),
        )
    }

    override val fragments: Array<BaseListKtFragment<out Any?>> by lazy {
        arrayOf(
            PeopleForContactFragment().apply {
                // Only the first page gets withSel and onlyUser; the second gets an empty bundle.
                arguments = bundleOf("withSel" to true, "onlyUser" to true)
            },
            PeopleForCommerceContactFragment().apply {
                arguments = bundleOf()
            },
        )
    }

    override val extraViews: Array<FragmentTypeTab> by lazy {
        generateFragmentTypeTabs(*tabTitles)
    }
}

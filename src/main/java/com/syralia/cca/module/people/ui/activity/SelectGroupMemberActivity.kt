/*
 * Lets the user pick members of one room, with the list supplied by a PeopleForGroupMemberFragment
 * built from the intent's roomId, userIds and FROM values. In FROM 1 mode the fragment allows
 * selection, avatars are shown, and a finish button asks GroupViewModel to remove the selected
 * keys. The removedUserIdsData observer then clears list and avatars, and closes the screen with
 * result 2 once fewer than two members remain. Search results come back through a launcher
 * registered in loadData: FROM 2 returns them unchanged to the caller, and FROM 1 makes them the
 * new selection. Any other FROM value only shows the list.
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
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.syralia.cca.module.base.mvp.ui.activity.BaseListWithSearch2KtActivity
import com.syralia.utils.ResourceUtils
import com.syralia.cca.module.base.util.finishWithSelection
import com.syralia.cca.module.base.view.ToastUtils
import com.syralia.cca.module.people.R
import com.syralia.cca.module.people.ui.fragment.PeopleForGroupMemberFragment
import com.syralia.cca.module.people.viewmodel.GroupViewModel

/**
 * 群组成员选择器：FROM 为 1 时多选成员并通过右上角完成移除，为 2 时将搜索页的选择结果回传
 */
@Route(path = "/People/SelectGroupMemberActivity")
class SelectGroupMemberActivity : BaseListWithSearch2KtActivity<Any>() {
    /**
     * Assigned only in loadData; launching before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var searchRegister: ActivityResultLauncher<Intent>

    override val adapter: RecyclerView.Adapter<out RecyclerView.ViewHolder>? = null

    override val isListPageEnabled = false

    override val viewModel: GroupViewModel by viewModels()

    override val isAvatarEnabled: Boolean by lazy { fromType == 1 }

    private val roomId by lazy { intent.getStringExtra("roomId") }

    private val alreadyUserIds by lazy { intent.getStringArrayListExtra("userIds") }

    /**
     * Defaults to 0 when the extra is missing, which matches neither mode branch in loadData.
     */
    private val fromType by lazy { intent.getIntExtra("FROM", 0) }

    override val fragment: PeopleForGroupMemberFragment by lazy {
        // noMaster is always true; withSel turns on selection only in FROM 1 mode.
        val args = bundleOf("roomId" to roomId, "userIds" to alreadyUserIds, "noMaster" to true, "withSel" to (fromType == 1))
        val created = FragmentFactory.loadFragmentClass(classLoader, PeopleForGroupMemberFragment::class.java.name)
            .getConstructor().newInstance()
        // Points the bundle at the fragment's class loader so parcelled values in the arguments
        // can be read.
        args.classLoader = created.javaClass.classLoader
        created.arguments = args
        created as PeopleForGroupMemberFragment
    }

    override fun queryData(isRefresh: Boolean) {
    }

    override fun loadData() {
        toolbar.setTitleRes(R.string.message_manage_member_selector)
        if (fromType == 1) {
            // 完成按钮移除所选成员，初始不可用
            toolbar.setRightText(ResourceUtils.getString(this, R.string.message_finish)).setRightTextClickListener {
                // Removes every key the fragment currently holds from the room; the outcome
                // arrives through removedUserIdsData.
                viewModel.removeMembers(roomId, fragment.adapterSearchKeys!!)
            }.setRightEnabled(false)
        }
        // Seeds the avatar row with the ids passed in, which may be null.
        initAvatarHelper(alreadyUserIds)
        searchRegister = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) {
                if (fromType == 2) {
                    // Hands the search result intent straight back to this screen's caller.
                    finishWithSelection(extra = it.data)
                } else if (fromType == 1) {
                    // The search screen's returned userIds replace the fragment's data, and the
                    // avatars are then rebuilt from the fragment's keys rather than from the raw
                    // result.
                    fragment.updateAdapterData(it.data?.getStringArrayListExtra("userIds"))
                    updateAvatars(fragment.adapterSearchKeys)
                }
            }
        }

        viewModel.removedUserIdsData.observe(this, Observer<List<String>?> {
            // After a removal, the selection is cleared in both the list and the avatar row.
            fragment.updateAdapterData(null)
            avatarHelper.changeAvatarLL(null)
            // Example: if removal leaves one member, 1 < 2, so the quit toast shows, result code 2
            // is set and the screen finishes; with two members left it stays open.
            if (viewModel.countMembers(roomId) < 2) {
                ToastUtils.showToast(R.string.message_room_quit)
                setResult(2)
                finish()
            }
        })

    }

    override fun onSearchTransition(options: ActivityOptionsCompat?) {
        // Search receives the room, the mode and the current keys, and is told to select only in
        // FROM 2 mode, the reverse of the fragment's withSel flag.
        searchRegister.launch(Intent(this, SearchGroupMemberActivity::class.java)
            .putExtra("roomId", roomId)
            .putExtra("FROM", fromType)
            .putExtra("withSel", fromType == 2)
            .putStringArrayListExtra("userIds", fragment.adapterSearchKeys as ArrayList<String>?))

    }

}

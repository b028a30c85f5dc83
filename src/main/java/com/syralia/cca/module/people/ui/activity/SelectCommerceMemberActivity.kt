/*
 * Lets the user pick commerce members for the ccId in the launch intent and finishes with the
 * chosen user ids. A CommerceMemberFragment in selection mode holds the list and the selection,
 * and an avatar strip mirrors the selected ids. Tapping search opens SearchCommerceMemberActivity
 * with the current selection. An OK result from it replaces both the avatars and the fragment's
 * data, so the two stay in step. The toolbar button shows a toast with the selected count, then
 * returns the ids.
 */
package com.syralia.cca.module.people.ui.activity

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityOptionsCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentFactory
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.syralia.cca.module.base.mvp.ui.activity.BaseListWithSearch2KtActivity
import com.syralia.cca.module.base.util.createRightButton
import com.syralia.cca.module.base.util.finishWithUserResult
import com.syralia.cca.module.base.util.parseUserSelection
import com.syralia.cca.module.base.view.ToastUtils
import com.syralia.cca.module.people.R
import com.syralia.cca.module.people.bean.response.ResponseCommerceMember
import com.syralia.cca.module.people.ui.fragment.CommerceMemberFragment

@Route(path = "/People/SelectCommerceMemberActivity")
class SelectCommerceMemberActivity : BaseListWithSearch2KtActivity<ResponseCommerceMember>() {

    /**
     * Assigned in loadData, so onSearchTransition must not run before loadData or the launch
     * throws.
     */
    private lateinit var searchRegister: ActivityResultLauncher<Intent>
    /**
     * Falls back to 0 when the extra is missing.
     */
    private val ccId by lazy { intent.getLongExtra("ccId", 0) }
    private val alreadyUserIds by lazy { intent.getStringArrayListExtra("userIds") }
    override val fragment: CommerceMemberFragment by lazy {
        val args = bundleOf(
                "withSel" to true,
                "ccId" to ccId,
                "userIds" to alreadyUserIds
        )
        // Instantiated through FragmentFactory so the arguments use the fragment's class loader
        val f = FragmentFactory.loadFragmentClass(classLoader, CommerceMemberFragment::class.java.name)
                .getConstructor().newInstance()
        args.classLoader = f.javaClass.classLoader
        f.arguments = args
        f as CommerceMemberFragment
    }

    override fun loadData() {
        toolbar.setTitleRes(R.string.select_pay_members).setRightCustomView(createRightButton(R.string.select))
                .setRightTextClickListener {
                    // A null selection counts as 0 in the toast.
                    ToastUtils.show(getString(R.string.add_pay_member_tip, getString(R.string.number_unit_highlight_ge, fragment.adapterSearchKeys?.size?:0)))
                    finishWithUserResult(userIds = fragment.adapterSearchKeys)
                }
                .setRightEnabled(false)
        initAvatarHelper(alreadyUserIds)
        searchRegister = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // Cancelled results, or results with no data, are ignored.
            it.takeIf { result -> result.resultCode == Activity.RESULT_OK }?.data?.let { data ->
                data.parseUserSelection { _, userIds, _, _, _ ->
                    updateAvatars(userIds)
                    // Only the userIds from the parsed selection are used; the other parsed values
                    // are dropped.
                    fragment.updateAdapterData(userIds)
                }
            }
        }
    }

    override val isAvatarEnabled: Boolean
        get() = true

    /**
     * Left empty, so this activity issues no query of its own.
     */
    override fun queryData(clean: Boolean) {
    }

    override fun onSearchTransition(options: ActivityOptionsCompat?) {
        searchRegister.launch(Intent(this, SearchCommerceMemberActivity::class.java)
                .putExtra("ccId", ccId)
                .putExtra("withSel", true)
                .putStringArrayListExtra("userIds", fragment.adapterSearchKeys?.toCollection(ArrayList())))
    }

    override val adapter: RecyclerView.Adapter<out RecyclerView.ViewHolder>?
        get() = null

    /**
     * Paging is turned off for this list.
     */
    override val isListPageEnabled: Boolean
        get() = false
}

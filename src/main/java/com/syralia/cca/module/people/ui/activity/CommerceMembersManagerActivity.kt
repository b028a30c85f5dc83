/*
 * Shows a commerce member list where members can be multi-selected for deletion or opened for
 * editing. loadData wires up the toolbar, the footer delete button, the edit launcher and the list
 * observer. queryData asks the view model for members using ids from the launching intent, and the
 * results come back through memberListLive into listHelper. After an edit or a delete, event code
 * 105 is posted, and onEvent reloads the whole list when it arrives. The modified flag decides
 * whether the finish button returns a result or simply closes.
 */
package com.syralia.cca.module.people.ui.activity

import android.app.Activity
import android.content.Intent
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import com.alibaba.android.arouter.facade.annotation.Route
import com.syralia.cca.lib.base.event.EventCenter
import com.syralia.cca.lib.base.event.EventCenter.EventMessage
import com.syralia.cca.module.base.mvp.ui.activity.BaseListWithSearch2KtActivity
import com.syralia.cca.module.base.util.ConfirmDialogUtils
import com.syralia.cca.module.base.util.DisplayAndTextHelper
import com.syralia.cca.module.base.util.EmptyViewUtil
import com.syralia.cca.module.base.util.createRightButton
import com.syralia.cca.module.base.util.finishWithResult
import com.syralia.cca.module.people.R
import com.syralia.cca.module.people.adapter.CommerceMemberManagerAdapter
import com.syralia.cca.module.people.bean.response.ResponseCommerceMember
import com.syralia.cca.module.people.viewmodel.CommerceViewModel
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 成员管理
 */
@Route(path = "/People/CommerceMembersManagerActivity")
class CommerceMembersManagerActivity
    : BaseListWithSearch2KtActivity<ResponseCommerceMember>() {
    // Assigned only in initFloatWrap, so deleteButtonState must not run before initFloatWrap has
    // run.
    private lateinit var deleteView: TextView

    override fun isEnabled(): Boolean = true

    override val isFilterable: Boolean = true

    override val adapter: CommerceMemberManagerAdapter by lazy {
        CommerceMemberManagerAdapter()
    }

    override val viewModel: CommerceViewModel by viewModels()

    override val isPullToRefresh: Boolean
        get() = true

    override fun loadData() {
        setSearchVisible(false)
        // The finish button returns a result only when modified is true; otherwise it just closes
        // the screen.
        toolbar.setTitleRes(R.string.member_manager).setLeftImageVisible(true).setRightCustomView(createRightButton(R.string.message_finish)).setRightTextClickListener {
            if (modified) finishWithResult() else finish()
        }
        initFloatWrap()
        // This is registered after initFloatWrap because deleteButtonState touches deleteView; a
        // count of 2 enables the button and a count of 0 disables it.
        adapter.selectedCount.observe(this, { count -> deleteButtonState(count > 0) })
        // The launcher is created once here and reused by every item click below.
        val editRegister = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // Only a RESULT_OK return marks the screen modified, disables delete and posts
                // 105, which makes onEvent reload the list.
                modified = true
                deleteButtonState(false)
                EventCenter.post(105)
            }
        }
        listHelper.setAdapterListener(onItemChildClick = { member, _, _ ->
            editRegister.launch(Intent(this, CommerceMembersEditActivity::class.java).putExtra("member", member))
        })
        // A code of 0 feeds data to listHelper, with noMore marking the last page; any other code
        // marks the load as failed.
        viewModel.memberListLive.observe(this, { result ->
            when (result.code) {
                0 -> {
                    listHelper.success(result.data, isLoadEnd = result.noMore)
                }
                else -> {
                    listHelper.fail()
                }
            }
        })
    }

    // The selected state and the enabled state always change together.
    private fun deleteButtonState(isSelected: Boolean) {
        deleteView.isSelected = isSelected
        deleteView.isEnabled = isSelected
    }

    private fun initFloatWrap() {
        val footer = EmptyViewUtil.inflateLayout(this, R.layout.people_footer_for_commerce_members_manager)
        deleteView = footer.findViewById(R.id.deleteTv)
        deleteView.setOnClickListener {
            // Deletion needs two confirmations; the first title shows the number of selectedIds,
            // so three ticked members show a count of 3.
            ConfirmDialogUtils.showCustomDialog(
                    this,
                    setTitle = { titleTv -> with(DisplayAndTextHelper) { titleTv.setHighlightText(R.string.delete_commerce_member, getString(R.string.delete_count, adapter.selectedIds.size)) } },
                    contentRes = R.string.delete_commerce_member_tip,
                    contentColor = R.color.color_f86162,
                    confirmColor = R.color.color_f86162,
            ) {
                ConfirmDialogUtils.showCustomDialog(
                        this,
                        titleRes = R.string.delete_commerce_member2,
                        titleColor = R.color.color_f26339,
                        cancelRes = R.string.delete_commerce_member_cancel,
                        confirmRes = R.string.delete_commerce_member_confirm,
                        confirmColor = R.color.color_f86162
                ) {
                    // When the returned LiveData emits, a single-button dialog appears; dismissing
                    // it clears selectedIds, disables the button and posts 105 to reload.
                    viewModel.deleteCommerceMembers(ccId, adapter.selectedIds).observe(this) {
                        ConfirmDialogUtils.showCustomDialog(
                                this,
                                titleRes = R.string.delete_commerce_member_success,
                                titleColor = R.color.color_f86162,
                                hideCancel = true,
                                onDismiss = {
                                    adapter.selectedIds = ArrayList()
                                    deleteButtonState(false)
                                    EventCenter.post(105)
                                }
                        )
                    }
                }
            }
        }
        // The button starts disabled until the adapter reports a selection.
        deleteButtonState(false)
        setFloatFrameWrap(footer)
    }

    // 事件码 105：重新加载成员列表
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: EventMessage) {
        // Any other event code is ignored.
        if (105 == event.code) queryData(true)
    }

    override fun queryData(reload: Boolean) {
        // When reload is true, paging restarts from the beginning instead of appending.
        listHelper.setLoading(reload)
        viewModel.queryCommerceMembers(ccId, vocationId, positionId, keywords, reload, false)
    }

    // If an id extra is missing it defaults to 0, and keywords is null when searchKey is absent.
    private val ccId by lazy { intent.getLongExtra("ccId", 0) }

    private val vocationId by lazy { intent.getLongExtra("vocationId", 0) }

    private val positionId by lazy { intent.getLongExtra("positionId", 0) }

    private val keywords by lazy { intent.getStringExtra("searchKey") }

    // Only a successful edit sets this; a deletion leaves it unchanged.
    private var modified = false
}

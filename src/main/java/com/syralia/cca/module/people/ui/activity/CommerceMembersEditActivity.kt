/*
 * Shows a commerce member's profile, read from the "member" intent extra, and lets the user edit
 * the member's position, join date and introduction. The original position id and join time are
 * kept beside their edited copies. updateSaveButton compares each pair and enables the toolbar
 * save button only when something differs. Saving asks for confirmation, then calls the view
 * model's saveCommerceMemberInfo. Any emission from memberSavedLive closes the screen. The
 * introduction is edited in EditContentActivity, and its returned text updates the member at once.
 */
package com.syralia.cca.module.people.ui.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.view.isVisible
import com.syralia.cca.comp.base.arch.mvp.contract.ListContract.BasePresenter2 as BasePresenter
import com.syralia.cca.module.base.mvp.ui.activity.BaseActivity
import com.syralia.cca.module.base.util.ConfirmDialogUtils
import com.syralia.cca.module.base.util.TimeUtils
import com.syralia.cca.module.base.util.createRightButton
import com.syralia.cca.module.base.util.finishWithDefaults
import com.syralia.cca.module.base.view.SettingItemView
import com.syralia.cca.module.base.view.ToolbarView
import com.syralia.cca.module.base.view.loadCommerceAvatar
import com.syralia.cca.module.base.view.pickview.PickerExt
import com.syralia.cca.module.base.view.pickview.generateDateSelector
import com.syralia.cca.module.people.R
import com.syralia.cca.module.people.bean.response.ResponseCommerceMember
import com.syralia.cca.module.people.viewmodel.CommerceViewModel
import java.text.SimpleDateFormat
import java.util.Locale

class CommerceMembersEditActivity : BaseActivity<BasePresenter<*, *>>() {

    override fun getLayoutId(): Int {
        return R.layout.people_activity_edit_commerce_member
    }

    /**
     * Lazy view-model delegate, resolved on first access through getViewModel.
     */
    private val viewModelLazy: Lazy<CommerceViewModel> = viewModels()

    private val dateFormat = SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault())

    /** 职位 */
    private var positionId = 0L
    /**
     * Snapshot taken from the member in onCreate2, used only as the baseline in updateSaveButton.
     */
    private var originalPositionId = 0L

    /** 入职时间 */
    private var joinTime = 0L
    private var originalJoinTime = 0L

    override fun getPageName(): String {
        return CommerceMembersEditActivity::class.java.simpleName
    }

    /**
     * Enabled if the position id changed or TimeUtils.isSameTime reports the two times differ, so
     * picking the original values again disables save.
     */
    private fun updateSaveButton() {
        findViewById<ToolbarView>(R.id.toolbar).setRightEnabled(
            positionId != originalPositionId || !TimeUtils.isSameTime(joinTime, originalJoinTime)
        )
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate2(savedInstanceState: Bundle?) {
        // Without the extra, the screen finishes, and the return stops view setup because finish
        // alone does not end the method.
        val member = intent.getParcelableExtra<ResponseCommerceMember>("member") ?: run {
            finish()

            return
        }

        findViewById<ToolbarView>(R.id.toolbar)
            .setRightCustomView(createRightButton(R.string.mine_label_save))
            .setRightTextClickListener {
                // Runs only after the dialog is confirmed, and sends both the current join time
                // and the current position id even if only one of them changed.
                ConfirmDialogUtils.showCustomDialog(this, R.string.sure_edit) {
                    getViewModel().saveCommerceMemberInfo(
                        member.ccId,
                        member.id,
                        joinTime,
                        positionId
                    )
                }
            }
            .setRightEnabled(false)

        // Shows the nickname followed by the member name in parentheses.
        findViewById<TextView>(R.id.nameTv).text =
            member.userNickName + "(${member.memberName})"
        findViewById<ImageView>(R.id.avatarIv).loadCommerceAvatar(member.userAvatar)

        findViewById<TextView>(R.id.vocationTv).isVisible =
            member.userProfessionName.isNullOrEmpty().not()
        findViewById<TextView>(R.id.vocationTv).text = member.userProfessionName

        // The description text is set whatever the names hold, but the view is visible only when
        // the position name and enterprise name are both non-empty.
        findViewById<TextView>(R.id.descTv).isVisible =
            member.enterprisePositionName.isNullOrEmpty().not() &&
                    member.enterpriseName.isNullOrEmpty().not()
        findViewById<TextView>(R.id.descTv).text =
            member.enterprisePositionName + " | " + member.enterpriseName

        findViewById<TextView>(R.id.commerceCountTv).text = member.getAge()
        findViewById<TextView>(R.id.businessCountTv).text =
            getString(R.string.business_count, member.businessCount)
        findViewById<TextView>(R.id.trendsCountTv).text =
            getString(R.string.trends_count, member.dynamicCount)
        findViewById<TextView>(R.id.enterpriseCountTv).text =
            getString(R.string.enterprise_count, member.enterpriseCount)

        findViewById<SettingItemView>(R.id.jobSiv).setContentText(
            member.positionName
        )

        findViewById<SettingItemView>(R.id.briefSiv).setContentText(
            member.introduction
        )

        // The edited values start equal to the originals, so save stays disabled until a picker
        // changes one of them.
        originalPositionId = member.ccPositionId
        positionId = originalPositionId

        // 入职时间
        findViewById<SettingItemView>(R.id.seniorityAgeSiv).setContentText(
            dateFormat.format(member.joinTime)
        )
        originalJoinTime = member.joinTime
        joinTime = originalJoinTime

        findViewById<SettingItemView>(R.id.seniorityAgeSiv).setOnClickListener {
            // The date picker opens on the current, possibly edited, join time, and its callback
            // stores the picked time and re-checks the save button.
            generateDateSelector(joinTime, false, false, true) {
                joinTime = it

                findViewById<SettingItemView>(R.id.seniorityAgeSiv).setContentText(
                    dateFormat.format(it)
                )

                updateSaveButton()
            }
        }

        // 职位
        findViewById<SettingItemView>(R.id.jobSiv).setOnClickListener {

            // Positions are queried on every click, and the picker preselects the index of
            // positionId among the returned ids. A null list gives index 0 and an empty picker,
            // while an id not in the list gives indexOf's -1.
            getViewModel().queryCommercePositions(member.ccId, false) { members ->
                PickerExt.generateSingleBottomSelector(
                    this,
                    members?.map { it.id }?.indexOf(positionId) ?: 0,
                    {
                    },
                    {
                        // A null selection sets the position id to 0.
                        positionId = it?.id ?: 0L

                        findViewById<SettingItemView>(R.id.jobSiv).setContentText(it?.name)

                        updateSaveButton()
                    },
                    members ?: arrayListOf()
                ) { it.name }
            }
        }

        // 个人简介
        val contract = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // Only a result carrying a "CONTENT" string is used, and the result code is not
            // checked. The text is written back into the member so the next launch pre-fills it,
            // and RESULT_OK is set for this screen's caller.
            it.data?.getStringExtra("CONTENT")?.let { text ->
                member.introduction = text

                findViewById<SettingItemView>(R.id.briefSiv).setContentText(text)

                setResult(Activity.RESULT_OK, Intent())
            }
        }
        findViewById<SettingItemView>(R.id.briefSiv).setOnClickListener {
            // Introduction changes are not part of saveCommerceMemberInfo, and the editor receives
            // the commerce id and member id with the current text.
            contract.launch(
                Intent(this, EditContentActivity::class.java)

                    .putExtra("FROM", 4)
                    .putExtra("ccId", member.ccId)
                    .putExtra("memberID", member.id)
                    .putExtra("CONTENT", member.introduction)
            )
        }

        // Any emission closes the screen, so the save button needs no reset.
        getViewModel().memberSavedLive.observe(this) {
            finishWithDefaults()
        }
    }

    private fun getViewModel(): CommerceViewModel {
        return viewModelLazy.value
    }

}

/*
 * Binds member rows for a management screen, with a name, a parenthesized real name, a job, a
 * profession, an enterprise and a brief. It also keeps a multi-select set of member record ids.
 * The nickname's width is measured with a private paint, and the name view is capped so that the
 * real-name suffix still fits on screen. Row taps toggle selection, except on the current user's
 * own row, and publish the count. Taps on editTv go to the adapter's child-click listener.
 */
package com.syralia.cca.module.people.adapter

import android.text.TextPaint
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.syralia.utils.ResourceUtils
import com.syralia.cca.module.base.manager.AppConfigManager
import com.syralia.cca.module.base.util.DisplayAndTextHelper
import com.syralia.cca.module.base.view.loadAvatar
import com.syralia.cca.module.people.R
import com.syralia.cca.module.people.bean.response.ResponseCommerceMember

class CommerceMemberManagerAdapter : BaseQuickAdapter<ResponseCommerceMember, BaseViewHolder>(R.layout.people_item_manager_commerce_member) {


    /**
     * Holds item.id strings, the member record ids, while the current-user check below uses
     * userId.
     */
    var selectedIds = mutableListOf<String>()
    var selectedCount = MutableLiveData<Int>()
    /**
     * The current user id is resolved lazily on the first bind and cached afterward.
     */
    private val myId by lazy {
        AppConfigManager.getInstance().currentUserId
    }

    /**
     * The measuring paint is sized to 16sp once in init, and all width calculations in convert use
     * that size.
     */
    private val paint = TextPaint()

    init {
        paint.textSize = DisplayAndTextHelper.spToPx(16).toFloat()
    }

    override fun convert(helper: BaseViewHolder, item: ResponseCommerceMember) {
        val nameLl = helper.getView<LinearLayout>(R.id.nameWrap)

        val nameWidth = paint.measureText(item.userNickName)

        val nickNameWidth = paint.measureText("(${item.memberName})")

        // Available width = screen width − dp_134 − suffix width. For example, 1080 − 402 − 150 =
        // 528px.
        val caculateWidth = DisplayAndTextHelper.getScreenWidth() - ResourceUtils.getDimension(
            nameLl.context,
            R.dimen.dp_134
        ) - nickNameWidth


        val nameTv = helper.getView<TextView>(R.id.nameTv)

        val lp = nameTv.layoutParams as ViewGroup.LayoutParams
        // A nickname measuring 600px exceeds 528px, so the view is fixed at 528px. A shorter
        // nickname wraps its content.
        lp.width = if (nameWidth > caculateWidth) caculateWidth.toInt() else ViewGroup.LayoutParams.WRAP_CONTENT
        nameTv.layoutParams = lp

        helper.setText(R.id.nameTv, item.userNickName)
        helper.setText(R.id.realNameTv, "(${item.memberName})")

        val avatarIv = helper.getView<ImageView>(R.id.avatarIv)
        avatarIv.loadAvatar(item.memberAvatar)

        helper.setText(R.id.jobTv, item.positionName)
        helper.setGone(R.id.vocationTv, !item.userProfessionName.isNullOrEmpty())
        helper.setText(R.id.vocationTv, item.userProfessionName)

        // Shown only when both the enterprise position and the enterprise name have text.
        helper.setGone(R.id.enterpriseWrap, !item.enterprisePositionName.isNullOrEmpty() && !item.enterpriseName.isNullOrEmpty())
        helper.setText(R.id.enterpriseWrap, "${item.enterprisePositionName} | ${item.enterpriseName}")

        helper.setGone(R.id.briefTv, !item.introduction.isNullOrEmpty())
        helper.setText(R.id.briefTv, item.introduction)

        // The current user's row keeps an INVISIBLE checkmark and cannot be selected.
        helper.setVisible(R.id.checkIv, myId != item.userId.toString())
        // Rebound from selectedIds each time, so recycled views do not show stale selection.
        helper.getView<View>(R.id.checkIv).isSelected = selectedIds.contains(item.id.toString())

        helper.itemView.setOnClickListener{
            // Taps on the current user's own row are ignored, matching the hidden checkmark.
            if (myId == item.userId.toString()) {
                return@setOnClickListener
            }

            if (selectedIds.contains(item.id.toString())) {
                selectedIds.remove(item.id.toString())
                helper.getView<View>(R.id.checkIv).isSelected = false
            } else {
                selectedIds.add(item.id.toString())
                helper.getView<View>(R.id.checkIv).isSelected = true
            }

            // postValue delivers asynchronously, so observers see the latest size after the main
            // thread processes the update.
            selectedCount.postValue(selectedIds.size)
        }

        // Edit taps go to OnItemChildClickListener and do not toggle selection.
        helper.addOnClickListener(R.id.editTv)
    }
}

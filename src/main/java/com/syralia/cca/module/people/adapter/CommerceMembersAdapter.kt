/*
 * Binds commerce member records into one of two row layouts, chosen once at construction: a
 * detailed profile row, or a compact row with a check mark for picking members. convert sends
 * every bind to fillSelectorUI or fillNoSelectorUI according to hasSelector. In selector mode,
 * selectedUserIds is the shared picked set. Row clicks toggle it and publish its size through
 * selectedCountData, while rows in disableUserIds show as checked but ignore clicks. When
 * searchKeyword is set, both fill methods highlight only the first matching field, checked in the
 * order member name, nickname, username.
 */
package com.syralia.cca.module.people.adapter

import android.text.TextPaint
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.lifecycle.MutableLiveData
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.syralia.utils.ResourceUtils
import com.syralia.cca.module.base.util.DisplayAndTextHelper
import com.syralia.cca.module.base.util.RegexSpanUtils
import com.syralia.cca.module.base.view.loadAvatar
import com.syralia.cca.module.base.view.loadCommerceMemberImage
import com.syralia.cca.module.people.R
import com.syralia.cca.module.people.bean.response.ResponseCommerceMember

class CommerceMembersAdapter(
    private val searchMode: Boolean = false,
    private val hasSelector: Boolean = false,
    private val disableUserIds: List<String>? = ArrayList()
) :
    BaseQuickAdapter<ResponseCommerceMember, BaseViewHolder>(
        if (hasSelector) R.layout.base_item_for_contact_group_commerce
        else R.layout.people_item_for_commerce_member
    ) {

    var searchKeyword: String? = null
    /**
     * Holds userId values in their string form. Clicks add and remove entries, and each bind reads
     * the list to restore the check state of a recycled row.
     */
    var selectedUserIds = mutableListOf<String>()
    /**
     * Receives the size of selectedUserIds after every accepted click, through postValue, so
     * observers are notified on the main thread.
     */
    var selectedCountData = MutableLiveData<Int>()
    private val textPaint = TextPaint()

    init {
        // The paint is sized to 16sp once, before any measurement, so measured widths match text
        // drawn at that size.
        textPaint.textSize = DisplayAndTextHelper.spToPx(16).toFloat()
    }

    private fun fillNoSelectorUI(helper: BaseViewHolder, item: ResponseCommerceMember) {
        val nameWrap = helper.getView<LinearLayout>(R.id.nameWrap)
        val nickNameLength = textPaint.measureText(item.userNickName)
        val memberNameLength = textPaint.measureText("(${item.memberName})")
        val reservedWidth = ResourceUtils.getDimen(nameWrap.context, R.dimen.dp_155)
        // The nickname's width budget is the screen width minus a fixed 155dp reserve and the
        // measured "(memberName)" text. For example, a 1080px screen, a 465px reserve and a 120px
        // real name leave 495px.
        val maxNickNameWidth =
            DisplayAndTextHelper.getScreenWidth() - reservedWidth - memberNameLength
        val nameTv = helper.getView<View>(R.id.nameTv)
        val nameParams = nameTv.layoutParams
        // A nickname wider than the budget gets exactly that width so the real name beside it
        // keeps its room; otherwise the label wraps its content. The width is set on every bind
        // because recycled views keep their previous params.
        nameParams.width = if (nickNameLength > maxNickNameWidth) maxNickNameWidth.toInt()
        else ViewGroup.LayoutParams.WRAP_CONTENT
        nameTv.layoutParams = nameParams
        helper.setText(R.id.nameTv, item.userNickName)
        helper.setText(R.id.realNameTv, "(${item.memberName})")
        val headIV = helper.getView<ImageView>(R.id.avatarIv)
        headIV.loadCommerceMemberImage(item.memberAvatar)
        helper.setText(R.id.jobTv, item.positionName)
        // Optional fields are hidden when null or empty, so a missing value leaves no blank line.
        helper.setGone(R.id.vocationTv, item.userProfessionName.isNullOrEmpty().not())
        helper.setText(R.id.vocationTv, item.userProfessionName)
        // The enterprise line shows only when both the position name and the enterprise name are
        // present.
        helper.setGone(
            R.id.enterpriseWrap,
            item.enterprisePositionName.isNullOrEmpty().not() && item.enterpriseName.isNullOrEmpty()
                .not()
        )
        helper.setText(R.id.enterpriseWrap, "${item.enterprisePositionName} | ${item.enterpriseName}")
        helper.setText(R.id.seniorityAgeTv, item.getAge())
        helper.setText(R.id.businessCountTv, "${item.businessCount}")
        helper.setText(R.id.enterpriseCountTv, "${item.enterpriseCount}")
        helper.setGone(R.id.briefTv, item.introduction.isNullOrEmpty().not())
        helper.setText(R.id.briefTv, item.introduction)
        // The ID line starts hidden and is shown only when the username turns out to be the field
        // that matches below.
        helper.setGone(R.id.idWrap, false)
        // Highlight only the first field that matches the keyword
        searchKeyword?.run {
            if (this.isNullOrEmpty().not()) {
                // run is inline, so this return leaves fillNoSelectorUI itself. Once
                // spanFirstMatch reports a match in the real name, the nickname and username are
                // not checked.
                if (RegexSpanUtils.spanFirstMatch(
                        this, item.memberName, "(${item.memberName})"
                    ) { helper.setText(R.id.realNameTv, it) }
                ) {
                    return
                }
                if (RegexSpanUtils.spanFirstMatch(
                        this, item.userNickName
                    ) { helper.setText(R.id.nameTv, it) }
                ) {
                    return
                }
                RegexSpanUtils.spanFirstMatch(
                    this, item.username, "ID: ${item.username}"
                ) {
                    helper.setGone(R.id.idWrap, true)
                    helper.setText(R.id.idWrap, it)
                }
            }
        }
    }

    private fun fillSelectorUI(helper: BaseViewHolder, item: ResponseCommerceMember) {
        val userId = "${item.userId}"
        helper.setGone(R.id.checkIv, true)
        // A disabled user shows as checked whether or not it is in selectedUserIds.
        helper.getView<View>(R.id.checkIv)
            .setSelected(selectedUserIds.contains(userId) || disableUserIds?.contains(userId) == true)
        helper.setText(R.id.nameTv, "${item.userNickName}(${item.memberName})")
        val headIV = helper.getView<ImageView>(R.id.avatarIv)
        headIV.loadAvatar(item.userAvatar)
        // The listener is set again on every bind and captures this row's userId, so a recycled
        // view toggles the member it currently shows.
        helper.itemView.setOnClickListener {
            // Clicks on disabled users change nothing, and selectedCountData is not posted for
            // them.
            if (disableUserIds?.contains(userId) == true) {
                return@setOnClickListener
            }
            if (selectedUserIds.contains(userId)) {
                selectedUserIds.remove(userId)
                helper.getView<View>(R.id.checkIv).setSelected(false)
            } else {
                selectedUserIds.add(userId)
                helper.getView<View>(R.id.checkIv).setSelected(true)
            }
            selectedCountData.postValue(selectedUserIds.size)
        }
        // The description line is used only for a matching username, so it is hidden first.
        helper.setGone(R.id.descTv, false)
        // Highlight only the first field that matches the keyword
        searchKeyword?.run {
            // Nickname and real name share one label here, so a match in either repaints the whole
            // combined text with its highlight.
            if (RegexSpanUtils.spanFirstMatch(
                    this,
                    item.memberName,
                    "${item.userNickName}(${item.memberName})"
                ) { helper.setText(R.id.nameTv, it) }
            ) {
                return
            }
            if (RegexSpanUtils.spanFirstMatch(
                    this,
                    item.userNickName,
                    "${item.userNickName}(${item.memberName})"
                ) { helper.setText(R.id.nameTv, it) }
            ) {
                return
            }
            RegexSpanUtils.spanFirstMatch(
                this, item.username, "ID: ${item.username}"
            ) {
                helper.setGone(R.id.descTv, true)
                helper.setText(R.id.descTv, it)
            }
        }
    }

    override fun convert(helper: BaseViewHolder, item: ResponseCommerceMember) {
        if (hasSelector) {
            fillSelectorUI(helper, item)
        } else {
            fillNoSelectorUI(helper, item)
        }
    }

}

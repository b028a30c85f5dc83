/*
 * Binds each EnterCcaApplication into the same item layout that CcaApplicationAdapter uses.
 * convert derives the icon, title and title color from approvalStatus, hides the role label and
 * value, and fills the time, name and phone fields. Each of these text fields is written on every
 * bind, so recycled holders do not carry an earlier item's text in them.
 */
package com.syralia.cca.module.mine.mvvm.ui.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.syralia.utils.ResourceUtils
import com.syralia.cca.module.base.ext.getResString as getString
import com.syralia.cca.module.base.util.TimeUtils
import com.syralia.cca.module.mine.R
import com.syralia.cca.module.mine.bean.EnterCcaApplication

class EnterCcaApplicationAdapter : BaseQuickAdapter<EnterCcaApplication, BaseViewHolder>(R.layout.mine_item_cca_application) {

    override fun convert(helper: BaseViewHolder, item: EnterCcaApplication) {
        val circleIv = helper.getView<ImageView>(R.id.circleIv)
        val titleTv = helper.getView<TextView>(R.id.titleTv)
        val timeTv = helper.getView<TextView>(R.id.timeTv)
        val ccaNameTv = helper.getView<TextView>(R.id.ccaNameTv)
        val yourNameTv = helper.getView<TextView>(R.id.yourNameTv)
        val roleTv = helper.getView<TextView>(R.id.roleTv)
        val phoneTv = helper.getView<TextView>(R.id.phoneTv)
        val roleTipsTv = helper.getView<TextView>(R.id.roleTipsTv)

        // This is the same three-way mapping as in CcaApplicationAdapter, but the title prefix is
        // cca_vip_application. For example, "REJECT" gives that prefix plus the rejected text, the
        // red-named circle drawable and color_f86162.
        when (item.approvalStatus) {
            // 审批中
            "INITIATE" -> {
                circleIv.setImageResource(R.drawable.mine_shape_circle_cca_application_blue)
                // The title is two resource strings joined with no separator, read through the
                // aliased getResString.
                titleTv.text = getString(R.string.cca_vip_application) + getString(R.string.verifying)
                titleTv.setTextColor(ResourceUtils.getColor(R.color.color_5b7ccd))
            }

            // 审批通过
            "AGREE" -> {
                circleIv.setImageResource(R.drawable.mine_shape_circle_cca_application_green)
                titleTv.text = getString(R.string.cca_vip_application) + getString(R.string.passed)
                titleTv.setTextColor(ResourceUtils.getColor(R.color.color_21bc6b))
            }

            // 拒绝
            "REJECT" -> {
                circleIv.setImageResource(R.drawable.mine_shape_circle_cca_application_red)
                titleTv.text = getString(R.string.cca_vip_application) + getString(R.string.rejected)
                titleTv.setTextColor(ResourceUtils.getColor(R.color.color_f86162))
            }
        }

        // This item type carries no role, so both role views are hidden on every bind. Nothing in
        // this adapter sets them back to visible.
        roleTipsTv.visibility = View.GONE
        roleTv.visibility = View.GONE

        // applyTime is formatted by TimeUtils.formatTime.
        timeTv.text = TimeUtils.formatTime(item.applyTime)

        // Null fields are shown as empty text.
        ccaNameTv.text = item.ccName ?: ""
        yourNameTv.text = item.applyUserName ?: ""
        phoneTv.text = item.mobile ?: ""
    }

}

/*
 * Binds one application record per row: convert looks up the row views, picks the circle icon,
 * title suffix and title color from approvalStatus, then fills the time and the four text fields.
 * State lives only in the bound item and the recycled holder views, so each bind has to set every
 * view it touches.
 */
package com.syralia.cca.module.mine.mvvm.ui.adapter

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.syralia.utils.ResourceUtils
import com.syralia.cca.module.base.ext.getResString as getString
import com.syralia.cca.module.base.util.TimeUtils
import com.syralia.cca.module.mine.R
import com.syralia.cca.module.mine.bean.CcaApplication

class CcaApplicationAdapter : BaseQuickAdapter<CcaApplication, BaseViewHolder>(R.layout.mine_item_cca_application) {

    override fun convert(helper: BaseViewHolder, item: CcaApplication) {
        val circleIv = helper.getView<ImageView>(R.id.circleIv)
        val titleTv = helper.getView<TextView>(R.id.titleTv)
        val timeTv = helper.getView<TextView>(R.id.timeTv)
        val ccaNameTv = helper.getView<TextView>(R.id.ccaNameTv)
        val yourNameTv = helper.getView<TextView>(R.id.yourNameTv)
        val roleTv = helper.getView<TextView>(R.id.roleTv)
        val phoneTv = helper.getView<TextView>(R.id.phoneTv)
        val roleTipsTv = helper.getView<TextView>(R.id.roleTipsTv)

        // Each of the three status strings pairs a circle drawable, a status word appended to the
        // shared title prefix, and a title color. For example, "AGREE" gives the
        // application_of_cca text followed by the passed text. The match is on exact,
        // case-sensitive strings.
        when (item.approvalStatus) {
            // 审批中
            "INITIATE" -> {
                circleIv.setImageResource(R.drawable.mine_shape_circle_cca_application_blue)
                // getString is the getResString extension imported under an alias. The title is
                // the two resource strings joined with no separator between them.
                titleTv.text = getString(R.string.application_of_cca) + getString(R.string.verifying)
                titleTv.setTextColor(ResourceUtils.getColor(R.color.color_5b7ccd))
            }

            // 审批通过
            "AGREE" -> {
                circleIv.setImageResource(R.drawable.mine_shape_circle_cca_application_green)
                titleTv.text = getString(R.string.application_of_cca) + getString(R.string.passed)
                titleTv.setTextColor(ResourceUtils.getColor(R.color.color_21bc6b))
            }

            // 拒绝
            "REJECT" -> {
                circleIv.setImageResource(R.drawable.mine_shape_circle_cca_application_red)
                titleTv.text = getString(R.string.application_of_cca) + getString(R.string.rejected)
                titleTv.setTextColor(ResourceUtils.getColor(R.color.color_f86162))
            }
        }


        // EnterCcaApplicationAdapter uses the same item layout and hides this label and roleTv.
        // Here the label text is set on every bind.
        roleTipsTv.setText(R.string.role_of_cca)
        // applyTime is passed to TimeUtils.formatTime, which decides the displayed format.
        timeTv.text = TimeUtils.formatTime(item.applyTime)
        // Null fields are cleared, so the view does not keep the text from its
        // previous bind.
        ccaNameTv.text = item.ccName ?: ""
        yourNameTv.text = item.applyUserName ?: ""
        roleTv.text = item.position ?: ""
        phoneTv.text = item.mobile ?: ""


    }

}

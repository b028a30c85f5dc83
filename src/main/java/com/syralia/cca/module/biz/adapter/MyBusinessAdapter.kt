/*
 * Binds the user's own business posts. The base adapter's helpers fill the content view and the
 * comment. The approval status then chooses between the pending label and the failure reason, and
 * the channel name fills the type label.
 */
package com.syralia.cca.module.biz.adapter

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.syralia.utils.ResourceUtils
import com.syralia.cca.lib.base.view.setVisibleOrGone
import com.syralia.cca.module.base.bean.vo.BusinessVO
import com.syralia.cca.module.biz.R
import com.syralia.cca.module.biz.view.BusinessContentView

class MyBusinessAdapter : BaseBusinessAdapter(R.layout.item_my_business) {

    /**
     * Read once at construction; the rejection reason is substituted into it with String.format.
     */
    private val reasonFormat = ResourceUtils.getString(R.string.business_status_reason_failure)

    init {
        // Set in init so the style is in place before any row is bound.
        setStyle(BusinessContentView.STYLE_MORE)
    }

    override fun convert(helper: BaseViewHolder, vo: BusinessVO?) {
        val reasonTv = helper.getView<TextView>(R.id.reason_tv)
        val checkTv = helper.getView<TextView>(R.id.check_tv)
        val lookTv = helper.getView<TextView>(R.id.look_tv)

        // business
        val businessContentView = helper.getView<View>(R.id.business_content_view) as BusinessContentView
        handleBusinessContent(helper, vo, businessContentView)

        // comment
        val commentTv = helper.getView<View>(R.id.comment_tv) as TextView
        handleComment(helper, vo, commentTv)

        // 待审核
        val approvalStatus = vo?.approvalStatus
        // Status 0 shows the pending label and 2 shows the reason; a null vo gives a null status,
        // which hides both.
        checkTv.setVisibleOrGone(approvalStatus == 0)
        reasonTv.setVisibleOrGone(approvalStatus == 2)
        if (approvalStatus == 2 && reasonTv != null) { // 审核失败
            reasonTv.text = String.format(reasonFormat, vo?.rejectReason ?: "")
        }
        // 类型
        lookTv.text = vo?.channelName
    }

}

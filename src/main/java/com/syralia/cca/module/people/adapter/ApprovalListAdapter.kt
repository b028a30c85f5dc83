/*
 * Binds pending friend or commerce join requests into a shared contact row and styles the operator
 * label by request status. Status 0 shows a filled approval button. Statuses 1 to 3 show greyed
 * result text on a transparent background. Any other status throws while the row is being bound.
 */
package com.syralia.cca.module.people.adapter

import android.graphics.Color
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.syralia.cca.module.base.view.loadAvatar
import com.syralia.cca.module.people.R
import com.syralia.cca.module.people.bean.PendingUser

class ApprovalListAdapter : BaseQuickAdapter<PendingUser, BaseViewHolder>(R.layout.base_item_for_contact_group_commerce) {

    override fun convert(helper: BaseViewHolder, item: PendingUser) {
        helper.setGone(R.id.operator, true)
        helper.setGone(R.id.descTv, true)
        helper.setText(R.id.nameTv, item.nickname)
        // The ternary binds before the concatenation, so only the commerce-request text gets the
        // bracketed target name. Type 1 shows only the friend-request string.
        helper.setText(R.id.descTv, if (item.type == 1) mContext.getString(R.string.request_be_your_friend) else mContext.getString(R.string.request_be_your_commerce) + "[" + item.targetName + "]" )

        val avatarIv = helper.getView<ImageView>(R.id.avatarIv)
        avatarIv.loadAvatar(item.avatar)


        if (item.status == 0) {
            helper.setText(R.id.operator, R.string.approval)
            helper.setTextColor(R.id.operator, Color.WHITE)
            helper.setBackgroundRes(R.id.operator, R.drawable.base_bg_cor4_01bfbf)
        } else {
            // error() throws IllegalStateException for any status outside 1 to 3, so an unknown
            // value from the data aborts binding of that row.
            helper.setText(R.id.operator, when (item.status) {
                1 -> R.string.approval_pass
                2 -> R.string.approval_reject
                3 -> R.string.approval_expire
                else -> error("invalid approval type")
            })
            helper.setTextColor(R.id.operator, Color.parseColor("#CCCCCC"))
            // Color value 0 is fully transparent, which clears the filled background that pending
            // rows may have left on a recycled view.
            helper.setBackgroundColor(R.id.operator, 0)
        }
    }
}

/*
 * Shows blocked users with their name, avatar and a red unblock button. The button click is passed
 * to the adapter's child-click listener, so the hosting screen does the actual unblocking.
 */
package com.syralia.cca.module.people.adapter

import android.graphics.Color
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.syralia.cca.module.base.view.loadAvatar
import com.syralia.cca.module.people.R
import com.syralia.cca.module.people.bean.BlockUser

class BlockListAdapter : BaseQuickAdapter<BlockUser, BaseViewHolder>(R.layout.base_item_for_contact_group_commerce) {
    override fun convert(holder: BaseViewHolder, user: BlockUser) {
        // Always VISIBLE, because the shared row layout is also used by lists that hide this view.
        holder.setGone(R.id.operator, true)
        val button = holder.getView<TextView>(R.id.operator)
        button.setText(R.string.contact_relieve_mask)
        button.setTextColor(Color.WHITE)
        button.setBackgroundResource(R.drawable.base_bg_cor_f54141)


        holder.setText(R.id.nameTv, user.name)

        val avatarIv = holder.getView<ImageView>(R.id.avatarIv)
        avatarIv.loadAvatar(user.avatar)

        // Registers the operator for BaseQuickAdapter's OnItemChildClickListener, where the
        // unblock action is handled.
        holder.addOnClickListener(R.id.operator)
    }
}

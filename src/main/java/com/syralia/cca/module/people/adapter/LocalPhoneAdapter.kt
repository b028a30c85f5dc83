/*
 * Binds one contact row per LocalPhone: an action button whose text and style follow the contact's
 * status, the name, a description line, and then either search highlighting or alphabetical
 * category headers. The searchMode constructor flag picks one of these two branches for the
 * adapter's lifetime. searchKey is assigned from outside and read on every bind, so a new key only
 * affects rows bound after the change.
 */
package com.syralia.cca.module.people.adapter

import android.annotation.SuppressLint
import android.graphics.Color
import android.text.TextUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.syralia.utils.ResourceUtils
import com.syralia.cca.comp.database.bean.SearchKey
import com.syralia.cca.module.base.manager.AppPreferences
import com.syralia.cca.module.base.util.RegexSpanUtils
import com.syralia.cca.module.people.R
import com.syralia.cca.module.people.bean.LocalPhone

class LocalPhoneAdapter(private val searchMode: Boolean = false) : BaseQuickAdapter<LocalPhone, BaseViewHolder>(R.layout.base_item_for_contact_group_commerce) {
    /**
     * Read once when the adapter is built and compared with each item's userId to find the row for
     * the current user.
     */
    private val nowUserId = AppPreferences.getInstance().currentUserId

    var searchKey: SearchKey? = null

    @SuppressLint("SetTextI18n")
    override fun convert(holder: BaseViewHolder, item: LocalPhone) {
        // Branch order decides ties: a missing userId wins over everything, and a blocked friend
        // maps to 1, not 2.
        val status = when {
            item.userId.isNullOrEmpty() -> 0
            item.blocked -> 1
            item.isFriend -> 2
            else -> 3
        }

        val isMe = nowUserId == item.userId
        // setGone(id, true) shows a view and false hides it, so the operator button is hidden only
        // on the current user's own row.
        holder
                .setGone(R.id.avatarIv, false)
                .setGone(R.id.operator, !isMe)

        val label = when (status) {
            0 -> R.string.contact_invite
            1 -> R.string.contact_already_mask
            2 -> R.string.contact_already_add
            else -> R.string.message_add_friend
        }

        holder
                .setText(R.id.operator, label)

        // Invite (0) and add-friend (3) get the filled style as actionable buttons; blocked (1)
        // and already-added (2) get gray text on a transparent background.
        if (status == 0 || status == 3) {
            holder
                    .setTextColor(R.id.operator, Color.WHITE)
                    .setBackgroundRes(R.id.operator, R.drawable.base_bg_cor4_01bfbf)
        } else {
            holder
                    .setTextColor(R.id.operator, ResourceUtils.getColor(R.color.gray_cccccc))
                    .setBackgroundColor(R.id.operator, Color.TRANSPARENT)
        }
        holder.addOnClickListener(R.id.operator)

        // This description is the default; in search mode the code below may replace it with a
        // highlighted or labelled text.
        holder
                .setText(R.id.nameTv, item.name)
                .setGone(R.id.descTv, true)
                .setText(R.id.descTv, item.getDisplayName())

        if (searchMode) {
            holder
                    .setGone(R.id.placeholder, false)
                    .setGone(R.id.categoryTv, false)

            searchKey?.let {
                // With an empty originKey nothing is highlighted, and the plain name and display
                // name stay.
                if (!TextUtils.isEmpty(it.originKey)) {
                    // 匹配name
                    RegexSpanUtils.spanFirstMatch(it.matchRexKeys, item.name) { ss ->
                        holder.setText(R.id.nameTv, ss)
                    }
                    // 匹配手机号
                    if (RegexSpanUtils.spanFirstMatch(it.matchRexKeys, item.originNumber) { ss ->
                                holder.setText(R.id.descTv, ss)
                            }) {
                        // A true result from the phone-number match ends the bind, so the
                        // highlighted number stays and the nickname and remark steps are skipped.
                        return
                    }

                    // 如果没有昵称则不匹配
                    if (item.nickName.isNullOrEmpty()) {
                        return
                    }
                    // 直接显示昵称
                    val nickT = ResourceUtils.getString(mContext, R.string.contact_nick)
                    // The plain nickname text is shown before trying the remark, so it remains
                    // when neither the remark nor the nickname match reports true.
                    holder.setText(R.id.descTv, "$nickT${item.nickName}")

                    // 匹配备注
                    val reMarkT = ResourceUtils.getString(mContext, R.string.contact_remark)
                    if (RegexSpanUtils.spanMatchWithDisplay(it.matchRexKeys, item.realName, "$reMarkT${item.realName}") { ss ->
                                holder.setText(R.id.descTv, ss)
                            }) {
                        // A remark match takes precedence over the nickname match below.
                        return
                    }
                    // 匹配昵称
                    RegexSpanUtils.spanMatchWithDisplay(it.matchRexKeys, item.nickName, "$nickT${item.nickName}") { ss ->
                        holder.setText(R.id.descTv, ss)
                    }
                }
            }
        } else {
            holder
                    .setGone(R.id.placeholder, true)
                    .setText(R.id.categoryTv, item.sortKey)

            // Headers depend on the list being sorted by sortKey; for keys A, A, B, rows 0 and 2
            // show a header and row 1 does not.
            val pos = holder.layoutPosition
            if (pos > 0) {
                val lastKey = data[pos - 1].sortKey
                holder.setGone(R.id.categoryTv, item.sortKey != lastKey)
            } else {
                holder.setGone(R.id.categoryTv, true)
            }
        }
    }
}

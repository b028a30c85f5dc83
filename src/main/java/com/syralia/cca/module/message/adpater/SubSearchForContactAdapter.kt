/*
 * Maps rows of a contact query cursor into SubSearchForContact items and binds them into a list
 * layout shared with the group search adapter, with maxCount capped by the constructor's limit.
 * When searchKey is set, binding highlights the first field that matches the key's regex patterns,
 * checking real name, then nick name, then mobile, then user name or ID. When searchKey is null,
 * binding shows a sort-key category header instead. searchKey should therefore be assigned before
 * the list binds, so that each row is drawn in the intended mode.
 */
package com.syralia.cca.module.message.adpater

import android.database.Cursor
import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseViewHolder
import com.syralia.cca.comp.database.bean.SearchKey
import com.syralia.cca.comp.database.loader.ContactQueries as PeopleLoader
import com.syralia.cca.comp.database.widget.CursorKtlAdapter
import com.syralia.cca.module.base.util.RegexSpanUtils
import com.syralia.cca.module.base.view.loadAvatar
import com.syralia.cca.module.message.R
import com.syralia.cca.module.message.bean.SubSearchForContact

/**
 * 搜索联系人部分适配器
 */
class SubSearchForContactAdapter constructor(private var limit: Int = 0) : CursorKtlAdapter<SubSearchForContact, BaseViewHolder>() {

    override fun getItemLayoutId(i: Int): Int = R.layout.base_item_for_contact_group_commerce

    override val idColumnName: String = PeopleLoader.userIdColumn

    /**
     * Backed by the constructor's limit, so setting maxCount later replaces the value passed at
     * construction.
     */
    override var maxCount: Int
        get() = limit
        set(maxCount) {
            this.limit = maxCount
        }

    /**
     * Each column is looked up by name for every row and read as a string, then passed in the
     * order the SubSearchForContact constructor takes them.
     */
    override fun getItemFromCursor(cursor: Cursor): SubSearchForContact {
        val userId = cursor.getString(cursor.getColumnIndex(PeopleLoader.userIdColumn))
        val nickName = cursor.getString(cursor.getColumnIndex(PeopleLoader.nickNameColumn))
        val realName = cursor.getString(cursor.getColumnIndex(PeopleLoader.realNameColumn))
        val userName = cursor.getString(cursor.getColumnIndex(PeopleLoader.userNameColumn))
        val avatar = cursor.getString(cursor.getColumnIndex(PeopleLoader.avatarColumn))
        val sort = cursor.getString(cursor.getColumnIndex(PeopleLoader.sortKeyColumn))
        val mobile = cursor.getString(cursor.getColumnIndex(PeopleLoader.mobileColumn))
        return SubSearchForContact(userId, nickName, realName, userName, avatar, sort, mobile)
    }

    var searchKey: SearchKey? = null

    override fun bindItem(holder: BaseViewHolder, itemT: SubSearchForContact) {
        // Reset the recycled view first: the check icon stays hidden, and the title starts as
        // finalName without highlighting.
        holder.setGone(R.id.checkIv, false)
        holder.setText(R.id.nameTv, itemT.finalName)
        holder.getView<ImageView>(R.id.avatarIv).loadAvatar(itemT.avatar)

        // The description line starts hidden, and only the mobile and ID branches below show it
        // again, so a recycled row never keeps an old description.
        holder.setGone(R.id.descTv, false)
        if (searchKey != null) {
            val nick = context.getString(R.string.contact_nick)
            var s: String? = null
            // With a real name, the display text reads realName(label + nickName); for example,
            // Ann and annie give Ann(<contact_nick>annie). Without a real name, s stays null.
            if (!itemT.realName.isNullOrEmpty()) {
                s = "${itemT.realName}($nick${itemT.nickName})"
            }
            // 首选匹配realName 次选nick
            if (RegexSpanUtils.spanFirstMatch(searchKey!!.matchRexKeys, itemT.realName, s) {
                        holder.setText(R.id.nameTv, it)
                    }) {
                return
            }
            if (RegexSpanUtils.spanFirstMatch(searchKey!!.matchRexKeys, itemT.nickName, s) {
                        holder.setText(R.id.nameTv, it)
                    }) {
                return
            }
            // A mobile match leaves the title as finalName and shows the highlighted number in the
            // description line, prefixed with Tel:.
            if (RegexSpanUtils.spanFirstMatch(searchKey!!.matchRexKeys, itemT.mobile, "Tel: ${itemT.mobile}") {
                        holder.setText(R.id.descTv, it)
                        holder.setGone(R.id.descTv, true)
                    }) {
                return
            }
            // Last fallback: match userName, or userId when userName is null. The result is
            // ignored because nothing follows.
            RegexSpanUtils.spanFirstMatch(searchKey!!.matchRexKeys, itemT.userName ?: itemT.userId, "ID: ${itemT.userName ?: itemT.userId}") {
                holder.setText(R.id.descTv, it)
                holder.setGone(R.id.descTv, true)
            }
        } else {
            // Without a search, the category header shows for the first row or when this item's
            // sort differs from the sort of readCurrentItem(); otherwise it is hidden.
            holder.setGone(R.id.categoryTv, holder.layoutPosition == 0 || itemT.sort != readCurrentItem()?.sort)
            holder.setText(R.id.categoryTv, itemT.sort)

        }
    }

    /**
     * The view type is ignored because getItemLayoutId returns the same layout for every position.
     */
    override fun createViewHolder(v: View, i: Int): BaseViewHolder {
        return BaseViewHolder(v)
    }
}

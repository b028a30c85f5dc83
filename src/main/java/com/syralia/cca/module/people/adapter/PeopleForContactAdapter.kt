/*
 * Binds contact rows read from a database Cursor into the shared contact/group list item, with
 * optional multi-selection. Each row becomes a PeopleForContact keyed by the user id column.
 * bindItem then does one of two things: it highlights the first field that matches searchKey, or,
 * when there is no search, it shows a category header from the sort key. Selection keys come from
 * keySelector, which leaves out disabled ids. maxSelectionCheck enforces the selection limit and
 * shows a toast when it is exceeded.
 */
package com.syralia.cca.module.people.adapter

import android.database.Cursor
import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseViewHolder
import com.syralia.cca.comp.database.bean.SearchKey
import com.syralia.cca.comp.database.loader.ContactQueries
import com.syralia.cca.comp.database.widget.CursorKtlAdapter
import com.syralia.cca.module.base.util.RegexSpanUtils
import com.syralia.cca.module.base.view.ToastUtils
import com.syralia.cca.module.base.view.loadAvatar
import com.syralia.cca.module.people.R
import com.syralia.cca.module.people.bean.PeopleForContact

/**
 * 联系人列表，可选联系人，所有数据均从数据库查询
 */
class PeopleForContactAdapter(
    private val hasSelector: Boolean = false,
    private val maxSelectCount: Int = -1, // 最大选择数量
    private val disableUserIds: MutableList<String>? = ArrayList()
) : CursorKtlAdapter<PeopleForContact, BaseViewHolder>() {

    /**
     * When non-null, bindItem switches to highlight mode and does not touch the category header;
     * when null, rows are grouped under sort-key headers.
     */
    var searchKey: SearchKey? = null

    override fun getItemLayoutId(viewType: Int): Int {
        return R.layout.base_item_for_contact_group_commerce
    }

    override val idColumnName: String get() {
        return ContactQueries.userIdColumn
    }

    /**
     * Reads each column by name from the row the cursor is positioned on; type is the only column
     * read as an integer.
     */
    override fun getItemFromCursor(cursor: Cursor): PeopleForContact {
        val id = cursor.getString(cursor.getColumnIndex(ContactQueries.userIdColumn))
        val nickName = cursor.getString(cursor.getColumnIndex(ContactQueries.nickNameColumn))
        val realName = cursor.getString(cursor.getColumnIndex(ContactQueries.realNameColumn))
        val userName = cursor.getString(cursor.getColumnIndex(ContactQueries.userNameColumn))
        val avatar = cursor.getString(cursor.getColumnIndex(ContactQueries.avatarColumn))
        val sort = cursor.getString(cursor.getColumnIndex(ContactQueries.sortKeyColumn))
        val mobile = cursor.getString(cursor.getColumnIndex(ContactQueries.mobileColumn))
        val type = cursor.getInt(cursor.getColumnIndex(ContactQueries.typeColumn))
        return PeopleForContact(id, nickName, realName, userName, avatar, sort, mobile, type)
    }

    override fun bindItem(holder: BaseViewHolder, entity: PeopleForContact) {
        // setGone shows the check view only when the adapter was built with a selector. Its
        // selected state covers both chosen keys and disabled user ids, so disabled users appear
        // checked.
        holder.setGone(R.id.checkIv, hasSelector)
        holder.getView<View>(R.id.checkIv).isSelected = selectedKeys.contains(entity.userId) || disableUserIds?.contains(entity.userId) == true

        // Defaults are set before search matching: the display name, and a hidden description
        // line. A row that matches no field keeps the plain name.
        holder.setText(R.id.nameTv, entity.finalName)
        holder.getView<ImageView>(R.id.avatarIv).loadAvatar(entity.avatar)
        holder.setGone(R.id.descTv, false)


        if (searchKey != null) {
            val nickNameDesc = context.getString(R.string.contact_nick)
            // Builds a combined label of the real name followed by the nickname label and nickname
            // in parentheses; it is null when there is no real name.
            val realNick = if (entity.realName.isNullOrEmpty()) null else "${entity.realName}(${nickNameDesc}${entity.nickName})"
            // 真名
            if (RegexSpanUtils.spanFirstMatch(searchKey!!.matchRexKeys, entity.realName, realNick, { realNick ->
                    holder.setText(R.id.nameTv, realNick)
                })) {
                // Matching stops at the first field for which spanFirstMatch returns true, in the
                // order real name, nickname, mobile, ID; returning here skips the later fields.
                return
            }

            // 昵称
            if (RegexSpanUtils.spanFirstMatch(searchKey!!.matchRexKeys, entity.nickName) { nick ->
                    holder.setText(R.id.nameTv, nick)
                }) {
                return
            }

            // 手机号码
            if (RegexSpanUtils.spanFirstMatch(searchKey!!.matchRexKeys, entity.mobile, "Tel: ${entity.mobile}", { mobile ->
                    holder.setGone(R.id.descTv, true)
                    holder.setText(R.id.descTv, mobile)
                })) {
                return
            }

            // ID
            RegexSpanUtils.spanFirstMatch(searchKey!!.matchRexKeys, entity.userName ?: entity.userId, "ID: ${entity.userName ?: entity.userId}", { letter ->
                holder.setGone(R.id.descTv, true)
                // The ID check falls back to userId when userName is null. It is the last check,
                // so its result is not tested.
                holder.setText(R.id.descTv, letter)
            })

        } else {
            val first = readCurrentItem()
            // The header is visible on the first row, or when this row's sort key differs from the
            // sort of the item returned by readCurrentItem.
            holder.setGone(R.id.categoryTv, (holder.layoutPosition == 0) || (entity.sort != first?.sort))
            holder.setText(R.id.categoryTv, entity.sort)
        }
    }

    override fun createViewHolder(v: View, viewType: Int): BaseViewHolder {
        return BaseViewHolder(v)
    }

    /**
     * Returns true, and shows a toast with the limit, when maxSelectCount lies in 1 until the
     * argument. With a limit of 3, an argument of 4 gives true and 3 gives false. The default of
     * -1 never falls in the range.
     */
    override val maxSelectionCheck: (Int) -> Boolean get() {
        return {
            // 超过最大选择数量时提示
            (1 until it).contains(maxSelectCount).apply {
                if (this) {
                    ToastUtils.show(context.getString(R.string.base_err_member_overlay, maxSelectCount))
                }
            }
        }
    }

    /**
     * getColumnIndexOrThrow throws IllegalArgumentException if the user id column is missing,
     * whereas getColumnIndex would return -1.
     */
    override val cursorKeyFunction: (row: Cursor) -> String? get() {
        return { cursor ->
            cursor.getString(cursor.getColumnIndexOrThrow(ContactQueries.userIdColumn))
        }
    }

    /**
     * Without a selector every entity maps to null. With a selector, disabled user ids also map to
     * null and all others map to their userId.
     */
    override val keySelector: (PeopleForContact) -> String? get() {
        return { entity ->
            if (hasSelector) {
                entity.userId.takeIf {
                    disableUserIds?.find { id -> it == id } == null
                }
            } else null
        }
    }
}

/*
 * Binds group rows from a database Cursor into the same list item layout used for contacts, keyed
 * by the group id column. Each row becomes a PeopleForGroup of id, name, icon and sort key.
 * bindItem always sets the name and avatar first. With a searchKey it replaces the name with the
 * spanFirstMatch result; otherwise it shows a category header from the sort key.
 */
package com.syralia.cca.module.people.adapter

import android.database.Cursor
import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseViewHolder
import com.syralia.cca.comp.database.bean.SearchKey
import com.syralia.cca.comp.database.loader.GroupListQueries
import com.syralia.cca.comp.database.widget.CursorKtlAdapter
import com.syralia.cca.module.base.util.RegexSpanUtils
import com.syralia.cca.module.base.view.loadAvatar
import com.syralia.cca.module.people.R
import com.syralia.cca.module.people.bean.PeopleForGroup

class PeopleForGroupAdapter : CursorKtlAdapter<PeopleForGroup, BaseViewHolder>() {

    /**
     * When non-null, bindItem switches to name highlighting and leaves the category header alone;
     * when null, sort-key headers are shown.
     */
    var searchKey: SearchKey? = null

    override fun getItemLayoutId(viewType: Int): Int {
        return R.layout.base_item_for_contact_group_commerce
    }

    override val idColumnName: String get() {
        return GroupListQueries.groupIdColumn
    }

    /**
     * Reads the four columns by name from the row the cursor is positioned on.
     */
    override fun getItemFromCursor(cursor: Cursor): PeopleForGroup {
        val id = cursor.getString(cursor.getColumnIndex(GroupListQueries.groupIdColumn))
        val groupName = cursor.getString(cursor.getColumnIndex(GroupListQueries.groupNameColumn))
        val avatar = cursor.getString(cursor.getColumnIndex(GroupListQueries.groupIconColumn))
        val sort = cursor.getString(cursor.getColumnIndex(GroupListQueries.sortKeyColumn))

        return PeopleForGroup(id, groupName, avatar, sort)
    }

    override fun bindItem(holder: BaseViewHolder, entity: PeopleForGroup) {
        holder.setText(R.id.nameTv, entity.name)
        holder.getView<ImageView>(R.id.avatarIv).loadAvatar(entity.avatar)

        if (searchKey != null) {

            RegexSpanUtils.spanFirstMatch(searchKey!!.matchRexKeys, entity.name) { letter ->
                holder.setText(R.id.nameTv, letter)
            }

        } else {
            val first = readCurrentItem()
            // The header is shown for the first row, or when the sort key differs from that of the
            // item returned by readCurrentItem, which groups rows by sort key.
            holder.setGone(R.id.categoryTv, (holder.layoutPosition == 0) || (entity.sort != first?.sort))
            holder.setText(R.id.categoryTv, entity.sort)
        }
    }

    override fun createViewHolder(v: View, viewType: Int): BaseViewHolder {
        return BaseViewHolder(v)
    }
}

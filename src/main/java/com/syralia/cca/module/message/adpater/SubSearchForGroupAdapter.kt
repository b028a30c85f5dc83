/*
 * Maps group query rows into SubSearchForGroup items and binds each name and avatar into the same
 * layout the contact search adapter uses. When searchKey is set, the group name is highlighted
 * where it first matches the key's regex patterns; otherwise the name is shown plain. maxCount
 * reads and writes the constructor's limit.
 */
package com.syralia.cca.module.message.adpater

import android.database.Cursor
import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseViewHolder
import com.syralia.cca.comp.database.bean.SearchKey
import com.syralia.cca.comp.database.loader.GroupListQueries as GroupLoader
import com.syralia.cca.comp.database.widget.CursorKtlAdapter
import com.syralia.cca.module.base.util.RegexSpanUtils
import com.syralia.cca.module.base.view.loadAvatar
import com.syralia.cca.module.message.R
import com.syralia.cca.module.message.bean.SubSearchForGroup

/**
 * 搜索群聊天部分适配器
 */
class SubSearchForGroupAdapter constructor(private var limit: Int = 0) : CursorKtlAdapter<SubSearchForGroup, BaseViewHolder>() {

    override fun getItemLayoutId(i: Int): Int = R.layout.base_item_for_contact_group_commerce

    override val idColumnName: String = GroupLoader.groupIdColumn

    override var maxCount: Int
        get() = limit
        set(maxCount) {
            this.limit = maxCount
        }

    /**
     * Reads only the group ID, name and icon columns, each as a string looked up by column name.
     */
    override fun getItemFromCursor(cursor: Cursor): SubSearchForGroup {
        val groupId = cursor.getString(cursor.getColumnIndex(GroupLoader.groupIdColumn))
        val groupName = cursor.getString(cursor.getColumnIndex(GroupLoader.groupNameColumn))
        val icon = cursor.getString(cursor.getColumnIndex(GroupLoader.groupIconColumn))
        return SubSearchForGroup(groupId, groupName, icon)
    }

    var searchKey: SearchKey? = null

    override fun bindItem(holder: BaseViewHolder, itemT: SubSearchForGroup) {
        // The plain name is set first, so a row with no match, or with no searchKey, still shows
        // its unhighlighted name; a match makes the callback overwrite it with highlighted text.
        holder.setText(R.id.nameTv, itemT.name)
        holder.getView<ImageView>(R.id.avatarIv).loadAvatar(itemT.avatar)
        if (searchKey != null) {
            RegexSpanUtils.spanFirstMatch(searchKey!!.matchRexKeys, itemT.name) {
                holder.setText(R.id.nameTv, it)
            }
        }

    }

    override fun createViewHolder(v: View, i: Int): BaseViewHolder {
        return BaseViewHolder(v)
    }
}

/*
 * Shows group members read from a database cursor as grid cells or list rows, chosen by isGrid,
 * with an optional check mark when withSelector is set. getItemFromCursor turns each cursor row
 * into a RoomMember and bindItem fills the view from it. The two key functions let the base class
 * identify rows and track selection by user id.
 */
package com.syralia.cca.module.people.adapter

import android.database.Cursor
import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseViewHolder
import com.syralia.cca.comp.database.bean.SearchKey
import com.syralia.cca.comp.database.loader.GroupMemberListQueries
import com.syralia.cca.comp.database.widget.CursorKtlAdapter
import com.syralia.cca.module.base.manager.ImageLoader
import com.syralia.cca.module.base.util.RegexSpanUtils
import com.syralia.cca.module.people.R
import com.syralia.cca.module.people.bean.RoomMember

class GroupMembersAdapter(private val isGrid: Boolean = false, private val withSelector: Boolean = false) : CursorKtlAdapter<RoomMember, BaseViewHolder>() {

    var searchKey: SearchKey? = null

    /**
     * Keys each cursor row by its USER_ID column; getColumnIndexOrThrow throws if the query lacks
     * that column.
     */
    override val cursorKeyFunction: (Cursor) -> String get() = { cursor ->
        cursor.getString(cursor.getColumnIndexOrThrow("USER_ID"))
    }

    /**
     * Entities get a selection key, their userId, only when withSelector is set; otherwise every
     * key is null.
     */
    override val keySelector: (RoomMember) -> String? get() {
        return { entity ->
            if (withSelector)
                entity.userId
            else null
        }
    }

    override fun getItemFromCursor(cursor: Cursor): RoomMember {
        // A row counts as the group master only when its master column holds exactly 1.
        return RoomMember(cursor.getLong(cursor.getColumnIndex(GroupMemberListQueries.memberIdColumn)),
                cursor.getString(cursor.getColumnIndex(GroupMemberListQueries.nickNameColumn)),
                cursor.getString(cursor.getColumnIndex(GroupMemberListQueries.realNameColumn)),
                cursor.getString(cursor.getColumnIndex(GroupMemberListQueries.groupCardColumn)),
                cursor.getString(cursor.getColumnIndex(GroupMemberListQueries.avatarColumn)),
                cursor.getString(cursor.getColumnIndex(GroupMemberListQueries.userIdColumn)),
                cursor.getInt(cursor.getColumnIndex(GroupMemberListQueries.isMasterColumn)) == 1)
    }

    override fun bindItem(holder: BaseViewHolder, entity: RoomMember) {
        holder.setText(R.id.nameTv, entity.displayName)
        ImageLoader.loadImage(context, entity.avatar, R.drawable.default_avatar,
                holder.getView(R.id.avatarIv))
        if (withSelector) {
            holder.setGone(R.id.checkIv, true)
            val checkIv = holder.getView<ImageView>(R.id.checkIv)
            // Check state comes from the base class's selectedKeys, compared against the same
            // userId that keySelector returns.
            checkIv.isSelected = selectedKeys.contains(entity.userId)
        }
        if (isGrid) {
            // The master badge is toggled only in grid mode, because only the grid layout is bound
            // to it here.
            holder.setGone(R.id.isMasterTv, entity.isMaster)
        }
        // When a search key is present, a match in the display name replaces the plain text set
        // above with a highlighted version.
        searchKey?.run {
            RegexSpanUtils.spanFirstMatch(matchRexKeys, entity.displayName) {
                holder.setText(R.id.nameTv, it)
            }
        }
    }

    override fun createViewHolder(view: View, viewType: Int): BaseViewHolder {
        return BaseViewHolder(view)
    }

    /**
     * List mode uses the same contact row layout that CommerceMembersAdapter uses in selector
     * mode.
     */
    override fun getItemLayoutId(position: Int): Int {
        return if (isGrid) {
            R.layout.people_item_home_recently
        } else {
            R.layout.base_item_for_contact_group_commerce
        }
    }


}

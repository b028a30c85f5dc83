/*
 * Turns rows of a conversation-list cursor into PeopleForRecently items and binds them as contact
 * rows with a check icon. Only rows of ConversationType.ONE get a selection key, and keySelector
 * and cursorKeyFunction must agree on it. keySelector derives the key from a built item, and
 * cursorKeyFunction derives it straight from the cursor. The inherited selectedKeys holds the
 * selected keys, and bindItem reads it to draw each check state. A non-null searchKey highlights
 * the first match in each name.
 */
package com.syralia.cca.module.people.adapter

import android.database.Cursor
import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseViewHolder
import com.syralia.cca.comp.database.bean.SearchKey
import com.syralia.cca.comp.database.constants.ConversationType
import com.syralia.cca.comp.database.loader.ConversationListQueries as ConversationLoader
import com.syralia.cca.comp.database.widget.CursorKtlAdapter
import com.syralia.cca.module.base.util.spanFirstMatch
import com.syralia.cca.module.base.view.loadAvatar
import com.syralia.cca.module.people.R
import com.syralia.cca.module.people.bean.PeopleForRecently

class PeopleForRecentlyAdapter : CursorKtlAdapter<PeopleForRecently, BaseViewHolder>() {

    var searchKey: SearchKey? = null

    override fun getItemLayoutId(viewType: Int): Int {
        return R.layout.base_item_for_contact_group_commerce
    }


    // Only entries with target type 1 can be selected; others yield no key
    override val keySelector: (PeopleForRecently) -> String? get() {
        return keySelector@{ item -> if (item.targetType == ConversationType.ONE) item.targetId else null }
    }

    /**
     * The key comes from messageIdColumn, the same column getItemFromCursor stores as targetId, so
     * cursor keys and item keys match. Rows of other types give null, as keySelector does.
     */
    override val cursorKeyFunction: (Cursor) -> String? get() {
        return cursorKey@{ cursor ->
            if (cursor.getInt(cursor.getColumnIndex(ConversationLoader.messageTypeColumn)) != ConversationType.ONE) return@cursorKey null
            cursor.getString(cursor.getColumnIndex(ConversationLoader.messageIdColumn))
        }
    }

    /**
     * Reads the row the cursor is currently positioned on, looking up each column index by name on
     * every call.
     */
    override fun getItemFromCursor(cursor: Cursor): PeopleForRecently {
        val id = cursor.getLong(cursor.getColumnIndex(ConversationLoader.idColumn))
        val targetId = cursor.getString(cursor.getColumnIndex(ConversationLoader.messageIdColumn))
        val targetType = cursor.getInt(cursor.getColumnIndex(ConversationLoader.messageTypeColumn))
        val name = cursor.getString(cursor.getColumnIndex(ConversationLoader.nameColumn))
        val avatar  = cursor.getString(cursor.getColumnIndex(ConversationLoader.iconColumn))

        return PeopleForRecently(id, targetId, targetType, name, avatar)
    }

    override fun bindItem(holder: BaseViewHolder, entity: PeopleForRecently) {
        // Selection is looked up by targetId, the same value keySelector yields.
        holder.setVisible(R.id.checkIv, entity.targetType == ConversationType.ONE)
        (holder.getView<View>(R.id.checkIv)).isSelected = selectedKeys.contains(entity.targetId)
        // The plain name is set first, so rows stay labelled when there is no search key or the
        // highlight callback does not run.
        holder.setText(R.id.nameTv, entity.name)
        holder.getView<ImageView>(R.id.avatarIv).loadAvatar(entity.avatar)
        searchKey?.let {
            spanFirstMatch(it.matchRexKeys, entity.name) { spannable ->
                holder.setText(R.id.nameTv, spannable)
            }
        }
    }

    override fun createViewHolder(v: View, viewType: Int): BaseViewHolder {
        return BaseViewHolder(v)
    }
}

/*
 * Adapts a Cursor's rows to RecyclerView items. Each bind, view-type and id query first moves the
 * cursor to the adapter position, then hands the positioned cursor to the subclass. swapCursor
 * holds the only cursor state and re-reads the id column, which getItemId needs for stable ids.
 */
package com.syralia.media.core.widget.recyclerview

import android.database.Cursor
import android.provider.MediaStore
import androidx.recyclerview.widget.RecyclerView

/**
 * RecyclerView adapter over a database cursor: each row is one item, ids come from the _id column.
 * swapCursor replaces the rows (null empties the list).
 */
abstract class RecyclerViewCursorAdapter<VH : RecyclerView.ViewHolder>(c: Cursor?) : RecyclerView.Adapter<VH>() {

    var cursor: Cursor? = null
        private set

    private var rowIdColumn = -1

    init {
        // Stable ids make RecyclerView rely on getItemId, which reads rowIdColumn.
        setHasStableIds(true)
        swapCursor(c)
    }

    abstract fun bindViewHolder(holder: VH?, cursor: Cursor?)

    abstract fun getItemViewType(position: Int, cursor: Cursor?): Int

    override fun onBindViewHolder(holder: VH, position: Int) {
        val c = cursor ?: return
        // A position the cursor cannot reach leaves the holder unbound.
        if (!c.moveToPosition(position)) return
        bindViewHolder(holder, c)
    }

    override fun getItemViewType(position: Int): Int {
        val c = cursor
        return if (c != null && c.moveToPosition(position)) getItemViewType(position, c) else 0
    }

    /**
     * A closed cursor counts as no items.
     */
    override fun getItemCount(): Int = cursor?.takeIf { !it.isClosed }?.count ?: 0

    override fun getItemId(position: Int): Long {
        val c = cursor ?: return RecyclerView.NO_ID
        // rowIdColumn is -1 when the cursor has no _id column, so every item gets NO_ID.
        return if (rowIdColumn >= 0 && c.moveToPosition(position)) c.getLong(rowIdColumn) else RecyclerView.NO_ID
    }

    fun swapCursor(newCursor: Cursor?) {
        // Passing the current cursor again skips the refresh. The previous cursor is not closed
        // here; closing it is up to the caller.
        if (newCursor === cursor) return
        cursor = newCursor
        rowIdColumn = newCursor?.getColumnIndex(MediaStore.MediaColumns._ID) ?: -1
        notifyDataSetChanged()
    }
}

/*
 * Shows a cursor's rows mixed with extra special items, using a map from adapter position to
 * cursor row in which -1 marks a special item. getItemCount asks the subclass's buildExtraKeys to
 * fill that map and adds the number of extra keys to the row count. getItemId, getItemViewType and
 * onBindViewHolder then read the map to pick either a row or a special item.
 */
package com.syralia.cca.comp.database.widget;

import android.database.Cursor;
import android.provider.BaseColumns;
import android.util.SparseIntArray;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Adapter over a cursor that also shows extra special items, mapped to adapter positions through a position map.
 * @param <VH> The view holder type.
 */
public abstract class DoubleCursorAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    /**
     * View type for every position that the map marks with -1.
     */
    public static final int VIEW_TYPE_SPECIAL = 999;

    private Cursor cursor;
    private int idColumn;
    /**
     * SparseIntArray.get returns 0 for a missing key, so a position absent from the map reads as
     * cursor row 0.
     */
    private SparseIntArray positionMap;

    public DoubleCursorAdapter(Cursor cursor) {
        positionMap = new SparseIntArray();
        // Enabled before setCursor, while the adapter has no observers, as RecyclerView requires.
        setHasStableIds(true);
        setCursor(cursor);
    }

    private boolean isCursorValid(Cursor cursor) {
        // A closed cursor is treated like none, giving an item count of 0 and making the lookups
        // throw.
        return cursor != null && !cursor.isClosed();
    }

    public void setCursor(Cursor cursor) {
        if (cursor == this.cursor) {
            return;
        }
        if (cursor != null) {
            this.cursor = cursor;
            idColumn = cursor.getColumnIndexOrThrow(BaseColumns._ID);
            notifyDataSetChanged();
        } else {
            // The removal is notified while the old cursor is still set, so getItemCount reports
            // how many items go.
            notifyItemRangeRemoved(0, getItemCount());
            this.cursor = null;
            idColumn = -1;
        }
    }

    public Cursor getCursor() {
        return cursor;
    }

    @Override
    public int getItemCount() {
        if (isCursorValid(cursor)) {
            // Example: 3 rows and 2 extra keys give 5 items; buildExtraKeys runs on every call.
            return cursor.getCount() + buildExtraKeys(cursor, positionMap).size();
        } else {
            return 0;
        }
    }

    @Override
    public long getItemId(int position) {
        if (!isCursorValid(cursor)) {
            throw new IllegalStateException("Cannot lookup item id when cursor is in invalid state.");
        }

        // The position map gives the cursor position for an adapter position, or -1 for a special item.
        int id = positionMap.get(position);

        if (id == -1) {
            // Special items use their adapter position as id.
            return position;
        }

        if (!cursor.moveToPosition(id)) {
            throw new IllegalStateException(
                    "Could not move cursor to position " + id + " when trying to get an item id");
        }
        return cursor.getLong(idColumn);
    }

    @Override
    public int getItemViewType(int position) {
        if (!isCursorValid(cursor)) {
            throw new IllegalStateException("Cannot bind view holder when cursor is in invalid state.");
        }

        int id = positionMap.get(position);

        if (id == -1) {
            return VIEW_TYPE_SPECIAL;
        } else {
            if (!cursor.moveToPosition(id)) {
                throw new IllegalStateException(
                        "Could not move cursor to position " + id + " when trying to get item view type."
                );
            }

            // RecyclerView.Adapter's default returns 0, so every cursor row gets view type 0
            // unless a subclass overrides this.
            return super.getItemViewType(id);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        if (!isCursorValid(cursor)) {
            throw new IllegalStateException("Cannot bind view holder when cursor is in invalid state.");
        }

        int id = positionMap.get(position);

        if (id == -1) {
            // id + 1 is 0, so each special item is bound with the cursor on its first row; an
            // empty cursor makes this throw.
            if (!cursor.moveToPosition(id + 1)) {
                throw new IllegalStateException(
                        "Could not move cursor to position " + id + " when trying to bind view holder"
                );
            }
            bindSpecialItem(holder, cursor);
        } else {
            if (!cursor.moveToPosition(id)) {
                throw new IllegalStateException(
                        "Could not move cursor to position " + id + " when trying to bind view holder"
                );
            }
            bindCursorItem(holder, cursor);
        }
    }

    /**
     * Populates the position map for the cursor and returns the extra items; their count is added to the item count.
     */
    protected abstract ArrayList<String> buildExtraKeys(
            Cursor cursor, SparseIntArray positionMap);

    /**
     * Bind a special item to the view holder.
     */
    protected abstract void bindSpecialItem(VH holder, Cursor cursor);


    /**
     * Bind a cursor row to the view holder.
     */
    protected abstract void bindCursorItem(VH holder, Cursor cursor);
}

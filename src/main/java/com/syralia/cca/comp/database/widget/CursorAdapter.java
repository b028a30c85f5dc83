/*
 * Binds the rows of a Cursor to a RecyclerView and adds up to four special items around them: a
 * header first, an empty view when there are no rows, then a footer and a loading view.
 * getItemCount and getItemViewType both derive this layout from the same counts, and
 * getCursorPosition subtracts the header to find the cursor row. Observers attached to the current
 * cursor keep cursorValid up to date and call onContentChanged, and swapCursor moves them to each
 * new cursor. Subclasses supply bindView and onContentChanged and may override the row view type,
 * the cap and special-view binding.
 */
package com.syralia.cca.comp.database.widget;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.os.Handler;
import android.provider.BaseColumns;
import android.view.View;
import android.widget.Filter;
import android.widget.FilterQueryProvider;
import android.widget.Filterable;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A recycler adapter for {@link Cursor}s, with optional header, footer, empty and loading views.
 *
 * @param <VH> The vh type for this adapter.
 */
public abstract class CursorAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> implements Filterable, CursorFilter.Host {

    /**
     * Bit tested by init to decide whether the content and data-set observers are created.
     */
    protected static final int FLAG_REGISTER_OBSERVERS = 2;

    /**
     * View types for the special items; getItemId negates them to give those items their ids.
     */
    protected static final int TYPE_HEADER = 273;
    protected static final int TYPE_FOOTER = 819;
    protected static final int TYPE_EMPTY = 1365;
    protected static final int TYPE_LOADING = 1092;

    /**
     * False when there is no cursor or after the data-set observer reports invalidation; while
     * false the rows are not counted and getCursorAt throws.
     */
    private boolean cursorValid;
    private Cursor cursor;

    /**
     * Index of the _ID column in the current cursor, or -1 when there is none.
     */
    private int idColumn;
    private ContentChangeObserver contentObserver;
    private DataSetObserver dataSetObserver;
    private FilterQueryProvider filterQueryProvider;
    private CursorFilter filter;

    private View headerView;
    private View footerView;
    private View emptyView;
    private View loadingView;

    protected Context context;

    /**
     * @param context   The context.
     * @param cursor    The cursor.
     * @param autoRequy Flags; ignored, observers are always registered.
     */
    public CursorAdapter(Context context, Cursor cursor, int autoRequy) {
        autoRequy = FLAG_REGISTER_OBSERVERS;
        init(context, cursor, autoRequy);
    }

    /**
     * True only when a positive cap is set and the cursor has more rows than it; with the default
     * cap of -1 it is always false.
     */
    private boolean isMaxReached() {
        return getMaxItemCount() > 0 && cursor != null && cursor.getCount() > getMaxItemCount();
    }

    @Override
    public void changeCursor(Cursor cursor) {
        // Unlike swapCursor, this closes the replaced cursor; passing the current cursor closes
        // nothing, since swapCursor then returns null.
        Cursor old = swapCursor(cursor);
        if (old != null)
            old.close();
    }

    @Override
    public CharSequence convertToString(Cursor cursor) {
        return cursor == null ? "" : cursor.toString();
    }

    /**
     * Only the first view set is kept, and later calls are ignored until removeLoadingView. The
     * loading view sits last, so its index is the new item count minus one.
     */
    public void setLoadingView(View loadingView) {
        if (this.loadingView != null) {
            return;
        }
        this.loadingView = loadingView;
        notifyItemInserted(getItemCount() - 1);
    }

    public void setFooterView(View footerView) {
        if (this.footerView != null) {
            return;
        }
        this.footerView = footerView;
        notifyItemInserted(getItemCount() - 1);
    }

    public void setHeaderView(View headerView) {
        if (this.headerView != null) {
            return;
        }
        // The header takes adapter position 0, shifting every cursor row down by one.
        this.headerView = headerView;
        notifyItemInserted(0);
    }

    /**
     * Moves the shared cursor to the row for the adapter position and returns that same cursor, so
     * its position changes on any later move by the adapter.
     */
    public Cursor getCursorAt(int position) {
        if (!cursorValid) {
            throw new IllegalStateException("this should only be called when the cursor is valid");
        }
        if (!cursor.moveToPosition(getCursorPosition(position))) {
            throw new IllegalStateException("couldn't move cursor to position " + position);
        }
        return cursor;
    }

    @Override
    public Cursor getCursor() {
        return cursor;
    }

    public View getEmptyView() {
        return emptyView;
    }

    @Override
    public Filter getFilter() {

        // Created on first use and then reused.
        if (filter == null) {
            filter = new CursorFilter(this);
        }
        return filter;
    }

    @Override
    public int getItemCount() {
        // Example: 3 rows with a header and a footer give 5 items; no rows with an empty view and
        // a header give 2.
        int count = 0;
        if (cursorValid && cursor != null) {
            count = cursor.getCount();
            if (isMaxReached()) {
                count = getMaxItemCount();
            }
        }
        if (emptyView != null) {
            // The empty view counts only when there are no rows to show.
            count = count == 0 ? ++count : count;
        }
        if (headerView != null) {
            ++count;
        }
        if (footerView != null)
            ++count;
        if (loadingView != null)
            ++count;
        return count;
    }

    @Override
    public long getItemId(int position) {
        // Special views yield a negative id from their type; an invalid cursor yields id 0.
        int viewType = getItemViewType(position);
        if (viewType == TYPE_HEADER || viewType == TYPE_FOOTER || viewType == TYPE_EMPTY || viewType == TYPE_LOADING) {
            return -viewType;
        }
        if (cursorValid && cursor != null && cursor.moveToPosition(getCursorPosition(position))) {
            return cursor.getLong(idColumn);
        }
        return 0;
    }

    /**
     * The checks run in order: header, empty, footer, loading, then cursor rows. With a header, 2
     * rows, a footer and a loading view, the layout is 0 header, 1 and 2 rows, 3 footer, 4
     * loading. With no rows, the empty view comes before the footer and loading view.
     */
    @Override
    public int getItemViewType(int position) {
        int count = 0;
        if (cursorValid && cursor != null) {
            count = cursor.getCount();
            if (isMaxReached()) {
                count = getMaxItemCount();
            }
        }
        int hasEmptyView = emptyView != null ? 1 : 0;
        int hasHeaderView = headerView != null ? 1 : 0;
        int hasFooterView = footerView != null ? 1 : 0;
        int hasLoadingView = loadingView != null ? 1 : 0;
        // 1 when the empty view stands in for the rows, else 0; it shifts the footer and loading
        // positions as a row would.
        int emptyCount = hasEmptyView == 1 && count == 0 ? 1 : 0;

        if (position == 0 && hasHeaderView == 1) {
            return TYPE_HEADER;
        }

        if (hasEmptyView == 1 && position == hasHeaderView && count == 0) {
            return TYPE_EMPTY;
        }

        // With a header and 2 rows the footer is at 1 + 2 + 0 = 3; with a header, no rows and an
        // empty view it is at 1 + 0 + 1 = 2.
        if (hasFooterView == 1 && position == (hasHeaderView + count + emptyCount)) {
            return TYPE_FOOTER;
        }

        if (hasLoadingView == 1 && position == (hasHeaderView + count + emptyCount + hasFooterView)) {
            return TYPE_LOADING;
        }

        // Every other position is taken as a cursor row; getCursorAt throws if the cursor is
        // invalid or the row does not exist.
        return getCursorViewType(getCursorAt(position));
    }

    public FilterQueryProvider getFilterQueryProvider() {
        return filterQueryProvider;
    }

    public View getLoadingView() {
        return loadingView;
    }

    public View getFooterView() {
        return footerView;
    }

    public View getHeaderView() {
        return headerView;
    }

    /**
     * Maps an adapter position to a cursor position, skipping the header view.
     *
     * @param position The adapter position.
     * @return The cursor position.
     */
    public int getCursorPosition(int position) {
        return headerView != null ? --position : position;
    }

    /**
     * Called by the constructor. getColumnIndexOrThrow throws IllegalArgumentException if a given
     * cursor has no _ID column.
     */
    void init(Context context, Cursor c, int flags) {
        boolean cursorPresent = c != null;
        cursor = c;
        cursorValid = cursorPresent;
        this.context = context;
        idColumn = cursorPresent ? c.getColumnIndexOrThrow(BaseColumns._ID) : -1;
        if ((flags & FLAG_REGISTER_OBSERVERS) == FLAG_REGISTER_OBSERVERS) {
            contentObserver = new ContentChangeObserver();
            dataSetObserver = new DataSetChangeObserver();
        } else {
            contentObserver = null;
            dataSetObserver = null;
        }
        if (cursorPresent) {
            if (contentObserver != null) {
                c.registerContentObserver(contentObserver);
            }
            if (dataSetObserver != null) {
                c.registerDataSetObserver(dataSetObserver);
            }
        }

        // Ids come from the _ID column or from the negated special types. RecyclerView rejects
        // this call once the adapter has observers, which cannot be the case yet during
        // construction.
        setHasStableIds(true);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {

        final int viewType = getItemViewType(position);

        if (viewType == TYPE_HEADER
                || viewType == TYPE_FOOTER
                || viewType == TYPE_LOADING
                || viewType == TYPE_EMPTY) {

            bindSpecialView(holder, viewType);
            return;
        }

        // Positions beyond the cursor's count here, and rows past the cap below, are left unbound
        // rather than reaching the moves that follow.
        if (cursor != null && position > cursor.getCount()) {
            return;
        }

        if (getMaxItemCount() > 0 && getCursorPosition(position) >= getMaxItemCount()) {
            return;
        }

        if (!cursorValid) {
            throw new IllegalStateException("this should only be called when the cursor is valid");
        }
        if (!cursor.moveToPosition(getCursorPosition(position))) {
            throw new IllegalStateException("couldn't move cursor to position " + position);
        }
        bindView(holder, cursor);
    }

    @Override
    public Cursor runQueryOnBackgroundThread(CharSequence constraint) {
        // Read once into a local, so the query uses one provider even if the field is replaced
        // meanwhile; with no provider the current cursor is returned unfiltered.
        FilterQueryProvider provider = filterQueryProvider;
        if (provider != null) {
            return provider.runQuery(constraint);
        }
        return cursor;
    }

    /**
     * Does nothing when no empty view is set; otherwise refreshes the whole list, since the
     * removed item's position depends on the other special items.
     */
    public void removeEmptyView() {
        if (emptyView == null) {
            return;
        }
        emptyView = null;
        notifyDataSetChanged();
    }

    public void setEmptyView(View emptyView) {
        if (this.emptyView != null) {
            return;
        }
        this.emptyView = emptyView;
        notifyDataSetChanged();
    }

    public void removeLoadingView() {
        if (loadingView == null) {
            return;
        }
        loadingView = null;
        notifyDataSetChanged();
    }

    public void removeFooterView() {
        if (footerView == null) {
            return;
        }
        footerView = null;
        notifyDataSetChanged();
    }

    public void removeHeaderView() {
        if (headerView == null) {
            return;
        }
        headerView = null;
        notifyDataSetChanged();
    }

    public void setFilterQueryProvider(FilterQueryProvider filterQueryProvider) {
        this.filterQueryProvider = filterQueryProvider;
    }

    /**
     * Returns null without notifying when given the current cursor. Otherwise it moves both
     * observers from the old cursor to the new one, refreshes, and returns the old cursor
     * unclosed, so the caller owns it.
     */
    public Cursor swapCursor(Cursor c) {
        if (c == this.cursor) {
            return null;
        }
        Cursor old = this.cursor;
        if (old != null) {
            if (contentObserver != null) {
                old.unregisterContentObserver(contentObserver);
            }
            if (dataSetObserver != null) {
                old.unregisterDataSetObserver(dataSetObserver);
            }
        }
        cursor = c;
        if (c != null) {
            if (contentObserver != null) {
                c.registerContentObserver(contentObserver);
            }
            if (dataSetObserver != null) {
                c.registerDataSetObserver(dataSetObserver);
            }
            // Throws IllegalArgumentException if the new cursor lacks an _ID column.
            idColumn = c.getColumnIndexOrThrow(BaseColumns._ID);
            cursorValid = true;
            notifyDataSetChanged();
        } else {
            idColumn = -1;
            cursorValid = false;
            notifyDataSetChanged();
        }
        return old;
    }

    public Cursor swapCursorAndNotify(Cursor c) {
        // swapCursor skips notification for the same cursor, so the refresh is done here.
        if (c == cursor) {
            notifyDataSetChanged();
        }
        return swapCursor(c);
    }

    /**
     * Default view type for every cursor row; override to vary it by row, reading from the already
     * positioned cursor.
     */
    public int getCursorViewType(Cursor cursor) {
        return 0;
    }

    /**
     * Returns the cap on the number of items to be displayed in the {@link CursorAdapter}.
     *
     * @return Maximum number of items to display, or -1 for no cap.
     */
    public int getMaxItemCount() {
        return -1;
    }

    /**
     * Bind the view for the viewholder.
     *
     * @param holder The view holder to bind the cursor to.
     * @param cursor The cursor to use.
     */
    public abstract void bindView(VH holder, Cursor cursor);

    /**
     * Does nothing by default; called for header, footer, empty and loading items.
     */
    public void bindSpecialView(VH holder, int viewType) {
    }

    /**
     * Called when the content of the cursor changes.
     */
    protected abstract void onContentChanged();

    /**
     * new Handler() binds to the looper of the thread that builds the adapter, so onChange runs on
     * that thread; a thread without a looper makes this constructor throw.
     */
    private class ContentChangeObserver extends ContentObserver {

        public ContentChangeObserver() {
            super(new Handler());
        }

        @Override
        public boolean deliverSelfNotifications() {
            // Changes the app makes itself are reported too.
            return true;
        }

        @Override
        public void onChange(boolean selfChange) {
            onContentChanged();
        }
    }

    /**
     * Tracks requery and deactivation of the cursor: onChanged marks it usable again, and
     * onInvalidated hides its rows until then.
     */
    private class DataSetChangeObserver extends DataSetObserver {
        @Override
        public void onChanged() {
            cursorValid = true;
            notifyDataSetChanged();
        }

        @Override
        public void onInvalidated() {
            cursorValid = false;
            notifyDataSetChanged();
        }
    }
}

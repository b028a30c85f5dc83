/*
 * Adapts android.widget.Filter to an adapter that shows a cursor. performFiltering asks the host
 * for a new cursor on the filter's worker thread, and publishResults, on the UI thread, hands that
 * cursor to the host.
 */
package com.syralia.cca.comp.database.widget;

import android.database.Cursor;
import android.widget.Filter;

/**
 * Filters a cursor adapter: the host runs the query for the constraint on the filter's thread,
 * and the cursor it returns replaces the adapter's.
 */
public class CursorFilter extends Filter {

    public interface Host {
        CharSequence convertToString(Cursor cursor);

        Cursor runQueryOnBackgroundThread(CharSequence constraint);

        Cursor getCursor();

        void changeCursor(Cursor cursor);
    }

    private final Host host;

    public CursorFilter(Host host) {
        this.host = host;
    }

    @Override
    public CharSequence convertResultToString(Object resultValue) {
        // Results are cursors, so the host turns the chosen row into text.
        return host.convertToString((Cursor) resultValue);
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        Cursor cursor = host.runQueryOnBackgroundThread(constraint);
        FilterResults results = new FilterResults();
        if (cursor != null) {
            results.count = cursor.getCount();
            results.values = cursor;
        } else {
            results.count = 0;
            results.values = null;
        }
        return results;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        Cursor oldCursor = host.getCursor();
        // A null result keeps the current cursor, and the identity check skips handing the host
        // the cursor it already shows.
        if (results.values != null && results.values != oldCursor) {
            host.changeCursor((Cursor) results.values);
        }
    }
}

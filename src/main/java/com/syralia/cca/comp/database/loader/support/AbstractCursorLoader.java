package com.syralia.cca.comp.database.loader.support;

import android.content.Context;
import android.database.Cursor;

import androidx.loader.content.AsyncTaskLoader;

/**
 * A loader whose cursor comes from {@link #query()}. The cursor is kept while the loader lives,
 * watched for content changes (its notification URI), and closed when it is replaced or the loader
 * is reset.
 */
public abstract class AbstractCursorLoader extends AsyncTaskLoader<Cursor> {

    private final ForceLoadContentObserver observer = new ForceLoadContentObserver();
    private Cursor lastCursor;

    public AbstractCursorLoader(Context context) {
        super(context);
    }

    /**
     * Runs on the loader's background thread.
     */
    protected abstract Cursor query();

    @Override
    public Cursor loadInBackground() {
        Cursor cursor = query();
        if (cursor != null) {
            // Fills the cursor window here, off the main thread.
            cursor.getCount();
            cursor.registerContentObserver(observer);
        }
        return cursor;
    }

    @Override
    public void deliverResult(Cursor cursor) {
        if (isReset()) {
            if (cursor != null) {
                cursor.close();
            }
            return;
        }
        Cursor oldCursor = lastCursor;
        lastCursor = cursor;
        if (isStarted()) {
            super.deliverResult(cursor);
        }
        if (oldCursor != null && oldCursor != cursor && !oldCursor.isClosed()) {
            oldCursor.close();
        }
    }

    @Override
    protected void onStartLoading() {
        if (lastCursor != null) {
            deliverResult(lastCursor);
        }
        if (takeContentChanged() || lastCursor == null) {
            forceLoad();
        }
    }

    @Override
    protected void onStopLoading() {
        cancelLoad();
    }

    @Override
    public void onCanceled(Cursor cursor) {
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }

    @Override
    protected void onReset() {
        super.onReset();
        onStopLoading();
        if (lastCursor != null && !lastCursor.isClosed()) {
            lastCursor.close();
        }
        lastCursor = null;
    }
}

package com.syralia.cca.lib;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.net.Uri;

/**
 * A device's content provider as the app's readers see it (media store, address book): tests
 * answer query() and leave every write a no-op.
 */
public abstract class ReadOnlyProvider extends ContentProvider {

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}

/*
 * Registers TestProvider under its authority with Robolectric and then talks to it only through
 * the application's ContentResolver, as any other component would. The first test walks one pair
 * of rows through insert, list query, item query, update, delete and getType; the second checks
 * that a path the provider does not match is refused with IllegalArgumentException.
 */
package com.syralia.cca.comp.database.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The test provider keeps "users" rows that a ContentResolver inserts, reads, updates and
 * deletes through content://com.syralia.cca.module.message.provider.Tests/tests.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TestProviderTest {

    private ContentResolver resolver;

    @Before
    public void setUp() {
        // Must run before the resolver is used; without it the authority resolves to no provider.
        Robolectric.setupContentProvider(TestProvider.class, TestProvider.AUTHORITY);
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
    }

    @Test
    public void rowsWrittenThroughTheResolverReadBackNewestFirst() {
        // The assertions below read the fourth flag back as the room column and the sixth as the
        // new-friend column.
        Uri first = resolver.insert(TestProvider.CONTENT_URI,
                TestProvider.createValues("Albert", "hello", "http://avatars.example/1.png", false, false, true));
        Uri second = resolver.insert(TestProvider.CONTENT_URI,
                TestProvider.createValues("Lida", "hi", "http://avatars.example/2.png", true, false, false));

        try (Cursor cursor = resolver.query(TestProvider.CONTENT_URI, null, null, null, null)) {
            assertEquals(2, cursor.getCount());
            // The row inserted second comes back first, which is the newest-first order the test
            // name states.
            cursor.moveToFirst();
            assertEquals("Lida", cursor.getString(cursor.getColumnIndexOrThrow(TestProvider.COLUMN_NAME)));
            assertEquals(1, cursor.getInt(cursor.getColumnIndexOrThrow(TestProvider.COLUMN_IS_ROOM)));
        }

        ContentValues values = new ContentValues();
        values.put(TestProvider.COLUMN_LAST_MSG, "bye");
        // The item URI returned by insert addresses one row, so the update reports a single row
        // changed.
        assertEquals(1, resolver.update(first, values, null, null));
        try (Cursor cursor = resolver.query(first, null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("bye", cursor.getString(cursor.getColumnIndexOrThrow(TestProvider.COLUMN_LAST_MSG)));
            assertEquals(1, cursor.getInt(cursor.getColumnIndexOrThrow(TestProvider.COLUMN_IS_NEW_FRIEND)));
        }

        // Deleting by the second item URI leaves only the first row in the full list.
        assertEquals(1, resolver.delete(second, null, null));
        try (Cursor cursor = resolver.query(TestProvider.CONTENT_URI, null, null, null, null)) {
            assertEquals(1, cursor.getCount());
        }
        // getType on an item URI gives the single-item MIME type.
        assertEquals("vnd.android.cursor.item/vnd.com.syralia.cca.module.message.tests", resolver.getType(first));
    }

    @Test(expected = IllegalArgumentException.class)
    public void anUnknownPathIsRefused() {
        // The path "other" is not one the provider matches, so insert throws.
        resolver.insert(Uri.parse("content://" + TestProvider.AUTHORITY + "/other"),
                TestProvider.createValues("Abe", "", "", false, false, false));
    }
}

/*
 * Serves a single SQLite table of chat-style contact rows through Android's content-provider
 * interface. onCreate opens one writable database through the nested helper and keeps it in a
 * field that every query, insert, update and delete then uses. Each operation first classifies the
 * URI with the static matcher as either the whole collection or one row chosen by a numeric id.
 * Successful writes call notifyChange, and query registers its cursor for notifications on the
 * requested URI, so open cursors and content observers learn of changes. createValues builds rows
 * in the column format the table expects.
 */
package com.syralia.cca.comp.database.test;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class TestProvider extends ContentProvider {

    /**
     * CONTENT_URI and the matcher's patterns are all built from this authority, so changing it
     * changes every URI the provider accepts.
     */
    static final String AUTHORITY = "com.syralia.cca.module.message.provider.Tests";
    public static final String COLUMN_ID = "_id";
    /**
     * Sorts by id, highest first, so with autoincrement ids the newest rows come first.
     */
    public static final String SORT_ORDER_DEFAULT = COLUMN_ID + " DESC";
    public static final String COLUMN_NAME = "name";
    public static final String COLUMN_LAST_MSG = "lastmsg";
    public static final String COLUMN_AVATAR = "avatar";
    public static final String COLUMN_IS_ROOM = "isroom";
    public static final String COLUMN_IS_BLACK = "isblack";
    public static final String COLUMN_IS_NEW_FRIEND = "isnewfriend";
    public static final int NUM_ONE = 1;
    public static final int NUM_TWO = 2;
    public static final int NUM_THREE = 3;
    public static final int NUM_FOUR = 4;
    public static final int NUM_FIVE = 5;
    public static final int NUM_SIX = 6;
    /**
     * Codes the matcher returns: 1 for the whole collection, 2 for a single row addressed by id.
     */
    static final int URI_MATCH_TESTS = 1;
    static final int URI_MATCH_TEST_ID = 2;
    static final String DB_NAME = "Tests";
    static final String TABLE_NAME = "users";
    /**
     * Raising this makes the helper run onUpgrade, which drops the table and every stored row.
     */
    static final int DB_VERSION = 1;

    /**
     * Every column is not null, so an insert that leaves out any column fails; the three flags are
     * stored as integers 0 or 1.
     */
    static final String CREATE_TABLE_SQL = "create table " + TABLE_NAME + " (" + COLUMN_ID + " integer primary key autoincrement, " +
            COLUMN_NAME + " text not null, " + COLUMN_LAST_MSG + " text not null, " + COLUMN_AVATAR + " text not null, " +
            COLUMN_IS_ROOM + " integer not null," +
            COLUMN_IS_BLACK + " integer not null," +
            COLUMN_IS_NEW_FRIEND + " integer not null" + ");";
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/tests");
    private static final UriMatcher URI_MATCHER;

    static {
        // The root maps to NO_MATCH, so any URI not added below matches as -1 and reaches the
        // default branches.
        URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
        URI_MATCHER.addURI(AUTHORITY, "tests", URI_MATCH_TESTS);
        // The # wildcard matches only a numeric segment, so for code 2 path segment 1 is always a
        // number.
        URI_MATCHER.addURI(AUTHORITY, "tests/#", URI_MATCH_TEST_ID);
    }

    /**
     * Assigned once in onCreate and shared by all CRUD methods.
     */
    SQLiteDatabase database;

    private static String[] AVATAR_URLS = new String[]{
            "http://avatars.example/1.png",
            "http://avatars.example/2.png",
            "http://avatars.example/3.png",
            "http://avatars.example/4.png",
            "http://avatars.example/5.png",
            "http://avatars.example/6.png",
            "http://avatars.example/7.png",
            "http://avatars.example/8.png",
            "http://avatars.example/9.png",
            "http://avatars.example/10.png",
            "http://avatars.example/11.png",
            "http://avatars.example/12.png",
            "http://avatars.example/13.png",
            "http://avatars.example/14.png",
            "http://avatars.example/15.png"
    };
    private static String[] DEFAULT_NAMES = new String[]{
            "Albert",
            "Lida",
            "大熊",
            "笨笨",
            "Meiye",
            "David",
            "Abe",
            "Lily",
            "Rose",
            "Janny",
            "Day",
            "Mei",
            "Cheik",
            "Chinee",
            "Luowi"
    };

    /**
     * Each boolean becomes 1 or 0; for example isRoom true and isNewFriend false give isroom 1 and
     * isnewfriend 0.
     */
    public static ContentValues createValues(String name, String lastMsg, String avatar, boolean isRoom, boolean isBlackRoom, boolean isNewFriend) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_NAME, name);
        values.put(COLUMN_LAST_MSG, lastMsg);
        values.put(COLUMN_AVATAR, avatar);
        values.put(COLUMN_IS_ROOM, isRoom ? 1 : 0);
        values.put(COLUMN_IS_BLACK, isBlackRoom ? 1 : 0);
        values.put(COLUMN_IS_NEW_FRIEND, isNewFriend ? 1 : 0);
        return values;
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        int count;
        switch (URI_MATCHER.match(uri)) {
            case URI_MATCH_TESTS:
                count = database.delete(TABLE_NAME, selection, selectionArgs);
                break;

            case URI_MATCH_TEST_ID:
                String id = uri.getPathSegments().get(1);
                // The caller's selection goes inside parentheses and is joined with AND, so for
                // example a OR b becomes _id = 5 AND (a OR b) and cannot match rows beyond that
                // id.
                count = database.delete(TABLE_NAME, COLUMN_ID + " = " + id +
                        (!TextUtils.isEmpty(selection) ? " AND (" + selection + ')' : ""), selectionArgs);
                break;

            default:
                throw new IllegalArgumentException("Unknow URI: " + uri);
        }

        // Observers are notified only when at least one row was removed.
        if (count > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return count;
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        // Collection URIs get the dir type and single-row URIs get the item type, following the
        // cursor MIME convention.
        switch (URI_MATCHER.match(uri)) {
            case URI_MATCH_TESTS:
                return "vnd.android.cursor.dir/vnd.com.syralia.cca.module.message.tests";
            case URI_MATCH_TEST_ID:
                return "vnd.android.cursor.item/vnd.com.syralia.cca.module.message.tests";
            default:
                throw new IllegalArgumentException("Unknow URI: " + uri);
        }
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        if (null == values) {
            throw new IllegalArgumentException("Can't insert null to database, please check!");
        }

        if (URI_MATCHER.match(uri) != URI_MATCH_TESTS) {
            throw new IllegalArgumentException("Unknown URI: " + uri);
        }
        // SQLiteDatabase.insert returns -1 on failure, so any positive value is the new row id.
        long rowId = database.insert(TABLE_NAME, "", values);
        if (rowId > 0) {
            // The notification uses the new row's URI, for example CONTENT_URI/7; observers
            // registered on CONTENT_URI with descendants enabled still receive it.
            Uri result = Uri.parse(TestProvider.CONTENT_URI + "/" + rowId);
            getContext().getContentResolver().notifyChange(result, null);
            return result;
        } else {
            throw new SQLException("Failed to insert row into " + uri);
        }
    }

    @Override
    public boolean onCreate() {
        Context context = getContext();
        TestProvider.DatabaseHelper dbHelper = new TestProvider.DatabaseHelper(context);
        // On first use this creates the database file and runs DatabaseHelper.onCreate, which
        // creates the table.
        database = dbHelper.getWritableDatabase();
        return database != null;
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteQueryBuilder sqLiteQueryBuilder = new SQLiteQueryBuilder();
        sqLiteQueryBuilder.setTables(TABLE_NAME);
        switch (URI_MATCHER.match(uri)) {
            case URI_MATCH_TESTS:
                if (TextUtils.isEmpty(sortOrder)) {
                    sortOrder = SORT_ORDER_DEFAULT;
                }
                break;
            case URI_MATCH_TEST_ID:
                // SQLiteQueryBuilder combines this with the caller's selection using AND, so the
                // query returns at most the one row.
                sqLiteQueryBuilder.appendWhere(COLUMN_ID + " = " + uri.getPathSegments().get(1));
                if (TextUtils.isEmpty(sortOrder)) {
                    sortOrder = SORT_ORDER_DEFAULT;
                }
                break;
            default:
                sortOrder = null;
        }
        Cursor cursor;
        cursor = sqLiteQueryBuilder.query(database, projection, selection, selectionArgs, null, null, sortOrder);
        if (cursor != null) {
            // Ties the cursor to the requested URI, so a notifyChange on that URI from insert,
            // update or delete reaches it.
            cursor.setNotificationUri(getContext().getContentResolver(), uri);
        }

        return cursor;
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection, @Nullable String[] selectionArgs) {
        int count = 0;
        switch (URI_MATCHER.match(uri)) {
            case URI_MATCH_TESTS:
                count = database.update(TABLE_NAME, values, selection, selectionArgs);
                break;
            case URI_MATCH_TEST_ID:
                String testId = uri.getPathSegments().get(1);
                // The id condition and the caller's selection are combined the same way as in
                // delete.
                count = database.update(TABLE_NAME, values, COLUMN_ID + " = " + testId + (!TextUtils.isEmpty(selection) ? " AND (" + selection + ')' : ""), selectionArgs);
                break;
            default:
                throw new IllegalArgumentException("Unknow URI: " + uri);
        }
        if (count > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }

        return count;
    }

    /**
     * Creates the table on first open and rebuilds it when DB_VERSION changes.
     */
    private static class DatabaseHelper extends SQLiteOpenHelper {

        DatabaseHelper(Context context) {
            super(context, DB_NAME, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase sqLiteDatabase) {
            sqLiteDatabase.execSQL(CREATE_TABLE_SQL);
        }

        @Override
        public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {
            // The old and new version numbers are ignored; any upgrade drops the table and its
            // data, then recreates it empty.
            sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
            onCreate(sqLiteDatabase);
        }
    }
}

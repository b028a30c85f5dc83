/*
 * Persists four values (an offset string, a scroller position, a tab position and a tag id) in a
 * SharedPreferences file for each signed-in user. Every getter and setter goes through getPrefs,
 * which reads the current user id on each call, so after a user switch the same calls read and
 * write that user's file.
 */
package com.syralia.cca.module.base.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.syralia.cca.module.base.manager.AppPreferences;

public class RecommendPrefs {

    private static final String KEY_SCROLLER_POSITION = "SCROLLER_POSITION";
    private static final String KEY_OFFSET = "OFFSET";
    private static final String KEY_TAG_ID = "TAG_ID";
    private static final String KEY_TAB_POSITION = "TAB_POSITION";

    public static String getOffset(Context context) {
        // The offset is kept as a String and reads as "0" when nothing was saved.
        return getPrefs(context).getString(KEY_OFFSET, "0");
    }

    public static int getScrollerPosition(Context context) {
        // -1 means no position has been saved yet.
        return getPrefs(context).getInt(KEY_SCROLLER_POSITION, -1);
    }

    public static int getTabPosition(Context context) {
        return getPrefs(context).getInt(KEY_TAB_POSITION, 0);
    }

    public static long getTagId(Context context) {
        return getPrefs(context).getLong(KEY_TAG_ID, 0);
    }

    private static void putInt(Context context, String key, int value) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putInt(key, value);
        // apply() writes to disk in the background but updates the in-memory copy at once, so a
        // following getter already sees the value.
        editor.apply();
    }

    private static void putLong(Context context, String key, long value) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putLong(key, value);
        editor.apply();
    }

    private static void putString(Context context, String key, String value) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putString(key, value);
        editor.apply();
    }

    public static void setOffset(Context context, String offset) {
        putString(context, KEY_OFFSET, offset);
    }

    public static void setScrollerPosition(Context context, int position) {
        putInt(context, KEY_SCROLLER_POSITION, position);
    }

    public static void setTabPosition(Context context, int position) {
        putInt(context, KEY_TAB_POSITION, position);
    }

    public static void setTagId(Context context, long tagId) {
        putLong(context, KEY_TAG_ID, tagId);
    }

    private static SharedPreferences getPrefs(Context context) {
        // The file name carries the user id, e.g. "RECOMMEND_42" for user id 42, so users never
        // share saved state.
        return context.getSharedPreferences("RECOMMEND_" + AppPreferences.getInstance().getCurrentUserId(),
                Context.MODE_PRIVATE);
    }
}

package com.syralia.cca.lib.base.logging;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

/**
 * Key/value settings in SharedPreferences. The forms with an account argument keep their values in
 * a file of that account; a null account means the app's default preferences. Missing keys read as
 * false, 0, 0L and "" unless a default is given.
 */
public class PreferenceUtil {

    private static final String ACCOUNT_PREFIX = "app_preferences_";

    public static SharedPreferences getPreferences(Context context) {
        return getPreferences(context, null);
    }

    /** The app's default preferences (shared with supportlib PreferenceUtils), or the account's file. */
    public static SharedPreferences getPreferences(Context context, String account) {
        if (TextUtils.isEmpty(account)) {
            return PreferenceManager.getDefaultSharedPreferences(context);
        }
        return context.getSharedPreferences(ACCOUNT_PREFIX + account, Context.MODE_PRIVATE);
    }

    public static SharedPreferences.Editor getEditor(Context context, String account) {
        return getPreferences(context, account).edit();
    }

    public static void putString(Context context, String key, String value) {
        putString(context, null, key, value);
    }

    public static void putString(Context context, String account, String key, String value) {
        getEditor(context, account).putString(key, value).apply();
    }

    public static void saveString(Context context, String key, String value) {
        putString(context, key, value);
    }

    public static String getString(Context context, String key) {
        return getString(context, null, key, "");
    }

    public static String getString(Context context, String account, String key, String defValue) {
        return getPreferences(context, account).getString(key, defValue);
    }

    public static String getStringWithDefault(Context context, String key, String defValue) {
        return getString(context, null, key, defValue);
    }

    public static String getStringOrDefault(Context context, String key, String defValue) {
        return getStringWithDefault(context, key, defValue);
    }

    public static String readString(Context context, String key) {
        return getString(context, key);
    }

    public static String load(Context context, String key) {
        return getString(context, key);
    }

    /**
     * Appends value to the comma-separated list stored under key, once.
     */
    public static void addValue(Context context, String key, String value) {
        String values = getString(context, key);
        if (("," + values).contains("," + value + ",")) {
            return;
        }
        putString(context, key, values + value + ",");
    }

    public static void putInt(Context context, String key, int value) {
        putInt(context, null, key, value);
    }

    public static void putInt(Context context, String account, String key, int value) {
        getEditor(context, account).putInt(key, value).apply();
    }

    public static int getInt(Context context, String key) {
        return getInt(context, key, 0);
    }

    public static int getInt(Context context, String key, int defValue) {
        return getInt(context, null, key, defValue);
    }

    public static int getInt(Context context, String account, String key, int defValue) {
        return getPreferences(context, account).getInt(key, defValue);
    }

    public static void putLong(Context context, String key, long value) {
        putLong(context, null, key, value);
    }

    public static void putLong(Context context, String account, String key, long value) {
        getEditor(context, account).putLong(key, value).apply();
    }

    public static long getLong(Context context, String key) {
        return getLong(context, key, 0L);
    }

    public static long getLong(Context context, String key, long defValue) {
        return getLong(context, null, key, defValue);
    }

    public static long getLong(Context context, String account, String key, long defValue) {
        return getPreferences(context, account).getLong(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        putBoolean(context, null, key, value);
    }

    public static void putBoolean(Context context, String account, String key, boolean value) {
        getEditor(context, account).putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key) {
        return getBoolean(context, key, false);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return getBoolean(context, null, key, defValue);
    }

    public static boolean getBoolean(Context context, String account, String key, boolean defValue) {
        return getPreferences(context, account).getBoolean(key, defValue);
    }

    public static void remove(Context context, String key) {
        remove(context, null, key);
    }

    public static void remove(Context context, String account, String key) {
        getEditor(context, account).remove(key).apply();
    }
}

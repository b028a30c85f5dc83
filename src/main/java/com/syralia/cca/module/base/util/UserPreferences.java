/*
 * Per-account preferences. Instead of altering the key, each method fetches the current user id
 * and passes it, with the unchanged key, to the PreferenceUtil overload that takes an account
 * argument. The id is read on every call, so results follow whichever account is current at that
 * moment. The plain getters default to false, 0, 0L or an empty string, and the WithDefault
 * variants take the fallback from the caller.
 */
package com.syralia.cca.module.base.util;

import android.content.Context;

import com.syralia.cca.lib.base.logging.PreferenceUtil;
import com.syralia.cca.module.base.manager.AppPreferences;

/**
 * 用户对应的偏好设置
 */
public class UserPreferences extends PreferenceUtil {

    /**
     * Writes only into the current account's scope, leaving other accounts' values for the same
     * key untouched.
     */
    public static void putBoolean(Context context, String key, boolean value) {
        String accountId = AppPreferences.getInstance().getCurrentUserId();
        putBoolean(context, accountId, key, value);
    }

    /**
     * Removes the key only within the current account's scope.
     */
    public static void remove(Context context, String key) {
        String accountId = AppPreferences.getInstance().getCurrentUserId();
        remove(context, accountId, key);
    }

    /**
     * Returns false when the key is absent for the current account.
     */
    public static boolean getBoolean(Context context, String key) {
        String accountId = AppPreferences.getInstance().getCurrentUserId();
        return getBoolean(context, accountId, key, false);
    }

    public static boolean getBooleanWithDefault(Context context, String key, boolean defValue) {
        String accountId = AppPreferences.getInstance().getCurrentUserId();
        return getBoolean(context, accountId, key, defValue);
    }

    public static int getInt(Context context, String key) {
        String accountId = AppPreferences.getInstance().getCurrentUserId();
        return getInt(context, accountId, key, 0);
    }

    public static int getIntWithDefault(Context context, String key, int defValue) {
        String accountId = AppPreferences.getInstance().getCurrentUserId();
        return getInt(context, accountId, key, defValue);
    }

    public static long getLong(Context context, String key) {
        String accountId = AppPreferences.getInstance().getCurrentUserId();
        return getLong(context, accountId, key, 0);
    }

    public static long getLongWithDefault(Context context, String key, long defValue) {
        String accountId = AppPreferences.getInstance().getCurrentUserId();
        return getLong(context, accountId, key, defValue);
    }

    /**
     * Defaults to an empty string rather than null, so callers can call string methods without a
     * null check.
     */
    public static String getString(Context context, String key) {
        String accountId = AppPreferences.getInstance().getCurrentUserId();
        return getString(context, accountId, key, "");
    }

    public static String getStringWithDefault(Context context, String key, String defValue) {
        String accountId = AppPreferences.getInstance().getCurrentUserId();
        return getString(context, accountId, key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        String accountId = AppPreferences.getInstance().getCurrentUserId();
        putInt(context, accountId, key, value);
    }

    public static void putLong(Context context, String key, long value) {
        String accountId = AppPreferences.getInstance().getCurrentUserId();
        putLong(context, accountId, key, value);
    }

    public static void putString(Context context, String key, String value) {
        String accountId = AppPreferences.getInstance().getCurrentUserId();
        putString(context, accountId, key, value);
    }
}

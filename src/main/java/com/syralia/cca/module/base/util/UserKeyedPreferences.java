/*
 * Scopes preference keys to the current user by appending "_" and the user id, then delegates to
 * PreferenceUtil. Key "guide" with user "7" becomes "guide_7". The id is read on every call, so
 * values written under one account are not seen after switching to another.
 */
package com.syralia.cca.module.base.util;

import android.content.Context;

import com.syralia.cca.lib.base.logging.PreferenceUtil;
import com.syralia.cca.module.base.manager.AppPreferences;

/**
 * @Describe 带有当前登录用户id的key
 */
public class UserKeyedPreferences extends PreferenceUtil {

    /**
     * Reads directly through getPreferences with the composed key.
     */
    public static boolean getBoolean2(Context context, String key, boolean defaultValue) {
        String realKey = key + "_" + AppPreferences.getInstance().getCurrentUserId();
        return getPreferences(context).getBoolean(realKey, defaultValue);
    }

    /**
     * Returns 0 when the key is absent for this user.
     */
    public static int getInt(Context context, String key) {
        String realKey = key + "_" + AppPreferences.getInstance().getCurrentUserId();
        return getInt(context, realKey, 0);
    }

    public static String getString2(Context context, String key, String defaultValue) {
        String realKey = key + "_" + AppPreferences.getInstance().getCurrentUserId();
        return getPreferences(context).getString(realKey, defaultValue);
    }

    /**
     * The write methods pass null as the second argument to the parent's four-argument overloads
     * and put the user scoping in the key itself.
     */
    public static void putInt(Context context, String key, int value) {
        String realKey = key + "_" + AppPreferences.getInstance().getCurrentUserId();
        putInt(context, null, realKey, value);
    }

    public static void putString(Context context, String key, String value) {
        String realKey = key + "_" + AppPreferences.getInstance().getCurrentUserId();
        putString(context, null, realKey, value);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        String realKey = key + "_" + AppPreferences.getInstance().getCurrentUserId();
        putBoolean(context, null, realKey, value);
    }
}

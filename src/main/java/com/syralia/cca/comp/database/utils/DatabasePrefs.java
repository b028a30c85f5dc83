/*
 * Keeps the name of the current database as one string in a private shared-preferences file; the
 * getter and setter both reach that file through getPrefs, and writes go through putString.
 */
package com.syralia.cca.comp.database.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class DatabasePrefs {
    private static final String PREFS_NAME = "DATABASE";

    private static final String KEY_CURRENT_DB_NAME = "CURRENT_DB_NAME";

    public static String getCurrentDbName(Context context)
    {
        // Yields an empty string until a name has been stored.
        return getPrefs(context).getString(KEY_CURRENT_DB_NAME, "");
    }

    private static void putString(Context context, String key, String value) {
            SharedPreferences.Editor editor = getPrefs(context).edit();
            editor.putString(key, value);
            // apply() writes to disk in the background and reports no failure to the caller.
            editor.apply();
    }

    public static void setCurrentDbName(Context context, String networkCurrentDbName) {
            putString(context, KEY_CURRENT_DB_NAME, networkCurrentDbName);
    }

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}

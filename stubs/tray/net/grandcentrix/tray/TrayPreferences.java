// Stand-in for Tray (net.grandcentrix.tray:tray), which no registry serves.
package net.grandcentrix.tray;

import android.content.Context;
import android.content.SharedPreferences;

import net.grandcentrix.tray.core.ItemNotFoundException;

/**
 * Preferences of one module, stored on the device under the module's name. Tray keeps them in a
 * content provider shared by processes; this stand-in keeps them in private SharedPreferences
 * named "tray_" + module.
 */
public class TrayPreferences {
    private final String mModule;
    private final int mVersion;
    private final SharedPreferences mPreferences;

    public TrayPreferences(Context context, String module, int version) {
        mModule = module;
        // Tray checks this version against the stored one and calls onCreate, onUpgrade or
        // onDowngrade on a change; this stub only keeps the value for getVersion and runs no
        // migration.
        mVersion = version;
        mPreferences = context.getApplicationContext().getSharedPreferences("tray_" + module, Context.MODE_PRIVATE);
    }

    public String getName() {
        return mModule;
    }

    public int getVersion() {
        return mVersion;
    }

    public boolean put(String key, String value) {
        return mPreferences.edit().putString(key, value).commit();
    }

    public boolean put(String key, int value) {
        return put(key, String.valueOf(value));
    }

    public boolean put(String key, long value) {
        return put(key, String.valueOf(value));
    }

    public boolean put(String key, boolean value) {
        return put(key, String.valueOf(value));
    }

    public String getString(String key) throws ItemNotFoundException {
        if (!mPreferences.contains(key)) {
            throw new ItemNotFoundException("Value for Key <%s> not found", key);
        }
        return mPreferences.getString(key, null);
    }

    public String getString(String key, String defaultValue) {
        return mPreferences.getString(key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        String value = mPreferences.getString(key, null);
        return value == null ? defaultValue : Integer.parseInt(value);
    }

    public long getLong(String key, long defaultValue) {
        String value = mPreferences.getString(key, null);
        return value == null ? defaultValue : Long.parseLong(value);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        String value = mPreferences.getString(key, null);
        return value == null ? defaultValue : Boolean.parseBoolean(value);
    }

    public boolean remove(String key) {
        return mPreferences.edit().remove(key).commit();
    }

    public boolean clear() {
        return mPreferences.edit().clear().commit();
    }
}

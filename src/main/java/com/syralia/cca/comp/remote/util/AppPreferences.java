package com.syralia.cca.comp.remote.util;

import android.content.Context;

import net.grandcentrix.tray.TrayPreferences;
import net.grandcentrix.tray.core.ItemNotFoundException;

/**
 * Settings shared by the main process and the ":remote" socket process (Tray), such as the chat
 * server address (CONFIG_WEBSOCKET_SERVER) and the signed-in user (CONFIG_DATABASE_ID).
 */
public class AppPreferences extends TrayPreferences {

    public AppPreferences(Context context) {
        super(context, context.getPackageName(), 1);
    }

    public void putString(String key, String value) {
        put(key, value);
    }

    /**
     * Throws ItemNotFoundException when nothing is stored under key.
     */
    public String readString(String key) throws ItemNotFoundException {
        return getString(key);
    }
}

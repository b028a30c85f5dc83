/*
 * Tray preferences store named "myModule", version 1; firstLaunchKey holds the name of one key.
 */
package com.syralia.cca.comp.remote.util;

import android.content.Context;

import net.grandcentrix.tray.TrayPreferences;

public class ModulePreferences extends TrayPreferences {

    public static String firstLaunchKey = "first_launch";

    public ModulePreferences(Context context) {
        super(context, "myModule", 1);
    }
}

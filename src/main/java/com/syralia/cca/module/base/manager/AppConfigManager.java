package com.syralia.cca.module.base.manager;

/**
 * The app's stored settings under the name many screens use: the same single instance as
 * {@link AppPreferences}.
 */
public final class AppConfigManager {

    private AppConfigManager() {
    }

    public static AppPreferences getInstance() {
        return AppPreferences.getInstance();
    }
}

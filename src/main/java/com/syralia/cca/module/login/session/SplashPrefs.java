/*
 * Stores the splash-screen configuration and a launch counter in shared preferences through
 * PreferenceUtil, always using the application context. The constants name each stored value.
 * saveSplashConfig writes ten of them through one editor, while the launch counter has its own
 * increment and reset methods.
 */
package com.syralia.cca.module.login.session;

import android.content.SharedPreferences;

import com.syralia.cca.lib.base.logging.PreferenceUtil;
import com.syralia.cca.module.base.BaseApplication;
import com.syralia.cca.module.base.util.BasePrefs;

/**
 * 启动页配置的本地存储
 */
public class SplashPrefs extends BasePrefs {

    /**
     * These are plain preference names, so changing a value orphans any data already stored under
     * the old name.
     */
    public static final String SPLASH_PICTURE_URL = "splash_picture_url";
    public static final String SPLASH_PICTURE_PATH = "splash_picture_path";
    public static final String SPLASH_VERSION = "splash_version";
    public static final String SPLASH_TYPE = "splash_type";
    public static final String SPLASH_DURATION = "splash_duration";
    public static final String SPLASH_INTERVALS = "splash_intervals";
    public static final String SPLASH_ANIMATION_URL = "splash_animation_url";
    public static final String SPLASH_ANIMATION_PATH = "splash_animation_path";
    public static final String SPLASH_REDIRECT_URL = "splash_redirect_url";
    public static final String SPLASH_LAST_TIME = "splash_last_time";
    public static final String SPLASH_CONFIG_MODE = "splash_config_mode";
    public static final String SPLASH_CONFIG_TIMES = "splash_config_times";
    public static final String SPLASH_CONFIG_LAST_TIME = "splash_config_last_time";
    public static final String SPLASH_LAUNCH_TIMES = "splash_launch_times";
    public static final String IS_REPORTED_PUSH_TOKEN = "IS_REPORTED_PUSH_TOKEN";


    public static void incrementLaunchTimes() {
        // This is a read followed by a separate write, not one editor transaction: a stored 2
        // becomes 3 through two PreferenceUtil calls.
        int times = PreferenceUtil.getInt(BaseApplication.getAppContext(), SPLASH_LAUNCH_TIMES);
        times++;
        PreferenceUtil.putInt(BaseApplication.getAppContext(), SPLASH_LAUNCH_TIMES, times);
    }

    public static void resetLaunchTimes() {
        // Resets the counter by writing 0 instead of removing the key.
        PreferenceUtil.putInt(BaseApplication.getAppContext(), SPLASH_LAUNCH_TIMES, 0);
    }

    /**
     * The two path keys, SPLASH_LAST_TIME and IS_REPORTED_PUSH_TOKEN are not written anywhere in
     * this class.
     */
    public static void saveSplashConfig(String pictureUrl, String animationUrl, long version, int type, long duration,
                                        long intervals, String redirectUrl, int configMode, int configTimes, long configLastTime) {
        SharedPreferences.Editor editor = PreferenceUtil.getEditor(BaseApplication.getAppContext(), null);
        editor.putString(SPLASH_PICTURE_URL, pictureUrl);
        editor.putString(SPLASH_ANIMATION_URL, animationUrl);
        editor.putLong(SPLASH_VERSION, version);
        editor.putInt(SPLASH_TYPE, type);
        editor.putLong(SPLASH_DURATION, duration);
        editor.putLong(SPLASH_INTERVALS, intervals);
        editor.putString(SPLASH_REDIRECT_URL,redirectUrl);
        editor.putInt(SPLASH_CONFIG_MODE,configMode);
        editor.putInt(SPLASH_CONFIG_TIMES,configTimes);
        editor.putLong(SPLASH_CONFIG_LAST_TIME,configLastTime);

        // apply() commits all ten edits to the in-memory preferences at once and writes them to
        // disk asynchronously, so the caller is not blocked.
        editor.apply();
    }
}

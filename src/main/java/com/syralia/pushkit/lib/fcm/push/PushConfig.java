/*
 * Holds the push platform key "gcm" and the app id, key and secret constants, which their getters
 * return unchanged; FCMPushService uses the platform key for preferences and callbacks.
 */
package com.syralia.pushkit.lib.fcm.push;

public class PushConfig {
    // 平台
    public static final String PLATFORM = "gcm";

    public static final String APP_ID = "YOUR_APP_ID";
    public static final String APP_KEY = "YOUR_APP_KEY";
    public static final String APP_SECRET = "YOUR_APP_SECRET";

    /**
     * 获取AppId
     */
    public static String getAppId() {
        return APP_ID;
    }

    /**
     * 获取AppKey
     */
    public static String getAppKey() {
        return APP_KEY;
    }

    /**
     * 获取AppSecret
     */
    public static String getAppSecret() {
        return APP_SECRET;
    }
}

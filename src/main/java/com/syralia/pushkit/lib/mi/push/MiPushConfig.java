/*
 * Holds the Xiaomi channel name, which the receiver uses as the key when saving the registration
 * id. It also holds the app id, key and secret constants, which the getters return unchanged.
 */
package com.syralia.pushkit.lib.mi.push;

/**
 * 小米push相关
 */
public class MiPushConfig {

    /**
     * 通道名
     */
    public static final String CHANNEL = "xiaomi";

    /**
     * 获取小米推送appId
     */
    public static String getAppId() {
        return APP_ID;
    }

    /**
     * 小米push的appId
     */
    public static final String APP_ID = "YOUR_XIAOMI_APP_ID";

    /**
     * 获取小米推送appKey
     */
    public static String getAppKey() {
        return APP_KEY;
    }

    /**
     * 小米push的appKey
     */
    public static final String APP_KEY = "YOUR_XIAOMI_APP_KEY";

    /**
     * 获取小米推送appSecret
     */
    public static String getAppSecret() {
        return APP_SECRET;
    }

    /**
     * 小米push的appSecret
     */
    public static final String APP_SECRET = "YOUR_XIAOMI_APP_SECRET";
}

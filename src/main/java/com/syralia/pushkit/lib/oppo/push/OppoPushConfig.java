package com.syralia.pushkit.lib.oppo.push;

/**
 * oppo推送通道配置
 */
public class OppoPushConfig {

    /**
     * 通道名
     */
    public static final String CHANNEL = "oppo";

    /**
     * Oppo推送appKey
     */
    public static final String APP_KEY = "YOUR_OPPO_APP_KEY";

    /**
     * Oppo推送appSecret
     */
    public static final String APP_SECRET = "YOUR_OPPO_APP_SECRET";
}

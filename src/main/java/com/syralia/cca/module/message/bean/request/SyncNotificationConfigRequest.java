package com.syralia.cca.module.message.bean.request;

/**
 * 同步设备通知配置请求: the device's notification settings as JSON.
 */
public class SyncNotificationConfigRequest {

    private String config;

    public SyncNotificationConfigRequest(String config) {
        this.config = config;
    }
}

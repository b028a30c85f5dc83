package com.syralia.pushkit.lib.push.callback;

/**
 * The status code reaches callers as a string, together with a message.
 */
public interface PushCallback {
    /**
     * 推送回调
     *
     * @param status 状态码
     * @param msg    返回消息
     */
    void onResult(String status, String msg);
}

package com.syralia.cca.module.login.openapi;

/**
 * Called at most once per fetchAuthUrl request.
 */
public interface AuthUrlCallback {

    /**
     * @param code 0 表示已打开浏览器，-1 表示请求失败，其他值为服务端返回码
     */
    void onResult(int code);
}

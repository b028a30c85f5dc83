/*
 * Holds the Retrofit proxies for both login APIs, each built once from RetrofitManager when the
 * class initializes, so every caller shares one proxy per interface.
 */
package com.syralia.cca.module.login.api2;

import com.syralia.cca.lib.network.client.RetrofitManager;

import kotlin.jvm.JvmStatic;

import org.jetbrains.annotations.NotNull;

/**
 * Login 模块中暴露出的 API
 */
public final class LoginServices {

    private static final LoginApi loginApi = RetrofitManager.INSTANCE.createService(LoginApi.class);

    @JvmStatic
    @NotNull
    public static final LoginApi getLoginApi() {
        return loginApi;
    }

    @NotNull
    private static final LoginCoroutineApi coroutineApi = RetrofitManager.INSTANCE.createService(LoginCoroutineApi.class);
    /**
     * The Rx API is reached through a static getter, but the coroutine API is reached through this
     * instance.
     */
    public static final LoginServices instance = new LoginServices();


    private LoginServices() {
    }


    @NotNull
    public final LoginCoroutineApi getCoroutineApi() {
        return coroutineApi;
    }
}

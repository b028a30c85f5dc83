/*
 * Holds one ApiService and one CoroutineApiService, both built by RetrofitManager.createService
 * during class initialization, and hands them out through static getters; the private constructor
 * leaves INSTANCE as the only object.
 */
package com.syralia.cca.module.base.network;

import com.syralia.cca.lib.network.client.RetrofitManager;

import kotlin.jvm.JvmStatic;

import org.jetbrains.annotations.NotNull;

public final class ApiProvider {
    public static final ApiProvider INSTANCE = new ApiProvider();

    private static final ApiService apiService;
    private static final CoroutineApiService coroutineApiService;


    @JvmStatic
    @NotNull
    public static final ApiService getApiService() {
        return apiService;
    }

    @JvmStatic
    @NotNull
    public static final CoroutineApiService getCoroutineApiService() {
        return coroutineApiService;
    }


    private ApiProvider(){}

    static {
        // Runs on first use of the class; an exception from createService here makes class
        // initialization fail, so every later getter call fails too.
        apiService = RetrofitManager.INSTANCE.createService(ApiService.class);
        coroutineApiService = RetrofitManager.INSTANCE.createService(CoroutineApiService.class);
    }



}

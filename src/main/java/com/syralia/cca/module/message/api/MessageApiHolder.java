/*
 * Creates one MessageApi and one MessageCoroutineApi through RetrofitManager during class
 * initialisation and returns those same shared instances from static getters.
 */
package com.syralia.cca.module.message.api;

import com.syralia.cca.lib.network.client.RetrofitManager;

import kotlin.jvm.JvmStatic;

import org.jetbrains.annotations.NotNull;

public final class MessageApiHolder {
    public static final MessageApiHolder INSTANCE = new MessageApiHolder();

    private MessageApiHolder() {
    }

    /**
     * Built once when the class loads, so RetrofitManager must already be usable at that point.
     */
    private static final MessageApi apiService = RetrofitManager.INSTANCE.createService(MessageApi.class);

    private static final MessageCoroutineApi coroutineApiService = RetrofitManager.INSTANCE.createService(MessageCoroutineApi.class);

    @JvmStatic
    @NotNull
    public static final MessageApi getApiService() {
        return apiService;
    }

    @JvmStatic
    @NotNull
    public static final MessageCoroutineApi getCoroutineApiService() {
        return coroutineApiService;
    }
}

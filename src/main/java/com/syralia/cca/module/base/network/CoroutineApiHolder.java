/*
 * Builds its own CoroutineApiService once, through RetrofitManager.createService at class
 * initialization, and exposes it through one static getter, apart from the one ApiProvider holds.
 */
package com.syralia.cca.module.base.network;

import com.syralia.cca.lib.network.client.RetrofitManager;

import org.jetbrains.annotations.NotNull;

public final class CoroutineApiHolder {
    @NotNull
    private static final CoroutineApiService coroutineApi;

    @NotNull
    public static final CoroutineApiService getCoroutineApi() {
        return coroutineApi;
    }

    static {
        coroutineApi = RetrofitManager.INSTANCE.createService(CoroutineApiService.class);
    }
}

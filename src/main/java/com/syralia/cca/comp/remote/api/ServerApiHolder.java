/*
 * Holds one Retrofit proxy for ServerAddressApi, created by RetrofitManager when the class
 * initializes; getApi returns that same instance to every caller.
 */
package com.syralia.cca.comp.remote.api;

import com.syralia.cca.lib.network.client.RetrofitManager;

import kotlin.jvm.JvmStatic;

import org.jetbrains.annotations.NotNull;

public final class ServerApiHolder {

    public static final ServerApiHolder INSTANCE = new ServerApiHolder();

    private static final ServerAddressApi api = RetrofitManager.INSTANCE.createService(ServerAddressApi.class);

    @NotNull
    @JvmStatic
    public static final ServerAddressApi getApi() {
        return api;
    }

    private ServerApiHolder() {

    }
}

/*
 * Builds the AuthUrlApi Retrofit proxy once, at class initialization, and returns that same proxy
 * from the static getApi that AuthUrlFetcher calls. The private constructor leaves instance as the
 * only object.
 */
package com.syralia.cca.module.login.openapi;

import com.syralia.cca.lib.network.client.RetrofitManager;

import kotlin.jvm.JvmStatic;

import org.jetbrains.annotations.NotNull;

public final class AuthUrlServices {
    private static final AuthUrlApi api = RetrofitManager.INSTANCE.createService(AuthUrlApi.class);

    public static final com.syralia.cca.module.login.openapi.AuthUrlServices instance = new com.syralia.cca.module.login.openapi.AuthUrlServices();

    private AuthUrlServices() {
    }

    @JvmStatic
    @NotNull
    public static final AuthUrlApi getApi() {
        return api;
    }
}

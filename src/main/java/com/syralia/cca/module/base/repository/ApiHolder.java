/*
 * Gives one static entry point for the list endpoints, asking RetrofitManager for a ListApi
 * service each time getApiService is called, while the private constructor leaves instance as the
 * only holder object.
 */
package com.syralia.cca.module.base.repository;

import com.syralia.cca.lib.network.client.RetrofitManager;

import kotlin.jvm.JvmStatic;

import org.jetbrains.annotations.NotNull;

public final class ApiHolder {

    public static final ApiHolder instance = new ApiHolder();

    private ApiHolder() {

    }

    @JvmStatic
    @NotNull
    public static final ListApi getApiService() {
        return RetrofitManager.INSTANCE.createService(ListApi.class);
    }

}

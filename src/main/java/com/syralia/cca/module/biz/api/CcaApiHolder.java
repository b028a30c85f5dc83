/*
 * Hands out CcaApi proxies built by the shared RetrofitManager; the holder itself keeps no state.
 */
package com.syralia.cca.module.biz.api;

import com.syralia.cca.lib.network.client.RetrofitManager;

import kotlin.jvm.JvmStatic;

import org.jetbrains.annotations.NotNull;

/**
 * <p>Description  : CcaApi holder.</p>
 *
 */

public final class CcaApiHolder {
    public static final CcaApiHolder instance = new CcaApiHolder();

    private CcaApiHolder() {
    }

    @JvmStatic
    @NotNull
    public static final CcaApi getApi() {
        // Each call asks RetrofitManager.createService for the CcaApi proxy.
        return RetrofitManager.INSTANCE.createService(CcaApi.class);
    }

}

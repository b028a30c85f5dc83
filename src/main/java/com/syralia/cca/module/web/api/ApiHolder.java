/*
 * Builds one BrowserApi service through ServiceFactory when the class initializes and hands that
 * same instance to every caller of getApi, so the module's calls share a single service object.
 */
package com.syralia.cca.module.web.api;

import com.syralia.cca.lib.network.service.ServiceFactory;

import kotlin.jvm.JvmStatic;

import org.jetbrains.annotations.NotNull;

/**
 * api holder
 */
public final class ApiHolder {

    public static final ApiHolder INSTANCE = new ApiHolder();

    /**
     * APIs
     */
    private static final com.syralia.cca.module.web.api.BrowserApi api;

    static {
        api = ServiceFactory.INSTANCE.createService(com.syralia.cca.module.web.api.BrowserApi.class);
    }

    private ApiHolder() {
    }


    @JvmStatic
    @NotNull
    public static final com.syralia.cca.module.web.api.BrowserApi getApi() {
        return api;
    }


}

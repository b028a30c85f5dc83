/*
 * Holds one CommunityApi, created by RetrofitManager when the class loads. getApi returns that
 * same instance on every call, and JvmStatic exposes it as a static method to Kotlin callers.
 */
package com.syralia.cca.module.community.api;

import com.syralia.cca.lib.network.client.RetrofitManager;

import kotlin.jvm.JvmStatic;

import org.jetbrains.annotations.NotNull;

/**
 * 提供 CommunityApi 单例
 */
public final class CommunityApiProvider {

    public static final CommunityApiProvider INSTANCE = new CommunityApiProvider();

    private static final CommunityApi api = RetrofitManager.INSTANCE.createService(CommunityApi.class);

    private CommunityApiProvider() {
    }

    @JvmStatic
    @NotNull
    public static final CommunityApi getApi() {
        return api;
    }
}

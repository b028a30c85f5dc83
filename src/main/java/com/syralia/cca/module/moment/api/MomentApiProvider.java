/*
 * Builds one MomentApi and one TopicApi through RetrofitManager when the class is initialized. The
 * static getters then hand those same two objects to every caller, and their Kotlin annotations
 * let Kotlin code call them as statics.
 */
package com.syralia.cca.module.moment.api;

import com.syralia.cca.lib.network.client.RetrofitManager;

import kotlin.jvm.JvmStatic;

import org.jetbrains.annotations.NotNull;

public final class MomentApiProvider {

    public final static MomentApiProvider instance = new MomentApiProvider();

    private MomentApiProvider() {
    }

    @JvmStatic
    @NotNull
    public static MomentApi getMomentApi() {
        return momentApi;
    }

    @JvmStatic
    @NotNull
    public static TopicApi getTopicApi() {
        return topicApi;
    }

    private static final MomentApi momentApi;
    private static final TopicApi topicApi;

    static {
        // This runs on first use of the class, so whichever getter is called first creates both
        // services.
        momentApi = RetrofitManager.INSTANCE.createService(MomentApi.class);
        topicApi = RetrofitManager.INSTANCE.createService(TopicApi.class);
    }
}

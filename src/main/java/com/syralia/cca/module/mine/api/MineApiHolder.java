/*
 * Holds one MineApi and one EnterpriseApi, built by RetrofitManager during class initialization
 * and shared through static getters.
 */
package com.syralia.cca.module.mine.api;

import com.syralia.cca.lib.network.client.RetrofitManager;

import kotlin.jvm.JvmStatic;

import org.jetbrains.annotations.NotNull;

public final class MineApiHolder {

    public static final MineApiHolder INSTANCE = new MineApiHolder();

    /**
     * Created in the static initializer, so the first touch of any member of this class triggers
     * both services to be created.
     */
    public static final MineApi mineApi = RetrofitManager.INSTANCE.createService(MineApi.class);

    public static final EnterpriseApi enterpriseApi = RetrofitManager.INSTANCE.createService(EnterpriseApi.class);

    private MineApiHolder() {
    }

    @NotNull
    @JvmStatic
    public static final MineApi getMineApi() {
        return mineApi;
    }

    @NotNull
    public static EnterpriseApi getEnterpriseApi() {
        return enterpriseApi;
    }


}

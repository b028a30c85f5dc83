/*
 * Declares Retrofit endpoints as Kotlin suspend functions seen from Java. Each method takes a
 * LoginRequest bean as the body plus a Continuation and returns Object, which is the suspend
 * calling convention: the real result arrives through the continuation. The login and auth-url
 * paths are the same as those in the Rx-based LoginApi and AuthUrlApi, so a server change to
 * either endpoint affects both call styles.
 */
package com.syralia.cca.module.login.api2;

import com.syralia.cca.module.base.bean.Login;
import com.syralia.cca.module.base.bean.QueryResult;
import com.syralia.cca.module.login.bean.LoginRequest;
import com.syralia.cca.module.login.bean.response.QueryVCodeResponse;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface LoginCoroutineApi {

    /**
     * 登录
     */
    @POST("/v1/auth/external/login")
    @Nullable
    Object loginWithParam(@Body @Nullable LoginRequest.LoginParam param, @NotNull Continuation<? super QueryResult<Login>> continuation);

    /**
     * 获取授权页面的url
     */
    @POST("/v1/openapi/authurl")
    @Nullable
    Object requestAuthUrl(@Body @Nullable LoginRequest.AuthLogin requestBody, @NotNull Continuation<? super QueryResult<String>> continuation);


    /**
     * Both guard calls post the same QueryVCode body. The check call yields a plain string result,
     * while the reset call yields a QueryVCodeResponse.
     */
    @POST("/v1/vcode/external/guard/upMode/check")
    @Nullable
    Object checkUpModeGuard(@Body @NotNull LoginRequest.QueryVCode queryVCode, @NotNull Continuation<? super QueryResult<String>> continuation);

    @POST("/v1/vcode/external/guard/upMode/reset")
    @Nullable
    Object resetUpModeGuard(@Body @NotNull LoginRequest.QueryVCode queryVCode, @NotNull Continuation<? super QueryResult<QueryVCodeResponse>> continuation);
}

package com.syralia.cca.module.login.api2

import com.syralia.cca.module.base.bean.Login
import com.syralia.cca.module.base.bean.QueryResult
import com.syralia.cca.module.login.bean.LoginRequest
import com.syralia.cca.module.login.bean.response.QueryVCodeResponse
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/*
 * LoginCoroutineApi is written in Java with each suspend call's Continuation as its last parameter
 * (Retrofit treats such methods as suspend functions). These let Kotlin call them as the suspend
 * functions they are.
 */

suspend fun LoginCoroutineApi.loginWithParam(param: LoginRequest.LoginParam?): QueryResult<Login> =
    suspendCoroutineUninterceptedOrReturn { loginWithParam(param, it) }

suspend fun LoginCoroutineApi.requestAuthUrl(requestBody: LoginRequest.AuthLogin?): QueryResult<String> =
    suspendCoroutineUninterceptedOrReturn { requestAuthUrl(requestBody, it) }

suspend fun LoginCoroutineApi.checkUpModeGuard(queryVCode: LoginRequest.QueryVCode): QueryResult<String> =
    suspendCoroutineUninterceptedOrReturn { checkUpModeGuard(queryVCode, it) }

suspend fun LoginCoroutineApi.resetUpModeGuard(queryVCode: LoginRequest.QueryVCode): QueryResult<QueryVCodeResponse> =
    suspendCoroutineUninterceptedOrReturn { resetUpModeGuard(queryVCode, it) }

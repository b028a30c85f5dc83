package com.syralia.cca.module.base.network

import com.syralia.cca.module.base.bean.PreUploadUrl
import com.syralia.cca.module.base.bean.QueryResult
import com.syralia.cca.module.base.bean.Region
import com.syralia.cca.module.base.bean.request.PreUploadUrlRequest
import com.syralia.cca.module.base.bean.request.RegionRequest
import com.syralia.cca.module.base.bean.response.ResponseAction
import com.syralia.cca.module.base.bean.response.ResponseCommercePermission
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * The shared suspend API of the base screens, as Kotlin callers name it.
 */
val coroutineApi: CoroutineApiService
    get() = CoroutineApiHolder.getCoroutineApi()

/*
 * CoroutineApiService is written in Java with each suspend call's Continuation as its last
 * parameter (Retrofit treats such methods as suspend functions). These let Kotlin call them as
 * the suspend functions they are.
 */

suspend fun CoroutineApiService.getRegion(request: RegionRequest): QueryResult<Region> =
    suspendCoroutineUninterceptedOrReturn { getRegion(request, it) }

suspend fun CoroutineApiService.getCommercePermission(ccId: Long?): QueryResult<ResponseCommercePermission> =
    suspendCoroutineUninterceptedOrReturn { getCommercePermission(ccId, it) }

suspend fun CoroutineApiService.getActionConfig(): QueryResult<ResponseAction> =
    suspendCoroutineUninterceptedOrReturn { getActionConfig(it) }

suspend fun CoroutineApiService.getUploadUrl(url: String, request: PreUploadUrlRequest?): QueryResult<PreUploadUrl> =
    suspendCoroutineUninterceptedOrReturn { getUploadUrl(url, request, it) }

suspend fun CoroutineApiService.getUploadUrls(url: String, request: PreUploadUrlRequest?): QueryResult<List<PreUploadUrl>> =
    suspendCoroutineUninterceptedOrReturn { getUploadUrls(url, request, it) }

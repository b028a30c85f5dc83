/*
 * Declares Kotlin suspend endpoints in their Java form. Each method takes a trailing Continuation
 * and returns Object, which is either the result or the coroutine-suspended marker. Kotlin callers
 * see them as ordinary suspend functions.
 */
package com.syralia.cca.module.base.network;

import com.syralia.cca.module.base.bean.PreUploadUrl;
import com.syralia.cca.module.base.bean.QueryResult;
import com.syralia.cca.module.base.bean.Region;
import com.syralia.cca.module.base.bean.request.PreUploadUrlRequest;
import com.syralia.cca.module.base.bean.request.RegionRequest;
import com.syralia.cca.module.base.bean.response.ResponseAction;
import com.syralia.cca.module.base.bean.response.ResponseCommercePermission;

import java.util.List;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Url;

public interface CoroutineApiService {


    @GET("/v1/cc/permission/{ccId}")
    @Nullable
    public Object getCommercePermission(@Path("ccId") @Nullable Long ccId, @NotNull Continuation<? super QueryResult<ResponseCommercePermission>> continuation);


    @POST("/v1/basic/world/country/region")
    @Nullable
    Object getRegion(@Body @NotNull RegionRequest request, @NotNull Continuation<? super QueryResult<Region>> continuation);


    @GET("/v1/main/external/action/config")
    @Nullable
    Object getActionConfig(@NotNull Continuation<? super QueryResult<ResponseAction>> continuation);


    /**
     * url is the full address the caller chooses, so one method serves any single-item upload-url
     * endpoint; getUploadUrls below differs only in expecting a list back.
     */
    @PUT
    @Nullable
    Object getUploadUrl(@Url @NotNull String url, @Body @Nullable PreUploadUrlRequest request, @NotNull Continuation<? super QueryResult<PreUploadUrl>> continuation);

    @PUT
    @Nullable
    Object getUploadUrls(@Url @NotNull String url, @Body @Nullable PreUploadUrlRequest request, @NotNull Continuation<? super QueryResult<List<PreUploadUrl>>> continuation);




}

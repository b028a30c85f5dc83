/*
 * Retrofit endpoints that create, update and delete Enterprise records and look up regions and
 * telephone codes. The write calls return RxJava Observables, while fetchRegion and getTelCodes
 * take a Kotlin Continuation, which Retrofit handles as suspend functions that return their
 * QueryResult to a coroutine.
 */
package com.syralia.cca.module.mine.api;

import com.syralia.cca.comp.database.bean.Enterprise;
import com.syralia.cca.module.base.bean.QueryResult;
import com.syralia.cca.module.base.bean.Region;

import io.reactivex.Observable;

import java.util.List;

import kotlin.coroutines.Continuation;

import okhttp3.RequestBody;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.POST;
import retrofit2.http.PUT;

public interface EnterpriseApi {

    @POST("/v1/enterprise/create")
    @NotNull
    Observable<QueryResult<Object>> createEnterprise(@Body @NotNull Enterprise requestBody);

    @PUT("/v1/enterprise/update")
    @NotNull
    Observable<QueryResult<Object>> updateEnterprise(@Body @NotNull Enterprise requestBody);

    @HTTP(hasBody = true, method = "DELETE", path = "/v1/enterprise/delete")
    @NotNull
    Observable<QueryResult<Object>> deleteEnterprise(@Body @NotNull RequestBody requestBody);

    @POST("/v1/basic/world/country/region")
    @Nullable
    Object fetchRegion(@Body @Nullable RequestBody requestBody, @NotNull Continuation<? super QueryResult<Region>> continuation);

    @GET("/v1/area/external/telcode")
    @Nullable
    Object getTelCodes(@NotNull Continuation<? super QueryResult<List<String>>> continuation);

}

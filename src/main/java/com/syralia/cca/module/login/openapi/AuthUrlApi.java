/*
 * Rx variant of the auth-url request, taking a prebuilt JSON RequestBody instead of a serialized
 * bean.
 */
package com.syralia.cca.module.login.openapi;

import com.syralia.cca.module.base.bean.QueryResult;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface AuthUrlApi {

    /**
     * 发送请求给服务端，获取授权页面的url
     */
    @POST("/v1/openapi/authurl")
    Observable<QueryResult<String>> requestAuthUrl(@Body RequestBody requestBody);


}

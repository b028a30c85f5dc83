/*
 * Declares Retrofit endpoints for reading and updating user data; each returns an RxJava
 * Observable of QueryResult, carrying ResponseUser for the two reads and a String for the two
 * writes. Updates take a prebuilt RequestBody, so callers serialize the JSON themselves.
 */
package com.syralia.cca.module.base.util.user_update

import com.syralia.cca.module.base.bean.QueryResult

import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface UserAPI {
    /**
     * 用户设定更新
     */
    @PUT("/v1/user/setting/update")
    fun updateSetting(@Body profileJson: RequestBody?): Observable<QueryResult<String>>

    /**
     * 获取我的信息
     */
    @GET("/v1/user/info/get")
    fun getMyInfo(): Observable<QueryResult<ResponseUser>>

    /**
     * 获取其他用户信息
     */
    @GET("/v1/user/info/get/{userId}")
    fun getUserInfo(@Path(value = "userId") userId: String): Observable<QueryResult<ResponseUser>>

    /**
     * 用户信息更新
     */
    @POST("/v1/user/info/update")
    fun updateUserInfo(@Body profileJson: RequestBody?): Observable<QueryResult<String>>
}

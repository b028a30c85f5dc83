/*
 * Retrofit GET of the WebSocket server address, returned as an RxJava Observable of QueryResult.
 */
package com.syralia.cca.comp.remote.api;

import com.syralia.cca.module.base.bean.QueryResult;

import io.reactivex.Observable;

import retrofit2.http.GET;

public interface ServerAddressApi {

    @GET("/v1/websocket/server")
    Observable<QueryResult<String>> fetchServerAddress();

}

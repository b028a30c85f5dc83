package com.syralia.cca.comp.remote.api;

import com.syralia.cca.module.base.bean.QueryResult;

import io.reactivex.Observable;

import retrofit2.y.f_2;

/**
 * Returns the chat server address wrapped in a QueryResult.
 */
public interface ServerAddressApi {

    @f_2("/v1/websocket/server")
    Observable<QueryResult<String>> fetchServerAddress();

}

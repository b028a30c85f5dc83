/*
 * Declares the topic search call as a Kotlin suspend function seen from Java: the request object
 * is sent as the POST body, and the parsed QueryResult comes back through the trailing
 * Continuation.
 */
package com.syralia.cca.module.moment.api;

import com.syralia.cca.module.base.bean.QueryResult;
import com.syralia.cca.module.moment.bean.AddTopicList;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface TopicApi {

    @POST("/v1/community/article/topic/search")
    @Nullable
    Object searchTopic(@Body @NotNull AddTopicList.Request request, @NotNull Continuation<? super QueryResult<AddTopicList.Response>> continuation);
}

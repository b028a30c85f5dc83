package com.syralia.cca.module.moment.api

import com.syralia.cca.module.base.bean.QueryResult
import com.syralia.cca.module.moment.bean.AddTopicList
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/*
 * TopicApi is written in Java with the suspend call's Continuation as its last parameter (Retrofit
 * treats it as a suspend function). This lets Kotlin (TopicViewModel) call it as the suspend
 * function it is.
 */
suspend fun TopicApi.searchTopic(request: AddTopicList.Request): QueryResult<AddTopicList.Response> =
    suspendCoroutineUninterceptedOrReturn { searchTopic(request, it) }

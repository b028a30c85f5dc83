/*
 * Gives each message, notice, GIF and translation call of MessageCoroutineApi a suspend form. Each
 * wrapper passes the caller's continuation straight to the Java method and returns that method's
 * value unchanged. That value is either the finished result or the suspension marker; with the
 * marker, the caller resumes when Retrofit completes the call. None of the wrappers adds threading
 * or error handling of its own.
 */
package com.syralia.cca.module.message.api

import com.syralia.cca.module.base.bean.QueryResult
import com.syralia.cca.module.base.bean.request.TranslateRequest
import com.syralia.cca.module.base.bean.response.TranslateResponse
import com.syralia.cca.module.message.bean.request.FetchEmojiPackage
import com.syralia.cca.module.message.bean.request.NoticeReportRequest
import com.syralia.cca.module.message.bean.request.NoticeRequest
import com.syralia.cca.module.message.bean.response.CommonMessageNotice
import com.syralia.cca.module.message.bean.response.EmojiPackage
import com.syralia.cca.module.message.bean.response.MessageForEvent
import com.syralia.cca.module.message.bean.response.MessageForInteraction
import com.syralia.cca.module.message.bean.response.MessageForNotice
import okhttp3.RequestBody
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/*
 * MessageCoroutineApi is written in Java with each suspend call's Continuation as its last
 * parameter (Retrofit treats such methods as suspend functions). These let Kotlin call them as
 * the suspend functions they are.
 */

suspend fun MessageCoroutineApi.fetchInteractiveNotices(request: NoticeRequest): QueryResult<CommonMessageNotice<MessageForInteraction>> =
    suspendCoroutineUninterceptedOrReturn { fetchInteractiveNotices(request, it) }

/**
 * The three notice fetches share NoticeRequest and differ only in the item type inside
 * CommonMessageNotice: interaction, system notice or event.
 */
suspend fun MessageCoroutineApi.fetchSystemNotices(request: NoticeRequest): QueryResult<CommonMessageNotice<MessageForNotice>> =
    suspendCoroutineUninterceptedOrReturn { fetchSystemNotices(request, it) }

suspend fun MessageCoroutineApi.fetchEventNotices(request: NoticeRequest): QueryResult<CommonMessageNotice<MessageForEvent>> =
    suspendCoroutineUninterceptedOrReturn { fetchEventNotices(request, it) }

suspend fun MessageCoroutineApi.addRoomContactsAsync(roomId: String): QueryResult<String> =
    suspendCoroutineUninterceptedOrReturn { addRoomContactsAsync(roomId, it) }

suspend fun MessageCoroutineApi.fetchGifCategories(request: FetchEmojiPackage): QueryResult<EmojiPackage.EmojiList> =
    suspendCoroutineUninterceptedOrReturn { fetchGifCategories(request, it) }

/**
 * Takes the category id as a Long and returns that category's resources as a plain list.
 */
suspend fun MessageCoroutineApi.fetchGifCategoryDetail(categoryId: Long): QueryResult<List<EmojiPackage.Resource>> =
    suspendCoroutineUninterceptedOrReturn { fetchGifCategoryDetail(categoryId, it) }

/**
 * Typed Any? and taking a nullable body, so callers receive the response untyped and must not rely
 * on its shape.
 */
suspend fun MessageCoroutineApi.reportGifStatistics(request: RequestBody?): Any? =
    suspendCoroutineUninterceptedOrReturn { reportGifStatistics(request, it) }

suspend fun MessageCoroutineApi.markNoticesConsumed(request: NoticeReportRequest): QueryResult<Boolean> =
    suspendCoroutineUninterceptedOrReturn { markNoticesConsumed(request, it) }

suspend fun MessageCoroutineApi.translateText(param: TranslateRequest): QueryResult<TranslateResponse> =
    suspendCoroutineUninterceptedOrReturn { translateText(param, it) }

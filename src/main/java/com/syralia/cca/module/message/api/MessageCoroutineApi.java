/*
 * Declares coroutine-based Retrofit endpoints for the message module: paged notice lists, adding
 * and removing room contacts, GIF categories and statistics, notice consumption reports and text
 * translation. Each method has the Java shape of a Kotlin suspend function. A Continuation comes
 * last, and the Object return holds either the result or the suspension marker, so callers invoke
 * these from Kotlin coroutines.
 */
package com.syralia.cca.module.message.api;

import com.syralia.cca.module.base.bean.QueryResult;
import com.syralia.cca.module.base.bean.request.TranslateRequest;
import com.syralia.cca.module.base.bean.response.TranslateResponse;
import com.syralia.cca.module.message.bean.request.FetchEmojiPackage;
import com.syralia.cca.module.message.bean.request.NoticeReportRequest;
import com.syralia.cca.module.message.bean.request.NoticeRequest;
import com.syralia.cca.module.message.bean.response.CommonMessageNotice;
import com.syralia.cca.module.message.bean.response.EmojiPackage;
import com.syralia.cca.module.message.bean.response.MessageForEvent;
import com.syralia.cca.module.message.bean.response.MessageForInteraction;
import com.syralia.cca.module.message.bean.response.MessageForNotice;

import java.util.List;

import kotlin.coroutines.Continuation;

import okhttp3.RequestBody;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Coroutine Apis for Message Module
 */
public interface MessageCoroutineApi {

    /**
     * The three notice-page endpoints share NoticeRequest as the body. They differ only in path
     * and in the item type carried inside CommonMessageNotice.
     */
    @POST("/v1/message/user/notice/interactive/page")
    @Nullable
    Object fetchInteractiveNotices(@Body @NotNull NoticeRequest request, @NotNull Continuation<? super QueryResult<CommonMessageNotice<MessageForInteraction>>> uiContext);

    @POST("/v1/message/user/notice/system/page")
    @Nullable
    Object fetchSystemNotices(@Body @NotNull NoticeRequest request, @NotNull Continuation<? super QueryResult<CommonMessageNotice<MessageForNotice>>> uiContext);

    @POST("/v1/message/user/notice/event/page")
    @Nullable
    Object fetchEventNotices(@Body @NotNull NoticeRequest request, @NotNull Continuation<? super QueryResult<CommonMessageNotice<MessageForEvent>>> uiContext);

    /**
     * Uses the same POST path as MessageApi.addRoomContacts but types the payload as String
     * instead of Boolean. removeRoomContacts below sends DELETE to this same path.
     */
    @POST("/v1/room/contacts/{roomId}")
    @Nullable
    Object addRoomContactsAsync(@Path("roomId") @NotNull String roomId, @NotNull Continuation<? super QueryResult<String>> uiContext);

    @DELETE("/v1/room/contacts/{roomId}")
    @Nullable
    Object removeRoomContacts(@Path("roomId") @NotNull String roomId, @NotNull Continuation<? super QueryResult<String>> uiContext);

    @POST("/v1/emot/gif/category/list")
    @Nullable
    Object fetchGifCategories(@Body @NotNull FetchEmojiPackage request, @NotNull Continuation<? super QueryResult<EmojiPackage.EmojiList>> uiContext);

    /**
     * 查询Gif详情
     * @param categoryId gif 的 id 值
     * @return 返回特定的 gif 详情
     */
    @GET("/v1/emot/gif/category/detail/{categoryId}")
    @Nullable
    Object fetchGifCategoryDetail(@Path("categoryId") long categoryId, @NotNull Continuation<? super QueryResult<List<EmojiPackage.Resource>>> uiContext);

    /**
     * The continuation is typed as plain Object, so no QueryResult type guides how this response
     * is converted.
     */
    @POST("/v1/emot/gif/statis")
    @Nullable
    Object reportGifStatistics(@Body @Nullable RequestBody request, @NotNull Continuation<Object> uiContext);

    @POST("/v1/message/user/notice/report/consumed")
    @Nullable
    Object markNoticesConsumed(@Body @NotNull NoticeReportRequest request, @NotNull Continuation<? super QueryResult<Boolean>> uiContext);

    /**
     * Sends a typed TranslateRequest, which the configured converter serializes.
     * MessageApi.translateText posts a prebuilt RequestBody to the same path.
     */
    @POST("/v1/translate/text")
    @Nullable
    Object translateText(@Body @NotNull TranslateRequest param, @NotNull Continuation<? super QueryResult<TranslateResponse>> uiContext);

}

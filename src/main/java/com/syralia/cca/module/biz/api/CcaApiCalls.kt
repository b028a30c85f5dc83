/*
 * Wraps each Java CcaApi method as a Kotlin suspend extension.
 * suspendCoroutineUninterceptedOrReturn passes the caller's continuation to the Java method and
 * returns whatever that method returns. A plain value becomes the result at once, while the
 * suspension marker makes the caller wait until the continuation is resumed with the response or
 * an exception. Arguments, nulls included, pass through unchanged. queryBusinessTagsWithDefaults
 * goes through CcaApi.CcaApiDefaults instead, with a bit mask of the arguments left null.
 */
package com.syralia.cca.module.biz.api

import com.syralia.cca.comp.base.bean.Banner
import com.syralia.cca.module.base.bean.CommonListResponse
import com.syralia.cca.module.base.bean.QueryResult
import com.syralia.cca.module.base.bean.ResponseFeed
import com.syralia.cca.module.base.bean.vo.BusinessVO
import com.syralia.cca.module.base.bean.vo.TagVO
import com.syralia.cca.module.biz.bean.AlmanacDTO
import com.syralia.cca.module.biz.bean.CcaAnnouncement
import com.syralia.cca.module.biz.bean.CocInfo
import com.syralia.cca.module.biz.bean.HotEventVO
import com.syralia.cca.module.biz.bean.HotEventWrapperVO
import com.syralia.cca.module.biz.bean.HotNewsVO
import com.syralia.cca.module.biz.bean.HotNewsWrapperVO
import com.syralia.cca.module.biz.bean.PaymentNotice
import com.syralia.cca.module.biz.bean.PublishEntity
import com.syralia.cca.module.biz.bean.Schedule
import com.syralia.cca.module.biz.bean.ShortcutsVO
import com.syralia.cca.module.biz.bean.request.PaymentNoticeRequest
import com.syralia.cca.module.biz.bean.request.ScheduleListRequest
import okhttp3.RequestBody
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/*
 * CcaApi is written in Java with each suspend call's Continuation as its last parameter (Retrofit
 * treats such methods as suspend functions). These let Kotlin call them as the suspend functions
 * they are; queryBusinessTagsWithDefaults takes the defaults of CcaApi.CcaApiDefaults.
 */

suspend fun CcaApi.publishBusiness(entity: PublishEntity.Request): QueryResult<String> =
    suspendCoroutineUninterceptedOrReturn { publishBusiness(entity, it) }

/**
 * Typed QueryResult<Any>, so the caller gets no typed payload from this call.
 */
suspend fun CcaApi.updateCommerceSetting(ccId: String?): QueryResult<Any> =
    suspendCoroutineUninterceptedOrReturn { updateCommerceSetting(ccId, it) }

suspend fun CcaApi.getMainPageInfo(ccId: Long?): QueryResult<CocInfo> =
    suspendCoroutineUninterceptedOrReturn { getMainPageInfo(ccId, it) }

/**
 * type and lang may be null and are passed on as null.
 */
suspend fun CcaApi.getBanners(type: Int?, lang: Int?): QueryResult<List<Banner>> =
    suspendCoroutineUninterceptedOrReturn { getBanners(type, lang, it) }

suspend fun CcaApi.listRecommendedBusinesses(limit: Int): QueryResult<List<BusinessVO>> =
    suspendCoroutineUninterceptedOrReturn { listRecommendedBusinesses(limit, it) }

suspend fun CcaApi.getActivityMainPage(ccId: Long?): QueryResult<HotEventWrapperVO> =
    suspendCoroutineUninterceptedOrReturn { getActivityMainPage(ccId, it) }

/**
 * The caller builds the request body; nothing here adds to it.
 */
suspend fun CcaApi.fetchAnnouncements(body: RequestBody): QueryResult<ResponseFeed<CcaAnnouncement>> =
    suspendCoroutineUninterceptedOrReturn { fetchAnnouncements(body, it) }

suspend fun CcaApi.listPaymentNotices(params: PaymentNoticeRequest): QueryResult<CommonListResponse<PaymentNotice>> =
    suspendCoroutineUninterceptedOrReturn { listPaymentNotices(params, it) }

/**
 * filter may be null and is passed on as null.
 */
suspend fun CcaApi.listSchedulesByTimes(filter: ScheduleListRequest?): QueryResult<List<Schedule>> =
    suspendCoroutineUninterceptedOrReturn { listSchedulesByTimes(filter, it) }

suspend fun CcaApi.getPopularActivities(): QueryResult<List<HotEventVO>> =
    suspendCoroutineUninterceptedOrReturn { getPopularActivities(it) }

suspend fun CcaApi.getShortcuts(): QueryResult<List<ShortcutsVO<String>>> =
    suspendCoroutineUninterceptedOrReturn { getShortcuts(it) }

suspend fun CcaApi.getPopularNews(): QueryResult<List<HotNewsVO>> =
    suspendCoroutineUninterceptedOrReturn { getPopularNews(it) }

/**
 * startTime and endTime are passed through unchanged; the result is the raw AlmanacDTO list.
 */
suspend fun CcaApi.getCalendarList(startTime: Long, endTime: Long): QueryResult<List<AlmanacDTO>> =
    suspendCoroutineUninterceptedOrReturn { getCalendarList(startTime, endTime, it) }

suspend fun CcaApi.getNewsMainPage(cocId: Long?): QueryResult<HotNewsWrapperVO> =
    suspendCoroutineUninterceptedOrReturn { getNewsMainPage(cocId, it) }

suspend fun CcaApi.getCcBusinessMainPage(cocId: Long?): QueryResult<List<BusinessVO>> =
    suspendCoroutineUninterceptedOrReturn { getCcBusinessMainPage(cocId, it) }

/**
 * Null arguments are passed on as they are, with no mask, unlike queryBusinessTagsWithDefaults
 * below.
 */
suspend fun CcaApi.queryBusinessTags(limit: Int?, offset: String?): QueryResult<ResponseFeed<TagVO>> =
    suspendCoroutineUninterceptedOrReturn { queryBusinessTags(limit, offset, it) }

suspend fun CcaApi.queryBusinessTagsWithDefaults(limit: Int? = null, offset: String? = null): QueryResult<ResponseFeed<TagVO>> {
    // Bit 1 marks limit as left null and bit 2 marks offset: limit 20 with no offset gives mask 2,
    // and no arguments give 3.
    var mask = 0
    if (limit == null) mask = mask or 1
    if (offset == null) mask = mask or 2
    @Suppress("UNCHECKED_CAST")
    return suspendCoroutineUninterceptedOrReturn {
        // The receiver is passed explicitly as the first argument, and the continuation comes just
        // before the mask.
        CcaApi.CcaApiDefaults.queryBusinessTagsWithDefaults(this, limit, offset, it, mask, null)
    }
}

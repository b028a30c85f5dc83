/*
 * Declares the Retrofit endpoints that the business module uses for announcements, news,
 * activities, schedules, businesses, comments, tags, banners and home-page feeds, and every
 * response comes wrapped in QueryResult. The methods come in two styles. Those returning
 * Observable are RxJava 2 calls. Those taking a trailing Continuation and returning Object are
 * Kotlin suspend functions as Java sees them, and Retrofit recognises them by that last parameter.
 * Request data travels as typed DTOs serialised by the configured converter, as a RequestBody the
 * caller has already encoded, or as path and query values such as ccId, limit and a nullable
 * string offset cursor.
 */
package com.syralia.cca.module.biz.api;

import com.syralia.cca.comp.base.bean.Banner;
import com.syralia.cca.module.base.bean.CommonListResponse;
import com.syralia.cca.module.base.bean.QueryResult;
import com.syralia.cca.module.base.bean.ResponseFeed;
import com.syralia.cca.module.base.bean.vo.BusinessVO;
import com.syralia.cca.module.base.bean.vo.TagVO;
import com.syralia.cca.module.biz.bean.AlmanacDTO;
import com.syralia.cca.module.biz.bean.AnnouncementTemplet;
import com.syralia.cca.module.biz.bean.CcaActivity;
import com.syralia.cca.module.biz.bean.CcaAnnouncement;
import com.syralia.cca.module.biz.bean.CocInfo;
import com.syralia.cca.module.biz.bean.CommentVO;
import com.syralia.cca.module.biz.bean.EventDTO;
import com.syralia.cca.module.biz.bean.HotEventVO;
import com.syralia.cca.module.biz.bean.HotEventWrapperVO;
import com.syralia.cca.module.biz.bean.HotEvents;
import com.syralia.cca.module.biz.bean.HotNewsVO;
import com.syralia.cca.module.biz.bean.HotNewsWrapperVO;
import com.syralia.cca.module.biz.bean.News;
import com.syralia.cca.module.biz.bean.NewsDTO;
import com.syralia.cca.module.biz.bean.PaymentNotice;
import com.syralia.cca.module.biz.bean.PublishEntity;
import com.syralia.cca.module.biz.bean.ResponseCreateSchedule;
import com.syralia.cca.module.biz.bean.ResponseSearchFeed;
import com.syralia.cca.module.biz.bean.ResponseTempletCate;
import com.syralia.cca.module.biz.bean.Schedule;
import com.syralia.cca.module.biz.bean.ScheduleParticipant;
import com.syralia.cca.module.biz.bean.ScheduleParticipantsCounts;
import com.syralia.cca.module.biz.bean.ShortcutsVO;
import com.syralia.cca.module.biz.bean.request.PaymentNoticeRequest;
import com.syralia.cca.module.biz.bean.request.ScheduleListRequest;

import io.reactivex.Observable;

import java.util.List;

import kotlin.coroutines.Continuation;

import okhttp3.RequestBody;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 *
 * <p>Description  : 业务模块Api。</p>
 */

public interface CcaApi {

    /**
     * 查询公告列表
     */
    @POST("/v1/cc/announcement/list")
    @NotNull
    Observable<QueryResult<ResponseFeed<CcaAnnouncement>>> queryAnnouncements(@Body @NotNull RequestBody body);

    /**
     * 发布对外号
     */
    @POST("/v1/bo/publish")
    @Nullable
    Object publishBusiness(@Body @NotNull PublishEntity.Request entity, @NotNull Continuation<? super QueryResult<String>> continuation);

    /**
     * 获取资讯数据
     *
     * @param ccId       ccId
     * @param pageSize   分页大小
     * @param offset     偏移量
     */
    @GET("/v1/cc/news/list/{ccId}/{pageSize}/{offset}")
    @NotNull
    Observable<QueryResult<ResponseFeed<News>>> listNews(@Path("ccId") long ccId, @Path("pageSize") int pageSize, @Path("offset") @Nullable String offset);

    /**
     * 获取日程参与人人数统计
     *
     * @param scheduleId        日程Id
     * @return {@link ScheduleParticipantsCounts}
     */
    @GET("/v1/schedule/findStaticCount/{scheduleId}")
    @NotNull
    Observable<QueryResult<ScheduleParticipantsCounts>> getScheduleParticipantsCount(@Path("scheduleId") long scheduleId);

    /**
     * 创建资讯
     *
     * @param dto       body
     */
    @POST("/v1/cc/news/create")
    @NotNull
    Observable<QueryResult<Object>> createNews(@Body @NotNull NewsDTO dto);

    /**
     * Cca内的对外号列表
     */
    @POST("/v1/bo/cc/list")
    @NotNull
    Observable<QueryResult<ResponseFeed<BusinessVO>>> listCcBusinesses(@Body @Nullable RequestBody body);

    /**
     * 删除活动
     */
    @HTTP(method = "DELETE", path = "/v1/cc/activity/deleteActivity", hasBody = true)
    @NotNull
    Observable<QueryResult<Object>> deleteActivity(@Body @NotNull RequestBody body);

    /**
     * 获取热门动态的活动列表
     *
     * @param limit         分页大小
     * @param offset        偏移量
     */
    @GET("/v1/main/external/popular/activity/list/{limit}/{offset}")
    @NotNull
    Observable<QueryResult<ResponseFeed<HotEvents>>> listPopularActivities(@Path("limit") int limit, @Path("offset") @Nullable String offset);

    /**
     * 点赞对外号
     *
     * @param id 对外号id
     */
    @POST("/v1/bo/like/{id}/BO")
    @NotNull
    Observable<QueryResult<Boolean>> likeBusiness(@Path("id") @Nullable String id);

    /**
     * 创建活动
     *
     * @param body fields
     */
    @POST("/v1/cc/activity/create")
    @NotNull
    Observable<QueryResult<Object>> createActivity(@Body @NotNull EventDTO body);

    /**
     * 更新商业设置
     */
    @GET("/v1/cc/updateSettingCommerce/{ccId}")
    @Nullable
    Object updateCommerceSetting(@Path("ccId") @Nullable String ccId, @NotNull Continuation<? super QueryResult<Object>> continuation);

    /**
     * Suspend lookup of the home-page info for one ccId, resolving to a CocInfo inside
     * QueryResult. Retrofit turns the Long into its decimal text, so an id of 42 requests
     * /v1/cc/main/page/42. A null id makes Retrofit throw IllegalArgumentException while it builds
     * the request, before anything is sent. The Object return is either the coroutine suspension
     * marker or the finished result, which is how Kotlin suspend functions appear in Java. Callers
     * should therefore go through a coroutine and not read the value directly.
     */
    @GET("/v1/cc/main/page/info/{ccId}")
    @Nullable
    Object getMainPageInfo(@Path("ccId") @Nullable Long ccId, @NotNull Continuation<? super QueryResult<CocInfo>> continuation);

    /**
     * 取消活动
     */
    @POST("/v1/cc/activity/cancel/{ccId}/{activityInfoId}/{activityId}")
    @NotNull
    Observable<QueryResult<Object>> cancelActivity(@Path("activityId") @NotNull String activityId, @Path("activityInfoId") @NotNull String activityInfoId, @Path("ccId") long ccId);

    /**
     * 更新活动
     *
     * @param body fields
     */
    @PUT("/v1/cc/activity/update")
    @NotNull
    Observable<QueryResult<Object>> updateActivity(@Body @NotNull EventDTO body);

    /**
     * 获取热门动态资讯列表
     *
     * @param limit     分页大小
     * @param offset    偏移量
     */
    @GET("/v1/main/external/popular/news/list/{pageSize}/{offset}")
    @NotNull
    Observable<QueryResult<ResponseFeed<News>>> listPopularNews(@Path("pageSize") int limit, @Path("offset") @Nullable String offset);

    /**
     * 查询 Cca 的活动列表
     */
    @POST("/v1/cc/activity/findCCActivityListByCcIdAndTopOffset")
    @NotNull
    Observable<QueryResult<ResponseFeed<CcaActivity>>> listCcActivities(@Body @NotNull RequestBody body);

    /**
     * 获取标签列表
     *
     * @param limit 分页大小
     * @param offset 偏移量
     */
    @GET("/v1/bo/tag")
    @NotNull
    Observable<QueryResult<ResponseFeed<TagVO>>> getTags(@Nullable @Query("limit") Integer limit, @Nullable @Query("offset") String offset);

    /**
     * 获取banner
     *
     * @param type       banner业务类型
     * @param lang       语言
     */
    @GET("/v1/banner/external/{type}/{lang}")
    @Nullable
    Object getBanners(@Path("type") @Nullable Integer type, @Path("lang") @Nullable Integer lang, @NotNull Continuation<? super QueryResult<List<Banner>>> continuation);

    /**
     * 获取资讯审批列表
     */
    @POST("/v1/cc/news/findApprovalAgreeList")
    @NotNull
    Observable<QueryResult<ResponseFeed<News>>> listApprovedNews(@Body @NotNull RequestBody rawParams);

    /**
     * Query my businesses.
     */
    @POST("/v1/bo/my/list")
    @NotNull
    Observable<QueryResult<ResponseFeed<BusinessVO>>> listMyBusinesses(@Body @Nullable RequestBody body);

    /**
     * 取消日程
     *
     * @param scheduleId 日程Id
     */
    @POST("/v1/schedule/cancel/{scheduleId}")
    @NotNull
    Observable<QueryResult<Object>> cancelSchedule(@Path("scheduleId") long scheduleId);

    /**
     * 获取推荐商家
     *
     * @param limit 分页大小
     */
    @POST("/v1/bo/external/find/platform/recommendbo/{limit}")
    @Nullable
    Object listRecommendedBusinesses(@Path("limit") int limit, @NotNull Continuation<? super QueryResult<List<BusinessVO>>> continuation);

    /**
     * 资讯搜索
     */
    @POST("/v1/cc/news/search")
    @NotNull
    Observable<QueryResult<ResponseFeed<News>>> searchNews(@Body @Nullable RequestBody body);

    /**
     * 根据页面查询活动
     *
     * @param ccId            ccId
     * @param actStatus       actStatus
     * @param pageSize        分页大小
     * @param offset          offset
     */
    @GET("/v1/cc/activity/page/{ccId}/{actStatus}/{limit}/{offset}")
    @NotNull
    Observable<QueryResult<ResponseFeed<HotEvents>>> listActivitiesByPage(@Path("ccId") long ccId, @Path("actStatus") int actStatus, @Path("limit") int pageSize,
                                                                          @Path("offset") @Nullable String offset);

    /**
     * 获取日程参与者列表
     */
    @POST("/v1/schedule/findSchedulePartList")
    @Nullable
    Observable<QueryResult<ResponseFeed<ScheduleParticipant>>> listScheduleParticipants(@Body @Nullable RequestBody body);

    /**
     * 删除对外号
     *
     * @param id 对外号Id
     */
    @DELETE("/v1/bo/{boId}")
    @NotNull
    Observable<QueryResult<Object>> deleteBusiness(@Path("boId") @Nullable String id);

    /**
     * 获取 Cc 活动首页数据
     *
     * @param ccId          ccId
     */
    @GET("/v1/cc/activity/main/page/{ccId}")
    @Nullable
    Object getActivityMainPage(@Path("ccId") @Nullable Long ccId, @NotNull Continuation<? super QueryResult<HotEventWrapperVO>> continuation);

    /**
     * 创建日程
     *
     * @param schedule 日程属性
     */
    @POST("/v1/schedule/create")
    @NotNull
    Observable<QueryResult<ResponseCreateSchedule>> createSchedule(@Body @NotNull Schedule schedule);

    /**
     * 获取日程详情
     *
     * @param scheduleId 日程Id
     */
    @GET("/v1/schedule/detail/{scheduleId}")
    @NotNull
    Observable<QueryResult<Schedule>> getSchedule(@Path("scheduleId") long scheduleId);

    /**
     * 点赞评论
     *
     * @param commentId 评论Id
     */
    @POST("/v1/bo/like/{id}/REPLY")
    @NotNull
    Observable<QueryResult<Boolean>> likeReply(@Path("id") @Nullable String commentId);

    /**
     * Update a comment.
     *
     * @param commentId 评论Id
     */
    @PUT("/v1/bo/comment/{id}")
    @NotNull
    Observable<QueryResult<Object>> updateComment(@Path("id") @Nullable String commentId, @Body @Nullable RequestBody body);

    /**
     * 查询公告列表
     */
    @POST("/v1/cc/announcement/list")
    @Nullable
    Object fetchAnnouncements(@Body @NotNull RequestBody body, @NotNull Continuation<? super QueryResult<ResponseFeed<CcaAnnouncement>>> continuation);

    /**
     * 获取缴费通知数据
     *
     * @param params {@link PaymentNoticeRequest}
     */
    @POST("/v1/cc/fee/page")
    @Nullable
    Object listPaymentNotices(@Body @NotNull PaymentNoticeRequest params, @NotNull Continuation<? super QueryResult<CommonListResponse<PaymentNotice>>> continuation);

    /**
     * 搜索活动
     *
     * @param rawParams json
     */
    @POST("/v1/cc/activity/search")
    @NotNull
    Observable<QueryResult<ResponseFeed<CcaActivity>>> searchActivities(@Body @Nullable RequestBody rawParams);

    /**
     * 更新日程
     *
     * @param schedule 日程属性
     */
    @POST("/v1/schedule/update")
    @NotNull
    Observable<QueryResult<ResponseCreateSchedule>> updateSchedule(@Body @NotNull Schedule schedule);

    /**
     * 根据开始和截至时间拉取日程列表
     */
    @POST("/v1/schedule/findListByTimes")
    @Nullable
    Object listSchedulesByTimes(@Body @Nullable ScheduleListRequest filter, @NotNull Continuation<? super QueryResult<List<Schedule>>> continuation);

    /**
     * 主页搜索
     */
    @POST("/v1/main/search")
    @NotNull
    Observable<QueryResult<ResponseSearchFeed>> searchMain(@Body @Nullable RequestBody body);

    /**
     * 查询评论列表
     */
    @POST("/v1/bo/comment/{id}")
    @NotNull
    Observable<QueryResult<ResponseFeed<CommentVO>>> queryComments(@Path("id") @Nullable String id, @Body @Nullable RequestBody body);

    /**
     * 获取热门动态的活动
     */
    @GET("/v1/main/external/popular/activity")
    @Nullable
    Object getPopularActivities(@NotNull Continuation<? super QueryResult<List<HotEventVO>>> continuation);

    /**
     * 根据操作进行日程操作
     *
     * @param operation         operation
     * @param scheduleId        日程Id
     */
    @POST("/v1/schedule/operation/{status}/{scheduleId}")
    @NotNull
    Observable<QueryResult<Object>> operateSchedule(@Path("status") int operation, @Path("scheduleId") long scheduleId);

    /**
     * 查询平台商家列表
     */
    @POST("/v1/bo/external/find/platform/bolist")
    @NotNull
    Observable<QueryResult<ResponseFeed<BusinessVO>>> listPlatformBusinesses(@Body @Nullable RequestBody filter);

    /**
     * 获取资讯详情
     *
     * @param newsType      类型
     * @param newsId        资讯Id
     */
    @GET("/v1/cc/news/detail/{type}/{newsId}")
    @NotNull
    Observable<QueryResult<NewsDTO>> getNewsDetail(@Path("type") int newsType, @Path("newsId") long newsId);

    /**
     * 删除资讯
     */
    @HTTP(method = "DELETE", path = "/v1/cc/news/delete", hasBody = true)
    @NotNull
    Observable<QueryResult<String>> deleteNews(@Body @NotNull RequestBody body);

    /**
     * 获取公告分类列表.
     */
    @POST("/v1/cc/announcement/model/categories")
    @NotNull
    Observable<QueryResult<ResponseTempletCate>> getAnnouncementCategories();

    /**
     * 置顶活动
     */
    @PUT("/v1/cc/activity/top/{ccId}/{activityInfoId}/{activityId}")
    @NotNull
    Observable<QueryResult<Object>> topActivity(@Path("activityId") @NotNull String activityId, @Path("activityInfoId") @NotNull String activityInfoId, @Path("ccId") long ccId);

    /**
     * 获取快捷方式
     */
    @GET("/v1/main/external/shortcut/function")
    @Nullable
    Object getShortcuts(@NotNull Continuation<? super QueryResult<List<ShortcutsVO<String>>>> continuation);

    /**
     * 查询商家详情。
     */
    @GET("/v1/bo/detail/{boId}")
    @NotNull
    Observable<QueryResult<BusinessVO>> getBusinessDetail(@Path("boId") @Nullable String id);

    /**
     * 获取热门动态的新闻
     */
    @GET("/v1/main/external/popular/news")
    @Nullable
    Object getPopularNews(@NotNull Continuation<? super QueryResult<List<HotNewsVO>>> continuation);

    /**
     * 批量删除公告
     */
    @POST("/v1/cc/announcement/batch/delete")
    @NotNull
    Observable<QueryResult<Object>> deleteAnnouncements(@Body @NotNull RequestBody body);

    /**
     * Suspend fetch of the calendar entries between two bounds, resolving to a list of AlmanacDTO.
     * Both longs become plain decimal path segments, in the order start then end. For example, 100
     * and 200 request /v1/schedule/external/findCalendarList/100/200. Because they are primitives
     * they can never be null here, and swapping the two arguments silently swaps the segments.
     * Their unit and range are whatever the server expects, since nothing in this interface checks
     * them.
     */
    @GET("/v1/schedule/external/findCalendarList/{startTime}/{endTime}")
    @Nullable
    Object getCalendarList(@Path("startTime") long startTime, @Path("endTime") long endTime, @NotNull Continuation<? super QueryResult<List<AlmanacDTO>>> continuation);

    /**
     * 获取Coc资讯首页
     *
     * @param cocId ccId
     */
    @GET("/v1/cc/news/main/page/{ccId}")
    @Nullable
    Object getNewsMainPage(@Path("ccId") @Nullable Long cocId, @NotNull Continuation<? super QueryResult<HotNewsWrapperVO>> continuation);

    /**
     * 获取活动详情
     *
     * @param activityInfoId 活动信息Id
     */
    @GET("/v1/cc/activity/{activityInfoId}")
    @NotNull
    Observable<QueryResult<EventDTO>> getActivityDetail(@Path("activityInfoId") long activityInfoId);

    /**
     * 公告模板列表.
     *
     * @param body params
     */
    @POST("/v1/cc/announcement/model/list")
    @NotNull
    Observable<QueryResult<ResponseFeed<AnnouncementTemplet>>> listAnnouncementTemplets(@Body @Nullable RequestBody body);

    /**
     * Search businesses.
     */
    @POST("/v1/bo/external/search")
    @NotNull
    Observable<QueryResult<ResponseFeed<BusinessVO>>> searchBusinesses(@Body @Nullable RequestBody body);

    /**
     * 我收藏的商家列表
     */
    @POST("/v1/bo/like/my/favorites/list")
    @NotNull
    Observable<QueryResult<ResponseFeed<BusinessVO>>> listFavoriteBusinesses(@Body @Nullable RequestBody body);

    /**
     *  获取 Cc 首页的商家列表
     *
     * @param cocId         cocId
     */
    @GET("/v1/bo/cc/main/page/{ccId}")
    @Nullable
    Object getCcBusinessMainPage(@Path("ccId") @Nullable Long cocId, @NotNull Continuation<? super QueryResult<List<BusinessVO>> > continuation);

    /**
     * Query businesses by user.
     */
    @POST("/v1/bo/findPageByUserId")
    @NotNull
    Observable<QueryResult<ResponseFeed<BusinessVO>>> listBusinessesByUser(@Body @Nullable RequestBody body);

    /**
     * 更新资讯
     *
     * @param newsDTO body
     */
    @POST("/v1/cc/news/update")
    @NotNull
    Observable<QueryResult<Object>> updateNews(@Body @NotNull NewsDTO newsDTO);

    /**
     * 获取标签列表
     * @param limit 分页大小
     */
    @GET("/v1/bo/tag")
    @Nullable
    Object queryBusinessTags(@Nullable @Query("limit") Integer limit, @Nullable @Query("offset") String offset, @NotNull Continuation<? super QueryResult<ResponseFeed<TagVO>>> continuation);

    /**
     * Static bridges that follow Kotlin's default-argument convention for the two tag queries.
     * Each parameter position has a bit in the mask, with 1 for the first and 2 for the second. A
     * set bit means the caller left that argument out and its default replaces whatever value was
     * passed. The trailing handler is only non-null for a super call, which these bridges reject.
     * After substituting defaults, each bridge calls the real interface method, so the Retrofit
     * proxy still builds and runs the request.
     */
    final class CcaApiDefaults {
        /**
         * Bridge for getTags. Only the offset has a default here; limit is forwarded exactly as
         * given whatever bit 1 of the mask holds. With mask 2 and limit 20, the result is
         * getTags(20, null). The raw Observable return type drops the generic parameter, so
         * callers must cast or assign it to the typed Observable themselves.
         */
        public static Observable getTagsWithDefaults(CcaApi ccaApi, Integer limit, String offset, int mask, Object handler) {
            // A non-null handler marks a super call with defaults, which this target cannot
            // express, so the bridge stops before any request is built.
            if (handler != null) {
                // Fails fast instead of silently ignoring the handler, so a wrong call path shows
                // up at once.
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getTags");
            }

            // Bit 2 is the second parameter, the offset. If it is set, any offset the caller
            // passed is discarded.
            if ((mask & 2) != 0) {
                // A null offset means the first page, and Retrofit leaves a null @Query value out
                // of the URL entirely.
                offset = null;
            }

            // Delegates to the proxy, so the returned Observable is the same one a direct call
            // would produce.
            return ccaApi.getTags(limit, offset);
        }

        /**
         * Bridge for the suspend queryBusinessTags, where both paging arguments have defaults.
         * With mask 3 the limit becomes Integer.MAX_VALUE and the offset null, so the request is
         * /v1/bo/tag?limit=2147483647 with no offset. With mask 2 and limit 10, only the offset is
         * cleared. The Continuation is not a defaultable argument and is never touched by the
         * mask.
         */
        public static Object queryBusinessTagsWithDefaults(CcaApi ccaApi, Integer limit, String offset, Continuation continuation, int mask, Object handler) {
            // Same guard as the getTags bridge: a non-null handler means an unsupported super
            // call.
            if (handler != null) {
                // Raised before any argument is rewritten, so nothing is sent when the guard
                // trips.
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: queryBusinessTags");
            }

            // Bit 1 is the first parameter, the limit.
            if ((mask & 1) != 0) {
                // An omitted limit asks for as many tags as the server will return in one page,
                // rather than leaving the limit query parameter out.
                limit = Integer.MAX_VALUE;
            }

            // Bit 2 is the second parameter, the offset, handled as in the getTags bridge.
            if ((mask & 2) != 0) {
                // A null offset is dropped from the query string, which starts from the beginning
                // of the list.
                offset = null;
            }

            // The caller's Continuation is passed on unchanged, so the coroutine resumes with the
            // QueryResult. The returned Object may be the suspension marker instead of a result.
            return ccaApi.queryBusinessTags(limit, offset, continuation);
        }
    }
}

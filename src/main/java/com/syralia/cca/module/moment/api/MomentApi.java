/*
 * Declares the Retrofit HTTP endpoints for moments and community articles: reading your own and
 * other users' timelines, moment details and message feeds, posting comments and articles, liking,
 * deleting and changing privacy. Each method returns an RxJava Observable. Plain status replies
 * come as QueryCode, and typed payloads come wrapped in QueryResult. Curly-brace segments in each
 * URL are filled from the matching @Path arguments, and @Body arguments are sent as request bodies
 * the caller has already built. MomentApiProvider creates the one shared implementation through
 * RetrofitManager.
 */
package com.syralia.cca.module.moment.api;

import com.syralia.cca.module.base.bean.QueryCode;
import com.syralia.cca.module.base.bean.QueryResult;
import com.syralia.cca.module.base.bean.response.CommunityMessagesDean;
import com.syralia.cca.module.moment.bean.MomentMachinePage;
import com.syralia.cca.module.moment.bean.momentdetail.MomentMineDetail;
import com.syralia.cca.module.moment.bean.momentdetail.MomentOtherDetail;
import com.syralia.cca.module.moment.bean.momentline.MineMomentLineList;
import com.syralia.cca.module.moment.bean.momentmsg.MomentMessages;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface MomentApi {
    /**
     * 获取他的动态详情
     * @param momentOwner 动态的主人
     * @param momentId 动态的id
     * @return QueryResult<MomentOtherDetail>
     */
    @GET("/v1/moments/moment/ta/data/{moment_owner}/{moment_id}")
    Observable<QueryResult<MomentOtherDetail>> getMomentOtherDetail(@Path("moment_owner")String momentOwner, @Path("moment_id")String momentId);


    /**
     * 删除评论
     */
    @DELETE("/v1/moments/comment/{moment_id}/{comment_id}")
    Observable<QueryCode> deleteComment(@Path("moment_id")String momentId, @Path("comment_id")String commentId);

    /**
     * 拉取动态消息推送列表
     */
    @GET("/v1/moments/timeline/read/{offset}")
    Observable<QueryResult<MomentMachinePage>> readTimeline(@Path("offset")long offset);

    /**
     * 发布话题分享文章
     */
    @POST("/v1/community/article/publish")
    Observable<QueryResult<String>> publishArticle(@Body RequestBody body);

    /**
     * 动态点赞
     */
    @PUT("/v1/moments/likes/{moment_id}/{moment_owner}")
    Observable<QueryCode> updateLike(@Path("moment_id")String momentId, @Path("moment_owner")String momentOwner);

    /**
     * 取消点赞
     */
    @DELETE("/v1/moments/likes/{moment_id}/{moment_owner}")
    Observable<QueryCode> cancelLike(@Path("moment_id")String momentId, @Path("moment_owner")String momentOwner);

    /**
     * 拉取话题分享文章消息推送
     */
    @GET("/v1/community/article/messages/read/{offset}")
    Observable<QueryResult<CommunityMessagesDean>> readArticleMessages(@Path("offset")String offset);

    /**
     * 获取我的动态详情
     * @param momentId 动态的id
     * @return QueryResult<MomentMineDetail>
     */
    @GET("/v1/moments/moment/my/data/{moment_id}")
    Observable<QueryResult<MomentMineDetail>> getMyMomentDetail(@Path("moment_id") String momentId);

    /**
     * 拉取他人时间线
     */
    @GET("/v1/moments/moment/ta/read/{user_id}/{offset}")
    Observable<QueryResult<MineMomentLineList>> readOtherMoments(@Path("user_id") String userId , @Path("offset") long offset);

    /**
     * 拉取我的时间线
     */
    @GET("/v1/moments/moment/my/read/{offset}")
    Observable<QueryResult<MineMomentLineList>> readMyMoments(@Path("offset") long offset);

    /**
     * Delete my moment by moment_id.
     * @param momentId 动态 id
     * @return QueryCode
     */
    @DELETE("/v1/moments/moment/data/{moment_id}")
    Observable<QueryCode> deleteMoment(@Path("moment_id") String momentId);

    /**
     * Change the visibility of a single moments
     * @param momentId the moments id
     * @param status the privacy flag
     * @return QueryCode
     */
    @PUT("/v1/moments/privacy/{moment_id}/{privacy}")
    Observable<QueryCode> updatePrivacy(@Path("moment_id") String momentId, @Path("privacy")boolean status);

    /**
     * 提交时间轴评论
     * @param body 评论内容
     * @return QueryResult<String>
     */
    @POST("/v1/moments/user/comment")
    Observable<QueryResult<String>> postComment(@Body RequestBody body);

    /**
     * 拉取动态内容详情
     *
     * @param offset offset
     * @return QueryResult<MomentMessages>
     */
    @GET("/v1/moments/message/read/{offset}")
    Observable<QueryResult<MomentMessages>> readMessages(@Path("offset") long offset);
}

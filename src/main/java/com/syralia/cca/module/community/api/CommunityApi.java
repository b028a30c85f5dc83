package com.syralia.cca.module.community.api;

import com.syralia.cca.comp.base.bean.Banner;
import com.syralia.cca.comp.database.bean.Article;
import com.syralia.cca.module.base.bean.QueryCode;
import com.syralia.cca.module.base.bean.QueryResult;
import com.syralia.cca.module.base.bean.share.Share;
import com.syralia.cca.module.community.bean.RecommedTag;
import com.syralia.cca.module.community.bean.RecommendMatchMate;
import com.syralia.cca.module.community.bean.Topic;
import com.syralia.cca.module.community.bean.request.ArticleListRequest;
import com.syralia.cca.module.community.bean.request.HistoryMatchMateRequest;
import com.syralia.cca.module.community.bean.request.LikeMeRequest;
import com.syralia.cca.module.community.bean.request.MatchListRequest;
import com.syralia.cca.module.community.bean.request.MatchRequest;
import com.syralia.cca.module.community.bean.request.RequestArticle;
import com.syralia.cca.module.community.bean.request.RequestCommentReply;
import com.syralia.cca.module.community.bean.request.SetVisibilityRequest;
import com.syralia.cca.module.community.bean.response.ArticleListResponse;
import com.syralia.cca.module.community.bean.response.ResponseArticleComment;
import com.syralia.cca.module.community.bean.response.ResponseArticleCommentList;
import com.syralia.cca.module.community.bean.response.ResponseHistoryMatchMate;
import com.syralia.cca.module.community.bean.response.ResponseLike;
import com.syralia.cca.module.community.bean.response.ResponseLikeMe;
import com.syralia.cca.module.community.bean.response.ResponseListStrangers;
import com.syralia.cca.module.community.bean.response.ResponseSyraliaTopic;
import com.syralia.cca.module.community.bean.response.ResponseMatchMate;
import com.syralia.cca.module.community.bean.response.ResponseMyTopicList;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

/**
 * 说明：接口调用方法
 */

public interface CommunityApi {

    /**
     * 获取推荐广播列表
     */
    @POST("/v1/community/article/recommend/list")
    Observable<QueryResult<ArticleListResponse>> getRecommendArticles(@Body ArticleListRequest articleListRequest);

    /**
     * 获取用户关注的人发布的广播列表
     */
    @POST("/v1/community/article/follow/articles")
    Observable<QueryResult<ArticleListResponse>> getFollowArticles(@Body ArticleListRequest articleListRequest);

    /**
     * 获取广场上的广播列表
     */
    @POST("/v1/community/article/square")
    Observable<QueryResult<ArticleListResponse>> getSquareArticles(@Body ArticleListRequest articleListRequest);

    /**
     * 按菜单类型获取广播列表
     */
    @GET("/v1/community/article/list/{menuType}/{offset}")
    Observable<QueryResult<ArticleListResponse>> getArticleList(@Path("menuType") int menuType, @Path("offset") String offset);

    /**
     * 获取广播评论列表
     */
    @GET("/v1/community/article/comment/list/{article_id}/{offset}")
    Observable<QueryResult<ResponseArticleCommentList>> getArticleCommentList(@Path("article_id") long article_id, @Path("offset") String offset);

    /**
     * 根据id获取广播
     */
    @GET("/v1/community/article/{id}/{longitude}/{latitude}")
    Observable<QueryResult<Article>> getArticle(@Path("id") long id, @Path("longitude") String longitude, @Path("latitude") String latitude);

    /**
     * 获取关联的标签列表
     */
    @Deprecated
    @GET("/v1/community/article/tags")
    Observable<QueryResult<List<RecommedTag>>> getRecommendTags();

    /**
     * 根据标签获取广播
     */
    @Deprecated
    @GET("/v1/community/article/bytag/{tag_id}/{offset_id}/{longitude}/{latitude}")
    Observable<QueryResult<ArticleListResponse>> getArticlesByTag(@Path("tag_id") long tag_id, @Path("offset_id") String offset_id, @Path("longitude") String longitude, @Path("latitude") String latitude);

    /**
     * 发布评论
     */
    @POST("/v1/community/article/comment/create")
    Observable<QueryResult<ResponseArticleComment>> createComment(@Body RequestArticle requestArticle);

    /**
     * 回复评论
     */
    @POST("/v1/community/article/comment/reply")
    Observable<QueryResult<ResponseArticleComment>> replyComment(@Body RequestCommentReply requestCommentReply);

    /**
     * 删除广播
     */
    @HTTP(method = "DELETE", path = "/v1/community/article/deleteArticle", hasBody = true)
    Observable<QueryCode> deleteArticle(@Body RequestBody requestBody);

    /**
     * 喜欢广播
     */
    @PUT("/v1/community/article/like/{article_id}")
    Observable<QueryResult<String>> likeArticle(@Path("article_id") long article_id);

    /**
     * 取消喜欢广播
     */
    @DELETE("/v1/community/article/like/{article_id}")
    Observable<QueryResult<String>> unlikeArticle(@Path("article_id") long article_id);

    /**
     * 喜欢评论
     */
    @PUT("/v1/community/article/comment/like/{comment_id}")
    Observable<QueryResult<String>> likeComment(@Path("comment_id") long comment_id);

    /**
     * 取消喜欢评论
     */
    @DELETE("/v1/community/article/comment/like/{comment_id}")
    Observable<QueryResult<String>> unlikeComment(@Path("comment_id") long comment_id);

    /**
     * 分享广播
     */
    @POST("/v1/community/article/share/{id}")
    Observable<QueryResult<Share>> shareArticle(@Path("id") long id);

    /**
     * 上报分享
     */
    @PUT("/v1/community/article/share/share_report/{ticket}")
    Observable<QueryResult<String>> reportShare(@Path("ticket") String ticket);

    /**
     * 设置不感兴趣
     */
    @PUT("/v1/community/article/dnd/{target_user_id}")
    Observable<QueryResult<String>> setDnd(@Path("target_user_id") long target_user_id);

    /**
     * 取消不感兴趣
     */
    @DELETE("/v1/community/article/dnd/{target_user_id}")
    Observable<QueryResult<String>> removeDnd(@Path("target_user_id") long target_user_id);

    /**
     * 设置可见性
     */
    @PUT("/v1/community/article/setVisitbility")
    Observable<QueryResult<String>> setVisibility(@Body SetVisibilityRequest setVisibilityRequest);

    /**
     * 获取剩余关系数
     */
    @GET("/v1/mate/relation/left")
    Observable<QueryResult<Integer>> getRelationLeft();

    /**
     * 获取推荐给当前用户的 SyraliaTopic
     */
    @GET("/v1/community/article/topic/list/{limit}/{offset}")
    Observable<QueryResult<ResponseSyraliaTopic>> getTopicList(@Path("limit") int limit, @Path("offset") String offset);

    /**
     * 获取话题下的广播列表
     */
    @GET("/v1/community/article/topic/page/{topicId}/{limit}/{offset}")
    Observable<QueryResult<ArticleListResponse>> getTopicArticles(@Path("topicId") long topicId, @Path("offset") String offset, @Path("limit") int limit);

    /**
     * 获取 SyraliaTopic 的详情信息
     */
    @GET("/v1/community/article/topic/detail/{topicId}")
    Observable<QueryResult<Topic>> getTopicDetail(@Path("topicId") long topicId);

    /**
     * 关注 SyraliaTopic
     */
    @PUT("/v1/community/article/topic/follow/{topicId}")
    Observable<QueryResult<String>> followTopic(@Path("topicId") long topicId);

    /**
     * 取消关注 SyraliaTopic
     */
    @DELETE("/v1/community/article/topic/follow/{topicId}")
    Observable<QueryResult<String>> unfollowTopic(@Path("topicId") long topicId);

    /**
     * 获取当前用户已关注的话题列表
     */
    @GET("/v1/community/article/topic/followeds/{limit}/{offset}")
    Observable<QueryResult<ResponseMyTopicList>> getFollowedTopics(@Path("limit") int limit, @Path("offset") String offset);

    /**
     * 获取附近推荐的用户
     */
    @POST("/v1/user/nearby/recommend")
    Observable<QueryResult<List<RecommendMatchMate>>> getNearbyRecommend(@Body RequestBody requestBody);

    /**
     * 获取匹配对象列表
     */
    @POST("/v1/mate/list")
    Observable<QueryResult<ResponseMatchMate>> getMatchList(@Body MatchListRequest matchListRequest);


    /**
     * 查询喜欢列表
     */
    @POST("/v1/mate/like/list")
    Observable<QueryResult<ResponseHistoryMatchMate>> getLikeList(@Body HistoryMatchMateRequest historyMatchMateRequest);

    /**
     * 查询喜欢我的列表
     */
    @POST("/v1/mate/likeme")
    Observable<QueryResult<ResponseLikeMe>> getLikeMe(@Body LikeMeRequest likeMeRequest);

    /**
     * 更新关系
     */
    @PUT("/v1/mate/relation")
    Observable<QueryResult<ResponseLike>> updateRelation(@Body MatchRequest matchRequest);

    /**
     * 查询推荐的陌生人
     */
    @POST("/v1/meetyou/recommend")
    Observable<QueryResult<ResponseListStrangers>> getRecommendStrangers(@Body RequestBody requestBody);

    /**
     * 清除记录
     */
    @DELETE("/v1/meetyou/clear")
    Observable<QueryResult<String>> clearRecords();

    /**
     * 获取响铃设置是否开启
     */
    @GET("/v1/meetyou/ring/settings")
    Observable<QueryResult<Boolean>> getRingSettings();

    /**
     * 设置响铃开关
     */
    @PUT("/v1/meetyou/settings/ring/{isEnable}")
    Observable<QueryResult<Object>> setRingEnabled(@Path("isEnable") int isEnable);

    /**
     * 上报推送数据到服务器
     */
    @POST("/v1/meetyou/push/report")
    Observable<QueryResult<Object>> reportPush(@Body RequestBody requestBody);

    /**
     * 标记已访问喜欢我的用户
     */
    @PUT("/v1/mate/likeme/visit/{userId}")
    Observable<QueryResult<String>> visitLikeMe(@Path("userId") long userId);


    /**
     * 按类型获取 banner 列表
     */
    @GET("/v1/banner/{type}")
    Observable<QueryResult<List<Banner>>> getBanners(@Path("type") String type);

}

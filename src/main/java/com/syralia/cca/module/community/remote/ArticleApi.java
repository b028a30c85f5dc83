/*
 * Remote layer for the community article screens: each method forwards to the API object from
 * CommunityApiProvider.getApi() and returns its Observable without subscribing, leaving threading
 * and error handling to the caller. Most parameters pass through unchanged; deletion first builds
 * a JSON body, and comment publishing and replies first fill request beans. Like, hide and share
 * operations each have a counterpart endpoint here.
 */
package com.syralia.cca.module.community.remote;

import com.google.gson.JsonObject;
import com.syralia.cca.comp.base.bean.Banner;
import com.syralia.cca.comp.base.arch.mvp.contract.ListContract;
import com.syralia.cca.comp.database.bean.Article;
import com.syralia.cca.module.base.bean.QueryCode;
import com.syralia.cca.module.base.bean.QueryResult;
import com.syralia.cca.module.base.bean.share.Share;
import com.syralia.cca.module.base.network.RequestBodyFactory;
import com.syralia.cca.module.community.api.CommunityApiProvider;
import com.syralia.cca.module.community.bean.request.RequestArticle;
import com.syralia.cca.module.community.bean.request.RequestCommentReply;
import com.syralia.cca.module.community.bean.request.SetVisibilityRequest;
import com.syralia.cca.module.community.bean.response.ResponseArticleComment;

import io.reactivex.Observable;

import java.util.List;

public class ArticleApi extends ListContract.BaseModel {


    /**
     * 取消点赞
     *
     * @param articleId 文章id
     */
    public Observable<QueryResult<String>> cancelArticleLike(long articleId) {
        // Forwards to unlikeArticle; no local state is touched in this class.
        return CommunityApiProvider.getApi().unlikeArticle(articleId);
    }

    /**
     * 取消点赞评论
     *
     * @param commentId 评论id
     */
    public Observable<QueryResult<String>> cancelCommentLike(long commentId) {
        return CommunityApiProvider.getApi().unlikeComment(commentId);
    }

    /**
     * 取消隐藏
     *
     * @param articleId id
     */
    public Observable<QueryResult<String>> unhideArticle(long articleId) {
        // Forwards to removeDnd, the counterpart of the setDnd call used by hideArticle.
        return CommunityApiProvider.getApi().removeDnd(articleId);
    }

    /**
     * 删除文章
     *
     * @param articleId 文章id
     */
    public Observable<QueryCode> deleteArticle(long articleId) {
        // Builds a JSON object with a single articleId property, e.g. {"articleId":42}, and sends
        // its string form as a JSON request body.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("articleId", articleId);
        return CommunityApiProvider.getApi().deleteArticle(RequestBodyFactory.jsonBody(jsonObject.toString()));
    }

    /**
     * 拉取文章
     *
     * @param id ID
     */
    public Observable<QueryResult<Article>> fetchArticle(long id, String userId, String status) {
        // userId and status are forwarded unchanged as getArticle's second and third arguments;
        // ArticlePresenter fills them from the coordinates array.
        return CommunityApiProvider.getApi().getArticle(id, userId, status);
    }

    /**
     * 点赞文章
     *
     * @param articleId 文章id
     */
    public Observable<QueryResult<String>> likeArticle(long articleId) {
        return CommunityApiProvider.getApi().likeArticle(articleId);
    }


    /**
     * 点赞评论
     *
     * @param commentId 评论id
     */
    public Observable<QueryResult<String>> likeComment(long commentId) {
        return CommunityApiProvider.getApi().likeComment(commentId);
    }


    /**
     * 隐藏文章
     *
     * @param articleId id
     */
    public Observable<QueryResult<String>> hideArticle(long articleId) {
        return CommunityApiProvider.getApi().setDnd(articleId);
    }

    /**
     * 发表评论
     *
     * @param articleId 文章id
     * @param article   评论内容
     */
    public Observable<QueryResult<ResponseArticleComment>> publishComment(long articleId, String article) {
        // The comment text travels in the content field of a RequestArticle together with the
        // article id.
        RequestArticle requestArticle = new RequestArticle();
        requestArticle.setArticleId(articleId);
        requestArticle.setContent(article);
        return CommunityApiProvider.getApi().createComment(requestArticle);
    }

    /**
     * 回复评论
     *
     * @param postId 评论id
     */
    public Observable<QueryResult<ResponseArticleComment>> replyComment(long postId, String content) {
        // postId is sent as the commentId of the reply request, together with the reply text.
        RequestCommentReply requestCommentReply = new RequestCommentReply();
        requestCommentReply.setCommentId(postId);
        requestCommentReply.setContent(content);
        return CommunityApiProvider.getApi().replyComment(requestCommentReply);
    }

    public Observable<QueryResult<List<Banner>>> getBanners() {
        // The literal "1" is passed to getBanners unchanged.
        return CommunityApiProvider.getApi().getBanners("1");
    }

    /**
     * 设置可见性
     *
     * @param request 请求
     */
    public Observable<QueryResult<String>> setVisibility(SetVisibilityRequest request) {
        return CommunityApiProvider.getApi().setVisibility(request);
    }

    /**
     * 拉取分享信息
     *
     * @param postId 文章id
     */
    public Observable<QueryResult<Share>> fetchShare(long postId) {
        // Fetches share data through the shareArticle endpoint keyed by article id, while
        // shareArticle below reports through reportShare keyed by a string share id.
        return CommunityApiProvider.getApi().shareArticle(postId);
    }

    /**
     * 上报分享
     *
     * @param postId 分享id
     */
    public Observable<QueryResult<String>> shareArticle(String postId) {
        return CommunityApiProvider.getApi().reportShare(postId);
    }
}

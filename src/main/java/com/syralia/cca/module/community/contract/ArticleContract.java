/*
 * Declares the two halves of the article list screen's contract as nested interfaces with no
 * behavior of their own. ArticleView is tied to one ArticlePresenter type through its type
 * parameter and hands that type on to ListContract.Presenter, so an implementation of one side
 * names the other at compile time. ArticlePresenter extends BaseContract.BaseEvent and carries
 * per-article updates keyed by article id, plus page loads that return lists of Article.
 */
package com.syralia.cca.module.community.contract;

import com.syralia.cca.comp.base.bean.Banner;
import com.syralia.cca.comp.base.mvp.common.contract.BaseContract;
import com.syralia.cca.comp.base.arch.mvp.contract.ListContract;
import com.syralia.cca.comp.database.bean.Article;
import com.syralia.cca.comp.database.bean.MomentNote;
import com.syralia.cca.lib.message.bean.message.URLArticleShareExtra;
import com.syralia.cca.module.base.bean.share.Share;

import java.util.List;

/**
 * 文章契约类
 */

public interface ArticleContract {

    /**
     * Nearly every update here is keyed by a long article id rather than a list position, so
     * implementations must find the matching item themselves.
     */
    interface ArticlePresenter extends BaseContract.BaseEvent {

        void openArticle(long articleId);

        /**
         * 文章已点赞
         */
        void updateLikeState(long articleId, int likes, boolean focus);

        /**
         * 文章已删除
         */
        void removeArticle(long articleId);

        void setArticleTitle(long articleId, String count);

        /**
         * 更新专题文章位置
         */
        void updateTopicPosition(int position, long articleId);

        /**
         * 文章被举报
         */
        void dismissArticle(long articleId);

        /**
         * 指定文章评论数量更新
         * @param articleId 文章ID
         * @param newTotal 新总数
         * @param newHot 新热评数量
         * @param isCurrent 是否是当前文章
         */
        void updateCommentCount(long articleId, int newTotal, int newHot, boolean isCurrent);

        void setArticleLikes(long articleId, int likeCount);

        void updateArticleContent(long articleId, int commentCount, String statics);

        void onArticlePublished(long id, String title, String signature, long userId, int type, String numbers);

        void updateFollowState(long userId, int focus);

        /**
         * Paging is given as a page number and a page size; the interface does not fix whether
         * page numbering starts at zero or one.
         */
        List<Article> loadArticlePage(int pageNo, int pageSize);

        List<Article> loadRecommendArticles(int pageNo, int pageSize);

        void showEmpty();

        /**
         * @param articleID 文章ID
         */
        void showArticleDeleted(long articleID);

        List<Article> loadUserArticles(long userID);
    }

    /**
     * P is bound to ArticlePresenter, so any object this side holds as P can receive the update
     * calls declared above.
     */
    interface ArticleView<P extends ArticlePresenter> extends ListContract.Presenter<P> {

        void requestArticleDetail(long articleId);

        /**
         * 刷新数据
         */
        void refreshList();

        /**
         * 文章点击事件
         */
        void onArticleClicked(Article article, int position);

        /**
         * 分享文章
         * @param place 分享地
         * @param share 分享内容
         */
        void shareArticle(long place, Share share, URLArticleShareExtra extra);

        void showMomentNote(MomentNote note);

        void loadMore2();

        void onTabSelected(int index);

        void followAuthor(long loginUserId);

        void showBanners(List<Banner> banners);

        void refreshTopic(long topicId);
    }

}

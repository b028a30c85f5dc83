/*
 * Pairs a share presenter with its view for an article share list. SharePresenter is bound to
 * ShareView through its type parameter and passes it on to ListContract.Presenter, while ShareView
 * extends BaseContract.BaseEvent in the same way that ArticlePresenter does.
 */
package com.syralia.cca.module.community.contract;

import com.syralia.cca.comp.base.mvp.common.contract.BaseContract;
import com.syralia.cca.comp.base.arch.mvp.contract.ListContract;
import com.syralia.cca.comp.database.bean.Article;
import com.syralia.cca.module.base.bean.share.Share;

import java.util.List;

public interface ShareContract {

    interface SharePresenter<P extends ShareView> extends ListContract.Presenter<P> {

        void onShareClicked(long shareId, int position);

        void shareTo(Share share, int shareTo);

        void onArticlesLoaded(List<Article> articles);

        /**
         * Like and unlike carry both the article id and the list position, so either value can be
         * used to find the row to update.
         */
        void onItemLiked(long articleId, int position);

        void onItemUnliked(long articleId, int position);
    }

    interface ShareView extends BaseContract.BaseEvent {

        void showArticleShare(long articleId, Article article);

        void showShareDialog(long articleId, String title, String summary, String content);

        void showShareSuccess(long articleId);

        void updateLikeCount(long articleId, int likeCount);

        void updateShareCount(long articleId, int shareCount);

        void showShareResult(long articleId, String thumbUrl, int shareTo);

        void showCommentCount(long shareId, int commentCount);
    }

}

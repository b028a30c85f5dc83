/*
 * Posts article comments and replies optimistically, and also reads an article's comment count and
 * sends comment like and unlike requests. For a comment or reply, a local ArticleComment row is
 * written first with a time-based placeholder id, and the cached article's comment total is
 * raised. The view is notified, and then the API request is sent. On a successful response,
 * onCommentPosted shows a toast, swaps the placeholder id for the server's comment id and notifies
 * the view again. Requests run on the io scheduler and answer on the main thread, and errors are
 * only logged.
 */
package com.syralia.cca.module.community.feature.presenter;

import com.syralia.cca.comp.database.bean.Article;
import com.syralia.cca.comp.database.bean.ArticleComment;
import com.syralia.cca.comp.database.bean.User;
import com.syralia.cca.comp.database.beanextra.Statis;
import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.lib.base.logging.Logger;
import com.syralia.cca.module.base.BaseApplication;
import com.syralia.cca.module.base.bean.QueryResult;
import com.syralia.cca.module.base.manager.CoordinateUtils;
import com.syralia.cca.module.base.manager.AppPreferences;
import com.syralia.cca.module.base.view.ToastUtils;
import com.syralia.cca.module.community.R;
import com.syralia.cca.module.community.bean.response.ResponseArticleComment;
import com.syralia.cca.module.community.contract.Callback2;
import com.syralia.cca.module.community.remote.ArticleApi;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class CommentSheetPresenter {
    private static final String TAG = "CommentSheetPresenter";

    /**
     * Receives UI callbacks; its canLoadMore value also seeds the author flag of each new local
     * row.
     */
    private Callback2 view;
    private ArticleApi api;

    public CommentSheetPresenter(Callback2 view) {
        this.view = view;
        this.api = new ArticleApi();
    }

    // Stores a local placeholder comment until the server returns its real id
    private long insertArticleComment(long articleId, String content) {
        // Without a cached user for the current id nothing is written and -1 is returned, which
        // tells onCommentPosted to skip the row update.
        String userId = AppPreferences.getInstance().getCurrentUserId();
        User user = AppDatabase.userDao().getUser(userId);
        if (user != null) {
            ArticleComment comment = new ArticleComment();
            // Milliseconds since the epoch stand as a placeholder id until updateCommentId writes
            // the server's id into this row.
            comment.setId(System.currentTimeMillis());
            comment.setCreated(System.currentTimeMillis());
            comment.setOwner(Long.parseLong(user.getUserId()));
            comment.setOwnerNickname(user.getNickName());
            comment.setOwnerAvatar(user.getAvatar());
            comment.setContent(content);
            comment.setArticleId(articleId);
            comment.setStatis(new Statis());
            // Provisional author flag, replaced below when the article is found in the local
            // database.
            comment.setAuthor(view.canLoadMore());
            comment.setType(1);
            comment.setOwnerGender(user.getGender());
            // Bumping the cached article's totalComments makes the count include the new comment
            // before the server confirms it, e.g. 7 becomes 8.
            Article article = AppDatabase.articleDao().getArticle(articleId, 0);
            if (article != null) {
                Statis statis = article.getStatis();
                statis.setTotalComments(statis.getTotalComments() + 1);
                AppDatabase.articleDao().updateArticle(article);
                // Marks the comment as the author's when the article owner equals the current user
                // id; Long.parseLong throws NumberFormatException on a non-numeric id.
                comment.setAuthor(article.getOwner() == Long.parseLong(user.getUserId()));
            }
            // The value returned by insert becomes rowId, the key that updateCommentId later
            // passes to queryByRowId.
            return AppDatabase.articleCommentDao().insert(comment);
        }
        return -1;
    }

    private long insertReplyComment(ArticleComment comment, String content) {
        String userId = AppPreferences.getInstance().getCurrentUserId();
        User user = AppDatabase.userDao().getUser(userId);
        if (user != null) {
            ArticleComment reply = new ArticleComment();
            reply.setId(System.currentTimeMillis());
            reply.setCreated(System.currentTimeMillis());
            reply.setOwner(Long.parseLong(user.getUserId()));
            reply.setOwnerNickname(user.getNickName());
            reply.setOwnerAvatar(user.getAvatar());
            reply.setContent(content);
            reply.setArticleId(comment.getArticleId());
            reply.setStatis(new Statis());
            reply.setType(1);
            reply.setOwnerGender(user.getGender());
            reply.setAuthor(view.canLoadMore());
            // The reply records the target comment's owner, nickname and id so it can be linked to
            // that comment.
            reply.setReplyCommenUserId(comment.getOwner());
            reply.setReplyCommentUserNickName(comment.getOwnerNickname());
            reply.setReplyCommentId(comment.getId());
            // Replies count toward the article's comment total just as top-level comments do.
            Article article = AppDatabase.articleDao().getArticle(comment.getArticleId(), 0);
            if (article != null) {
                Statis statis = article.getStatis();
                statis.setTotalComments(statis.getTotalComments() + 1);
                AppDatabase.articleDao().updateArticle(article);
                reply.setAuthor(article.getOwner() == Long.parseLong(user.getUserId()));
            }
            return AppDatabase.articleCommentDao().insert(reply);
        }

        return -1;

    }

    // Replaces the placeholder id with the id assigned by the server
    private void updateCommentId(long rowId, ResponseArticleComment response) {
        // If no row matches rowId, nothing is updated.
        ArticleComment comment = AppDatabase.articleCommentDao().queryByRowId(rowId);
        if (comment != null) {
            comment.setId(response.getCommentId());
            AppDatabase.articleCommentDao().update(comment);
        }
    }

    /**
     * Shared success handling for a posted comment or reply. Only a response that reports success
     * shows the toast, and only a local row (rowId != -1) is refreshed and updated.
     */
    private void onCommentPosted(QueryResult<ResponseArticleComment> response, long rowId, long articleId, int toastRes) {
        // A response that is not a success leaves the placeholder row and its time-based id in
        // place, and shows no toast.
        if (!response.isSuccessNoHint()) {
            return;
        }
        ToastUtils.show(toastRes);
        if (rowId != -1) {
            // The view is refreshed, the row's id is swapped, the view is notified with the
            // article id, and then a change notice is sent through the app context.
            view.onRefresh();
            updateCommentId(rowId, response.getData());
            view.onItemDeleted(articleId);
            AppDatabase.articleDao().notifyChanged(BaseApplication.getAppContext());
        }
    }



    public void loadArticleDetail(long articleId) {
        // The second coordinate is passed before the first, so getCoordinates must return at least
        // two entries or indexing throws.
        String[] coord = CoordinateUtils.getCoordinates();
        api.fetchArticle(articleId, coord[1], coord[0])
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.isSuccessNoHint()) {
                        // Only the article's total comment count is handed to the view.
                        view.onTabChanged(response.getData().getStatis().getTotalComments());
                    }
                }, throwable -> Logger.error("取消详情失败: ", throwable));
    }

    public void sendComment(long articleId, String content) {
        // The local insert and the view call run on the calling thread before the request is sent;
        // the lambda keeps rowId for onCommentPosted.
        long rowId = insertArticleComment(articleId, content);
        Logger.debug("插入临时评论: rowId = "+rowId);
        view.onItemDeleted(articleId);
        api.publishComment(articleId, content)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onCommentPosted(response, rowId, articleId, R.string.moment_comment_success),
                        throwable -> Logger.error("围观评论接口发布失败: ", throwable));
    }

    public void replyComment(ArticleComment comment, String content) {
        long rowId = insertReplyComment(comment, content);
        Logger.debug("插入临时评论: rowId = "+rowId);
        view.onItemDeleted(comment.getArticleId());
        // The reply request is keyed by the target comment's id, while the local row and the view
        // calls use that comment's article id.
        api.replyComment(comment.getId(), content)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onCommentPosted(response, rowId, comment.getArticleId(), R.string.community_comment_reply_success),
                        throwable -> Logger.error("围观评论接口发布失败: ", throwable));
    }

    public void cancelLikeComment(long commentId) {
        // Only the request is sent; no local rows and no view state change here, and a failure is
        // only logged.
        api.cancelCommentLike(commentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    response.isSuccessNoHint();
                }, throwable -> Logger.error("取消点赞评论失败: ", throwable));
    }

    public void likeHotComment(long commentId) {
        api.likeComment(commentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    response.isSuccessNoHint();
                }, throwable -> Logger.error("围观评论点赞失败: ", throwable));
    }
}

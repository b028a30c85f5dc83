/*
 * Drives the community article screens by pairing remote calls through ArticleApi with updates to
 * the local article, comment and contact repositories. Most actions follow one shape: a network
 * Observable is subscribed on the io scheduler and observed on the Android main thread. Its
 * success callback edits the stored Article or its Statis, saves it, and may call notifyChanged so
 * list observers reload, while errors are only logged. Page and lookup methods read the
 * repositories synchronously on the caller's thread. Comment publishing inserts a local
 * placeholder first and later swaps in the server's comment id, found again by row id.
 */
package com.syralia.cca.module.community.feature.presenter;

import com.syralia.cca.comp.base.bean.Banner;
import com.syralia.cca.comp.base.arch.mvp.contract.ListContract;
import com.syralia.cca.comp.database.DatabaseManager;
import com.syralia.cca.comp.database.bean.Article;
import com.syralia.cca.comp.database.bean.ArticleComment;
import com.syralia.cca.comp.database.bean.Contact;
import com.syralia.cca.comp.database.bean.MomentNote;
import com.syralia.cca.comp.database.bean.User;
import com.syralia.cca.comp.database.beanextra.Statis;
import com.syralia.cca.media.video.player.manager.VideoPlayManager;
import com.syralia.cca.lib.agency.work.AgencyWorkerRouter;
import com.syralia.cca.lib.base.logging.Logger;
import com.syralia.cca.lib.message.bean.message.URLArticleShareExtra;
import com.syralia.cca.module.base.BaseApplication;
import com.syralia.cca.module.base.bean.QueryResult;
import com.syralia.cca.module.base.bean.share.Share;
import com.syralia.cca.module.base.manager.AppPreferences;
import com.syralia.cca.module.base.manager.CoordinateUtils;
import com.syralia.cca.module.base.manager.SecretManager;
import com.syralia.cca.module.base.view.ToastUtils;
import com.syralia.cca.module.community.R;
import com.syralia.cca.module.community.bean.request.SetVisibilityRequest;
import com.syralia.cca.module.community.bean.response.ResponseArticleComment;
import com.syralia.cca.module.community.contract.ArticleContract;
import com.syralia.cca.module.community.remote.ArticleApi;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Inherits the model (an ArticleApi) and the view used throughout; the view is also read directly
 * by DelayedRefresh in the same package.
 */
public class ArticlePresenter extends ListContract.BasePresenter2<ArticleApi, ArticleContract.ArticleView> implements ArticleContract.ArticlePresenter {

    private static final String TAG = "ArticlePresenter";

    /**
     * Each presenter builds its own ArticleApi, so no model instance is shared between presenters.
     */
    public ArticlePresenter(ArticleContract.ArticleView articleView) {
        super(new ArticleApi(), articleView);
    }

    /**
     * 存为临时评论
     *
     * @param articleId 文章id
     * @param content   内容
     * @return long
     */
    private long saveTempComment(long articleId, String content) {
        // Looks up the signed-in user by the id stored in preferences; without a match no
        // placeholder is written and -1 is returned.
        User user = DatabaseManager.getUserRepository().findUser(AppPreferences.getInstance().getCurrentUserId());
        if (user != null) {
            ArticleComment articleComment = new ArticleComment();
            // The current time in milliseconds serves as a temporary comment id until
            // updateCommentId replaces it with the server's id; created takes a separate clock
            // read, so the two may differ by a millisecond.
            articleComment.setId(System.currentTimeMillis());
            articleComment.setCreated(System.currentTimeMillis());
            // Long.parseLong throws NumberFormatException if the stored user id is not numeric,
            // and that exception reaches the caller.
            articleComment.setOwner(Long.parseLong(user.getUserId()));
            articleComment.setOwnerNickname(user.getNickName());
            articleComment.setOwnerAvatar(user.getAvatar());
            articleComment.setContent(content);
            articleComment.setArticleId(articleId);
            articleComment.setStatis(new Statis());
            articleComment.setType(1);
            // Only the type-0 copy of the article is looked up and updated here.
            Article article = DatabaseManager.getArticleRepository().findArticle(articleId, 0);
            if (article != null) {

                Statis statis = article.getStatis();
                // Raises the stored comment total by one before the server has answered, e.g. 7
                // becomes 8, so the detail view shows the new count together with the placeholder.
                statis.setTotalComments(statis.getTotalComments() + 1);
                DatabaseManager.getArticleRepository().update(article);

                // Marks the comment as the article owner's when the owner id equals the current
                // user id; if the article is absent the flag keeps its default.
                articleComment.setAuthor(article.getOwner() == Long.parseLong(user.getUserId()));
            }

            // The value returned by insert is the row id that setArticleTitle later hands to
            // updateCommentId.
            return DatabaseManager.getArticleCommentRepository().insert(articleComment);
        }

        return -1;
    }

    /**
     * 更新真实的id
     *
     * @param rowId    指定行
     * @param response 响应信息
     */
    private void updateCommentId(long rowId, ResponseArticleComment response) {

        // The placeholder is found by row id because its comment id is the field being replaced;
        // if the row is gone by then, nothing happens.
        ArticleComment articleComment = DatabaseManager.getArticleCommentRepository().findByRowId(rowId);
        if (null != articleComment) {
            articleComment.setId(response.getCommentId());
            DatabaseManager.getArticleCommentRepository().update(articleComment);
        }
    }

    /**
     * 取消点赞
     *
     * @param articleId   articleId
     * @param totalLikes  点赞次数
     * @param refreshList 是否刷表
     */
    @Override
    public void updateLikeState(long articleId, int totalLikes, boolean refreshList) {
        // Sends the unlike request; on a response passing isSuccessNoHint, the stored type-0
        // article takes the caller's totalLikes as given (no decrement happens here) and its like
        // flag is cleared.
        model.cancelArticleLike(articleId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.isSuccessNoHint()) {
                        Article articleFromTable = DatabaseManager.getArticleRepository().findArticle(articleId, 0);
                        if (null != articleFromTable) {
                            articleFromTable.getStatis().setTotalLikes(totalLikes);
                            articleFromTable.setLike(false);
                            DatabaseManager.getArticleRepository().update(articleFromTable);
                            // With refreshList false the stored row still changes, but list
                            // observers are not told.
                            if (refreshList) {
                                DatabaseManager.getArticleRepository().notifyChanged(BaseApplication.getAppContext());
                            }
                        }
                    }
                }, throwable -> {
                    Logger.error("取消点赞失败: ", throwable);
                });
    }

    /**
     * 获取1条数据
     *
     * @param articleId articleId
     * @param type      类型
     * @return Article
     */
    public Article getArticle(long articleId, int type) {
        // Synchronous repository read on the caller's thread; type selects which stored copy of
        // the article is returned.
        return DatabaseManager.getArticleRepository().findArticle(articleId, type);
    }

    /**
     * Reads the latest moment note off the main thread and shows it only when its total is above
     * zero. When no note is stored, showMomentNote(null) is posted to the main thread through a
     * separate one-shot Observable and the stream completes. When a note exists but its total is
     * 0, the filter drops it and the view is not called at all.
     */
    public void loadMomentNote() {
        // 时光通知消息
        Observable.create(new ObservableOnSubscribe<MomentNote>() {
            @Override
            public void subscribe(ObservableEmitter<MomentNote> emitter) throws Exception {
                MomentNote momentNote = DatabaseManager.getWordAnimRepository().findLatest();
                if (null != momentNote) {
                    emitter.onNext(momentNote);
                } else {
                    Observable.just("").observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<String>() {
                                @Override
                                public void accept(String s) throws Exception {
                                    view.showMomentNote(null);
                                }
                            });
                    emitter.onComplete();
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Predicate<MomentNote>() {
                    @Override
                    public boolean test(MomentNote momentNote) throws Exception {
                        // Example: a note with total 3 passes and is shown; a total of 0 or below
                        // is dropped without any view call.
                        return null != momentNote && momentNote.getTotal() > 0;
                    }
                })
                .subscribe(new Consumer<MomentNote>() {
                    @Override
                    public void accept(MomentNote momentNote) throws Exception {
                        view.showMomentNote(momentNote);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Logger.error("查询新的时光通知消息出错", throwable);
                    }
                });
    }

    @Override
    public void removeArticle(long articleId) {
        // Sends a like request for the comment with the given id; the response is only passed to
        // isSuccessNoHint and then discarded, so no local data or view changes follow.
        model.likeComment(articleId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(queryResult -> queryResult.isSuccessNoHint(), new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Logger.error("围观评论点赞失败: ", throwable);
                    }
                });
    }

    @Override
    public void openArticle(long articleId) {
        // Sends a cancel-like request for the comment with the given id; as above, the response
        // only goes through isSuccessNoHint and nothing local is updated.
        model.cancelCommentLike(articleId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(queryResult -> queryResult.isSuccessNoHint(), throwable -> {
                    Logger.error("取消点赞评论失败: ", throwable);
                });
    }

    @Override
    public void dismissArticle(long articleId) {

        // Sends the setDnd request for the id; local cleanup runs only when the response passes
        // isSuccess.
        model.hideArticle(articleId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<QueryResult<String>>() {
                    @Override
                    public void accept(QueryResult<String> stringQueryResult) throws Exception {
                        if (stringQueryResult.isSuccess()) {
                            // The same id is used here as the owner whose stored articles are
                            // deleted and, below, as the contact id.
                            DatabaseManager.getArticleRepository().deleteByOwner(articleId);
                            DatabaseManager.getArticleRepository().notifyChanged(BaseApplication.getAppContext());

                            Contact contact = DatabaseManager.getContactRepository().findContact(String.valueOf(articleId));
                            if (null != contact) {
                                // ORs in the lowest bit and keeps all other bits, e.g. a value of
                                // 2 becomes 3 and a value of 3 stays 3.
                                contact.setMomentLimited(contact.getMomentLimited() | 1);
                                DatabaseManager.getContactRepository().update(contact);
                            }
                            // refreshTopic is reached only on success, after the local delete and
                            // the contact update.
                            view.refreshTopic(articleId);
                        }
                    }
                }, throwable -> {
                            Logger.error("围观屏蔽失败: ", throwable);
                        }
                );
    }

    /**
     * 点赞
     *
     * @param articleId   articleId
     * @param articleType 类型
     * @param totalLikes  点赞次数
     * @param refreshList 是否刷表
     */
    @Override
    public void updateCommentCount(long articleId, int articleType, int totalLikes, boolean refreshList) {
        // Sends the like request; on success the stored article of the given type takes the
        // caller's totalLikes as its new count and gets its like flag set, and the list is
        // notified only when refreshList is true.
        model.likeArticle(articleId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        response -> {
                            if (response.isSuccessNoHint()) {
                                Article articleFromTable = DatabaseManager.getArticleRepository().findArticle(articleId, articleType);
                                if (null != articleFromTable) {
                                    articleFromTable.getStatis().setTotalLikes(totalLikes);
                                    articleFromTable.setLike(true);
                                    DatabaseManager.getArticleRepository().update(articleFromTable);
                                    if (refreshList) {
                                        DatabaseManager.getArticleRepository().notifyChanged(BaseApplication.getAppContext());
                                    }
                                }

                            }
                        }, throwable -> {
                            Logger.error("围观点赞失败: ", throwable);
                        }
                );
    }

    /**
     * 加载用户发布的文章
     *
     * @param userId 用户Id
     * @return List<Article>
     */
    @Override
    public List<Article> loadUserArticles(long userId) {
        // Synchronous read of the stored articles owned by userId.
        return DatabaseManager.getArticleRepository().findByOwner(userId);
    }

    @Override
    public void updateTopicPosition(int listPosition, long topicId) {
        // listPosition is not used; topicId is passed to watchWork as a string, with null as the
        // second argument.
        AgencyWorkerRouter.watchWork(String.valueOf(topicId), null);
    }

    /**
     * 加载一页数据
     *
     * @param pageOffset 页码
     */
    @Override
    public List<Article> loadArticlePage(int pageOffset, int type) {

        // Type 6 is read through findLockedPage while secret mode is off; with secret mode on, or
        // for any other type, the regular findPage is used.
        if (type == 6 && !SecretManager.isSecretModeEnabled()) {
            // 秘密区域
            return DatabaseManager.getArticleRepository().findLockedPage(pageOffset, type);
        } else {
            return DatabaseManager.getArticleRepository().findPage(pageOffset, type);
        }
    }

    /**
     * 拉取文章详情
     *
     * @param articleId id
     */
    @Override
    public void setArticleLikes(long articleId, int position) {
        // The coordinates array must hold at least two entries; element 1 is passed before element
        // 0 as fetchArticle's second and third arguments.
        String[] wgs = CoordinateUtils.getCoordinates();
        model.fetchArticle(articleId, wgs[1], wgs[0]).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // Code 100005 is checked before isSuccess, so that response never reaches
                    // onArticleClicked.
                    if (100005 == result.getCode()) {
                        // 文章被删了 需要刷新
                        ToastUtils.show(R.string.article_is_not_exist);
                        // Clears the current video before the list refresh scheduled below.
                        VideoPlayManager.getInstance().setCurrentVideo(null);

                        // Observable.timer emits on RxJava's computation scheduler and no
                        // observeOn follows, so DelayedRefresh calls refreshList on that thread
                        // about 500 ms later.
                        Observable.timer(500, TimeUnit.MILLISECONDS)
                                .subscribe(new DelayedRefresh(this));
                    } else if (result.isSuccess()) {
                        Article article = result.getData();
                        // On success the fetched article and the caller's list position go to the
                        // view; a null data field is passed on as is.
                        view.onArticleClicked(article, position);
                    }
                }, throwable -> {
                    // Only the throwable's message is logged, at warn level.
                    Logger.warn(throwable.getMessage());
                });
    }

    /**
     * 分享
     *
     * @param articleId 圈圈Id
     * @param type      类型
     * @param shareId   分享Id(上报)
     */
    @Override
    public void updateArticleContent(long articleId, int type, String shareId) {
        // Reports the share by shareId; articleId and type only select the local row to update.
        model.shareArticle(shareId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        (Consumer<QueryResult<String>>) response -> {
                            // Runs for every delivered response without checking its success flag;
                            // e.g. totalShares 4 becomes 5, and the list is always notified when
                            // the row exists.
                            Article articleFromTable = DatabaseManager.getArticleRepository().findArticle(articleId, type);
                            if (null != articleFromTable) {
                                Statis statis = articleFromTable.getStatis();
                                statis.setTotalShares(statis.getTotalShares() + 1);
                                DatabaseManager.getArticleRepository().update(articleFromTable);
                                DatabaseManager.getArticleRepository().notifyChanged(BaseApplication.getAppContext());
                            }
                        }, throwable -> {
                            Logger.error("围观分享成功上报接口请求失败: ", throwable);
                        });
    }

    /**
     * 删除文章
     *
     * @param articleId ID
     */
    @Override
    public void showArticleDeleted(long articleId) {
        // On success loadMore2 is called on the view first, then the stored article is deleted and
        // list observers are notified.
        model.deleteArticle(articleId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(queryCode -> {
                    if (queryCode.isSuccess()) {
                        view.loadMore2();
                        DatabaseManager.getArticleRepository().delete(articleId);
                        DatabaseManager.getArticleRepository().notifyChanged(BaseApplication.getAppContext());
                    }
                }, throwable -> {
                            Logger.error("删除围观失败: ", throwable);
                        }

                );
    }

    /**
     * 拉取分享信息并分享文章
     *
     * @param articleId    articleId
     * @param userNickname userNickname
     * @param userAvatar   userAvatar
     * @param userId       userId
     * @param type         type
     * @param url          分享链接
     */
    @Override
    public void onArticlePublished(long articleId, String userNickname, String userAvatar, long userId,
                                   int type, String url) {
        // Fetches share data for the article; the caller's nickname, avatar, user id, type and url
        // are copied into the share extra only when the response succeeds with a non-null Share.
        model.fetchShare(articleId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        result -> {
                            // Code 100005 only shows a toast here; unlike setArticleLikes, no list
                            // refresh is scheduled.
                            if (100005 == result.getCode()) {
                                // 文章被删了
                                ToastUtils.show(R.string.article_is_not_exist);
                            } else if (result.isSuccess()) {
                                Share share = result.getData();
                                if (null != share) {
                                    URLArticleShareExtra extra = new URLArticleShareExtra();
                                    extra.setId(articleId);
                                    extra.setUserNickname(userNickname);
                                    extra.setUserAvatar(userAvatar);
                                    // The numeric user id is stored as its decimal string.
                                    extra.setUserId(String.valueOf(userId));
                                    extra.setType(type);
                                    extra.setUrl(url);
                                    view.shareArticle(articleId, share, extra);
                                }
                            }
                        }, throwable -> {
                            Logger.error("围观分享接口请求失败: ", throwable);
                        }
                );
    }

    /**
     * 发表评论
     *
     * @param articleId 文章id
     * @param content   评论内容
     */
    @Override
    public void setArticleTitle(long articleId, String content) {

        // The placeholder is written synchronously on the calling thread before the request
        // starts; rowId is -1 when no current user was found.
        long rowId = saveTempComment(articleId, content);

        Logger.info("插入临时评论: rowId = " + rowId);

        // 加载UI
        view.requestArticleDetail(articleId);

        // The detail is requested once before the server answers, so the placeholder appears at
        // once, and again after the id swap in the success path.
        model.publishComment(articleId, content).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Consumer<QueryResult<ResponseArticleComment>>() {
                            @Override
                            public void accept(QueryResult<ResponseArticleComment> result) throws Exception {
                                // A successful response shows the success toast. If a placeholder exists,
                                // its id is replaced with the server's commentId and the detail is
                                // reloaded. On error the placeholder keeps its temporary id.
                                if (!result.isSuccess()) {
                                    return;
                                }
                                ToastUtils.show(R.string.moment_comment_success);
                                if (rowId != -1L) {
                                    // 更新真实的评论id
                                    updateCommentId(rowId, result.getData());
                                    view.requestArticleDetail(articleId);
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // On failure the placeholder and the raised comment total from
                                // saveTempComment both stay in the database.
                                Logger.error("围观评论接口发布失败: ", throwable);
                            }
                        }
                );
    }

    /**
     * 加载第一页数据
     *
     * @param pageOffset 页码
     */
    @Override
    public List<Article> loadRecommendArticles(int pageOffset, int type) {
        // pageOffset is ignored; page 0 of the given type is always read.
        return DatabaseManager.getArticleRepository().findPage(0, type);
    }


    /**
     * 设置可见性
     *
     * @param userId 用户Id
     * @param status 可见状态
     */
    @Override
    public void updateFollowState(long userId, int status) {
        // Sends the visibility status for userId; the local update below runs for every delivered
        // response, whether or not it reports success.
        model.setVisibility(new SetVisibilityRequest(status, userId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<QueryResult<String>>() {
                    @Override
                    public void accept(QueryResult<String> shareQueryResult) throws Exception {
                        // 同步本地数据
                        DatabaseManager.getArticleRepository().updateVisibility(userId, status);
                        // The local visibility change for userId is written before observers are
                        // notified, so a reload sees the new status.
                        DatabaseManager.getArticleRepository().notifyChanged(BaseApplication.getAppContext());
                    }
                }, throwable -> {
                    Logger.error("设置可见性失败: ", throwable);
                });
    }


    @Override
    public void showEmpty() {        // 请求banners
        // Requests the banners; the view receives the list only when isSuccessNoHint passes, as
        // returned, even if empty or null.
        model.getBanners().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<QueryResult<List<Banner>>>() {
                    @Override
                    public void accept(QueryResult<List<Banner>> listQueryResult) throws Exception {
                        // 请求成功
                        if (listQueryResult.isSuccessNoHint()) {
                            List<Banner> banners = listQueryResult.getData();

                            view.showBanners(banners);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // 忽略错误，避免未处理的异常
                    }
                });
    }
}

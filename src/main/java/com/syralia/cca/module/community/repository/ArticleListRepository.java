/*
 * Loads article feeds (the location-based square list or a list by type) and article details,
 * keeps them in the article tables and exposes them as LiveData. Each list load first emits what
 * the database already holds. When asked to refresh, it then subscribes to the API, and
 * subscribeArticles saves the page, reads the table back and posts loading states. One offset
 * field holds the next-page cursor for every call on the instance, and "0" or "-1" marks a first
 * page, whose rows are deleted before saving. loadArticleById collects the ids it is given, so
 * each call returns every article asked for so far.
 */
package com.syralia.cca.module.community.repository;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.comp.database.bean.Article;
import com.syralia.cca.comp.database.bean.ArticleComment;
import com.syralia.cca.lib.base.event.EventCenter.FinishCallback;
import com.syralia.cca.lib.base.logging.Logger;
import com.syralia.cca.module.base.BaseApplication;
import com.syralia.cca.module.base.bean.QueryResult;
import com.syralia.cca.module.base.manager.CoordinateUtils;
import com.syralia.cca.module.base.mvvm.network.Resource;
import com.syralia.cca.module.community.api.CommunityApiProvider;
import com.syralia.cca.module.community.bean.request.ArticleListRequest;
import com.syralia.cca.module.community.bean.response.ArticleListResponse;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 仓库实现
 */
public class ArticleListRepository {
    public static final String TAG = "ArticleListRepository";
    /**
     * Shared by the square feed and the typed feed on this instance. It is overwritten by each
     * successful response whose data is non-null.
     */
    private String offset;
    /**
     * Ids passed to loadArticleById, kept in first-request order with no duplicates. Nothing in
     * this class clears it.
     */
    private List<Long> articleIds;

    public ArticleListRepository() {
        // Starts on the first page.
        this("0");
    }

    public ArticleListRepository(String offset) {
        this.articleIds = new ArrayList<>();
        this.offset = offset;
    }

    public String getOffset() {
        return offset;
    }

    /**
     * location[0] is read as latitude and location[1] as longitude, so the array needs at least
     * two entries. The page is saved and read under (cityId, type 0) with no callback.
     */
    private void fetchLatestArticles(MutableLiveData<Resource<List<Article>>> data, int cityId) {
        String[] location = CoordinateUtils.getCoordinates();

        ArticleListRequest request = new ArticleListRequest();
        request.setOffset(offset);
        request.setLatitude(location[0]);
        request.setLongitude(location[1]);

        subscribeArticles(CommunityApiProvider.getApi().getSquareArticles(request), data, cityId, 0, null);
    }

    /**
     * 根据类型获取帖子列表
     */
    private void fetchArticlesOfType(MutableLiveData<Resource<List<Article>>> data, int type, FinishCallback callback) {
        // cityId is 0 here, so typed feeds are cached and read under channel 0.
        subscribeArticles(CommunityApiProvider.getApi().getArticleList(type, offset), data, 0, type, callback);
    }

    @SuppressLint("CheckResult")
    private void subscribeArticles(Observable<QueryResult<ArticleListResponse>> observable, MutableLiveData<Resource<List<Article>>> data,
                                   int cityId, int type, FinishCallback callback) {
        // Work runs on the io scheduler and results are delivered on the main thread. If no result
        // arrives within 20 seconds, the call fails through the error handler.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .timeout(20, TimeUnit.SECONDS)
                .subscribe(response -> {
                    if (response.isSuccess()) {
                        ArticleListResponse tempResponse = response.getData();
                        if (tempResponse != null) {
                            // Read before the offset is updated below, so it describes the page
                            // that was requested. The delete runs even if the page turns out
                            // empty, which clears that channel's cache.
                            if (isFirstPage()) {
                                AppDatabase.getArticleDao().deleteByChannel(cityId, type);
                            }

                            // A null or empty article list posts loadMoreEnd and calls onFinish.
                            // The offset is still updated further down.
                            if (tempResponse.getArticles() == null || tempResponse.getArticles().isEmpty()) {
                                data.setValue(Resource.loadMoreEnd());
                                if (callback != null) {
                                    callback.onFinish();
                                }
                            } else {
                                // Tags nested comments as hot before saveArticles, so the saved
                                // rows already carry type 2.
                                markHotComments(tempResponse);

                                data.setValue(Resource.loadMoreComplete());

                                // Saved by type only, while the read below filters by both cityId
                                // and type.
                                AppDatabase.getArticleDao().saveArticles(tempResponse.getArticles(), type);

                                if (isFirstPage()) {
                                    data.setValue(Resource.firstSuccess(AppDatabase.getArticleDao().queryArticles(cityId, type)));
                                } else {
                                    data.setValue(Resource.success(AppDatabase.getArticleDao().queryArticles(cityId, type)));
                                }

                                if (callback != null) {
                                    callback.onSuccess();
                                }

                                if (type != 0) {
                                    AppDatabase.getArticleDao().markRefreshed(BaseApplication.getAppContext());
                                }
                            }

                            // When a non-empty page comes back with offset "0", observers see
                            // loadMoreComplete, then success, then loadMoreEnd, and the callback
                            // gets onSuccess and then onFinish.
                            if ("0".equals(tempResponse.getOffset())) {
                                data.setValue(Resource.loadMoreEnd());
                                if (callback != null) {
                                    callback.onFinish();
                                }
                            }

                            // A returned "0" puts the repository back on its first page, so the
                            // next refresh deletes the cached rows again.
                            offset = tempResponse.getOffset();
                        }
                    } else {
                        // The error message is the response code as text.
                        data.setValue(Resource.error(String.valueOf(response.getCode()), null));
                        if (callback != null) {
                            callback.onFailure();
                        }
                    }
                }, throwable -> {
                    // Moves to the main thread before setValue, because the timeout error arrives
                    // on RxJava's computation scheduler.
                    Observable.just(throwable).observeOn(AndroidSchedulers.mainThread()).subscribe(throwable1 -> {
                        Logger.error("\u8bf7\u6c42\u63a5\u53e3\u4ee5\u5237\u65b0\u56f4\u89c2\u5217\u8868\u51fa\u9519: ", throwable1);
                        data.setValue(Resource.error(throwable1.getLocalizedMessage(), null));

                        if (callback != null) {
                            callback.onFailure();
                        }
                    });
                });
    }

    private List<Article> getCachedArticles(int cityId, int type) {
        return AppDatabase.getArticleDao().queryArticles(cityId, type);
    }

    /**
     * Has no scheduler, so the whole chain runs inside subscribe and every comment is tagged
     * before this method returns. It is called only after the article list was checked to be
     * non-empty.
     */
    private void markHotComments(ArticleListResponse result) {
        Observable.fromIterable(result.getArticles())
                // 先判断是否有评论，有评论才处理
                .filter(new Predicate<Article>() {
                    @Override
                    public boolean test(Article article) throws Exception {
                        return article.getComments() != null && !article.getComments().isEmpty();
                    }
                })
                // 展开每个帖子的评论
                .flatMap(new Function<Article, ObservableSource<ArticleComment>>() {
                    @Override
                    public ObservableSource<ArticleComment> apply(Article article) throws Exception {
                        return Observable.fromIterable(article.getComments());
                    }
                })
                // 将评论的类型标记为热门类型，出错时记录日志
                .subscribe(new Consumer<ArticleComment>() {
                    @Override
                    public void accept(ArticleComment articleComment) throws Exception {
                        articleComment.setType(2);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Logger.error("\u66f4\u65b0\u8bc4\u8bba\u7c7b\u578b\u5931\u8d25: ", throwable);
                    }
                });
    }

    /**
     * Unlike the comment repository, "-1" also counts as a first page.
     */
    public boolean isFirstPage() {
        return "0".equals(offset) || "-1".equals(offset);
    }

    /**
     * Ignores null, empty and "0", so this setter cannot move back to the first page. loadArticles
     * and reloadArticles assign any non-empty offset directly, "0" included.
     */
    public void setOffset(String offset) {
        if (!TextUtils.isEmpty(offset)) {
            if (!"0".equals(offset)) {
                this.offset = offset;
            }
        }
    }

    /**
     * 围观帖子列表
     * 先返回本地数据，然后更新
     */
    public LiveData<Resource<List<Article>>> loadArticles(String offset, int channelId, boolean refresh) {
        // The cached rows are emitted right away, and the network result arrives later on the same
        // LiveData.
        MutableLiveData<Resource<List<Article>>> data = new MutableLiveData<>();
        // Reads type 0, which matches how fetchLatestArticles stores the square feed.
        data.setValue(Resource.success(getCachedArticles(channelId, 0)));

        if (refresh) {
            if (!TextUtils.isEmpty(offset)) {
                this.offset = offset;
            }
            fetchLatestArticles(data, channelId);
        }
        return data;
    }

    /**
     * 记录帖子ID，并从数据库查询这些ID对应的帖子
     */
    public LiveData<Resource<List<Article>>> loadArticleById(long articleId) {
        // The long is boxed to Long, and List.contains compares by value, so repeated ids are
        // added once.
        if (!articleIds.contains(articleId)) {
            articleIds.add(articleId);
        }

        MutableLiveData<Resource<List<Article>>> data = new MutableLiveData<>();
        // Always queries type 0 with every id collected so far.
        List<Article> results = AppDatabase.getArticleDao().queryArticlesByIds(0, articleIds);
        data.setValue(Resource.success(results));

        return data;
    }


    public LiveData<Resource<List<Article>>> reloadArticles(String offset, boolean refresh, int type, FinishCallback callback) {
        MutableLiveData<Resource<List<Article>>> data = new MutableLiveData<>();
        // Reads channel 0, which matches fetchArticlesOfType.
        List<Article> rest = getCachedArticles(0, type);
        data.setValue(Resource.success(rest));

        if (refresh) {
            if (!TextUtils.isEmpty(offset)) {
                this.offset = offset;
            }

            fetchArticlesOfType(data, type, callback);
        }
        return data;
    }

    /**
     * Reads the detail table by id with no network request.
     */
    public LiveData<Resource<List<Article>>> loadArticleDetail(long id) {
        MutableLiveData<Resource<List<Article>>> data = new MutableLiveData<>();

        List<Article> rest = AppDatabase.getArticleDetailDao().queryById(id);
        data.setValue(Resource.success(rest));

        return data;
    }
}

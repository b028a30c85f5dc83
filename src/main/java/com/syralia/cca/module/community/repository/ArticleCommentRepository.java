/*
 * Loads paged comments for an article from the community API, caches them in the comment table and
 * reports progress through a new LiveData on each call. A per-article offset map picks the page to
 * request, and an absent or "0" offset means the first page. On the first page the article's
 * cached rows are cleared before the new rows are written. Success states carry the list read back
 * from the table after the insert, not the raw response. After each successful response the
 * server's offset is stored, and an offset of "0" signals that no pages remain.
 */
package com.syralia.cca.module.community.repository;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.comp.database.bean.ArticleComment;
import com.syralia.cca.lib.base.logging.Logger;
import com.syralia.cca.module.base.bean.QueryResult;
import com.syralia.cca.module.base.mvvm.network.Resource;
import com.syralia.cca.module.community.api.CommunityApiProvider;
import com.syralia.cca.module.community.bean.response.ResponseArticleCommentList;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class ArticleCommentRepository {

    public static final String TAG = "ArticleCommentLis";

    /**
     * Next-page cursor per article id. A missing, null or empty entry reads as "0" through
     * getOffset. After a load it is written by the response handler, which runs on the main
     * thread.
     */
    private Map<Long, String> offsets = new HashMap<>();

    /**
     * Requests the page at getOffset(articleId) on the io scheduler and handles the result on the
     * main thread. The timeout comes after observeOn, so a response slower than 20 seconds ends in
     * the error consumer.
     */
    private void loadArticleComments(MutableLiveData<Resource<List<ArticleComment>>> data, long articleId) {

        CommunityApiProvider.getApi().getArticleCommentList(articleId, getOffset(articleId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .timeout(20, TimeUnit.SECONDS)
                .subscribe(new Consumer<QueryResult<ResponseArticleCommentList>>() {
                    @Override
                    public void accept(QueryResult<ResponseArticleCommentList> response) throws Exception {
                        // A non-success QueryResult posts an error Resource tagged with the
                        // article id, and the stored offset is left unchanged.
                        if (response.isSuccess()) {

                            ResponseArticleCommentList comments = response.getData();
                            // A success with null data returns without setting any value or
                            // touching the offset, so observers see no new state.
                            if (comments == null) {
                                return;
                            }

                            // The merged list is empty only when the response has neither hot nor
                            // latest comments, and that case is reported as the end of the list.
                            List<ArticleComment> temp = mergeComments(articleId, comments);
                            if (temp == null || temp.isEmpty()) {
                                data.setValue(Resource.loadMoreEnd(articleId));
                            } else {

                                // 是最新评论才把旧数据删除
                                if (isFirstPage(articleId)) {
                                    // Runs before the insert so a fresh first page replaces the
                                    // old rows. isFirstPage still reads the offset that was
                                    // requested, because setOffset runs only at the end of this
                                    // handler.
                                    AppDatabase.getCommentDao().deleteByArticleId(articleId);
                                }

                                // LiveData values are set in this order: loadMoreComplete, then
                                // firstSuccess or success once the rows are saved.
                                data.setValue(Resource.loadMoreComplete(articleId));

                                AppDatabase.getCommentDao().insertAll(temp);

                                // 是最新评论返回初始化成功
                                if (isFirstPage(articleId)) {
                                    // Both branches re-query every cached row for the article, so
                                    // a later page emits the whole accumulated list, not just the
                                    // new page.
                                    data.setValue(Resource.firstSuccess(AppDatabase.getCommentDao().queryByArticleId(articleId), articleId));
                                } else {
                                    data.setValue(Resource.success(AppDatabase.getCommentDao().queryByArticleId(articleId), articleId));
                                }
                            }

                            // Example: a first page with 5 comments and offset "0" sets
                            // loadMoreComplete, then firstSuccess, then loadMoreEnd. The stored
                            // offset stays "0", so the next network call asks for the first page
                            // again.
                            if ("0".equals(comments.getOffset())) {
                                data.setValue(Resource.loadMoreEnd(articleId));
                            }

                            // Stored as returned, even null or empty, which getOffset later reads
                            // as "0".
                            setOffset(articleId, comments.getOffset());
                        } else {
                            data.setValue(Resource.error("loadArticleCommentList failed", null, articleId));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Logger.error("loadArticleCommentList: ", throwable);

                        // A timeout error is signalled on RxJava's computation scheduler, not the
                        // main thread, and setValue must run on the main thread, so the error is
                        // moved there before it is posted.
                        Observable.just(throwable).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                data.setValue(Resource.error(throwable.getLocalizedMessage(), null, articleId));
                            }
                        });
                    }
                });
    }

    private List<ArticleComment> getCachedComments(long articleId) {
        return AppDatabase.getCommentDao().queryByArticleId(articleId);
    }

    /**
     * Hot comments get type 2 and latest comments type 0, and both get the article id set on the
     * response objects themselves. Hot comments are placed first in the list.
     */
    private List<ArticleComment> mergeComments(long articleId, ResponseArticleCommentList comments) {
        List<ArticleComment> temp = new ArrayList<>();

        // 处理：最热评论数据
        if (comments.getHots() != null && !comments.getHots().isEmpty()) {
            // The article's cached hot rows are deleted only when this response brings at least
            // one hot comment, so a response with no hot comments keeps the old ones.
            AppDatabase.getCommentDao().deleteHotComments(articleId);

            for (ArticleComment hot : comments.getHots()) {
                hot.setArticleId(articleId);
                hot.setType(2);
            }
            temp.addAll(comments.getHots());
        }

        // 处理：最新评论数据
        if (comments.getComments() != null && !comments.getComments().isEmpty()) {

            for (ArticleComment comment : comments.getComments()) {
                comment.setArticleId(articleId);
                comment.setType(0);
            }
            temp.addAll(comments.getComments());
        }


        return temp;
    }

    /**
     * Returns "0" for an unknown article or an empty stored offset, and that value also serves as
     * the first-page marker.
     */
    public String getOffset(long articleId) {
        String offset = offsets.get(articleId);
        if (TextUtils.isEmpty(offset)) {
            return "0";
        }
        return offset;
    }

    public boolean isFirstPage(long articleId) {
        return "0".equals(getOffset(articleId));
    }

    /**
     * 获取评论列表，从网络或者数据库
     */
    public LiveData<Resource<List<ArticleComment>>> fetchComments(long articleId, String offset, boolean isNewComment) {
        // When isNewComment is false, the cached rows are emitted at once with no network call.
        // Otherwise a non-empty offset replaces the stored one (an empty one keeps it), and the
        // LiveData holds no value until the response arrives.
        MutableLiveData<Resource<List<ArticleComment>>> data = new MutableLiveData<>();

        if (isNewComment) {
            if (!TextUtils.isEmpty(offset)) {
                setOffset(articleId, offset);
            }
            loadArticleComments(data, articleId);
        } else {
            data.setValue(Resource.success(getCachedComments(articleId), articleId));
        }

        return data;
    }

    public void setOffset(long articleId, String offset) {
        offsets.put(articleId, offset);
    }
}

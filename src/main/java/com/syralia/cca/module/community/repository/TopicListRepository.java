/*
 * Article list for one topic, fetched with getTopicArticles by topic id and cursor at 20 per page.
 * Each saved article is stamped with the topic id, and cached results are read by topic. The topic
 * id is set through setSinceId, so the base class's sinceId field is never set here, and
 * setSinceId should run before loading. A first page deletes that topic's rows, and empty or
 * successful results also notify an optional FinishCallback.
 */
package com.syralia.cca.module.community.repository;

import android.text.TextUtils;

import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.comp.database.bean.Article;
import com.syralia.cca.lib.base.event.EventCenter.FinishCallback;
import com.syralia.cca.module.base.BaseApplication;
import com.syralia.cca.module.base.bean.QueryResult;
import com.syralia.cca.module.community.api.CommunityApiProvider;
import com.syralia.cca.module.community.bean.response.ArticleListResponse;

import io.reactivex.Observable;

import java.util.List;

/**
 * 话题列表：话题详情
 */
public class TopicListRepository extends BaseArticleListRepository {

    public static final String TAG8 = "TopicListRepository";

    private FinishCallback callback;

    /**
     * 话题ID
     */
    private long topicId;

    public TopicListRepository(String cursor) {
        super(cursor);
    }

    @Override
    protected Observable<QueryResult<ArticleListResponse>> createRequest() {
        return CommunityApiProvider.getApi().getTopicArticles(topicId, cursor, 20);
    }

    @Override
    protected void onEmpty() {
        super.onEmpty();

        if (callback != null) {
            callback.onFinish();
        }
    }

    @Override
    protected void onSuccess() {
        super.onSuccess();
        if (callback != null) {
            callback.onSuccess();
        }
    }

    @Override
    protected void onFirstPageLoad() {
        AppDatabase.getArticleDao().deleteByTopic(topicId);
    }

    @Override
    protected String extractCursor(ArticleListResponse response) {
        // An empty offset, a null offset or the literal text "null" becomes "0". For example, an
        // offset of "null" yields "0", the first-page cursor.
        if (TextUtils.isEmpty(response.getOffset()) || response.getOffset().equals("null")) {
            return "0";
        }
        return response.getOffset();
    }

    @Override
    protected List<Article> buildResult() {
        return AppDatabase.getArticleDao().queryByTopic(topicId);
    }

    @Override
    protected void saveResponse(ArticleListResponse response) {
        // Changes the response articles in place before saving, so the rows link to the topic.
        for (Article article : response.getArticles()) {
            article.setTopicId(topicId);
        }

        // Saved under whatever type setType set, which is 0 by default.
        AppDatabase.getArticleDao().saveArticles(response.getArticles(), this.type);
        // Uses a topic-specific refresh mark, separate from markRefreshed.
        AppDatabase.getArticleDao().markTopicRefreshed(BaseApplication.getAppContext());
    }

    /**
     * 此处保存的是话题ID
     */
    @Override
    public void setSinceId(long topicId) {
        this.topicId = topicId;
    }

    public void setCallback(FinishCallback callback) {
        this.callback = callback;
    }

}

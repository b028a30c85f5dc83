/*
 * Article feed that fetches pages with getArticleList, using the inherited type and cursor instead
 * of the base class's location-based request. Its empty, success and error hooks notify an
 * optional FinishCallback. On success, any type other than 0 also marks the article table as
 * refreshed.
 */
package com.syralia.cca.module.community.repository;

import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.lib.base.event.EventCenter.FinishCallback;
import com.syralia.cca.module.base.BaseApplication;
import com.syralia.cca.module.base.bean.QueryResult;
import com.syralia.cca.module.community.api.CommunityApiProvider;
import com.syralia.cca.module.community.bean.response.ArticleListResponse;

import io.reactivex.Observable;

public class ArticleFeedRepository extends BaseArticleListRepository {

    public static final String TAG6 = "ArticleListRepository";
    /**
     * Optional. When it is null, the hooks skip the notification, but onSuccess still marks the
     * table refreshed.
     */
    private FinishCallback callback;

    public ArticleFeedRepository(String cursor) {
        super(cursor);
    }

    @Override
    protected Observable<QueryResult<ArticleListResponse>> createRequest() {
        // Sends only the type and cursor, so channelId, sinceId, location and the page limit are
        // not part of this request.
        return CommunityApiProvider.getApi().getArticleList(type, cursor);
    }

    @Override
    protected void onEmpty() {
        if (callback != null) {
            callback.onFinish();
        }
    }

    @Override
    protected void onSuccess() {
        if (callback != null) {
            callback.onSuccess();
        }

        // Type 0 is excluded from the refresh mark.
        if (type != 0) {
            AppDatabase.getArticleDao().markRefreshed(BaseApplication.getAppContext());
        }
    }

    @Override
    protected void onError() {
        if (callback != null) {
            callback.onFailure();
        }
    }

    public void setCallback(FinishCallback callback) {
        this.callback = callback;
    }
}

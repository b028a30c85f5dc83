/*
 * Paging article feed built on NetworkBoundRepository, where the hooks here supply the request,
 * saving, the cached result and the cursor. The feed is chosen by type, channelId and sinceId.
 * Type 4 uses the follow endpoint, type 6 the recommend endpoint and any other type the square
 * list, each sent with location, the secret-mode flag and a limit of 20. A first-page load deletes
 * the rows for the (channelId, type) pair. The setters should run before a load, because
 * createRequest and buildResult read these fields when they are called.
 */
package com.syralia.cca.module.community.repository;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.comp.database.bean.Article;
import com.syralia.cca.module.base.bean.QueryResult;
import com.syralia.cca.module.base.manager.CoordinateUtils;
import com.syralia.cca.module.base.manager.SecretManager;
import com.syralia.cca.module.base.mvp.model.NetworkBoundRepository;
import com.syralia.cca.module.base.mvvm.network.Resource;
import com.syralia.cca.module.community.api.CommunityApiProvider;
import com.syralia.cca.module.community.bean.request.ArticleListRequest;
import com.syralia.cca.module.community.bean.response.ArticleListResponse;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class BaseArticleListRepository extends NetworkBoundRepository<List<Article>, ArticleListResponse> {

    public static final String TAG4 = "ArticleListRepository";

    /**
     * Ids requested through loadArticleById, with no duplicates and never cleared here.
     */
    private List<Long> articleIds;

    protected int type;
    protected int channelId;
    /**
     * Passed to queryArticlesSince, and 0 unless setSinceId is called.
     */
    protected long sinceId;

    public BaseArticleListRepository(String cursor) {
        super(cursor);
        this.articleIds = new ArrayList<>();
    }

    @Override
    protected Observable<QueryResult<ArticleListResponse>> createRequest() {

        // Element 0 is sent as latitude and element 1 as longitude.
        String[] location = CoordinateUtils.getCoordinates();

        ArticleListRequest request = new ArticleListRequest();
        request.setOffset(cursor);
        request.setLatitude(location[0]);
        request.setLongitude(location[1]);
        request.setCrony(SecretManager.isSecretModeEnabled());
        request.setLimit(20);

        Observable<QueryResult<ArticleListResponse>> observable;
        // Example: type 4 goes to getFollowArticles, and type 0 or any unlisted value falls to
        // getSquareArticles.
        switch (type) {
            case 4:
                observable = CommunityApiProvider.getApi().getFollowArticles(request);
                break;
            case 6:
                observable = CommunityApiProvider.getApi().getRecommendArticles(request);
                break;
            default:
                observable = CommunityApiProvider.getApi().getSquareArticles(request);
                break;
        }

        return observable;
    }

    @Override
    protected void onFirstPageLoad() {
        AppDatabase.getArticleDao().deleteByChannel(channelId, type);
    }

    @Override
    protected String extractCursor(ArticleListResponse response) {
        return response.getOffset();
    }

    @Override
    protected boolean isResponseValid(ArticleListResponse response) {
        // A null or empty article list counts as invalid.
        return response.getArticles() != null && !response.getArticles().isEmpty();
    }

    public LiveData<Resource<List<Article>>> loadArticleById(long articleId) {
        if (!articleIds.contains(articleId)) {
            articleIds.add(articleId);
        }

        MutableLiveData<Resource<List<Article>>> data = new MutableLiveData<>();
        // Filters by the current type, where ArticleListRepository always uses type 0.
        List<Article> results = AppDatabase.getArticleDao().queryArticlesByIds(this.type, articleIds);
        data.setValue(Resource.success(results));

        return data;
    }


    /**
     * Left empty for subclasses to override.
     */
    @Override
    protected void onEmpty() {

    }

    @Override
    protected void onSuccess() {
    }

    @Override
    protected void onError() {
    }

    @Override
    protected List<Article> buildResult() {
        // The recommend feed without secret mode uses the default query and ignores sinceId.
        if (type == 6 && !SecretManager.isSecretModeEnabled()) {
            return AppDatabase.getArticleDao().queryArticlesDefault(channelId, type);
        }

        return AppDatabase.getArticleDao().queryArticlesSince(channelId, type, sinceId);
    }

    @Override
    protected void saveResponse(ArticleListResponse response) {
        AppDatabase.getArticleDao().saveArticles(response.getArticles(), type);
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public void setSinceId(long sinceId) {
        this.sinceId = sinceId;
    }
}

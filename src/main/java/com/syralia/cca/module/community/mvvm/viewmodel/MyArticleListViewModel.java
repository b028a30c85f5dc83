/*
 * Loads the user's own articles as LiveData through an ArticleFeedRepository created in loadData,
 * which must run first. Each method sets the type before loading. Refresh also attaches a finish
 * callback, and the unfiltered load uses the literal key "-1".
 */
package com.syralia.cca.module.community.mvvm.viewmodel;

import androidx.lifecycle.LiveData;

import com.syralia.cca.comp.database.bean.Article;
import com.syralia.cca.lib.base.event.EventCenter;
import com.syralia.cca.module.base.mvvm.network.Resource;
import com.syralia.cca.module.base.mvvm.viewmodel.BaseViewModel;
import com.syralia.cca.module.community.repository.ArticleFeedRepository;

import java.util.List;

public class MyArticleListViewModel extends BaseViewModel<ArticleFeedRepository> {

    @Override
    public void loadData(String cacheKey) {
        repository = new ArticleFeedRepository(cacheKey);
    }

    public LiveData<Resource<List<Article>>> refreshMyArticles(int type, EventCenter.FinishCallback callback) {
        repository.setType(type);
        // No other method here replaces the callback, so it stays on the repository for later
        // loads.
        repository.setCallback(callback);
        return repository.loadData(getCacheKey(), true);
    }

    public LiveData<Resource<List<Article>>> loadMyArticlesUnfiltered(int type) {
        repository.setType(type);
        // Passes the literal "-1" instead of getCacheKey(), with the same true flag as refresh.
        return repository.loadData("-1",true);
    }

    public LiveData<Resource<List<Article>>> loadMoreMyArticles(int type) {
        repository.setType(type);
        return repository.loadData(getCacheKey(), false);
    }

}

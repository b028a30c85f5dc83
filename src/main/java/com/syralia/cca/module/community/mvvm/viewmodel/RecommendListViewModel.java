/*
 * Loads recommended articles as LiveData through a RecommendListRepository created in loadData,
 * which must run first. Every method sets the type before loading. Refresh and load-more use the
 * cache key with true and false, load-all passes a null key, and the timestamp variant uses
 * loadArticleById.
 */
package com.syralia.cca.module.community.mvvm.viewmodel;

import androidx.lifecycle.LiveData;

import com.syralia.cca.comp.database.bean.Article;
import com.syralia.cca.module.base.mvvm.network.Resource;
import com.syralia.cca.module.base.mvvm.viewmodel.BaseViewModel;
import com.syralia.cca.module.community.repository.RecommendListRepository;

import java.util.List;

public class RecommendListViewModel extends BaseViewModel<RecommendListRepository> {

    @Override
    public void loadData(String cacheKey) {
        repository = new RecommendListRepository(cacheKey);
    }


    /**
     * 刷新推荐的数据
     *
     * @return 返回一个 liveData
     */
    public LiveData<Resource<List<Article>>> refreshRecommendArticles(int type) {
        repository.setType(type);
        return repository.loadData(getCacheKey(), true);
    }

    /**
     * 从指定时间戳之后的推荐数据
     *
     * @param timestamp 时间戳
     * @return live data
     */
    public LiveData<Resource<List<Article>>> loadRecommendArticlesAfter(int type, long timestamp) {
        repository.setType(type);
        // The timestamp goes to loadArticleById as its argument, not through a setter.
        return repository.loadArticleById(timestamp);
    }

    /**
     * 查询全部数据
     *
     * @return live data
     */
    public LiveData<Resource<List<Article>>> loadAllRecommendArticles(int type) {
        repository.setType(type);
        // A null key replaces getCacheKey(), with the same true flag as refresh.
        return repository.loadData(null, true);
    }

    /**
     * 加载更多
     *
     * @param type type
     * @return 返回 Live Data
     */
    public LiveData<Resource<List<Article>>> loadMoreRecommendArticles(int type) {
        repository.setType(type);
        return repository.loadData(getCacheKey(), false);
    }
}

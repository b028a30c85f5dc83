/*
 * Loads followed-user articles as LiveData through a FollowListRepository created in loadData,
 * which must run first. Every method sets the type on the shared repository before loading.
 * Refresh and load-more both use the cache key, with true and false respectively. Load-all passes
 * a null key, and the timestamp variant goes through loadArticleById.
 */
package com.syralia.cca.module.community.mvvm.viewmodel;

import androidx.lifecycle.LiveData;

import com.syralia.cca.comp.database.bean.Article;
import com.syralia.cca.module.base.mvvm.network.Resource;
import com.syralia.cca.module.base.mvvm.viewmodel.BaseViewModel;
import com.syralia.cca.module.community.repository.FollowListRepository;

import java.util.List;

public class FollowListViewModel extends BaseViewModel<FollowListRepository> {

    @Override
    public void loadData(String cacheKey) {
        repository = new FollowListRepository(cacheKey);
    }


    /**
     * 刷新关注的数据
     * @return 返回一个 liveData
     */
    public LiveData<Resource<List<Article>>> refreshFollowArticles(int type) {

        repository.setType(type);
        return repository.loadData(getCacheKey(), true);
    }

    /**
     * 按指定时间之后的
     * @param timestamp 时间戳
     * @return 返回 liveData
     */
    public LiveData<Resource<List<Article>>> loadFollowArticlesAfter(int type, long timestamp) {
        repository.setType(type);
        // The timestamp is passed straight to loadArticleById rather than set on the repository.
        return repository.loadArticleById(timestamp);
    }


    /**
     * 查询全部数据
     * @return 返回 liveData
     */
    public LiveData<Resource<List<Article>>> loadAllFollowArticles(int type) {
        repository.setType(type);
        // A null key replaces getCacheKey(); the flag is true, as in refresh.
        return repository.loadData(null, true);
    }


    /**
     * 加载更多
     * @param type type
     * @return 返回 Live Data
     */
    public LiveData<Resource<List<Article>>> loadMoreFollowArticles(int type) {
        repository.setType(type);
        return repository.loadData(getCacheKey(), false);
    }

}

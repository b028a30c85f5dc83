/*
 * Loads topic articles as LiveData through a TopicListRepository created in loadData, which must
 * run first, including before setSortType. Refresh and the hot load put the topic id into
 * setSinceId. Load-more puts a timestamp into that same setter, so its value depends on the last
 * call.
 */
package com.syralia.cca.module.community.mvvm.viewmodel;

import androidx.lifecycle.LiveData;

import com.syralia.cca.comp.database.bean.Article;
import com.syralia.cca.lib.base.event.EventCenter;
import com.syralia.cca.module.base.mvvm.network.Resource;
import com.syralia.cca.module.base.mvvm.viewmodel.BaseViewModel;
import com.syralia.cca.module.community.repository.TopicListRepository;

import java.util.List;

public class TopicListViewModel extends BaseViewModel<TopicListRepository> {

    @Override
    public void loadData(String cacheKey) {
        repository = new TopicListRepository(cacheKey);
    }

    /**
     * 重新拉取数据
     * @return liveData
     */

    public LiveData<Resource<List<Article>>> refreshTopicArticles(int type, long topicId) {
        repository.setType(type);
        // The topic id shares the sinceId slot that loadMoreTopicArticles fills with a timestamp.
        repository.setSinceId(topicId);
        return repository.loadData(getCacheKey(), true);
    }

    /**
     * 以 "0" 为键拉取数据
     * @param type type
     * @return live data
     */
    public LiveData<Resource<List<Article>>> loadHotTopicArticles(int type, long topicId) {
        repository.setType(type);
        repository.setSinceId(topicId);
        // Passes the literal "0" instead of getCacheKey(), with the same true flag as refresh.
        return repository.loadData("0", true);
    }

    /**
     * 加载更多
     * @param timestamp 时间戳
     * @return live data
     */
    public LiveData<Resource<List<Article>>> loadMoreTopicArticles(int type, long timestamp) {
        repository.setType(type);
        repository.setSinceId(timestamp);
        return repository.loadData(getCacheKey(), false);
    }

    public void setSortType(EventCenter.FinishCallback callback) {
        // Stores only the finish callback; type and sinceId are left as the last load set them.
        repository.setCallback(callback);
    }
}

/*
 * A vertical scrolling list of articles for a single topic, using PiPiXiaArticleVideoAdapter and
 * TopicListViewModel. The topic id is stored in the arguments under "TOPIC_ID", and each data hook
 * reads it back with type 8. A load-more request comes as event 110006, which carries a
 * FinishCallback. That request either ends at once with a "no more" toast or hands the callback to
 * the view model and reloads. Refreshing posts event 160001, and a page of fewer than 20 articles
 * ends paging.
 */
package com.syralia.cca.module.community.mvp.ui.fragment;

import android.os.Bundle;

import androidx.lifecycle.LiveData;

import com.syralia.cca.comp.database.bean.Article;
import com.syralia.cca.lib.base.event.EventCenter;
import com.syralia.cca.module.base.R;
import com.syralia.cca.module.base.mvvm.network.Resource;
import com.syralia.cca.module.base.mvvm.network.Status;
import com.syralia.cca.module.base.view.ToastUtils;
import com.syralia.cca.module.community.mvp.ui.adapter.PiPiXiaArticleVideoAdapter;
import com.syralia.cca.module.community.mvvm.viewmodel.TopicListViewModel;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TopicListFragment extends VerticalScrollArticleFragment<PiPiXiaArticleVideoAdapter, TopicListViewModel> {
    @Override
    public Class<TopicListViewModel> getViewModelClass() {
        return TopicListViewModel.class;
    }

    public TopicListFragment(){
    }

    /**
     * The topic id goes into the Bundle as a long. If that key is missing, Bundle.getLong gives 0
     * in every hook that reads it.
     */
    public static BaseSupportArticleFragment newInstanceWithTopic(int tabId, int feedId, int feedCount, int status, String action, long startTime, long endTime, int type, int fromId, int direction, int barHeight, long topicId) {
        BaseSupportArticleFragment fragment = new TopicListFragment();
        Bundle args = createArgs(tabId, feedId, feedCount, status, action, startTime, endTime, type, fromId, direction, barHeight, null, null);
        args.putLong("TOPIC_ID", topicId);
        fragment.setArguments(args);
        return fragment;
    }

    public static BaseSupportArticleFragment newInstance(long tagId) {
        // The tag id becomes the topic id, with action "0", end -1 and type 8.
        return newInstanceWithTopic(0, 0, 0, Status.IDLE.ordinal(), "0", 0, -1, 8, 0, 0, 0, tagId);
    }

    @Override
    protected void onLoadSuccess() {
        super.onLoadSuccess();
        // Example: a page of 12 articles is under 20, so the decorator stops further loading. With
        // 20 or more, paging continues. Null data is skipped.
        if (adapter.getData() != null && adapter.getData().size() < 20) {
            loadMoreDecorator.setLoadEnd();
        }
    }

    @Override
    protected LiveData<Resource<List<Article>>> getFirstPageData() {
        // First page: hot articles for this topic, type 8.
        return viewModel.loadHotTopicArticles(8, getArguments().getLong("TOPIC_ID"));
    }

    @Override
    protected LiveData<Resource<List<Article>>> getDatabaseData() {
        // The database hook goes to loadMoreTopicArticles for the same topic.
        return viewModel.loadMoreTopicArticles(8, getArguments().getLong("TOPIC_ID"));
    }

    /**
     * 加载Topic数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loadMore(EventCenter.EventMessage msg) {
        switch (msg.type) {
            case 110006:
                // When the cache key is "0", the toast shows and the callback finishes right away
                // so the caller's loading state ends. The return skips the reload.
                if ("0".equals(viewModel.getCacheKey())) {
                    ToastUtils.show(R.string.base_no_more);
                    ((EventCenter.FinishCallback) msg.data).onFinish();
                    return;
                }

                // The callback is given to the view model before reloadData, so the view model
                // already holds it when the reload starts.
                viewModel.setSortType((EventCenter.FinishCallback) msg.data);
                reloadData();
                break;
        }
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Posted after the base refresh has started.
        EventCenter.post(160001);
    }

    @Override
    public void loadMore2() {

    }

    @Override
    public void onTabSelected(int tabId) {

    }

    @Override
    protected LiveData<Resource<List<Article>>> getArticles() {
        // The next-page hook goes to refreshTopicArticles with the stored topic id.
        return viewModel.refreshTopicArticles(8, getArguments().getLong("TOPIC_ID"));
    }

    @Override
    protected LiveData<Resource<List<Article>>> getArticlesByTopic(long topicId) {
        return null;
    }

    @Override
    protected String getViewModelKey() {
        return "0";
    }
}

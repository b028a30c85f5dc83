/*
 * Loads the topic overview page with a single request of PAGE_SIZE items at the given offset.
 * loadHot set to true shows the loading indicator and also passes the hot and followed lists to
 * the view. Set to false, only the news list is paged. Every path after the call hides the loading
 * indicator, and failures end in showTopicNews(false, null). The activity serves as both the view
 * and the LifecycleBindable that bounds each request.
 */
package com.syralia.cca.module.community.feature.presenter;

import com.syralia.cca.comp.base.arch.mvp.contract.ListContract;
import com.syralia.cca.module.base.BaseApplication;
import com.syralia.cca.module.base.util.NetworkUtils;
import com.syralia.cca.module.base.rxlifecycle.LifecycleBindable;
import com.syralia.cca.module.community.bean.response.TopicFollowed;
import com.syralia.cca.module.community.bean.response.TopicHots;
import com.syralia.cca.module.community.bean.response.TopicNews;
import com.syralia.cca.module.community.remote.TopicApi;
import com.syralia.cca.module.community.mvp.ui.activity.SyraliaTopicActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class SyraliaTopicPresenter extends ListContract.BasePresenter2<TopicApi, SyraliaTopicActivity> {

    private static final int PAGE_SIZE = 10;

    private LifecycleBindable lifecycle;

    public SyraliaTopicPresenter(SyraliaTopicActivity view) {
        super(new TopicApi(), view);
        this.lifecycle = view;
    }

    public void loadTopics(String offset, boolean loadHot) {
        // The loading indicator appears only on loadHot calls, but hideLoading runs on every exit
        // path either way.
        if (loadHot) {
            view.showLoading();
        }
        if (!NetworkUtils.isNetworkAvailable(BaseApplication.getAppContext())) {
            view.hideLoading();
            view.showTopicNews(false, null);
            return;
        }
        model.getSyraliaTopics(PAGE_SIZE, offset)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(lifecycle.bindUntilDestroy())
                .subscribe(response -> {
                    view.hideLoading();
                    if (response.isSuccessNoHint()) {
                        String nextOffset = response.getData().getOffset();
                        // Hot and followed lists are passed on only when loadHot is set; on paging
                        // calls they are ignored even if the response carries them.
                        if (loadHot) {
                            List<TopicHots> hots = response.getData().getHots();
                            List<TopicFollowed> followeds = response.getData().getFollowed();
                            view.showHotTopics(hots);
                            view.showFollowedTopics(followeds);
                        }
                        List<TopicNews> news = response.getData().getNews();
                        // The next offset is stored before the news list is shown so the following
                        // page request starts after it.
                        view.updateTopicId(nextOffset);
                        view.showTopicNews(true, news);
                    } else {
                        // A failed response only marks the news list as failed; hot and followed
                        // lists already shown stay as they are.
                        view.showTopicNews(false, null);
                    }
                }, throwable -> {
                    view.hideLoading();
                    view.showTopicNews(false, null);
                });
    }
}

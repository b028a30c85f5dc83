/*
 * Loads the current user's followed topics one page at a time. Each request asks TopicApi for
 * PAGE_SIZE topics starting at the caller's offset. On success it hands the next offset to the
 * view before the list, so the next call can continue from there. No network, an unsuccessful
 * response and a request error all end in showTopics(false, null).
 */
package com.syralia.cca.module.community.feature.presenter;

import com.syralia.cca.comp.base.arch.mvp.contract.ListContract;
import com.syralia.cca.module.base.BaseApplication;
import com.syralia.cca.module.base.util.NetworkUtils;
import com.syralia.cca.module.base.rxlifecycle.LifecycleBindable;
import com.syralia.cca.module.community.bean.Topic;
import com.syralia.cca.module.community.remote.TopicApi;
import com.syralia.cca.module.community.mvp.ui.activity.MyFollowedTopicActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class MyFollowedTopicPresenter extends ListContract.BasePresenter2<TopicApi, MyFollowedTopicActivity> {

    private static final int PAGE_SIZE = 20;
    private LifecycleBindable lifecycle;

    public MyFollowedTopicPresenter(MyFollowedTopicActivity view) {
        super(new TopicApi(), view);
        // The activity also serves as the LifecycleBindable whose bindUntilDestroy transformer is
        // composed into each request.
        this.lifecycle = view;
    }

    public void loadFollowedTopics(String offset) {
        // Without a network connection no request is made, and the view gets the failure result at
        // once.
        if (!NetworkUtils.isNetworkAvailable(BaseApplication.getAppContext())) {
            view.showTopics(false, null);
            return;
        }
        model.getMyTopics(PAGE_SIZE, offset)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(lifecycle.bindUntilDestroy())
                .subscribe(response -> {
                    if (response.isSuccessNoHint()) {
                        List<Topic> list = response.getData().getList();
                        String nextOffset = response.getData().getOffset();
                        // The offset is stored before the list is shown, so a load-more triggered
                        // by showing the list already has the new offset.
                        view.updateTopicId(nextOffset);
                        view.showTopics(true, list);
                    } else {
                        view.showTopics(false, null);
                    }
                }, throwable -> {
                    view.showTopics(false, null);
                });
    }
}

/*
 * Loads one topic's details and toggles whether the current user follows it. loadTopicInfo binds
 * the topic on success, binds null when offline or on a request error, and passes the response
 * code to handleTopicError otherwise. followTopic and unfollowTopic check the network, show
 * loading, send the request, and on success toast and set the followed state. A request error
 * toasts failure, while an unsuccessful response only hides loading. Every request is composed
 * with the activity's bindUntilDestroy.
 */
package com.syralia.cca.module.community.feature.presenter;

import com.syralia.cca.comp.base.arch.mvp.contract.ListContract;
import com.syralia.cca.module.base.BaseApplication;
import com.syralia.cca.module.base.util.NetworkUtils;
import com.syralia.cca.module.base.view.ToastUtils;
import com.syralia.cca.module.community.R;
import com.syralia.cca.module.base.rxlifecycle.LifecycleBindable;
import com.syralia.cca.module.community.remote.TopicApi;
import com.syralia.cca.module.community.mvp.ui.activity.TopicDetailActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class TopicDetailPresenter extends ListContract.BasePresenter2<TopicApi, TopicDetailActivity> {

    private LifecycleBindable lifecycle;

    public TopicDetailPresenter(TopicDetailActivity view) {
        super(new TopicApi(), view);
        this.lifecycle = view;
    }

    public void loadTopicInfo(long topicId) {
        if (!NetworkUtils.isNetworkAvailable(BaseApplication.getAppContext())) {
            // Null means both "offline" and "request error" here; server-reported failures go
            // through handleTopicError instead.
            view.bindTopic(null);
            return;
        }
        model.getTopic(topicId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(lifecycle.bindUntilDestroy())
                .subscribe(response -> {
                    if (response.isSuccessNoHint()) {
                        view.bindTopic(response.getData());
                    } else {
                        view.handleTopicError(response.getCode());
                    }
                }, throwable -> view.bindTopic(null));
    }




    public void followTopic(long topicId) {
        if (!NetworkUtils.isNetworkAvailable(BaseApplication.getAppContext())) {
            // Offline, the failure toast appears without the loading indicator ever being shown.
            ToastUtils.show(R.string.str_topic_follow_failed);
            return;
        }
        view.showLoading();
        model.getTopicDetail(topicId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(lifecycle.bindUntilDestroy())
                .subscribe(response -> {
                    view.hideLoading();
                    // Followed state changes only after a successful response; an unsuccessful one
                    // leaves the state unchanged and shows no toast.
                    if (response.isSuccessNoHint()) {
                        ToastUtils.show(R.string.str_topic_follow_success);
                        view.setFollowedState(true);
                    }
                }, throwable -> {
                    view.hideLoading();
                    ToastUtils.show(R.string.str_topic_follow_failed);
                });
    }


    public void unfollowTopic(long topicId) {
        if (!NetworkUtils.isNetworkAvailable(BaseApplication.getAppContext())) {
            ToastUtils.show(R.string.str_topic_unfollow_failed);
            return;
        }
        view.showLoading();
        // Mirrors followTopic, with the unfollow toasts and a false followed state.
        model.removeTopic(topicId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(lifecycle.bindUntilDestroy())
                .subscribe(response -> {
                    view.hideLoading();
                    if (response.isSuccessNoHint()) {
                        ToastUtils.show(R.string.str_topic_unfollow_success);
                        view.setFollowedState(false);
                    }
                }, throwable -> {
                    view.hideLoading();
                    ToastUtils.show(R.string.str_topic_unfollow_failed);
                });
    }
}

/*
 * Loads recommended tags for a user, marks those already in the given label list as selected, and
 * shows them. Requests run on an IO thread with results on the main thread, and each subscription
 * is added to a CompositeDisposable that onDestroy disposes before the base cleanup.
 */
package com.syralia.cca.module.mine.presenter;

import com.syralia.cca.comp.base.arch.mvp.contract.ListContract;
import com.syralia.cca.lib.base.logging.Logger;
import com.syralia.cca.module.base.R;
import com.syralia.cca.module.base.view.ToastUtils;
import com.syralia.cca.module.mine.bean.Label;
import com.syralia.cca.module.mine.core.contract.LabelContract;
import com.syralia.cca.module.mine.mvp.model.LabelDataSource;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class LabelPresenter extends ListContract.BasePresenter2<LabelDataSource, LabelContract.LabelView2> {

    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void onDestroy() {
        disposables.dispose();
        super.onDestroy();
    }

    public LabelPresenter(LabelContract.LabelView2 view) {
        super(new LabelDataSource(), view);
    }

    public void loadLabels(String userId, List<Label> labels) {
        // Ids of the passed-in labels are collected up front so the callback matches by id string;
        // with an empty list every recommended tag is set unselected.
        List<String> ids = new ArrayList<>();
        for (Label label : labels) {
            ids.add(label.getId());
        }

        Disposable subscribe = model.fetchRecommendTags(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    hideLoading();
                    // A non-success result hides loading but leaves the view's labels unchanged.
                    if (!result.isSuccess()) return;
                    //设置状态
                    for (Label label : result.getData()) {
                        label.setSelected(ids.contains(label.getId()));
                    }
                    view.showLabels(result.getData());
                }, throwable -> {
                    Logger.error(throwable.getMessage());
                    ToastUtils.show(R.string.base_network_error);
                    hideLoading();
                });

        disposables.add(subscribe);
    }

    /**
     * 隐藏等待框
     */
    private void hideLoading() {
        // Does nothing when view is null, so both callbacks can call this without their own check.
        if (view == null) return;
        view.hideLoading();
    }
}

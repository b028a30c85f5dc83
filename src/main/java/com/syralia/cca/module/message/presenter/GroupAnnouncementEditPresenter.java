/*
 * Publishes a new group announcement or updates an existing one. It builds a JSON body, sends it
 * through GroupAnnouncementModel on the io scheduler, and reports the outcome to the edit activity
 * on the main thread. The activity serves as both the view and the LifecycleBindable whose
 * bindUntilDestroy transformer is composed into the chain.
 */
package com.syralia.cca.module.message.presenter;

import com.google.gson.JsonObject;
import com.syralia.cca.comp.base.arch.mvp.contract.ListContract;
import com.syralia.cca.module.base.network.RequestBodyFactory;
import com.syralia.cca.module.base.rxlifecycle.LifecycleBindable;
import com.syralia.cca.module.base.view.ToastUtils;
import com.syralia.cca.module.message.R;
import com.syralia.cca.module.message.mvp.model.GroupAnnouncementModel;
import com.syralia.cca.module.message.mvp.ui.activity.GroupAnnoucementEditActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class GroupAnnouncementEditPresenter extends ListContract.BasePresenter2<GroupAnnouncementModel, GroupAnnoucementEditActivity> {

    private LifecycleBindable lifecycleProvider;

    public GroupAnnouncementEditPresenter(GroupAnnoucementEditActivity view) {
        super(new GroupAnnouncementModel(), view);
        // The same activity is kept with its LifecycleBindable type so the request chain can
        // compose bindUntilDestroy.
        lifecycleProvider = view;
    }

    public void publishAnnouncement(String roomId, String content, int sendToAll, long id) {
        view.showLoading();
        JsonObject requestBody = new JsonObject();
        // A null or non-numeric roomId throws NumberFormatException here, synchronously and after
        // showLoading, before any request is made.
        requestBody.addProperty("roomId", Long.parseLong(roomId));
        requestBody.addProperty("content", content);
        requestBody.addProperty("publishType", sendToAll);
        // id 0 marks a new announcement: no id field is sent and the model gets false. For
        // example, id 42 adds "id": 42 and passes true.
        if (id != 0)
            requestBody.addProperty("id", id);
        model.updateAnnouncement(RequestBodyFactory.jsonBody(requestBody.toString()), id != 0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(lifecycleProvider.bindUntilDestroy())
                .subscribe(result -> {
                    view.hideLoading();
                    if (result.isSuccessNoHint()) {
                        view.publishAnnouncement();
                    } else {
                        // An unsuccessful result passes its server code to the activity to pick
                        // the error message.
                        view.showErrorMessage(result.getCode());
                    }
                }, throwable -> {
                    // Any thrown error shows a generic operation-failed toast before hiding the
                    // loading state.
                    ToastUtils.showError(R.string.operation_failed);
                    view.hideLoading();
                });
    }
}

/*
 * Loads and deletes group announcements for the announcement activity. Each call shows loading,
 * builds its request, and runs it through GroupAnnouncementModel on the io scheduler. It observes
 * on the main thread and is composed with the activity's bindUntilDestroy transformer. Successful
 * results call back into the activity; unsuccessful ones pass their code to showError2. The
 * activity is both the view and the lifecycle source.
 */
package com.syralia.cca.module.message.presenter;

import android.annotation.SuppressLint;

import com.google.gson.JsonObject;
import com.syralia.cca.comp.base.arch.mvp.contract.ListContract;
import com.syralia.cca.module.base.network.RequestBodyFactory;
import com.syralia.cca.module.base.rxlifecycle.LifecycleBindable;
import com.syralia.cca.module.message.bean.GroupAnnouncement;
import com.syralia.cca.module.message.mvp.model.GroupAnnouncementModel;
import com.syralia.cca.module.message.mvp.ui.activity.GroupAnnouncementActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class GroupAnnouncementPresenter extends ListContract.BasePresenter2<GroupAnnouncementModel, GroupAnnouncementActivity> {

    /**
     * The view again, typed as LifecycleBindable, so both request chains can compose
     * bindUntilDestroy.
     */
    private LifecycleBindable lifecycleProvider;

    public GroupAnnouncementPresenter(GroupAnnouncementActivity view) {
        super(new GroupAnnouncementModel(), view);
        lifecycleProvider = view;
    }

    public void deleteAnnouncement(String roomId, long id) {
        view.showLoading();
        JsonObject requestBody = new JsonObject();
        // roomId is parsed to a long; a null or non-numeric value throws NumberFormatException
        // before the request and after showLoading.
        requestBody.addProperty("roomId", Long.parseLong(roomId));
        requestBody.addProperty("announcementId", id);
        // Deletion is sent through saveAnnouncement with roomId and announcementId; an unsuccessful
        // result passes its code to the view, thrown errors only hide the loading.
        model.saveAnnouncement(RequestBodyFactory.jsonBody(requestBody.toString()))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(lifecycleProvider.bindUntilDestroy())
            .subscribe(result -> {
                view.hideLoading();
                if (result.isSuccessNoHint()) {
                    view.deleteAnnouncement();
                } else {
                    view.showError2(result.getCode());
                }
            }, throwable -> {
                view.hideLoading();
            });
    }

    /**
     * load group announcement
     */
    @SuppressLint("CheckResult")
    public void loadAnnouncement(String roomId) {
        view.showLoading();
        // Unlike deletion, roomId is passed to the model as the raw string, with no parsing here.
        model.getAnnouncements(roomId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(lifecycleProvider.bindUntilDestroy())
                .subscribe(result -> {
                    view.hideLoading();
                    if (result.isSuccessNoHint()) {
                        List<GroupAnnouncement> announcements = result.getData();
                        // Only the first announcement is shown. A null or empty list only hides
                        // the loading state, with no callback and no error.
                        if (announcements != null &&  announcements.size() > 0) {
                            view.onAnnouncementLoaded(announcements.get(0));
                        }
                    } else {
                        view.showError2(result.getCode());
                    }
                }, throwable -> {
                    // Thrown errors only hide the loading state, with no message shown.
                    view.hideLoading();
                });
    }
}

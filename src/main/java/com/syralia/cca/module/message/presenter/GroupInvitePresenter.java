/*
 * Checks and accepts group invitations through GroupApiModel, switching to the main thread for the
 * result. Each request is stored in the inherited disposable field, so starting a new request
 * overwrites the stored reference. On success both requests call showAlreadyJoined. Every outcome,
 * including errors, ends in the null-guarded hideLoading.
 */
package com.syralia.cca.module.message.presenter;

import com.google.gson.JsonObject;
import com.syralia.cca.comp.base.arch.mvp.contract.ListContract;
import com.syralia.cca.lib.base.logging.Logger;
import com.syralia.cca.module.base.view.ToastUtils;
import com.syralia.cca.module.message.R;
import com.syralia.cca.module.message.mvp.model.GroupApiModel;
import com.syralia.cca.module.message.mvp.ui.activity.GroupInviteActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class GroupInvitePresenter extends ListContract.BasePresenter2<GroupApiModel, GroupInviteActivity> {

    public GroupInvitePresenter(GroupApiModel groupModel, GroupInviteActivity view) {
        super(groupModel, view);
    }

    /**
     * This guard covers results that arrive after the view reference has been cleared.
     */
    private void hideLoading() {
        if (view == null) return;
        view.hideLoading();
    }

    public void checkInvite(String inviter, String groupId) {
        view.showLoading();
        // getUnreadCount is called with the inviter and group id strings; its data is read as a
        // number below.
        disposable = model.getUnreadCount(inviter, groupId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (result.isSuccess()) {
                        Logger.log("getInviteInfo success");
                        // Data 0 shows the already-invited toast and then showAlreadyJoined. Any
                        // other value on success goes straight to showAlreadyJoined without a
                        // toast.
                        if (result.getData() == 0) {
                            ToastUtils.showError(R.string.base_err_group_user_invited);
                        }
                        view.showAlreadyJoined();
                    }
                    // An unsuccessful result neither toasts nor changes the view; it only hides
                    // loading.
                    hideLoading();
                }, throwable -> {
                    Logger.logError(throwable.getMessage());
                    hideLoading();
                });
    }

    public void acceptInvite(String inviter, String groupId) {
        view.showLoading();
        JsonObject params = new JsonObject();
        // Both ids are parsed to longs; a null or non-numeric value throws NumberFormatException
        // before the request is made.
        params.addProperty("id", Long.parseLong(groupId));
        params.addProperty("inviter", Long.parseLong(inviter));
        // The JSON string holding id and inviter is what the model receives for this request.
        disposable = model.isFriend(params.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (result.isSuccess()) {
                        Logger.log("getInviteInfo success");
                        view.showAlreadyJoined();
                    }
                    hideLoading();
                }, throwable -> {
                    Logger.logError(throwable.getMessage());
                    hideLoading();
                });
    }

    public void onInviteRejected(String request) {

    }
}

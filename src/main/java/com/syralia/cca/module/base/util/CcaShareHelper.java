/*
 * Fetches a share card for the current user and opens the share dialog, with the request's
 * lifetime tied to a Lifecycle. create registers the helper as an observer. showShareDialog shows
 * a cancelable loading dialog, reads the stored user, requests the card on an IO thread and
 * handles the result on the main thread. An ON_DESTROY event disposes any pending request.
 */
package com.syralia.cca.module.base.util;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.comp.database.bean.User;
import com.syralia.cca.module.base.R;
import com.syralia.cca.module.base.manager.AppPreferences;
import com.syralia.cca.module.base.network.ApiProvider;
import com.syralia.cca.module.base.view.LoadingDialog;
import com.syralia.cca.module.base.view.ShareDialog;
import com.syralia.cca.module.base.view.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class CcaShareHelper implements LifecycleObserver{
    private Context context;
    private Disposable disposable;

    /**
     * Registers itself with the lifecycle before anything else, so onDestroy is delivered.
     * Instances are only made through create.
     */
    private CcaShareHelper(Context context, Lifecycle lifecycle) {
        lifecycle.addObserver(this);
        this.context = context;
    }

    public static CcaShareHelper create(Context context, Lifecycle lifecycle) {
        return new CcaShareHelper(context, lifecycle);
    }

    public void showShareDialog(Activity activity, Fragment fragment, BaseQuickAdapter.OnItemClickListener listener, ShareDialog.ShareCallback callback) {
        LoadingDialog.showCancelable(context);
        // Runs on the calling thread. A stored User for the current id is required, because its id
        // is read with no null check.
        User user = AppDatabase.getUserRepo().getUser(AppPreferences.getInstance().getCurrentUserId());

        // Only the latest subscription is kept here. Success with isSuccess hands the card data to
        // ShareHelper, a failed result shows operation_failed, and an error shows the network
        // error toast.
        disposable = ApiProvider.getApiService().shareUserCard(user.getUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // The loading dialog is dismissed on both the result path and the error path
                    // before any feedback appears.
                    LoadingDialog.dismissLoading();
                    if (result.isSuccess()) {
                        ShareHelper.newInstance().showShareDialog(activity, fragment, result.getData(), listener, callback);
                    } else {
                        ToastUtils.showToast(R.string.operation_failed);
                    }
                }, e -> {
                    LoadingDialog.dismissLoading();
                    ToastUtils.showToast(R.string.base_network_error);
                });
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        // Setting the field to null after disposing makes later destroy events do nothing.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
    }

}

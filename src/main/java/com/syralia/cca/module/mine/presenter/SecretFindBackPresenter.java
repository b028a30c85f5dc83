/*
 * Drives the screen for recovering secret access. loadSecretFindInfo fetches the list of contacts
 * to choose from, and verifyFindSecret checks the chosen one and passes back a password hash. Both
 * calls show a loading indicator, run the request on the io scheduler, switch to the main thread
 * and hide the indicator on both success and error. Each call stores its subscription in the
 * inherited disposable field, replacing whatever was there before.
 */
package com.syralia.cca.module.mine.presenter;

import com.syralia.cca.comp.base.arch.mvp.contract.ListContract;
import com.syralia.cca.lib.base.logging.JsonUtil;
import com.syralia.cca.lib.base.logging.Logger;
import com.syralia.cca.module.base.bean.response.ResponseFindSecretList;
import com.syralia.cca.module.base.network.RequestException;
import com.syralia.cca.module.base.view.ToastUtils;
import com.syralia.cca.module.mine.mvp.model.SecretModel;
import com.syralia.cca.module.mine.mvp.ui.activity.SecretFindBackActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class SecretFindBackPresenter extends ListContract.BasePresenter2<SecretModel, SecretFindBackActivity> {
    public SecretFindBackPresenter(SecretModel model, SecretFindBackActivity view) {
        super(model, view);
    }
    public void loadSecretFindInfo() {
        view.showLoading();
        this.disposable = model.fetchSecretList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(optionalResponseFindSecretList -> {
                    view.hideLoading();
                    // The response is an optional-style wrapper; an empty result hides the loading
                    // indicator and binds nothing.
                    if (!optionalResponseFindSecretList.isEmpty()) {
                        view.bindCronyList(optionalResponseFindSecretList.get());
                    }
                }, throwable -> {
                    view.hideLoading();

                    if (throwable instanceof RequestException) {
                        RequestException exception = (RequestException) throwable;
                        // This specific server error code is not shown as an error. Instead the
                        // view is given an empty password hash.
                        if (exception.getCode() == 42069) {
                            view.returnPasswordHash("");
                        }
                    }
                });
    }

    public void verifyFindSecret(String cronyId) {
        view.showLoading();
        this.disposable = model.searchSecret(cronyId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(optionalResponseSecret -> {
                    view.hideLoading();
                    // Only a non-empty response carries password_hash back to the view.
                    if (!optionalResponseSecret.isEmpty()) {
                        view.returnPasswordHash(optionalResponseSecret.get().password_hash);
                    }
                }, throwable -> {
                    view.hideLoading();
                    if (throwable instanceof RequestException) {
                        RequestException exception = (RequestException) throwable;
                        if (exception.getCode() == 43002) {
                            view.showVerifyDialog();
                        } else if (exception.getCode() == 43001) {
                            ToastUtils.show(throwable.getMessage());
                            ResponseFindSecretList responseFindSecretList = JsonUtil.fromJson(exception.getData(), ResponseFindSecretList.class);
                            if (responseFindSecretList != null) {
                                view.startCountdown(responseFindSecretList.waiting_time);
                            }
                        }
                    }
                    // Every error is logged, including the codes handled above and errors that are
                    // not RequestException.
                    Logger.log(throwable.getMessage());
                });
    }
}

/*
 * Handles the two-step password change: checkPassword asks the server to send a code, and
 * changePassword submits the encrypted request that includes it. Both calls run on the io
 * scheduler, deliver results on the main thread, and route any transport error to a generic
 * network-error message.
 */
package com.syralia.cca.module.mine.presenter;

import com.syralia.cca.comp.base.arch.mvp.contract.ListContract;
import com.syralia.cca.module.base.R;
import com.syralia.cca.module.mine.mvp.model.CodeDataSource;
import com.syralia.cca.module.mine.mvp.ui.activity.SettingPasswordActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.atomic.AtomicBoolean;

public class SettingPasswordPresenter extends ListContract.BasePresenter2<CodeDataSource, SettingPasswordActivity> {
    /**
     * Blocks repeat submissions while a changePassword request is in flight; it is cleared on both
     * the success and the error path.
     */
    private AtomicBoolean submitting = new AtomicBoolean();

    public SettingPasswordPresenter(SettingPasswordActivity view) {
        super(new CodeDataSource(), view);
    }

    public void checkPassword(String encrypt) {
        view.showLoading();

        disposable = model.fetchQueryCode(encrypt)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(queryCode -> {
                    // Code 31003 is checked before isSuccess and opens the cannot-get-code dialog.
                    // Any other non-success code only hides the loading indicator.
                    if (queryCode.getCode() == 31003) {
                        view.showCannotGetCodeDialog();
                    }else if (queryCode.isSuccess()) {
                        view.onCodeSent();
                    }
                    view.hideLoading();
                }, __ -> {
                    view.hideLoading();
                    view.showError(R.string.base_network_error);
                });

    }

    public void changePassword(String encrypt) {
        // A call made while submitting is true returns immediately, so no second request or
        // loading indicator starts.
        if (submitting.get()) {
            return;
        }
        submitting.set(true);
        view.showLoading();
        disposable = model.fetchVerifyCode(encrypt)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(verifyCode -> {
                    if (verifyCode.isSuccess()) {
                        view.onPasswordSetSuccess();
                    } else if (verifyCode.getCode() == 31001) {
                        view.onCodeWrong();
                    }
                    submitting.set(false);
                    view.hideLoading();
                }, __ -> {
                    view.hideLoading();
                    submitting.set(false);
                    view.showError(R.string.base_network_error);
                });
    }
}

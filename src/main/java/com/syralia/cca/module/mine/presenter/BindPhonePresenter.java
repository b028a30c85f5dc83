/*
 * Binds a phone number in two requests: sendVerifyCode asks CodeDataSource for a code, then
 * bindPhone submits the code the user typed. Each request runs on an IO thread, reports on the
 * main thread and replaces the inherited subscription field. Specific server codes are mapped to
 * view reactions before the generic success check.
 */
package com.syralia.cca.module.mine.presenter;

import com.syralia.cca.comp.base.arch.mvp.contract.ListContract;
import com.syralia.cca.module.mine.R;
import com.syralia.cca.module.mine.mvp.model.CodeDataSource;
import com.syralia.cca.module.mine.mvp.ui.activity.BindPhoneActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.atomic.AtomicBoolean;

public class BindPhonePresenter extends ListContract.BasePresenter2<CodeDataSource, BindPhoneActivity> {

    /**
     * Set when a bind starts and cleared in both callbacks, so only one bind is in flight at a
     * time and a later attempt can still proceed.
     */
    private AtomicBoolean submitting = new AtomicBoolean();

    public BindPhonePresenter(BindPhoneActivity view) {
        super(new CodeDataSource(), view);
    }

    public void sendVerifyCode(String phone) {
        view.showLoading();
        subscription = model.fetchQueryCode(phone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(qrCode -> {
                    // Code 31003 is checked before isSuccess and shows the cannot-get-code dialog;
                    // any other failure only hides loading.
                    if (qrCode.getCode() == 31003) {
                        view.showCannotGetCodeDialog();
                    } else if (qrCode.isSuccess()) {
                        view.onCodeSent();
                    }
                    view.hideLoading();
                }, throwable -> {
                    view.hideLoading();
                    view.showError(R.string.base_network_error);
                });
    }

    public void bindPhone(String verifyCode) {
        if (submitting.get()) return;

        submitting.set(true);
        view.showLoading();
        subscription = model.fetchCodeStatus(verifyCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(queryResult -> {
                    int code = queryResult.getCode();
                    // 43009, 43010 and 31001 each show their own error, and only 31001 also tells
                    // the view that verification failed; other failures show nothing beyond hiding
                    // loading.
                    if (code == 43009) {
                        view.showError(R.string.base_err_phone_be_bind);
                    } else if (code == 43010) {
                        view.showError(R.string.mine_bind_faile_reset);
                    } else if (code == 31001) {
                        view.showError(R.string.base_err_vcode_invalid);
                        view.onCodeVerifyFailed();
                    } else if (queryResult.isSuccess()) {
                        view.onBindSuccess();
                    }
                    submitting.set(false);
                    view.hideLoading();
                }, throwable -> {
                    view.hideLoading();
                    view.showError(R.string.base_network_error);
                    submitting.set(false);
                });
    }

}

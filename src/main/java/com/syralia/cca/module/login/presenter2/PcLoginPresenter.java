/*
 * Drives the screen that confirms or cancels a desktop sign-in started by a scanned QR code. The
 * scanned payload given at construction is sent back through confirmScan with an operation number:
 * 1 to confirm and 2 to cancel. The presenter then turns the reply code into navigation, a status
 * change or a toast. logout calls getScanToken instead and only reports the outcome before
 * closing. Every request runs on the IO scheduler, delivers on the main thread and is composed
 * with the lifecycle transformer passed in, and every path that shows loading hides it in both
 * callbacks.
 */
package com.syralia.cca.module.login.presenter2;

import android.annotation.SuppressLint;

import com.google.gson.JsonObject;
import com.syralia.cca.comp.base.arch.mvp.contract.ListContract;
import com.syralia.cca.module.base.rxlifecycle.LifecycleBindable;
import com.syralia.cca.module.base.view.ToastUtils;
import com.syralia.cca.module.login.R;
import com.syralia.cca.module.login.pc.contract.PcLoginContract;
import com.syralia.cca.module.login.api.ScanLoginModel;
import com.syralia.cca.module.login.mvp.ui.activity.pc.PcLoginStatus;
import com.syralia.cca.module.login.mvp.ui.activity.pc.PcLoginType;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class PcLoginPresenter extends ListContract.BasePresenter2<ScanLoginModel, PcLoginContract.View>
        implements PcLoginContract.Presenter {

    private static final String TAG = "PcLoginPresenter";
    /**
     * Supplies the transformer composed into each of the three requests; it is set only in the
     * constructor, so it must be non-null before login, cancelLogin or logout is called.
     */
    private LifecycleBindable lifecycle;

    /**
     * Raw scanned content, echoed unchanged as qr_code_data in the confirm and cancel payloads;
     * logout never reads it.
     */
    private String qrCodeData;
    public PcLoginPresenter(PcLoginContract.View view, LifecycleBindable lifecycle, String qrCode) {
        super(new ScanLoginModel(), view);
        this.lifecycle = lifecycle;
        this.qrCodeData = qrCode;
    }

    @SuppressLint("CheckResult")
    @Override
    public void login(PcLoginType value) {
        // Payload example: qrCodeData "abc" gives {"qr_code_data":"abc","operation":1}; the
        // operation number is the only field that differs from cancelLogin, which sends 2.
        JsonObject json = new JsonObject();
        json.addProperty("qr_code_data", qrCodeData);
        json.addProperty("operation", 1);
        String msg = json.toString();

        view.showLoading();
        model.confirmScan(msg)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(lifecycle.bindUntilDestroy())
                .subscribe(result -> {
                    view.hideLoading();
                    int code = result.getCode();
                    if (result.isSuccessNoHint()) {
                        // On success the caller's PcLoginType picks the exit: LOGIN_PC opens the
                        // main screen, and any other value only closes this one.
                        if (value == PcLoginType.LOGIN_PC) {
                            view.openMain();
                        } else {
                            view.close();
                        }
                    } else {
                        // Failure codes are tested in order. 42060 switches the view to INVALID
                        // and keeps it open. 66011 and 66012 each show a toast and then close.
                        // 42103 only shows a toast. Any other code reaches updateStatus with
                        // FAILED and the raw code, so the view can display it.
                        if (code == 42060) {
                            view.showStatus(PcLoginStatus.INVALID);
                        } else if (code == 66011) {
                            ToastUtils.showToast(R.string.have_not_login_yet);
                            view.close();
                        } else if (code == 66012) {
                            ToastUtils.showToast(R.string.logout_fail);
                            view.close();
                        } else if (code == 42103) {
                            ToastUtils.showToast(R.string.invalid_qrcode);
                        } else{
                            view.updateStatus(PcLoginStatus.FAILED, code);
                        }
                    }
                }, throwable -> {
                    // A thrown error only hides loading and shows a toast; the screen stays open
                    // with its status unchanged, so login can be called again.
                    view.hideLoading();
                    ToastUtils.showToast(R.string.base_network_error);
                });
    }

    @SuppressLint("CheckResult")
    @Override
    public void cancelLogin() {
        JsonObject json = new JsonObject();
        json.addProperty("qr_code_data", qrCodeData);
        json.addProperty("operation", 2);
        String msg = json.toString();
        view.showLoading();
        model.confirmScan(msg)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(lifecycle.bindUntilDestroy())
                .subscribe(result -> {
                    view.hideLoading();
                    result.getCode();
                    if (result.isSuccessNoHint()) {
                        ToastUtils.showToast(R.string.cancel_success);
                    } else {
                        ToastUtils.showToast(R.string.cancel_fail);
                    }
                    // Closing happens after either toast, so success and failure both leave the
                    // screen; only the error callback keeps it open.
                    view.close();
                }, throwable -> {
                    view.hideLoading();
                    ToastUtils.showToast(R.string.base_network_error);
                });
    }

    @SuppressLint("CheckResult")
    @Override
    public void logout() {
        view.showLoading();
        // Unlike login and cancel, no QR payload is built here; the model call takes no arguments.
        model.getScanToken()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(lifecycle.bindUntilDestroy())
                .subscribe(result -> {
                    view.hideLoading();
                    int code = result.getCode();
                    // Code mapping mirrors login: 66011 and 66012 get their own messages, any
                    // other failure gets the unknown-error toast, and the screen closes afterwards
                    // in every result case.
                    if (result.isSuccessNoHint()) {
                        ToastUtils.showToast(R.string.logout_success);
                    } else if (code == 66011) {
                        ToastUtils.showToast(R.string.pc_not_login);
                    } else if (code == 66012) {
                        ToastUtils.showToast(R.string.pc_logout_failed);
                    } else {
                        ToastUtils.showToast(R.string.unknown_error);
                    }
                    view.close();
                }, throwable -> {
                    view.hideLoading();
                    ToastUtils.showToast(R.string.base_network_error);
                });
    }

    @Override
    public void onNotify(String msg) {

    }
}

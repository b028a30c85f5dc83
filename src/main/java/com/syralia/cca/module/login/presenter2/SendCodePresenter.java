/*
 * Backs the code-sending and code-checking steps of the account screens through LoginApi, several
 * of them tagged retrieve_password. Two AtomicBoolean flags block repeat calls. sendingCode covers
 * the three send methods, and requesting covers checkCode and fetchOpcode, so a call made while
 * another in the same group is pending returns at once. Each flag is set before loading appears
 * and cleared in both the result and error callbacks. The view then gets a success call, an error
 * code or the network-error string. fetchVerifyBehavior has no flag.
 */
package com.syralia.cca.module.login.presenter2;

import com.syralia.cca.comp.base.arch.mvp.contract.ListContract;
import com.syralia.cca.lib.base.logging.Logger;
import com.syralia.cca.module.base.bean.response.ResponseOpcode;
import com.syralia.cca.module.base.network.RequestException;
import com.syralia.cca.module.base.view.ToastUtils;
import com.syralia.cca.module.login.R;
import com.syralia.cca.module.login.api.LoginApi;
import com.syralia.cca.module.login.mvp.ui.activity.SendCodeActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.atomic.AtomicBoolean;

public class SendCodePresenter extends ListContract.BasePresenter2<LoginApi, SendCodeActivity> {

    /**
     * True from the start of a send until its callback runs; shared by sendPasswordResetCode,
     * sendRetrieveCode and sendVerifyCode.
     */
    private AtomicBoolean sendingCode = new AtomicBoolean();
    /**
     * Same role for checkCode and fetchOpcode; it is independent of sendingCode, so a check can
     * start while a send is pending.
     */
    private AtomicBoolean requesting = new AtomicBoolean();

    public SendCodePresenter(SendCodeActivity view) {
        super(new LoginApi(), view);
    }

    public void sendPasswordResetCode(String phone, String key) {
        if (sendingCode.get()) {
            return;
        }

        sendingCode.set(true);

        view.showLoading();

        // Code 31003 is reported before success is tested. Any other failure clears the flag and
        // hides loading without telling the user.
        disposable = model.requestSmsCode(phone, "retrieve_password", key).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(result -> {
            int code = result.getCode();

            if (code == 31003) {
                view.onSendCodeError(code);
            } else if (result.isSuccess()) {
                view.onSendCodeSuccess();
            }

            // Clearing the flag on every result path lets the user send again after any outcome,
            // including a silent failure.
            sendingCode.set(false);

            view.hideLoading();

        }, throwable -> {
            sendingCode.set(false);
            view.hideLoading();
            view.showError(R.string.base_network_error);
        });
    }

    /**
     * Not gated by a flag: each call starts its own request and replaces the disposable reference.
     */
    public void fetchVerifyBehavior(String phone) {
        view.showLoading();
        disposable = model.getVerifyBehavior(phone, "RETRIEVE_PASSWORD")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    view.hideLoading();
                    // Success passes the returned data together with the phone. Code 43012 gets
                    // the missing-account toast, and any other failure gets the generic one.
                    if (result.isSuccessNoHint()) {
                        view.onBehaviorVerified(result.getData(), phone);
                    } else {
                        if (result.getCode() == 43012) {
                            ToastUtils.showToast(R.string.base_err_account_no_exit);
                        } else {
                            ToastUtils.showToast(R.string.operation_failed);
                        }
                    }
                }, throwable -> {
                    view.hideLoading();
                    ToastUtils.showToast(R.string.operation_failed);
                });
    }

    public void sendRetrieveCode(String phone) {
        if (sendingCode.get()) {
            return;
        }

        sendingCode.set(true);

        view.showLoading();

        // Same handling as sendPasswordResetCode, but checkVerifyCode takes no key argument.
        disposable = model.checkVerifyCode(phone, "retrieve_password")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {

                    int code = result.getCode();

                    if (code == 31003) {
                        view.onSendCodeError(code);
                    } else if (result.isSuccess()) {
                        view.onSendCodeSuccess();
                    }

                    sendingCode.set(false);
                    view.hideLoading();

                }, throwable -> {
                    sendingCode.set(false);
                    view.hideLoading();
                    view.showError(R.string.base_network_error);
                });
    }


    public void sendVerifyCode(String phone) {
        if (sendingCode.get()) {
            return;
        }

        sendingCode.set(true);

        view.showLoading();

        // Uses requestQrCode with only the phone; the result handling matches the other two send
        // methods.
        disposable = model.requestQrCode(phone).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(queryCode -> {

            int code = queryCode.getCode();

            if (code == 31003) {
                view.onSendCodeError(code);
            } else if (queryCode.isSuccess()) {
                view.onSendCodeSuccess();
            }

            sendingCode.set(false);

            view.hideLoading();

        }, throwable -> {
            sendingCode.set(false);
            view.hideLoading();
            view.showError(R.string.base_network_error);
        });
    }

    public void checkCode(String code) {
        if (requesting.get()) {
            return;
        }

        requesting.set(true);

        view.showLoading();

        // Of all failures, only 31001 reaches the view; any other code ends silently after the
        // flag is cleared.
        disposable = model.getUserInfo(code).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(result -> {
            if (result.isSuccess()) {
                view.bindPhoneAndNext();
            } else {
                if (result.getCode() == 31001) {
                    view.onVerifyCodeError(31001);
                }
            }

            requesting.set(false);

            view.hideLoading();

        }, throwable -> {
            requesting.set(false);
            view.hideLoading();
            view.showError(R.string.base_network_error);
        });
    }

    public void fetchOpcode(String code) {
        if (requesting.get()) {
            return;
        }

        requesting.set(true);

        view.showLoading();

        disposable = model.getOpcode(code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(opcodeOptional -> {

                    // An empty result clears the flag and hides loading without navigating or
                    // showing a message.
                    if (!opcodeOptional.isEmpty()) {

                        ResponseOpcode opcode = opcodeOptional.get();

                        view.navigateToSettingPassword(opcode.opcode);
                    }

                    requesting.set(false);

                    view.hideLoading();

                }, throwable -> {
                    // Logged first in every case. A RequestException toasts its own message and,
                    // for 31001 or 31003, also reports the code. Any other throwable gets the
                    // network-error string.
                    Logger.error(throwable.getMessage());
                    if (throwable instanceof RequestException) {
                        ToastUtils.showToastMessage(throwable.getMessage());
                        RequestException exception = (RequestException) throwable;
                        if (exception.getCode() == 31001 || exception.getCode() == 31003) {
                            view.onVerifyCodeError(exception.getCode());
                        }
                    } else {
                        view.showError(R.string.base_network_error);
                    }

                    requesting.set(false);

                    view.hideLoading();
                });
    }

}

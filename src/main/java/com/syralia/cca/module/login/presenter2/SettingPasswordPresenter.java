/*
 * Submits the final password step with the opcode obtained earlier: setPassword through
 * getCaptchaCode and updatePassword through getDeviceStatus. Both share one saving flag, so only
 * one submission runs at a time. Either success calls onPasswordSetSuccess, and a thrown error
 * shows the base module's network-error string.
 */
package com.syralia.cca.module.login.presenter2;

import com.syralia.cca.comp.base.arch.mvp.contract.ListContract;
import com.syralia.cca.module.base.R;
import com.syralia.cca.module.login.api.LoginApi;
import com.syralia.cca.module.login.mvp.ui.activity.SettingPasswordActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.atomic.AtomicBoolean;

public class SettingPasswordPresenter extends ListContract.BasePresenter2<LoginApi, SettingPasswordActivity> {

    /**
     * Set before loading is shown and cleared in every callback of both methods; while true, both
     * methods return at once.
     */
    private AtomicBoolean saving = new AtomicBoolean();

    public SettingPasswordPresenter(SettingPasswordActivity view) {
        super(new LoginApi(), view);
    }

    public void setPassword(String opcode) {

        if (saving.get()) {
            return;
        }

        saving.set(true);

        view.showLoading();

        disposable = model.getCaptchaCode(opcode).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(result -> {

            // 43007 is tested first and sent to showOpcodeTimeoutDialog. Other failures only hide
            // loading.
            if (result.getCode() == 43007) {
                view.showOpcodeTimeoutDialog();
            } else if (result.isSuccess()) {
                view.onPasswordSetSuccess();
            }

            saving.set(false);

            view.hideLoading();

        }, throwable -> {
            saving.set(false);
            view.hideLoading();
            view.showError(R.string.base_network_error);
        });
    }

    public void updatePassword(String opcode) {

        if (saving.get()) {
            return;
        }

        saving.set(true);

        view.showLoading();

        // There is no timeout branch here: a 43007 reply is treated like any other failure and
        // only hides loading.
        disposable = model.getDeviceStatus(opcode).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(result -> {

            if (result.isSuccess()) {
                view.onPasswordSetSuccess();
            }

            saving.set(false);

            view.hideLoading();

        }, throwable -> {
            saving.set(false);
            view.hideLoading();
            view.showError(R.string.base_network_error);
        });
    }


}

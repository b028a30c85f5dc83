/*
 * Drives phone changing for ChangePhoneActivity. checkPhone requests a verification code,
 * fetchOpcode verifies the phone and passes the returned opcode to the view, and changePhone
 * submits the bind. Each call works on the io scheduler, delivers to the main thread, shows
 * loading first and hides it on every outcome. Each also stores its subscription in the inherited
 * disposable field.
 */
package com.syralia.cca.module.mine.presenter;

import com.syralia.cca.comp.base.arch.mvp.contract.ListContract;
import com.syralia.cca.module.base.bean.response.ResponseOpcode;
import com.syralia.cca.module.mine.R;
import com.syralia.cca.module.mine.mvp.model.ChangePhoneModel;
import com.syralia.cca.module.mine.mvp.ui.activity.ChangePhoneActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.atomic.AtomicBoolean;

public class ChangePhonePresenter extends ListContract.BasePresenter2<ChangePhoneModel, ChangePhoneActivity>{

    /**
     * Set when fetchOpcode or changePhone starts and cleared in both their handlers. While it is
     * true, either method returns at once without showing loading, so only one of the two runs at
     * a time.
     */
    private AtomicBoolean requesting = new AtomicBoolean();

    public ChangePhonePresenter(ChangePhoneActivity view) {
        super(new ChangePhoneModel(), view);
    }

    public void changePhone(String param) {
        if (requesting.get()) {
            return;
        }
        requesting.set(true);

        view.showLoading();
        disposable = model.bindPhone(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(queryCode -> {
                    int hintTag = queryCode.getCode();
                    // Specific codes are tested before isSuccess. For example, 43009 shows the
                    // phone-in-use error and never reaches onChangePhoneSuccess, while a failure
                    // with an unlisted code only clears the flag and hides loading.
                    if (hintTag == 31001) {
                        view.onVerifyCodeFailed();
                        queryCode.isSuccess();
                    } else if (hintTag == 43007) {
                        view.showOpcodeTimeOutDialog();
                    } else if (hintTag == 43010) {
                        view.showError(R.string.mine_change_phone_faile);
                    } else if (hintTag == 43009) {
                        view.showError(R.string.phone_number_be_use);
                    } else if (queryCode.isSuccess()) {
                        view.onChangePhoneSuccess();
                    }
                    requesting.set(false);
                    view.hideLoading();
                }, throwable -> {
                    // A transport error clears the flag as well, so the user can retry after the
                    // network error appears.
                    requesting.set(false);
                    view.hideLoading();
                    view.showError(com.syralia.cca.module.base.R.string.base_network_error);
                });
    }

    /**
     * This method does not check or set requesting. Code 31003 opens the cannot-get-code dialog,
     * and success shows the code-sent tip.
     */
    public void checkPhone(String param) {
        view.showLoading();

        disposable = model.sendVerifyCode(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(queryCode -> {
                    if (queryCode.getCode() == 31003) {
                        view.showCannotGetCodeDialog();
                    } else if(queryCode.isSuccess()){
                        view.showCodeSentTip();
                    }
                    view.hideLoading();
                }, throwable -> {
                    view.hideLoading();
                    view.showError(com.syralia.cca.module.base.R.string.base_network_error);
                });
    }

    public void fetchOpcode(String param) {
        if (requesting.get()) {
            return;
        }

        requesting.set(true);
        view.showLoading();
        disposable = model.verifyPhone(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // Only a successful result reads data and hands its opcode to the view. Code
                    // 31001 calls onVerifyCodeFailed, and any other failure just hides loading.
                    if (result.isSuccess()) {
                        ResponseOpcode responseOpcode = result.getData();
                        view.onOpcodeReceived(responseOpcode.opcode);
                    } else if (result.getCode() == 31001) {
                        view.onVerifyCodeFailed();
                    }
                    requesting.set(false);
                    view.hideLoading();
                }, throwable -> {
                    requesting.set(false);
                    view.hideLoading();
                    view.showError(com.syralia.cca.module.base.R.string.base_network_error);
                });
    }

}

/*
 * Submits an invite code for a BindView2 screen and reports the outcome with a toast plus a view
 * callback. The submission runs through showPhoneError, which sends its argument as the code. The
 * request must finish within 20 seconds; it runs on the io scheduler and is observed on the main
 * thread. Result code 0 means success, and any other code, a timeout or another error ends in
 * showBindFailure.
 */
package com.syralia.cca.module.mine.presenter;

import com.syralia.cca.comp.base.arch.mvp.contract.ListContract;
import com.syralia.cca.lib.base.event.EventCenter;
import com.syralia.cca.module.base.bean.QueryResult;
import com.syralia.cca.module.base.view.ToastUtils;
import com.syralia.cca.module.mine.R;
import com.syralia.cca.module.mine.core.contract.BindPhoneContract;
import com.syralia.cca.module.mine.mvp.model.InviteCodeModel;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class InviteCodePresenter extends ListContract.BasePresenter2<InviteCodeModel, BindPhoneContract.BindView2> implements BindPhoneContract.PhoneInputView {

    public InviteCodePresenter(BindPhoneContract.BindView2 view) {
        super(new InviteCodeModel(),view);
    }

    @Override
    public void showPhoneError(String phone) {
        model.submitInviteCode(phone)
                .timeout(20L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<QueryResult<String>>() {
                    @Override
                    public void accept(QueryResult<String> result) throws Exception {
                        // Success is checked as code 0 directly. Event 59 is posted through
                        // EventCenter before the view is told.
                        if (result.getCode() == 0) {
                            ToastUtils.show(R.string.fill_in_invite_code_successful);
                            EventCenter.post(59);
                            view.showBindSuccess();
                        } else {
                            ToastUtils.show(R.string.fill_in_invite_code_error);
                            view.showBindFailure();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The throwable, including a TimeoutException after 20 seconds with no
                        // result, is re-emitted through Observable.just on the main thread before
                        // the toast and showBindFailure.
                        Observable.just(throwable)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {
                                        ToastUtils.show(R.string.base_network_error);
                                        view.showBindFailure();
                                    }
                                });
                    }
                });
    }

    public void start() {

    }
}

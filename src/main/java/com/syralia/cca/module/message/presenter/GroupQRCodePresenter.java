package com.syralia.cca.module.message.presenter;

import com.syralia.cca.comp.base.arch.mvp.contract.ListContract;
import com.syralia.cca.module.base.bean.QueryResult;
import com.syralia.cca.module.base.view.ToastUtils;
import com.syralia.cca.module.message.R;
import com.syralia.cca.module.message.mvp.model.GroupApiModel;
import com.syralia.cca.module.message.mvp.ui.activity.GroupQRCodeActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Fetches a group QR code through GroupApiModel and shows it on the activity. The request runs on
 * the io scheduler and delivers on the main thread, and its subscription is stored in the
 * inherited disposable field. Both success and error paths hide loading first.
 */
public class GroupQRCodePresenter extends ListContract.BasePresenter2<GroupApiModel, GroupQRCodeActivity> {

    public GroupQRCodePresenter(GroupApiModel groupModel, GroupQRCodeActivity view) {
        super(groupModel, view);
    }

    public void loadQRCode(String QRCode) {
        view.showLoading();
        // getUserInfo takes the code string and returns a QueryResult whose string data is handed
        // to showQRCode.
        disposable = model.getUserInfo(QRCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<QueryResult<String>>() {
                    @Override
                    public void accept(QueryResult<String> result) throws Exception {
                        view.hideLoading();
                        // An unsuccessful result only hides loading; no message or QR code is
                        // shown.
                        if (result.isSuccess()) {
                            view.showQRCode(result.getData());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.hideLoading();
                        // Any thrown error, whatever its cause, shows the generic network-error
                        // toast.
                        ToastUtils.showError(R.string.base_network_error);
                    }
                });
    }
}

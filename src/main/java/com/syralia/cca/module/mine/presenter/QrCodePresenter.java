/*
 * Fetches the user's QR code link and hands it to the QR code fragment. loadQrCode queries the
 * current code, and if its URI has no usable last path segment it falls back to reloadQrCode,
 * which requests the latest code and shows it only when that URI has a last segment. Both calls
 * show loading, run on an IO thread, deliver on the main thread and overwrite the inherited
 * subscription field. Errors show a network toast and pass the throwable's message to the view.
 */
package com.syralia.cca.module.mine.presenter;

import android.net.Uri;
import android.text.TextUtils;

import com.syralia.cca.comp.base.arch.mvp.contract.ListContract;
import com.syralia.cca.lib.base.logging.Logger;
import com.syralia.cca.module.base.bean.QueryResult;
import com.syralia.cca.module.base.view.ToastUtils;
import com.syralia.cca.module.mine.R;
import com.syralia.cca.module.mine.mvp.model.MineDataSource;
import com.syralia.cca.module.mine.mvp.ui.fragment.MyQRCodeFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class QrCodePresenter extends ListContract.BasePresenter2<MineDataSource, MyQRCodeFragment> {

    public QrCodePresenter(MineDataSource model, MyQRCodeFragment view) {
        super(model, view);
    }

    public void loadQrCode() {
        view.showLoading();
        subscription = model.fetchUserQuery()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // Stops before hideLoading or any view call when the view is already null.
                    if (view == null) return;
                    view.hideLoading();
                    if (result.isSuccess()) {
                        Uri uri = Uri.parse(result.getData());
                        // Both an empty last segment and the literal text "null" count as no code;
                        // for example, a path ending in /null triggers reloadQrCode instead of
                        // showing the link.
                        if (TextUtils.isEmpty(uri.getLastPathSegment()) || "null".equals(uri.getLastPathSegment())) {
                            reloadQrCode();
                        } else {
                            view.onQrcodeDataLoaded(result.getData());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.hideLoading();
                        ToastUtils.show(R.string.base_network_error);
                        if (throwable != null) {
                            view.onError(throwable.getMessage());
                        }
                    }
                });
    }

    public void reloadQrCode() {
        view.showLoading();
        // This overwrites the subscription that loadQrCode stored, since reloadQrCode is called
        // from inside that subscription's success callback.
        subscription = model.fetchLatestStatus()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<QueryResult<String>>() {
                    @Override
                    public void accept(QueryResult<String> stringQueryResult) throws Exception {
                        view.hideLoading();
                        if (stringQueryResult.isSuccess()) {
                            String data = stringQueryResult.getData();
                            Uri uri = Uri.parse(data);

                            // Only an empty segment is rejected here, and no further retry
                            // follows, so a second unusable result just logs an error and shows
                            // nothing.
                            if (TextUtils.isEmpty(uri.getLastPathSegment())) {
                                Logger.error("重置二维码失败");
                            } else {
                                view.onQrcodeDataLoaded(data);
                            }

                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.hideLoading();
                        ToastUtils.show(R.string.base_network_error);
                        if (throwable != null) {
                            view.onError(throwable.getMessage());
                        }
                    }
                });
    }
}

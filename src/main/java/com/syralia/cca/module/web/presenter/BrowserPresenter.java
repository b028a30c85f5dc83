/*
 * Checks a URL against the server before the view acts on it, running model.verifyUrl off the main
 * thread and reporting back on it. A successful result and a failed or timed-out request both end
 * in view.onSuccess with the original url, while a non-success result or an encoding failure ends
 * in view.onError with a null message.
 */
package com.syralia.cca.module.web.presenter;

import com.syralia.cca.comp.base.arch.mvp.contract.ListContract;
import com.syralia.cca.lib.base.logging.Logger;
import com.syralia.cca.module.base.bean.QueryResult;
import com.syralia.cca.module.web.bean.SiteValidation;
import com.syralia.cca.module.web.contract.BrowserContract;
import com.syralia.cca.module.web.model.BrowserModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.TimeUnit;

public class BrowserPresenter extends ListContract.BasePresenter2<BrowserModel, BrowserContract.View2> implements BrowserContract.Presenter {

    private final static String TAG = "BrowserPresenter";

    public BrowserPresenter(BrowserContract.View2 holder) {
        super(new BrowserModel(), holder);
    }

    @Override
    public void validateUrl(final String url) {
        try {
            // The subscription is kept in the inherited disposable field; the one-second timeout
            // turns a slow reply into an error for the second consumer, and results arrive on the
            // main thread so the view callbacks can touch the UI.
            disposable = model.verifyUrl(url).timeout(1, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<QueryResult<SiteValidation>>() {
                @Override
                public void accept(QueryResult<SiteValidation> result) throws Exception {
                    if (result.isSuccessNoHint()) {
                        // The view is checked before each callback because it may be null by the
                        // time the reply arrives.
                        if (view != null) {
                            view.onSuccess(url);
                        }
                    } else {
                        if (view != null) {
                            view.onError(null);
                        }
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    Logger.log("请求错误或请求超时，Throwable==》" + throwable.getMessage());
                    // a failed or timed-out check still lets the url through
                    if (view != null) {
                        view.onSuccess(url);
                    }
                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            if (view != null) {
                view.onError(null);
            }
        }
    }
}

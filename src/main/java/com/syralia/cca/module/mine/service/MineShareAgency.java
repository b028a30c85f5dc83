/*
 * A router-registered agency whose releaseMine fetches the "mine" share info through a loading
 * transformer. It opens the default share URL in a web page, and errors are only logged.
 */
package com.syralia.cca.module.mine.service;

import android.annotation.SuppressLint;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.syralia.cca.comp.router.navigation.RouteNavigator;
import com.syralia.cca.lib.agency.method.AgencyMethodImpl;
import com.syralia.cca.lib.base.logging.Logger;
import com.syralia.cca.module.base.network.QueryTransformers;
import com.syralia.cca.module.mine.api.MineApiHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

@Route(path = "/Mine/agency_mine")
public class MineShareAgency extends AgencyMethodImpl {
    @SuppressLint("CheckResult")
    @Override
    public void releaseMine() {
        // The request is subscribed on an io thread and observed on the main thread, so opening
        // the web page happens on the UI thread.
        MineApiHolder.getMineApi().getShareInfo("mine")
                .compose(QueryTransformers.transformWithLoading())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(share -> {
                    // Nothing opens when the response is empty or has no default entry.
                    if (!share.isEmpty()) {
                        if (share.get().default_ != null) {
                            RouteNavigator.openWebUrl(share.get().default_.url);
                        }
                    }
                }, throwable -> {
                    Logger.error("获取推荐数据错误：" + throwable.getMessage());
                });
    }
}

/*
 * An IntentService that turns scanned QR content into a user lookup. The text in the CONTENT extra
 * is wrapped in a JSON object under "data" and sent through MineDataSource on an io thread. When
 * the result succeeds, the returned user's detail page opens through RouteNavigator. Otherwise the
 * loading dialog is dismissed, and thrown network errors go to NetworkErrorConsumer.
 */
package com.syralia.cca.module.mine.service;

import android.annotation.SuppressLint;
import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.JsonObject;
import com.syralia.cca.comp.router.navigation.RouteNavigator;
import com.syralia.cca.module.base.network.NetworkErrorConsumer;
import com.syralia.cca.module.base.util.user_update.ResponseUser;
import com.syralia.cca.module.base.view.LoadingDialog;
import com.syralia.cca.module.mine.mvp.model.MineDataSource;

import io.reactivex.schedulers.Schedulers;

public class AddFriendByQRCodeService extends IntentService {
    public static final String SOURCE_TYPE_QR = "3";

    public AddFriendByQRCodeService() {
        super("");
    }

    public AddFriendByQRCodeService(String name) {
        super(name);
    }

    @SuppressLint("CheckResult")
    @Override
    protected void onHandleIntent(Intent intent) {
        Bundle bundle = intent.getExtras();
        // The intent must carry the scanned text under the CONTENT key. It is sent as a
        // one-property body such as {"data":"<scanned text>"}.
        String content = bundle.getString("CONTENT");
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("data", content);
        new MineDataSource().fetchUserUpdate(jsonObject.toString())
                .subscribeOn(Schedulers.io())
                .subscribe(result -> {
                    if (result.isSuccess()) {
                        onUserResult(result.getData());
                    } else {
                        // A non-success result only closes the loading dialog, and no page is
                        // opened.
                        LoadingDialog.dismissLoading();
                    }
                }, new NetworkErrorConsumer());
    }

    @SuppressLint("CheckResult")
    private void onUserResult(ResponseUser result) {
        // The user id from the response goes to the route as a string.
        RouteNavigator.openOthersDetail(String.valueOf(result.getUserId()));
    }
}

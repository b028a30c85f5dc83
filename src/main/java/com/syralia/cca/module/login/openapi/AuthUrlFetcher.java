/*
 * Requests an authorization page URL from the server and opens it in the in-app BrowserActivity.
 * fetchAuthUrl builds a JSON body from values in the current AccountInfo and sends it on the io
 * scheduler. It handles the reply on the main thread, where openBrowser starts the activity. The
 * subscription is composed with the lifecycle provider's destroy binding, and the outcome goes to
 * the AuthUrlCallback once per reply or error.
 */
package com.syralia.cca.module.login.openapi;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.syralia.cca.module.base.f.AccountInfo;
import com.syralia.cca.module.base.network.RequestBodyFactory;
import com.syralia.cca.module.base.rxlifecycle.LifecycleBindable;
import com.syralia.cca.module.web.ui.activity.BrowserActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import okhttp3.RequestBody;

public class AuthUrlFetcher {

    private Activity activity;

    private LifecycleBindable lifecycleProvider;

    private AuthUrlApi authApi;

    public AuthUrlFetcher(LifecycleBindable lifecycleProvider,
                          Activity activity) {
        this.authApi = AuthUrlServices.getApi();
        this.activity = activity;
        this.lifecycleProvider = lifecycleProvider;
    }

    /**
     * Calls startActivity, so it must run on the main thread with a live activity. fetchAuthUrl
     * ensures the thread by observing on the main scheduler.
     */
    private void openBrowser(String url) {
        //跳转浏览器
        Intent toBrowser = new Intent(activity, BrowserActivity.class);
        toBrowser.putExtra("URL", url);
        toBrowser.putExtra("TITLE", "");
        toBrowser.putExtra("SDK_EXTRA_CLIENT_ID", AccountInfo.getInstance().getToken());
        toBrowser.putExtra("SDK_EXTRA_ACCESS_CODE", AccountInfo.getInstance().getNickname());
        activity.startActivity(toBrowser);
    }

    /**
     * Reports 0 after the browser has been started. For any non-zero server code it reports that
     * code and opens nothing; for example, a reply with code 1001 reports 1001. If the request
     * itself fails, it reports -1.
     */
    public void fetchAuthUrl(AuthUrlCallback callback) {

        String clientId = AccountInfo.getInstance().getToken();
        String lang = AccountInfo.getInstance().getNickname();
        String state = AccountInfo.getInstance().getEmail();

        JsonObject json = new JsonObject();
        json.addProperty("clientId", clientId);
        json.addProperty("lang", lang);
        // The state property is left out entirely, rather than sent as an empty string, when the
        // account value is null or empty.
        if (!TextUtils.isEmpty(state)){
            json.addProperty("state",state);
        }
        RequestBody requestBody = RequestBodyFactory.jsonBody(json.toString());
        authApi
                .requestAuthUrl(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(lifecycleProvider.bindUntilDestroy())
                .subscribe(result -> {
                    if (result.getCode() == 0) {
                        // The browser launch is requested before the callback runs, so the
                        // callback sees it already in progress.
                        openBrowser(result.getData());
                        callback.onResult(result.getCode());
                    } else {
                        callback.onResult(result.getCode());
                    }

                }, throwable -> {
                    // Every network or parsing error collapses to -1, and the throwable is not
                    // passed on.
                    callback.onResult(-1);
                });


    }


}

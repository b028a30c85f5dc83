/*
 * Handles calls from an SDK page hosted in the given activity. The failure and code-obtained
 * callbacks store a value in AccountInfo and then finish the activity. The page title goes to the
 * host Handler as message 33 after 500 ms, and getOperateToken asks the server for a token with a
 * 3 second timeout.
 */
package com.syralia.cca.module.web.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.webkit.JavascriptInterface;

import com.syralia.cca.lib.base.logging.Logger;
import com.syralia.cca.module.base.f.AccountInfo;
import com.syralia.cca.module.base.bean.QueryResult;
import com.syralia.cca.module.web.model.BrowserModel;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class SDKBusinessJSBridge extends BaseJSBridge {

    public static final int MSG_SDK_PAGE_TITLE = 33;
    public static final String BRIDGE_NAME = "SDKBusinessJSBridge";
    private Activity activity;
    private Handler handler;

    public SDKBusinessJSBridge(Activity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @JavascriptInterface
    public String getOperateToken() {
        if (!isBridgeEnabled()) {
            // When the bridge is off, the page gets an empty string rather than null.
            return "";
        }

        StringBuilder sb = new StringBuilder();

        BrowserModel browserModel = new BrowserModel();
        // The success callback appends the token to sb. On an error or timeout only a log line is
        // written and nothing is appended.
        browserModel.getOperateToken()
                .timeout(3L, TimeUnit.SECONDS)
                .subscribe(
                        new Consumer<QueryResult<String>>() {
                            @Override
                            public void accept(QueryResult<String> result) throws Exception {
                                sb.append(result.getData());
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                Logger.error("请求错误或请求超时，Throwable==》" + throwable.getMessage());
                            }
                        });
        Logger.debug("getOperateToken");
        return sb.toString();
    }

    @JavascriptInterface
    public boolean onAuthFailure(String region) {
        if (!isBridgeEnabled()) {
            return false;
        }

        // The region from the page is saved before the activity is finished.
        AccountInfo.getInstance().setRegion(region);
        activity.finish();
        return true;
    }

    @JavascriptInterface
    public boolean onCodeObtained(String icon, String nickname) {
        if (!isBridgeEnabled()) {
            return false;
        }
        // The avatar URL is stored before the activity is finished.
        AccountInfo.getInstance().setAvatarUrl(icon);
        activity.finish();
        return true;
    }

    @JavascriptInterface
    public boolean setSdkPageTitle(String pageTitle) {
        if (!isBridgeEnabled()) {
            return false;
        }

        Message msg = new Message();
        msg.what = MSG_SDK_PAGE_TITLE;
        msg.obj = pageTitle;
        // The title reaches the host 500 ms later, and the receiver has to cast msg.obj to String.
        handler.sendMessageDelayed(msg, 500L);
        return true;
    }
}

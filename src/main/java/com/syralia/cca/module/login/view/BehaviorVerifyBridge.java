/*
 * JavaScript bridge for a behavior-verification web page. The page reads ticket, mobile and scene
 * through the getters and reports its outcome through behaviorVeify, which forwards it as a
 * Message to the Handler given at construction.
 */
package com.syralia.cca.module.login.view;

import android.os.Handler;
import android.os.Message;
import android.webkit.JavascriptInterface;

import com.syralia.cca.module.web.util.BaseJSBridge;

/**
 * 包名：com.syralia.cca.module.login.view
 */
public class BehaviorVerifyBridge extends BaseJSBridge {

    public static final String NAME = "BehaviorVerifyJSBridge";

    private String ticket;

    private String mobile;

    private String scene;

    private Handler handler;

    public static final int MSG_PASS = 1001;

    public static final int MSG_FAIL = 1002;

    public BehaviorVerifyBridge(String ticket, String mobile, String scene, Handler handler) {
        this.ticket = ticket;
        this.mobile = mobile;
        this.scene = scene;
        this.handler = handler;
    }

    @JavascriptInterface
    public boolean behaviorVeify(boolean pass, String msg, int errorCode) {
        Message message = new Message();
        message.what = pass ? MSG_PASS : MSG_FAIL;
        message.obj = errorCode;
        handler.sendMessage(message);
        return true;
    }

    @JavascriptInterface
    public String getTicket() {
        return ticket;
    }

    @JavascriptInterface
    public String getScene() {
        return scene;
    }

    @JavascriptInterface
    public String getMobile() {
        return mobile;
    }
}

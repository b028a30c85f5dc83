/*
 * Connects a greeting-card editing page to the native screen that hosts it, for the conversation
 * and card given at construction. Most calls from the page become Handler messages with codes 1001
 * to 1005, so the host reacts on the Handler's thread rather than the script thread. onReceiveHtml
 * instead uploads the edited card. On success it posts events carrying the conversation, the card
 * name and the returned HTML URL, and any failure or timeout becomes MSG_CARD_FAILED.
 */
package com.syralia.cca.module.web.util;

import android.os.Handler;
import android.os.Message;
import android.webkit.JavascriptInterface;

import com.google.gson.JsonObject;
import com.syralia.cca.lib.base.event.EventCenter;
import com.syralia.cca.module.base.network.RequestBodyFactory;
import com.syralia.cca.module.web.model.BrowserModel;

import java.util.concurrent.TimeUnit;

public class GreetingCardJSBridge extends BaseJSBridge {

    public static final String BRIDGE_NAME = "GreetingCardJSBridge";

    public static final int MSG_SEND_BUTTON_STATE = 1001;
    public static final int MSG_CARD_NOT_EXIST = 1002;
    public static final int MSG_SET_PAGE_TITLE = 1003;
    public static final int MSG_CARD_FAILED = 1004;
    public static final int MSG_RESOURCES_READY = 1005;

    /**
     * Every message-sending method uses this Handler, so it must be non-null.
     */
    private Handler handler;
    private String conversationId;
    private String cardId;

    public GreetingCardJSBridge(String conversationId, String cardId, Handler handler) {
        this.handler = handler;
        this.conversationId = conversationId;
        this.cardId = cardId;
    }

    /**
     * 接收【发送】按钮状态
     *
     * @param buttonState 按钮状态
     */
    @JavascriptInterface
    public boolean getSendButtonState(int buttonState) {
        if (!isBridgeEnabled()) {
            return false;
        }

        Message msg = new Message();
        msg.what = MSG_SEND_BUTTON_STATE;
        // The int is boxed to an Integer, so the receiver has to cast msg.obj to Integer.
        msg.obj = buttonState;
        handler.sendMessage(msg);
        return true;
    }

    /**
     * 通知贺卡不存在
     */
    @JavascriptInterface
    public boolean onCardNotExist() {
        if (!isBridgeEnabled()) {
            return false;
        }

        Message msg = new Message();
        msg.what = MSG_CARD_NOT_EXIST;
        handler.sendMessage(msg);
        return true;
    }

    /**
     * 接收HTML代码块并上传到服务器
     *
     * @param cardHtml 编辑好的H5文件
     */
    @JavascriptInterface
    public boolean onReceiveHtml(String cardHtml, String cardName) {
        if (!isBridgeEnabled()) {
            return false;
        }

        // The request body carries the edited HTML and the card id from the constructor. cardName
        // is not sent; it is kept for the success event.
        JsonObject bodyJson = new JsonObject();
        bodyJson.addProperty("cardHtml", cardHtml);
        bodyJson.addProperty("cardId", cardId);
        String bodyJsonStr = bodyJson.toString();
        BrowserModel browserModel = new BrowserModel();
        // A response slower than 5 seconds ends in a timeout error, which goes to
        // notifyCardFailed. The returned true only says the call was accepted, and the upload
        // outcome arrives through events or the Handler.
        browserModel.saveGreeting(RequestBodyFactory.jsonBody(bodyJsonStr))
                .timeout(5L, TimeUnit.SECONDS)
                .subscribe(
                        result -> {
                            if (result.isSuccessNoHint()) {
                                // The data is a three-element array in the order conversationId,
                                // cardName, HTML URL, and a receiver of event 130002 reads it by
                                // that order.
                                EventCenter.sendEventWithData(130002, new String[]{conversationId, cardName, result.getData().getHtmlUrl()});
                                EventCenter.sendEvent(130001);
                            } else {
                                // A response that is not a success is handled the same way as a
                                // network error.
                                notifyCardFailed();
                            }
                        },
                        e -> notifyCardFailed());

        return true;
    }

    private void notifyCardFailed() {
        Message msg = new Message();
        msg.what = MSG_CARD_FAILED;
        handler.sendMessage(msg);
    }

    /**
     * 资源加载准备好
     */
    @JavascriptInterface
    public void resourcesReady() {
        if (!isBridgeEnabled()) {
            return;
        }

        Message msg = new Message();
        msg.what = MSG_RESOURCES_READY;
        handler.sendMessage(msg);
    }

    /**
     * 设置页面标题
     *
     * @param pageTitle 页面标题
     */
    @JavascriptInterface
    public boolean setPageTitle(String pageTitle) {
        if (!isBridgeEnabled()) {
            return false;
        }

        Message msg = new Message();
        msg.what = MSG_SET_PAGE_TITLE;
        msg.obj = pageTitle;
        // The title reaches the host 400 ms later. Another call queues a second message rather
        // than replacing this one.
        handler.sendMessageDelayed(msg, 400L);
        return true;
    }
}

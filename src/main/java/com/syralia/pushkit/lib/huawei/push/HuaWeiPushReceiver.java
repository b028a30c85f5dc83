/*
 * Handles broadcasts from the HMS push client. Pass-through payloads are parsed from a JSON
 * envelope into a PassThroughMessage and posted on MessageBus under code 999999. The token is
 * saved under the "huawei" channel. Notification events cancel the shown notification, and the
 * extras' click_action is posted under code 999998. The push state callback only logs.
 */
package com.syralia.pushkit.lib.huawei.push;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;

import com.huawei.hms.support.api.push.PushReceiver;
import com.syralia.pushkit.lib.push.bean.PassThroughMessage;
import com.syralia.supportlib.lib.base.bus.MessageBus;
import com.syralia.supportlib.lib.base.util.FileLoggerUtils;
import com.syralia.supportlib.lib.base.util.GsonKtKt;
import com.syralia.supportlib.lib.base.util.PreferenceUtils;

import org.json.JSONObject;

/**
 * 华为push广播
 */
public class HuaWeiPushReceiver extends PushReceiver {

    private static final String TAG = "HuaWeiPushReceiver";

    /**
     * 华为透传消息触发
     */
    @Override
    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        try {
            // The payload is decoded as UTF-8 and must be a JSON object whose "data" string holds
            // the message JSON. A missing key or bad JSON throws and is caught below, so nothing
            // is posted.
            String content = new String(msg, "UTF-8");
            FileLoggerUtils.Companion.info(TAG, "收到华为PUSH透传消息,消息内容为:" + content);
            JSONObject obj = new JSONObject(content);
            String data = obj.getString("data");
            PassThroughMessage message = GsonKtKt.fromJson(data, PassThroughMessage.class);

            if (message == null) {
                return false;
            }
            // The display mode is set here rather than taken from the payload, so whatever the
            // data carried is replaced with 5 before posting.
            message.setDisplayMode(5);
            MessageBus.Companion.post(999999, message);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // false is returned on every path, whether the message was posted, was null or failed to
        // parse.
        return false;
    }

    /**
     * 华为推送状态
     */
    @Override
    public void onPushState(Context context, boolean pushState) {
        super.onPushState(context, pushState);
        FileLoggerUtils.Companion.info(TAG, "当前华为PUSH状态为: " + pushState);
    }

    /**
     * 华为token
     */
    @Override
    public void onToken(Context context, String token, Bundle extras) {
        super.onToken(context, token, extras);
        FileLoggerUtils.Companion.info(TAG, "注册华为推送成功,token = " + token);
        PreferenceUtils.Companion.savePushToken(context, HuaWeiChannel.CHANNEL, token);
    }

    /**
     * 华为通知栏消息点击事件
     */
    @Override
    public void onEvent(Context context, Event event, Bundle extras) {
        if (Event.NOTIFICATION_OPENED.equals(event)
                || Event.NOTIFICATION_CLICK_BTN.equals(event)) {
            int notifyId = extras.getInt("pushNotifyId", 0);
            FileLoggerUtils.Companion.info(TAG, "收到通知栏消息点击事件,notifyId:" + notifyId);
            // A missing pushNotifyId falls back to 0, which is treated as no notification to
            // cancel.
            if (notifyId != 0) {
                NotificationManager manager = (NotificationManager) context
                        .getSystemService(Context.NOTIFICATION_SERVICE);
                manager.cancel(notifyId);
            }
        }


        extras.getString("pushMsg");
        // This part runs for every event type, not only clicks. The extras are logged, and
        // click_action, possibly null, is posted before the superclass handler runs.
        FileLoggerUtils.Companion.info(TAG, "notify extra: " + extras.toString());
        Object o = extras.get("click_action");
        MessageBus.Companion.post(999998, o);
        super.onEvent(context, event, extras);
    }
}

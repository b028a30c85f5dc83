/*
 * Receives Firebase Cloud Messaging callbacks. Data messages are copied into a PassThroughMessage
 * and posted on MessageBus. Each new registration token is saved to preferences under
 * PushConfig.PLATFORM and then passed to every registered PushCallback. The callback list is
 * static and shared by all instances, and one lock guards adding, removing and notifying, so
 * callers may register from any thread. A listener added after a token arrives does not receive
 * that earlier token.
 */
package com.syralia.pushkit.lib.fcm.push;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.syralia.pushkit.lib.push.bean.PassThroughMessage;
import com.syralia.pushkit.lib.push.callback.PushCallback;
import com.syralia.supportlib.lib.base.bus.MessageBus;
import com.syralia.supportlib.lib.base.util.FileLoggerUtils;
import com.syralia.supportlib.lib.base.util.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class FCMPushService extends FirebaseMessagingService {
    private static final String TAG = FCMPushService.class.getSimpleName();
    /**
     * Accepts null and duplicate entries: nulls are skipped when notifying, a duplicate is called
     * once per entry, and remove drops only one entry.
     */
    private static List<PushCallback> listeners = new ArrayList<>();
    private static final Object lock = new Object();

    /**
     * 通知所有监听者Push注册结果
     * @param token 结果
     */
    private static void notifyListeners(String token) {
        synchronized (lock) {
            // The loop holds the lock, and Java locks are reentrant, so a callback that adds or
            // removes a listener on this thread changes the list mid-loop and ArrayList throws
            // ConcurrentModificationException.
            for (PushCallback listener : listeners) {
                if (null != listener) {
                    listener.onResult(PushConfig.PLATFORM, token);
                }
            }
        }
    }

    /**
     * 增加Firebase推送监听者
     * @param listener 监听者
     */
    public static void addListener(PushCallback listener) {
        synchronized (lock) {
            listeners.add(listener);
        }
    }

    /**
     * 移除Firebase推送监听者
     * @param listener 监听者
     */
    public static void removeListener(PushCallback listener) {
        synchronized (lock) {
            listeners.remove(listener);
        }
    }

    /**
     * 将FCM数据消息解析为透传消息并通过消息总线分发
     */
    @Override
    public void onMessageReceived(RemoteMessage firebaseMsg) {
        super.onMessageReceived(firebaseMsg);

        FileLoggerUtils.Companion.info(TAG, "接收到FCM消息，From: " + firebaseMsg.getFrom());

        if (firebaseMsg.getData().size() > 0) {
            FileLoggerUtils.Companion.info(TAG, "FCM消息有效负载: " + firebaseMsg.getData());

            Map<String, String> data = firebaseMsg.getData();
            // Every field is optional. Any parse error, such as a non-numeric id, type, userId or
            // messageTime, invalid checkData JSON or a non-integer checkType, is caught below; the
            // error is logged and the whole message is dropped without being posted.
            try {
                PassThroughMessage passThroughMessage = new PassThroughMessage();
                if (data.containsKey("checkData")) {
                    JSONObject jsonObject = new JSONObject(data.get("checkData"));
                    if (jsonObject.has("checkType")) {
                        int checkType = jsonObject.getInt("checkType");
                        // Only checkType 1 attaches CheckData, with code 1; any other value, or no
                        // checkType, leaves it unset.
                        if (1 == checkType) {
                            PassThroughMessage.CheckData checkData = new PassThroughMessage.CheckData();
                            checkData.setCheckCode(1);
                            passThroughMessage.setCheckData(checkData);
                        }
                    }
                }
                if (data.containsKey("id")) {
                    passThroughMessage.setSendTime(Long.valueOf(data.get("id")));
                }
                if (data.containsKey("msg")) {
                    passThroughMessage.setMessageId(data.get("msg"));
                }
                if (data.containsKey("type")) {
                    passThroughMessage.setMessageType(Integer.valueOf(data.get("type")));
                }
                if (data.containsKey("title")) {
                    passThroughMessage.setPayload(data.get("title"));
                }

                if (data.containsKey("userId")) {
                    passThroughMessage.setCreateTime(Long.valueOf(data.get("userId")));
                }
                if (data.containsKey("messageTime")) {
                    passThroughMessage.setReceiveTime(Long.parseLong(data.get("messageTime")));
                }
                if (data.containsKey("messageToken")) {
                    passThroughMessage.setTaskId(data.get("messageToken"));
                }
                passThroughMessage.setDisplayMode(2);
                MessageBus.Companion.post(999999, passThroughMessage);
            } catch (Exception e) {
                FileLoggerUtils.Companion.error(TAG, "FCM透传消息内容解析有误: " + e, null);
            }

        }

        // A notification body is only logged; nothing here displays it.
        if (firebaseMsg.getNotification() != null) {
            FileLoggerUtils.Companion.info(TAG, "FCM消息通知体: " + firebaseMsg.getNotification().getBody());
        }
    }

    @Override
    public void onNewToken(String firebaseToken) {
        super.onNewToken(firebaseToken);
        FileLoggerUtils.Companion.info(TAG, "注册FCM推送成功,token = " + firebaseToken);

        // The token is saved before listeners run, so it is already persisted when they are
        // called.
        PreferenceUtils.Companion.putString(getApplicationContext(), PushConfig.PLATFORM, firebaseToken);
        notifyListeners(firebaseToken);
    }

}

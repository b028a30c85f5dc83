/*
 * Receives Xiaomi push callbacks and keeps the latest registration id, alias, topic, user account,
 * content and accept-time window in instance fields. The notification arrival, notification click
 * and pass-through callbacks each copy the message content and one targeting value; only
 * pass-through also logs. Command results update these fields on success. A successful register
 * command also logs the id and saves it under the "xiaomi" channel, the only value persisted
 * beyond this object.
 */
package com.syralia.pushkit.lib.mi.push;

import android.content.Context;
import android.text.TextUtils;

import com.syralia.supportlib.lib.base.util.FileLoggerUtils;
import com.syralia.supportlib.lib.base.util.PreferenceUtils;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;

/**
 * 小米push广播
 */
public class MiPushReceiver extends PushMessageReceiver {

    private static final String TAG = "MiPushReceiver";

    private String regId;
    private String alias;
    private String userAccount;
    private String topic;
    private String content;
    private String acceptStart;
    private String acceptEnd;

    private long lastEventTime = -1;

    private String lastMessageId;

    private String lastCommand;

    /**
     * 小米通知消息到达
     */
    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        // Only the first non-empty of topic, alias and user account is stored, checked in that
        // order. For example, a message with both a topic and an alias updates topic and leaves
        // alias as it was.
        content = message.getContent();
        if (!TextUtils.isEmpty(message.getTopic())) {
            topic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            alias = message.getAlias();
        } else if (!TextUtils.isEmpty(message.getUserAccount())) {
            userAccount = message.getUserAccount();
        }
    }

    /**
     * 小米通知消息点击
     */
    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        // This is the same capture as on arrival; a click triggers no navigation or logging here.
        content = message.getContent();
        if (!TextUtils.isEmpty(message.getTopic())) {
            topic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            alias = message.getAlias();
        } else if (!TextUtils.isEmpty(message.getUserAccount())) {
            userAccount = message.getUserAccount();
        }
    }

    /**
     * 小米透传消息触发
     */
    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        // Pass-through messages record the same state as notifications, then log the content.
        content = message.getContent();

        if (!TextUtils.isEmpty(message.getTopic())) {
            topic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            alias = message.getAlias();
        } else if (!TextUtils.isEmpty(message.getUserAccount())) {
            userAccount = message.getUserAccount();
        }

        FileLoggerUtils.Companion.info(TAG,"收到小米PUSH透传消息,消息内容为:" + message.getContent());

    }

    /**
     * 小米命令执行结果回调
     */
    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        // The first two command arguments are read with bounds checks, so a null or short list
        // gives null. For example, arguments ["abc"] yield cmdArg1 "abc" and cmdArg2 null.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        if ("register".equals(command)) {
            // A result code of 0 counts as success. Any other code only logs the code and reason,
            // leaving the stored regId unchanged.
            if (message.getResultCode() == 0L) {
                regId = cmdArg1;
                FileLoggerUtils.Companion.info(TAG,"注册小米推送成功,regId = " + regId);
                PreferenceUtils.Companion.savePushToken(context, MiPushConfig.CHANNEL, regId);
            } else {
                FileLoggerUtils.Companion.error(TAG,"注册小米推送失败! code = " + message.getResultCode() + " , s = " + message.getReason(), null);
            }
        } else if ("set-alias".equals(command)) {
            if (message.getResultCode() == 0L) {
                alias = cmdArg1;
            }
        } else if ("unset-alias".equals(command)) {
            if (message.getResultCode() == 0L) {
                alias = cmdArg1;
            }
        } else if ("subscribe-topic".equals(command)) {
            if (message.getResultCode() == 0L) {
                topic = cmdArg1;
            }
        } else if ("unsubscibe-topic".equals(command)) {
            if (message.getResultCode() == 0L) {
                topic = cmdArg1;
            }
        } else if ("accept-time".equals(command)) {
            if (message.getResultCode() == 0L) {
                // The accept-time window takes its start and end from the first and second
                // arguments.
                acceptStart = cmdArg1;
                acceptEnd = cmdArg2;
            }
        }
    }

    /**
     * 小米注册结果回调
     */
    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        if ("register".equals(command)) {
            // Unlike onCommandResult, a successful register here only sets the field, without
            // logging or saving the token.
            if (message.getResultCode() == 0L) {
                regId = cmdArg1;
            }
        }
    }

}

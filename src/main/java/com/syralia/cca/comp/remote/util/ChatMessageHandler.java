/*
 * Processes each incoming chat message envelope: marks it delivered, rewrites media in its
 * content, stores it, acknowledges it by sequence number, and then decides on a notification, a
 * vibration or an alert sound. onEnvelopeReceived calls the private helpers in a fixed order, and
 * several of them return a boolean that ends processing early. Foreground state, the push
 * connection, the settings repository and the inherited notify, audio and vibrate flags are read
 * fresh on every call, and the class keeps no per-message state, so one shared instance serves all
 * envelopes.
 */
package com.syralia.cca.comp.remote.util;

import android.text.TextUtils;

import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.comp.database.bean.User;
import com.syralia.cca.comp.database.bean.UserMessage;
import com.syralia.cca.comp.database.constants.FriendType;
import com.syralia.cca.comp.database.constants.MsgType;
import com.syralia.cca.comp.database.constants.SendStatus;
import com.syralia.cca.comp.database.utils.MessageMediaUtils;
import com.syralia.cca.comp.remote.R;
import com.syralia.cca.comp.remote.bean.ChatMessageHint;
import com.syralia.cca.comp.remote.bean.Envelope;
import com.syralia.cca.comp.remote.manager.PushServiceManager;
import com.syralia.cca.lib.base.event.EventCenter;
import com.syralia.cca.lib.base.logging.AppForegroundUtils;
import com.syralia.cca.lib.base.logging.JsonUtil;
import com.syralia.cca.lib.base.logging.Logger;
import com.syralia.cca.lib.message.bean.InfoData;
import com.syralia.cca.lib.message.bean.message.InfoUrlMessage;
import com.syralia.cca.lib.message.bean.message.ScheduleMessage;
import com.syralia.cca.module.base.BaseApplication;
import com.syralia.cca.module.base.manager.LocaleManager;
import com.syralia.cca.module.base.manager.NotificationHelper;
import com.syralia.cca.module.base.util.ContactStatusUtil;
import com.syralia.utils.ResourceUtils;

import java.util.List;

public class ChatMessageHandler extends NotifierBase {

    private static volatile ChatMessageHandler mInstance = null;

    private ChatMessageHandler() {

    }

    /**
     * Double-checked locking: the unsynchronized first check skips the lock once the instance
     * exists, and the second check inside the lock stops two racing threads from each creating
     * one.
     */
    public static ChatMessageHandler getInstance() {
        if (mInstance == null) {
            synchronized (ChatMessageHandler.class) {
                if (mInstance == null) {
                    mInstance = new ChatMessageHandler();
                }
            }
        }

        return mInstance;
    }

    private boolean shouldNotify(UserMessage message) {
        return !AppForegroundUtils.isForeground(BaseApplication.getAppContext()) && !isSystemMessage(message);
    }

    /**
     * Parses the content as an InfoUrlMessage and returns its first entry, or null when parsing
     * yields null or the list is null or empty; on null, showNotification keeps the hint text.
     */
    private InfoData getFirstInfoData(UserMessage message) {
        InfoUrlMessage infoUrlMessage = JsonUtil.fromJson(message.getContent(), InfoUrlMessage.class);
        if (null != infoUrlMessage && null != infoUrlMessage.getInfoDataList() && infoUrlMessage.getInfoDataList().size() > 0) {
            List<InfoData> list = infoUrlMessage.getInfoDataList();
            if (list != null && !list.isEmpty()) {
                return list.get(0);
            }
        }
        return null;
    }

    /**
     * When isMsgDetailOnClosed() is false the body is the fixed remote_no_msg_detail string, so no
     * message text appears in the notification.
     */
    private String buildContentText(UserMessage message) {
        return !isMsgDetailOnClosed()
                ? ResourceUtils.getString(BaseApplication.getAppContext(), R.string.remote_no_msg_detail)
                : onResolveMessageHintFromLocale(message);
    }

    /**
     * The resolved locale is applied to the application context before the hint is built, so any
     * resource text the hint uses follows that locale.
     */
    private String onResolveMessageHintFromLocale(UserMessage message) {
        LocaleManager.applyLocale(BaseApplication.getAppContext(), LocaleManager.resolveLocale(true));
        return ChatMessageHint.getHint(message);
    }

    /**
     * Title of the chat notification. With details hidden it is the app name; otherwise the
     * message's nickname, replaced by the stored User name when the sender id is non-empty and the
     * repository finds it. If neither exists the result can be null.
     */
    private String buildSenderName(UserMessage message) {
        String result;
        if (!isMsgDetailOnClosed()) {
            result = ResourceUtils.getString(BaseApplication.getAppContext(), R.string.app_name);
            return result;
        }

        String name = message.getFromUserNickname();
        String fromUserId = message.getFromUserId();

        if (!TextUtils.isEmpty(fromUserId)) {
            User user = AppDatabase.getUserRepo().findUserById(fromUserId);
            if (user != null) {
                name = user.getName();
            }
        }

        return name;
    }

    private void showNotification(UserMessage message) {
        String path = null;
        String content = buildContentText(message);
        InfoData data;

        // For type 12 with info data, while message detail is shown, the first entry's title and
        // image replace the hint text from buildContentText.
        if (MsgType.INFO == message.getType() && isMsgDetailOnClosed() && (data = getFirstInfoData(message)) != null) {
            content = data.getTitle();
            path = data.getImage();
        }

        // Types 31 and 10075 go to the schedule path. All others get a chat notification keyed by
        // the sender id's hash, so any sender id works.
        if ((message.getType() != MsgType.SCHEDULE) && (message.getType() != MsgType.SCHEDULE_NOTICE)) {

            // Example: every message from sender "u1" passes "u1".hashCode() as the id, so one
            // sender always uses the same id.
            NotificationHelper.notifyChatMessageWithAvatar(BaseApplication.getAppContext(),
                    String.valueOf(message.getFromUserId()).hashCode(),
                    buildSenderName(message),
                    content,
                    message.getFromUserId(),
                    null,
                    message.getFromUserType(),
                    path);
        } else {
            // Schedule content is parsed again as a ScheduleMessage. Only statuses 1, 2 and 3 post
            // a notification; any other status posts none.
            ScheduleMessage scheduleMessage = JsonUtil.fromJson(message.getContent(), ScheduleMessage.class);
            if (scheduleMessage.getStatus() == 1 || scheduleMessage.getStatus() == 2 || scheduleMessage.getStatus() == 3) {
                NotificationHelper.notifySchedule(BaseApplication.getAppContext(),
                        String.valueOf(message.getFromUserId()).hashCode(),
                        scheduleMessage,
                        isMsgDetailOnClosed());
            }
        }
    }

    /**
     * Order matters: the message is inserted, the conversation is updated from it, the
     * conversations are refreshed and listeners are signalled, and only then is the server acked
     * with the message's seq.
     */
    private void saveMessage(UserMessage message) {
        AppDatabase.getMessageRepo().insertMessage(message);
        AppDatabase.getConversationRepo().updateConversation(message);
        AppDatabase.getConversationRepo().refreshConversations(BaseApplication.getAppContext());
        AppDatabase.getMessageRepo().notifyChanged(BaseApplication.getAppContext());
        MessageHelper.sendNotice(MessageHelper.createAckNotice(message.getSeq()));
    }

    /**
     * Event 200008 carries the message. It is posted only for SCHEDULE messages while the app is
     * in the foreground.
     */
    private void sendEventIfForeground(UserMessage message) {
        if ((message.getType() == MsgType.SCHEDULE)
                && AppForegroundUtils.isForeground(BaseApplication.getAppContext())) {
            EventCenter.post(200008, message);
        }
    }

    /**
     * Returns true, ending processing with no notification and no sound, when the app is in the
     * foreground, the push service is connected and the sender id equals the push service address.
     * It still vibrates if vibrate-on-running is set, isDnd does not report the sender, and either
     * isGroupMessage is false or the unread count is zero.
     */
    private boolean handleOwnMessage(UserMessage message) {
        if (AppForegroundUtils.isForeground(BaseApplication.getAppContext())
                && PushServiceManager.getInstance().isConnected()
                && message.getFromUserId().equals(PushServiceManager.getInstance().getAddress())) {
            if (isVibrateOnRunning() && !isSystemMessage(message)) {
                if (!isGroupMessage(message) || AppDatabase.getSettingsRepo().getUnreadCount() == 0) {
                    MessageAlert.vibrate();
                }
            }
            return true;
        }
        return false;
    }

    private void beforeProcess(UserMessage message) {

    }

    /**
     * Voice and video call messages are acked at once and return false, so onEnvelopeReceived
     * stops before saving them. Every other type returns true and is acked later in saveMessage.
     */
    private boolean handleAckMessage(UserMessage message) {
        if (MsgType.PHONE_VIDEO == message.getType() || MsgType.PHONE_VOICE == message.getType()) {
            Logger.info("[ACK机制优化]音视频直接通知消息进程发送ACK包给WebSocket服务端");
            MessageHelper.sendNotice(MessageHelper.createAckNotice(message.getSeq()));
            return false;
        }
        return true;
    }

    /**
     * When isGroupMessage holds, MessageAlert plays if the stored unread count is zero and
     * GroupAlert plays otherwise. It then returns false, so no regular notification sound follows.
     */
    private boolean handleGroupUnread(UserMessage message) {
        if (isGroupMessage(message)) {
            if (AppDatabase.getSettingsRepo().getUnreadCount() == 0) {
                MessageAlert.play();
            } else {
                GroupAlert.play();
            }
            return false;
        }
        return true;
    }

    private boolean isSystemMessage(UserMessage message) {
        return ContactStatusUtil.isDnd(message.getFromUserId());
    }

    private boolean isGroupMessage(UserMessage message) {
        return AppDatabase.getSettingsRepo().isDndEnabled() && FriendType.SECRET == message.getFromUserType();
    }

    @Override
    public void onEnvelopeReceived(Envelope envelope) {
        super.onEnvelopeReceived(envelope);
        UserMessage message = envelope.getMessage();
        if (null == message) {
            return;
        }

        message.setStatus(SendStatus.DELIVERED);

        // The extracted result replaces the content, so the stored copy and any JSON parsed later
        // for notifications see the rewritten form.
        String content = MessageMediaUtils.extractMedia(BaseApplication.getAppContext(),
                AppDatabase.getAccount2(),
                message.getType(),
                message.getContent());
        message.setContent(content);

        beforeProcess(message);

        if (!handleAckMessage(message)) {
            return;
        }

        // Saving comes before the later early returns, so own messages, isDnd senders and
        // isGroupMessage cases are still stored and acked.
        saveMessage(message);

        sendEventIfForeground(message);

        if (handleOwnMessage(message)) {
            return;
        }

        if (shouldNotify(message)) {
            showNotification(message);
        }

        if (!handleGroupUnread(message)) {
            return;
        }

        if (isSystemMessage(message)) {
            return;
        }

        // In the foreground the running audio and vibrate settings apply. In the background, sound
        // plays only when notify-on-closed is set, and then it uses the closed settings.
        if (AppForegroundUtils.isForeground(BaseApplication.getAppContext())) {
            playNotification(isAudioOnRunning(), isVibrateOnRunning());
        } else if (isNotifyOnClosed()) {
            playNotification(isAudioOnClosed(), isVibrateOnClosed());
        }
    }
}

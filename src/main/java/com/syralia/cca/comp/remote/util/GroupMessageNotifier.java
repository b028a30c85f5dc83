/*
 * Handles an incoming group chat envelope from start to finish. It takes the group message, marks
 * it delivered, stores it, refreshes the conversation list and acknowledges its sequence number.
 * It then decides whether to show a status-bar notification and whether to play sound or
 * vibration. Those choices depend on whether the app is in the foreground, whether the user is
 * viewing this room, and the group's do-not-disturb flag read from the database. They also use the
 * per-user switches that the base class loads at the start of each envelope. One shared instance
 * is created lazily.
 */
package com.syralia.cca.comp.remote.util;

import android.text.TextUtils;

import com.syralia.utils.ResourceUtils;
import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.comp.database.bean.Conversation;
import com.syralia.cca.comp.database.bean.Group;
import com.syralia.cca.comp.database.bean.GroupMessage;
import com.syralia.cca.comp.database.bean.User;
import com.syralia.cca.comp.database.constants.ConversationType;
import com.syralia.cca.comp.database.constants.SendStatus;
import com.syralia.cca.comp.database.utils.MessageMediaUtils;
import com.syralia.cca.comp.remote.R;
import com.syralia.cca.comp.remote.bean.ChatMessageHint;
import com.syralia.cca.comp.remote.bean.Envelope;
import com.syralia.cca.comp.remote.manager.PushServiceManager;
import com.syralia.cca.lib.agency.work.AgencyWorkerRouter;
import com.syralia.cca.lib.base.logging.AppForegroundUtils;
import com.syralia.cca.module.base.BaseApplication;
import com.syralia.cca.module.base.manager.LocaleManager;
import com.syralia.cca.module.base.manager.NotificationHelper;
import com.syralia.cca.module.base.manager.AppPreferences;
import com.syralia.cca.module.base.util.StringUtils;

/**
 * 群聊消息通知
 */
public class GroupMessageNotifier extends NotifierBase {

    private GroupMessageNotifier() {
        super();
    }

    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly constructed
     * instance.
     */
    private static volatile GroupMessageNotifier instance = null;

    public static GroupMessageNotifier getInstance() {
        if (instance == null) {
            synchronized (GroupMessageNotifier.class) {
                if (instance == null) {
                    instance = new GroupMessageNotifier();
                }
            }
        }
        return instance;
    }

    /**
     * 是否显示消息通知栏弹窗：应用不在前台且群聊非免打扰
     */
    private boolean shouldShowNotification(GroupMessage message) {
        // A popup appears only in the background; in the foreground the room screen or the sound
        // path below alerts the user instead.
        return !AppForegroundUtils.isForeground(BaseApplication.getAppContext()) && !isRoomDnd(message);
    }

    private String getNotifyContent(GroupMessage message) {
        String hint;
        // When details are allowed, the locale is applied first so the hint text is built in the
        // resolved language; otherwise a mention of the current user gets its own text and
        // anything else gets a generic placeholder.
        if (isMsgDetailOnClosed()) {
            LocaleManager.applyLocale(BaseApplication.getAppContext(), LocaleManager.resolveLocale(true));
            hint = ChatMessageHint.getHint(message);
        } else if (message.isRichTextType() && StringUtils.containsUserMention(message.getContent(), AppPreferences.getInstance().getCurrentUserId())) {
            hint = ResourceUtils.getString(BaseApplication.getAppContext(), R.string.message_someone_mention_you);
        } else {
            hint = ResourceUtils.getString(BaseApplication.getAppContext(), R.string.remote_no_msg_detail);
        }
        return hint;
    }

    private String getNotifyTitle(GroupMessage message) {
        String title;
        // The room name is exposed only when details are allowed; otherwise the title is just the
        // app name, so nothing about the group leaks.
        if (isMsgDetailOnClosed()) {
            title = message.getFromRoomName();
        } else {
            title = ResourceUtils.getString(BaseApplication.getAppContext(), R.string.app_name);
        }
        return title;
    }

    private boolean hasConversationIcon(GroupMessage message) {
        boolean hasIcon = false;
        // True only when a conversation row exists for this room and its icon string is non-empty.
        Conversation conversation = AppDatabase.getConversationRepo().getConversation(message.getRoomId(), ConversationType.GROUP);
        if (conversation != null && !TextUtils.isEmpty(conversation.getIcon())) {
            hasIcon = true;
        }
        return hasIcon;
    }

    private boolean isSenderInfoChanged(GroupMessage message) {
        // Starts from the member repository's verdict, then also counts a sender missing from the
        // local user table, or a message avatar that is non-null and differs from the stored one;
        // a null avatar on the message never counts as a change by itself.
        boolean isSenderInfoChanged = AppDatabase.getGroupMemberRepo().isMemberChanged(message.getRoomId(), null, message.getFromUserId());
        /** 本地无该用户或头像变化时视为信息变化 **/
        User fromUser = AppDatabase.getUserRepo().findById(message.getFromUserId());
        if (fromUser == null || (message.getFromUserAvatar() != null && !message.getFromUserAvatar().equals(fromUser.getAvatar()))) {
            isSenderInfoChanged = true;
        }
        return isSenderInfoChanged;
    }

    /** 收到消息，保存消息、更新会话列表 **/
    private void saveMessage(GroupMessage message) {
        // The row is inserted before the conversation is updated from it, and observers are
        // notified only after both writes.
        AppDatabase.getGroupMessageRepo().insert(message);
        boolean isAtMessage = message.isRichTextType() && StringUtils.containsUserMention(message.getContent(), AppPreferences.getInstance().getCurrentUserId());
        AppDatabase.getConversationRepo().updateByGroupMessage(message, isAtMessage);
        AppDatabase.getConversationRepo().notifyChanged(BaseApplication.getAppContext());
        AppDatabase.getGroupMessageRepo().notifyChanged(BaseApplication.getAppContext());
        // The server is acknowledged with the message sequence number only after the message has
        // been persisted locally.
        MessageHelper.sendNotice(MessageHelper.createAckNotice(message.getSeq()));
    }

    /**
     * 应用在前台且当前正处于该群聊中时，只按设置震动并返回 true
     */
    private boolean handleWhileChatting(GroupMessage message) {
        // Needs all three conditions: app in foreground, push connection up, and this room open.
        // Otherwise the caller falls through to the normal alert path.
        if (AppForegroundUtils.isForeground(BaseApplication.getAppContext()) && PushServiceManager.getInstance().isConnected()
                && message.getRoomId().equals(PushServiceManager.getInstance().getChattingRoomId())) {
            // 震动播放
            if (isVibrateOnRunning()) {
                // 群聊消息免打扰时不震动
                if (!isRoomDnd(message)) {
                    ringtonePlayer.vibrate();
                }
            }
            // Returns true even when the room is muted, so an open muted room gets neither
            // vibration nor sound.
            return true;
        }
        return false;
    }

    /**
     * 当前群是否为消息免打扰模式
     */
    private boolean isRoomDnd(GroupMessage message) {
        // Each call repeats the database lookup; onEnvelopeReceived can reach this up to three
        // times for one message.
        Group group = AppDatabase.getGroupRepo().getGroup(message.getRoomId(), true);
        if (group != null) {
            return group.getIsDnd();
        }
        // A group missing from the local database triggers background work and is treated as not
        // muted for now.
        AgencyWorkerRouter.startPeopleWork();
        return false;
    }

    /**
     * 收到消息，通知播报、保存消息、更新会话列表、刷新群聊信息
     */
    @Override
    public void onEnvelopeReceived(Envelope envelope) {
        // Loads the current user's settings first, so every switch checked below reflects them
        // instead of the all-true defaults.
        super.onEnvelopeReceived(envelope);
        GroupMessage message = envelope.getGroupMessage();
        if (message == null) {
            return;
        }
        // Media is extracted into the content and the status set to DELIVERED before saving, so
        // the stored row already carries both.
        message.setContent(MessageMediaUtils.extractMedia(BaseApplication.getAppContext(), AppDatabase.getAccount2(), message.getType(), message.getContent()));
        message.setStatus(SendStatus.DELIVERED);
        // Evaluated before saveMessage, so it reflects the database state from before this message
        // was written.
        boolean senderInfoChanged = isSenderInfoChanged(message);
        /** 保存消息、更新会话列表 **/
        saveMessage(message);
        /** 发送者信息变化或会话缺少头像时 **/
        if (senderInfoChanged || !hasConversationIcon(message)) {
            // The work named after the room id is cancelled whenever the sender looks changed or
            // the conversation has no icon.
            AgencyWorkerRouter.cancelWorkByNames(new String[]{message.getRoomId()});
        }
        /** 显示消息通知栏弹窗 **/
        if (shouldShowNotification(message)) {
            // Not gated by isNotifyOnClosed, which controls only the sound and vibration further
            // down.
            showNotification(message);
        }
        /** 处于当前群聊界面时只震动 **/
        if (handleWhileChatting(message)) {
            return;
        }
        /** 不播放通知声音、震动的情况：群聊消息免打扰 **/
        if (isRoomDnd(message)) {
            return;
        }
        // Example: app in background, room not muted, notify-on-closed on, audio-on-closed off,
        // vibrate-on-closed on: the popup was shown above and playNotification(false, true) only
        // vibrates.
        if (AppForegroundUtils.isForeground(BaseApplication.getAppContext())) {
            playNotification(isAudioOnRunning(), isVibrateOnRunning());
        } else if (isNotifyOnClosed()) {
            playNotification(isAudioOnClosed(), isVibrateOnClosed());
        }
    }

    private void showNotification(GroupMessage message) {
        // The notification id is derived from fromUserId, so any sender id (not only a decimal
        // within int range) gets its own notification.
        int notifyId = String.valueOf(message.getFromUserId()).hashCode();
        NotificationHelper.notifyChatMessageWithAvatar(BaseApplication.getAppContext(), notifyId, getNotifyTitle(message), getNotifyContent(message),
                message.getFromUserId(), message.getRoomId(), message.getFromUserType(), null);
    }

}

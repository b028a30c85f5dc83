/*
 * Builds chat records for one-to-one and group chats, stores them through AppDatabase and hands
 * them to PushServiceManager for delivery. Each factory method stamps a message with a seq from
 * ServerClock.getUniqueId and usually reuses it as the uuid string. It fills the sender and
 * receiver from the current account or from given ids. The typed and attachment builders then set
 * the type, the content JSON and a searchContent string used for searching. The save-and-send
 * methods insert the message, refresh the conversation row, notify observers of both tables and
 * queue a MessageTimeoutTask on the shared pool before pushing. Call signalling builders wrap a
 * CallMessage in a user message, and the take-back methods either send a notice or rewrite the
 * stored record.
 */
package com.syralia.cca.comp.remote.util;

import android.text.TextUtils;
import android.util.Log;

import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.comp.database.bean.Account;
import com.syralia.cca.comp.database.bean.Group;
import com.syralia.cca.comp.database.bean.GroupMessage;
import com.syralia.cca.comp.database.bean.User;
import com.syralia.cca.comp.database.bean.UserMessage;
import com.syralia.cca.comp.database.constants.DBConstants;
import com.syralia.cca.comp.database.constants.MsgType;
import com.syralia.cca.comp.database.constants.SendStatus;
import com.syralia.cca.comp.remote.manager.PushServiceManager;
import com.syralia.cca.lib.base.logging.JsonUtil;
import com.syralia.cca.lib.base.logging.Logger;
import com.syralia.cca.lib.message.bean.Answer;
import com.syralia.cca.lib.message.bean.ForwardData;
import com.syralia.cca.lib.message.bean.GiftName;
import com.syralia.cca.lib.message.bean.IceUpdate;
import com.syralia.cca.lib.message.bean.Notice;
import com.syralia.cca.lib.message.bean.Offer;
import com.syralia.cca.lib.message.bean.message.AttachmentMessage;
import com.syralia.cca.lib.message.bean.message.AudioMessage;
import com.syralia.cca.lib.message.bean.message.CallMessage;
import com.syralia.cca.lib.message.bean.message.CardMessage;
import com.syralia.cca.lib.message.bean.message.EmojiMessage;
import com.syralia.cca.lib.message.bean.message.FileMessage;
import com.syralia.cca.lib.message.bean.message.GiftMessage;
import com.syralia.cca.lib.message.bean.message.ImageMessage;
import com.syralia.cca.lib.message.bean.message.URLMessage;
import com.syralia.cca.lib.message.bean.message.UserExtra;
import com.syralia.cca.lib.message.bean.message.VideoMessage;
import com.syralia.cca.lib.message.bean.notice.AckNotice;
import com.syralia.cca.lib.message.bean.notice.MessageNotice;
import com.syralia.cca.module.base.BaseApplication;
import com.syralia.cca.module.base.manager.AppPreferences;
import com.syralia.cca.module.base.util.AtHtml;
import com.syralia.cca.module.base.util.StringUtils;
import com.syralia.cca.module.base.util.ThreadPoolHolder;
import com.syralia.cca.module.base.util.ServerClock;
import com.syralia.cca.module.base.util.TimeFormatUtil;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * 消息构建与发送工具
 */
public class MessageHelper {

    /**
     * Used only by the android Log calls; the Logger calls carry no tag.
     */
    private static final String TAG = "MessageHelper";

    /**
     * With receiver false this builds an outgoing message from the current user; with receiver
     * true it builds one that appears to come from targetUserId to the current user. Every branch
     * of the type chain stores messageType unchanged, so any int is accepted as the type. Only
     * card, URL and gift content also get searchContent. For example, URL content with title
     * "News" gives "News" followed by DBConstants.formatDesc of its description. Nothing is stored
     * or sent here.
     */
    public static UserMessage buildUserMessage(int messageType, String targetUserId, String content, boolean receiver) {
        UserMessage userMessage;
        if (receiver) {
            userMessage = createReceivedUserMessage(targetUserId);
        } else {
            userMessage = createUserMessage(targetUserId);
        }
        if (messageType == MsgType.LOCATION) {
            userMessage.setType(MsgType.LOCATION);
        } else if (messageType == MsgType.GAME) {
            userMessage.setType(MsgType.GAME);
        } else if (messageType == MsgType.CARD) {
            userMessage.setType(MsgType.CARD);
        } else if (messageType == MsgType.TEXT) {
            userMessage.setType(MsgType.TEXT);
        } else if (messageType == MsgType.RICH_TEXT) {
            userMessage.setType(MsgType.RICH_TEXT);
        } else if (messageType == MsgType.EMOJI) {
            userMessage.setType(MsgType.EMOJI);
        } else if (messageType == MsgType.PICTURE) {
            userMessage.setType(MsgType.PICTURE);
        } else if (messageType == MsgType.VIDEO) {
            userMessage.setType(MsgType.VIDEO);
        } else if (messageType == MsgType.FILE) {
            userMessage.setType(MsgType.FILE);
        } else if (messageType == MsgType.AUDIO) {
            userMessage.setType(MsgType.AUDIO);
        } else if (messageType == MsgType.URL) {
            userMessage.setType(MsgType.URL);
        } else if (messageType == MsgType.GIFT) {
            userMessage.setType(MsgType.GIFT);
        } else {
            userMessage.setType(messageType);
        }
        userMessage.setContent(content);
        // Card content is parsed as a CardMessage. If that parse fails, searchContent stays unset;
        // if only the extra is missing or unreadable, the intro stays empty and the name is still
        // indexed.
        if (userMessage.getType() == MsgType.CARD) {
            CardMessage cardMessage = JsonUtil.fromJson(userMessage.getContent(), CardMessage.class);
            if (cardMessage != null) {
                String intro = "";
                if (cardMessage.getExtra() != null) {
                    // The extra is a byte array. It is turned into a String with the platform
                    // default charset and then parsed again as UserExtra JSON.
                    UserExtra extra = JsonUtil.fromJson(new String(cardMessage.getExtra()), UserExtra.class);
                    if (extra != null) {
                        intro = extra.getIntroduction();
                    }
                }
                userMessage.setSearchContent(cardMessage.getName() + DBConstants.formatDesc(intro));
            }
        } else if (userMessage.getType() == MsgType.URL) {
            URLMessage urlMessage = JsonUtil.fromJson(userMessage.getContent(), URLMessage.class);
            if (urlMessage != null) {
                userMessage.setSearchContent(urlMessage.getTitle() + DBConstants.formatDesc(urlMessage.getDescription()));
            }
        } else if (userMessage.getType() == MsgType.GIFT) {
            // Gift names are collected in list order and joined by DBConstants.formatSearchName. A
            // gift whose name list is null leaves searchContent unset, while an empty list still
            // passes an empty array.
            GiftMessage giftMessage = JsonUtil.fromJson(userMessage.getContent(), GiftMessage.class);
            ArrayList<String> search = new ArrayList<>();
            if (giftMessage != null && giftMessage.getNames() != null) {
                for (GiftName name : giftMessage.getNames()) {
                    search.add(name.getName());
                }
                userMessage.setSearchContent(DBConstants.formatSearchName(search.toArray(new String[0])));
            }
        }
        return userMessage;
    }

    /**
     * Maps the attachment's runtime class to a message type and stores the whole attachment as
     * JSON content; only file attachments also get searchContent, set to the file name. Any other
     * AttachmentMessage subclass, and null, return null before any content is set, so callers must
     * check the result. The message is only built, not stored or sent.
     */
    public static UserMessage createAttachmentUserMessage(String toUserId, AttachmentMessage attachmentMessage) {
        UserMessage userMessage = createUserMessage(toUserId);
        if (attachmentMessage instanceof ImageMessage) {
            userMessage.setType(MsgType.PICTURE);
        } else if (attachmentMessage instanceof AudioMessage) {
            userMessage.setType(MsgType.AUDIO);
        } else if (attachmentMessage instanceof FileMessage) {
            userMessage.setType(MsgType.FILE);
            userMessage.setSearchContent(((FileMessage) attachmentMessage).getFileName());
        } else if (attachmentMessage instanceof EmojiMessage) {
            userMessage.setType(MsgType.EMOJI);
        } else if (attachmentMessage instanceof VideoMessage) {
            userMessage.setType(MsgType.VIDEO);
        } else {
            return null;
        }
        userMessage.setContent(JsonUtil.toJson(attachmentMessage));
        return userMessage;
    }

    /**
     * 判断消息是否已撤回
     *
     * @param isGroup 是否群聊
     * @param seq     消息 seq
     * @return 是否已撤回
     */
    public static boolean isTakenBack(boolean isGroup, long seq) {
        // Loads the stored record by seq from the user or the group table and reports true when
        // its status is either of the two take-back states.
        if (!isGroup) {
            UserMessage userMessage = AppDatabase.userMessageDao().findMessage(seq);
            return userMessage.getStatus() == SendStatus.TAKE_BACK_EDITABLE
                    || userMessage.getStatus() == SendStatus.TAKE_BACK_UNEDITABLE;
        } else {
            GroupMessage message = AppDatabase.groupMessageDao().findMessage(seq);
            return message.getStatus() == SendStatus.TAKE_BACK_EDITABLE
                    || message.getStatus() == SendStatus.TAKE_BACK_UNEDITABLE;
        }
    }

    /**
     * 插入消息撤回通知
     */
    public static void insertGroupTakeBackNotice(long seq, String id, String targetCode) {
        Logger.log("insertTakeBackNotice: ");
        // The record keeps its seq but becomes a SYS_BUTTON entry. Text messages get the editable
        // take-back status and all other types get the uneditable one.
        GroupMessage groupMessage = AppDatabase.groupMessageDao().getMessage(seq);
        if (groupMessage.isTextType()) {
            AppDatabase.groupMessageDao().refresh(AppPreferences.getInstance().getCurrentUserId());
            groupMessage.setStatus(SendStatus.TAKE_BACK_EDITABLE);
        } else {
            groupMessage.setStatus(SendStatus.TAKE_BACK_UNEDITABLE);
        }
        groupMessage.setType(MsgType.SYS_BUTTON);
        // The row is written and observers are notified before the conversation check below, so
        // the chat list already shows the change.
        AppDatabase.groupMessageDao().update(groupMessage);
        AppDatabase.groupMessageDao().notifyChanged(BaseApplication.getAppContext());

        // The conversation preview is rewritten only when the withdrawn message is the room's
        // latest. Its content is replaced by id after the message row was saved, so the stored
        // message keeps its earlier content and only the preview gets id.
        if (AppDatabase.groupMessageDao().getLastMessage(targetCode).getSeq() == seq) {
            // 群聊
            groupMessage.setContent(id);
            AppDatabase.conversationDao().updateGroupChat(groupMessage);
            AppDatabase.conversationDao().notifyChanged(BaseApplication.getAppContext());
        }
    }

    /**
     * 插入消息撤回通知
     */
    public static void insertUserTakeBackNotice(long seq, String id, String targetKey) {

        Logger.log("insertTakeBackNotice: ");
        // Takes the same steps as insertGroupTakeBackNotice, but on the user table; the preview is
        // keyed by targetKey.
        UserMessage userMessage = AppDatabase.userMessageDao().getMessage(seq);
        if (userMessage.isTextType()) {
            AppDatabase.userMessageDao().refresh(AppPreferences.getInstance().getCurrentUserId());
            userMessage.setStatus(SendStatus.TAKE_BACK_EDITABLE);
        } else {
            userMessage.setStatus(SendStatus.TAKE_BACK_UNEDITABLE);
        }
        userMessage.setType(MsgType.SYS_BUTTON);
        AppDatabase.userMessageDao().update(userMessage);
        AppDatabase.userMessageDao().notifyChanged(BaseApplication.getAppContext());


        if (AppDatabase.userMessageDao().getLastMessage(targetKey).getSeq() == seq) {
            // 单人聊天
            userMessage.setContent(id);
            // The conversation row takes its name and avatar from the withdrawn message's own
            // sender fields.
            AppDatabase.conversationDao().updateUserChatWithInfo(userMessage, userMessage.getFromUserNickname(), userMessage.getFromUserAvatar());
            AppDatabase.conversationDao().notifyChanged(BaseApplication.getAppContext());
        }
    }


    /**
     * 判断消息是否能撤回
     */
    public static boolean isRecallable(long seq) {
        // Passes the seq as the time value, with a 60-minute window, to TimeFormatUtil.isOlderThan
        // and returns its answer unchanged.
        return TimeFormatUtil.isOlderThan(seq, 60L, TimeUnit.MINUTES);
    }

    /**
     * Sends a group message stored elsewhere; nothing is written here. The timeout task is queued
     * before the push, so a send that never gets a status update still turns FAIL after the task's
     * wait.
     */
    public static void sendGroupMessageWithTimeout(GroupMessage message) {
        ThreadPoolHolder.getInstance().execute(new MessageTimeoutTask(true, message.getSeq()));
        PushServiceManager.getInstance().sendGroupMessage(message);
    }

    /**
     * One-to-one counterpart of sendGroupMessageWithTimeout; the caller must already have stored
     * the message, or the timeout task finds nothing to update.
     */
    public static void sendUserMessageWithTimeout(UserMessage message) {
        ThreadPoolHolder.getInstance().execute(new MessageTimeoutTask(false, message.getSeq()));
        PushServiceManager.getInstance().sendMessage(message);
    }

    /**
     * Builds and pushes a card message without storing it, starting a timeout task or setting
     * searchContent, unlike the buildUserMessage path.
     */
    public static final void sendCardMessage(String toKey, CardMessage message) {
        UserMessage cardMessage = createUserMessage(toKey);
        cardMessage.setType(MsgType.CARD);
        cardMessage.setContent(JsonUtil.toJson(message));
        PushServiceManager.getInstance().sendMessage(cardMessage);
    }

    /**
     * Stores the message and, for rooms that are not temporary, updates the conversation, starts
     * the timeout task and pushes it. A missing sender nickname is filled from the sender's user
     * row when that row exists; otherwise the message keeps the empty name.
     */
    public static void saveAndSendGroupMessage(GroupMessage message, String name, String avatar) {
        if (TextUtils.isEmpty(message.getFromUserNickname())) {
            User user = AppDatabase.userDao().getUser(message.getFromUserId());
            if (user != null) {
                message.setFromUserNickname(user.getNickName());
                message.setFromUserAvatar(user.getAvatar());
            }

        }
        AppDatabase.groupMessageDao().insert(message);
        AppDatabase.groupMessageDao().notifyChanged(BaseApplication.getAppContext());
        // Room ids starting with "temp" stop after the insert: the message is stored locally but
        // gets no conversation update, no timeout and no push.
        if (!message.getRoomId().startsWith("temp")) {


            // 群聊替换为群聊的头像和名称
            message.setFromRoomIcon(avatar);
            message.setFromRoomName(name);
            AppDatabase.conversationDao().updateGroupChat(message);
            AppDatabase.conversationDao().notifyChanged(BaseApplication.getAppContext());

            // The timeout task is queued before the push so it covers the whole send.
            ThreadPoolHolder.getInstance().execute(new MessageTimeoutTask(true, message.getSeq()));
            PushServiceManager.getInstance().sendGroupMessage(message);
        }
    }

    /**
     * 发送群聊消息撤回通知
     */
    public static void sendGroupTakeBackNotice(GroupMessage message) {
        Logger.log("sendTakeBackNotice: ");
        // Only sends the notice over the network; the local record is changed separately by
        // insertGroupTakeBackNotice.
        sendNotice(buildGroupMessageNotice(message));
    }


    /**
     * Plain text variant: with at false there is no mention parsing and no searchContent.
     */
    public static final GroupMessage createGroupTextMessage(String targetCode, String text, String name, String avatar) {
        return createGroupMessage(targetCode, text, name, avatar, false);
    }

    /**
     * Builds a group text message, then stores it and, unless the room is temporary, sends it; the
     * message is returned after saveAndSendGroupMessage. With at true the type is RICH_TEXT.
     * Mentioned user ids are parsed into toUserId only when the content contains a mention, and
     * searchContent holds the content rendered by AtHtml as plain text.
     */
    public static final GroupMessage createGroupMessage(String targetCode, String text, String name, String avatar, boolean at) {
        GroupMessage textMessage = createGroupMessageBase(targetCode);
        textMessage.setType(at ? MsgType.RICH_TEXT : MsgType.TEXT);
        textMessage.setContent(text);
        if (at) {
            if (StringUtils.containsAt(textMessage.getContent())) {
                textMessage.setToUserId(StringUtils.parseAtUserIds(textMessage.getContent()));
            }
            textMessage.setSearchContent(AtHtml.fromHtml(textMessage.getContent()).toString());
        }
        saveAndSendGroupMessage(textMessage, name, avatar);
        return textMessage;
    }

    /**
     * 保存并发送单聊消息
     */
    public static void sendUserMessage(UserMessage message) {
        // A recipient missing from the local user table makes the call return silently, with
        // nothing stored or sent.
        if (AppDatabase.userDao().getUser(message.getToUserId()) == null) {
            return;
        }
        Logger.log("发送消息");
        // Phone video and voice messages are only pushed. Every other type is stored, shown in the
        // conversation and covered by a timeout task first.
        if (message.getType() != MsgType.PHONE_VIDEO && message.getType() != MsgType.PHONE_VOICE) {

            AppDatabase.userMessageDao().insert(message);
            AppDatabase.conversationDao().updateUserChat(message);
            AppDatabase.userMessageDao().notifyChanged(BaseApplication.getAppContext());
            AppDatabase.conversationDao().notifyChanged(BaseApplication.getAppContext());
            ThreadPoolHolder.getInstance().execute(new MessageTimeoutTask(false, message.getSeq()));
        }
        PushServiceManager.getInstance().sendMessage(message);
    }

    /**
     * Works like sendUserMessage without the recipient lookup; the conversation row gets the given
     * chat name and avatar instead of the message's own.
     */
    public static void sendUserMessageWithSender(UserMessage message, String chatName, String chatAvatar) {
        Logger.log("发送消息");
        if (message.getType() != MsgType.PHONE_VIDEO && message.getType() != MsgType.PHONE_VOICE) {

            AppDatabase.userMessageDao().insert(message);
            AppDatabase.conversationDao().updateUserChatWithInfo(message, chatName, chatAvatar);
            AppDatabase.userMessageDao().notifyChanged(BaseApplication.getAppContext());
            AppDatabase.conversationDao().notifyChanged(BaseApplication.getAppContext());
            ThreadPoolHolder.getInstance().execute(new MessageTimeoutTask(false, message.getSeq()));
        }
        PushServiceManager.getInstance().sendMessage(message);
    }

    /**
     * Every notice sent by this class goes out through this one call.
     */
    public static void sendNotice(Notice notice) {
        Log.d(TAG, "sendNotice: ");
        PushServiceManager.getInstance().sendNotice(notice);
    }

    /**
     * 发送消息撤回通知
     */
    public static void sendUserTakeBackNotice(UserMessage message) {
        Logger.log("sendTakeBackNotice: ");
        // Sends only; the local record is changed by insertUserTakeBackNotice.
        sendNotice(buildUserMessageNotice(message));
    }

    /**
     * The text message goes through sendUserMessageWithSender, so it is stored, shown in the
     * conversation under toName and toAvatar, covered by a timeout task and pushed.
     */
    public static final void sendUserTextMessageWithSender(String toUserCode, String text, String toName, String toAvatar) {
        UserMessage textMessage = createUserMessage(toUserCode);
        textMessage.setType(MsgType.TEXT);
        textMessage.setContent(text);
        sendUserMessageWithSender(textMessage, toName, toAvatar);
    }

    /**
     * Wraps the given seq in an AckNotice with outer type 1 and returns it; sending is left to the
     * caller.
     */
    public static Notice<AckNotice> createAckNotice(long seq) {
        Logger.log("[ACK机制优化]聊天消息已成功存入数据库，准备发送ACK通知往消息进程");
        AckNotice messageNotice = new AckNotice();
        messageNotice.setChatMessageSeq(seq);
        Notice<AckNotice> notice = new Notice<>();
        notice.setData(messageNotice);
        notice.setType(1);
        return notice;
    }

    /**
     * All call builders share this shape. The CallMessage JSON goes in content, the outer type is
     * the caller's chatType, and the inner type picks the signal, numbered as the receiver
     * (DealResponseDataHelper.handleCallSignal) reads it: 1 offer, 2 answer, 3 ice, 4 busy (busy and
     * accept messages), 5 hang-up (hang-up and reject messages), 6 declined, 7 failed, 8 forward.
     */
    public static final UserMessage createAnswerMessage(String toUserCode, String sdp, int chatType, String token) {
        Answer answer = new Answer();
        answer.setDescription(sdp);
        CallMessage<Answer> callMessage = new CallMessage<>();
        callMessage.setType(2);
        callMessage.setData(answer);
        callMessage.setToken(token);
        UserMessage voipMessage = createUserMessage(toUserCode);
        voipMessage.setType(chatType);
        voipMessage.setContent(JsonUtil.toJson(callMessage));
        return voipMessage;
    }

    /**
     * Same as createCallAcceptMessage with no token.
     */
    public static final UserMessage createCallNotice(String toUserCode, int chatType) {
        return createCallAcceptMessage(toUserCode, chatType, null);
    }

    /**
     * Produces the same content as createCallBusyMessage, inner type 4 and the token, so the two
     * can't be told apart by the receiver.
     */
    public static final UserMessage createCallAcceptMessage(String toUserCode, int chatType, String token) {
        CallMessage<Object> callMessage = new CallMessage<>();
        callMessage.setType(4);
        callMessage.setToken(token);
        UserMessage voipMessage = createUserMessage(toUserCode);
        voipMessage.setType(chatType);
        voipMessage.setContent(JsonUtil.toJson(callMessage));
        return voipMessage;
    }

    public static final UserMessage createCallBusyMessage(String toUserCode, int chatType, String token) {
        CallMessage<Object> callMessage = new CallMessage<>();
        callMessage.setType(4);
        callMessage.setToken(token);
        UserMessage voipMessage = createUserMessage(toUserCode);
        voipMessage.setType(chatType);
        voipMessage.setContent(JsonUtil.toJson(callMessage));
        return voipMessage;
    }

    public static final UserMessage createCallForwardMessage(String toUserCode, ForwardData data, int chatType, String token) {
        CallMessage<ForwardData> callMessage = new CallMessage<>();
        callMessage.setType(8);
        callMessage.setData(data);
        callMessage.setToken(token);
        UserMessage voipMessage = createUserMessage(toUserCode);
        voipMessage.setType(chatType);
        voipMessage.setContent(JsonUtil.toJson(callMessage));
        return voipMessage;
    }

    /**
     * Same as createCallRejectMessage with no token.
     */
    public static final UserMessage createCallDeclineNotice(String toUserCode, int chatType) {
        return createCallRejectMessage(toUserCode, chatType, null);
    }

    public static final UserMessage createCallRejectMessage(String toUserCode, int chatType, String token) {
        CallMessage<Object> callMessage = new CallMessage<>();
        callMessage.setType(5);
        callMessage.setToken(token);
        UserMessage voipMessage = createUserMessage(toUserCode);
        voipMessage.setType(chatType);
        voipMessage.setContent(JsonUtil.toJson(callMessage));
        return voipMessage;
    }

    public static final UserMessage createCallIceMessage(String toUserCode, IceUpdate iceUpdate, int chatType, String token) {
        CallMessage<IceUpdate> callMessage = new CallMessage<>();
        callMessage.setType(3);
        callMessage.setData(iceUpdate);
        callMessage.setToken(token);
        UserMessage iceMessage = createUserMessage(toUserCode);
        iceMessage.setType(chatType);
        iceMessage.setContent(JsonUtil.toJson(callMessage));
        return iceMessage;
    }

    public static final UserMessage createCallOfferMessage(String toUserCode, String sdp, int chatType, String token) {
        Offer offer = new Offer();
        offer.setDescription(sdp);
        CallMessage<Offer> callMessage = new CallMessage<>();
        callMessage.setType(1);
        callMessage.setData(offer);
        callMessage.setToken(token);
        UserMessage voipMessage = createUserMessage(toUserCode);
        voipMessage.setType(chatType);
        voipMessage.setContent(JsonUtil.toJson(callMessage));
        return voipMessage;
    }

    public static final UserMessage createCallHangupMessage(String toUserCode, int chatType, String token) {
        CallMessage<Object> callMessage = new CallMessage<>();
        callMessage.setType(5);
        callMessage.setToken(token);
        UserMessage voipMessage = createUserMessage(toUserCode);
        voipMessage.setType(chatType);
        voipMessage.setContent(JsonUtil.toJson(callMessage));
        return voipMessage;
    }

    /** The busy signal to a caller: the message createCallBusyMessage makes, as JSON for sendCallSignal. */
    public static String buildBusySignal(String toUserCode, int chatType, String token) {
        // The whole UserMessage is serialized, seq and timestamp included, so the seq is fixed
        // when the signal is built, not when it is sent.
        return JsonUtil.toJson(createCallBusyMessage(toUserCode, chatType, token));
    }

    /** The hang-up signal to a caller: the message createCallHangupMessage makes, as JSON for sendCallSignal. */
    public static String buildHangupSignal(String toUserCode, int chatType, String token) {
        return JsonUtil.toJson(createCallHangupMessage(toUserCode, chatType, token));
    }

    /** Sends a signal that buildBusySignal or buildHangupSignal made; the chat gets the caller's name and avatar. */
    public static void sendCallSignal(String signal, String name, String avatar) {
        // Parsing gives back a message with its build-time seq. sendUserMessageWithSender then
        // stores it, updates the conversation with name and avatar, starts a timeout and pushes
        // it, unless its type is one of the two phone types.
        sendUserMessageWithSender(JsonUtil.fromJson(signal, UserMessage.class), name, avatar);
    }

    /**
     * A type-5 signal that also carries a desc text. It is marked DELIVERED up front, so if it is
     * stored, a MessageTimeoutTask, which only acts on SENDING, never turns it to FAIL.
     */
    public static final UserMessage createCallDescMessage(String toUserCode, String desc, int chatType, String token) {
        CallMessage<Object> callMessage = new CallMessage<>();
        callMessage.setType(5);
        callMessage.setDesc(desc);
        callMessage.setToken(token);
        UserMessage voipMessage = createUserMessage(toUserCode);
        voipMessage.setType(chatType);
        voipMessage.setContent(JsonUtil.toJson(callMessage));
        voipMessage.setStatus(SendStatus.DELIVERED);
        return voipMessage;
    }

    /**
     * Like createCallDescMessage, but the sender fields are overwritten with fromUserCode, avatar
     * and nickname, so it reads as sent by that user while toUserCode stays the receiver. The
     * abnormal flag takes the isVideo value.
     */
    public static final UserMessage createAbnormalCallMessage(String toUserCode, String desc, int chatType, String fromUserCode,
                                                              String avatar, String nickname, boolean isVideo, String token) {
        CallMessage<Object> callMessage = new CallMessage<>();
        callMessage.setType(5);
        callMessage.setDesc(desc);
        callMessage.setAbnormal(isVideo);
        callMessage.setToken(token);
        UserMessage voipMessage = createUserMessage(toUserCode);
        voipMessage.setType(chatType);
        voipMessage.setContent(JsonUtil.toJson(callMessage));
        voipMessage.setFromUserId(fromUserCode);
        voipMessage.setFromUserAvatar(avatar);
        voipMessage.setFromUserNickname(nickname);
        voipMessage.setStatus(SendStatus.DELIVERED);
        return voipMessage;
    }

    /**
     * 根据当前 ID，内容构建自定义消息
     */
    public static GroupMessage createTypedGroupMessage(int messageType, String targetGroupId, String content) {
        // Group counterpart of buildUserMessage: the type chain stores messageType as given, and
        // searchContent is filled only for card and URL content, with the same fallbacks. Gift
        // content gets no searchContent here, and nothing is stored or sent.
        GroupMessage message = createGroupMessageBase(targetGroupId);
        if (messageType == MsgType.LOCATION) {
            message.setType(MsgType.LOCATION);
        } else if (messageType == MsgType.GAME) {
            message.setType(MsgType.GAME);
        } else if (messageType == MsgType.CARD) {
            message.setType(MsgType.CARD);
        } else if (messageType == MsgType.TEXT) {
            message.setType(MsgType.TEXT);
        } else if (messageType == MsgType.RICH_TEXT) {
            message.setType(MsgType.RICH_TEXT);
        } else if (messageType == MsgType.EMOJI) {
            message.setType(MsgType.EMOJI);
        } else if (messageType == MsgType.PICTURE) {
            message.setType(MsgType.PICTURE);
        } else if (messageType == MsgType.VIDEO) {
            message.setType(MsgType.VIDEO);
        } else if (messageType == MsgType.FILE) {
            message.setType(MsgType.FILE);
        } else if (messageType == MsgType.AUDIO) {
            message.setType(MsgType.AUDIO);
        } else if (messageType == MsgType.URL) {
            message.setType(MsgType.URL);
        } else {
            message.setType(messageType);
        }
        message.setContent(content);
        if (message.getType() == MsgType.CARD) {
            CardMessage cardMessage = JsonUtil.fromJson(message.getContent(), CardMessage.class);
            if (cardMessage != null) {
                String intro = "";
                if (cardMessage.getExtra() != null) {
                    UserExtra extra = JsonUtil.fromJson(new String(cardMessage.getExtra()), UserExtra.class);
                    if (extra != null) {
                        intro = extra.getIntroduction();
                    }
                }
                message.setSearchContent(cardMessage.getName() + DBConstants.formatDesc(intro));
            }
        } else if (message.getType() == MsgType.URL) {
            URLMessage urlMessage = JsonUtil.fromJson(message.getContent(), URLMessage.class);
            if (urlMessage != null) {
                message.setSearchContent(urlMessage.getTitle() + DBConstants.formatDesc(urlMessage.getDescription()));
            }
        }
        return message;
    }

    /**
     * 创建一个群聊消息
     *
     * @param groupName 群聊 roomId
     * @return 群聊消息
     */
    public static GroupMessage createGroupMessageBase(String groupName) {
        // The sender fields come from the current user's row, which must exist or the calls below
        // throw. The room name and icon are copied only when the group is stored locally. The seq
        // and uuid share one value; for example, seq 123 gives uuid "123".
        String account = AppPreferences.getInstance().getCurrentUserId();
        User user = AppDatabase.userDao().getUser(account);
        Group group = AppDatabase.groupDao().getGroup(groupName);
        GroupMessage message = new GroupMessage();
        message.setSeq(ServerClock.getInstance().getUniqueId());
        message.setUuid(String.valueOf(message.getSeq()));
        message.setFromUserId(user.getUserId());
        message.setFromUserAvatar(user.getAvatar());
        message.setFromUserNickname(user.getNickName());
        message.setRoomId(groupName);
        message.setTimestamp(ServerClock.getInstance().getServerTime());
        if (group != null) {
            message.setFromRoomName(group.getGroupName());
            message.setFromRoomIcon(group.getIcon());
        }
        return message;
    }

    /**
     * Uses the same class-to-type mapping as createAttachmentUserMessage and also returns null for
     * other attachment classes.
     */
    public static GroupMessage createGroupAttachmentMessage(String groupId, AttachmentMessage attachmentMessage) {
        GroupMessage message = createGroupMessageBase(groupId);
        if (attachmentMessage instanceof ImageMessage) {
            message.setType(MsgType.PICTURE);
        } else if (attachmentMessage instanceof AudioMessage) {
            message.setType(MsgType.AUDIO);
        } else if (attachmentMessage instanceof FileMessage) {
            message.setType(MsgType.FILE);
            message.setSearchContent(((FileMessage) attachmentMessage).getFileName());
        } else if (attachmentMessage instanceof EmojiMessage) {
            message.setType(MsgType.EMOJI);
        } else if (attachmentMessage instanceof VideoMessage) {
            message.setType(MsgType.VIDEO);
        } else {
            return null;
        }
        message.setContent(JsonUtil.toJson(attachmentMessage));
        return message;
    }

    public static GroupMessage createGroupMessageNow(String roomId) {
        // Builds a bare group message with no sender, type or content, stamped with the current
        // server time.
        return createGroupMessageAt(roomId, ServerClock.getInstance().getServerTime());
    }

    /**
     * The caller picks the timestamp while the seq still comes from ServerClock, so seq order and
     * timestamp order may differ.
     */
    public static GroupMessage createGroupMessageAt(String roomId, long time) {
        GroupMessage message = new GroupMessage();
        message.setSeq(ServerClock.getInstance().getUniqueId());    // 设置消息id
        message.setUuid(String.valueOf(message.getSeq()));
        message.setRoomId(roomId);
        message.setTimestamp(time);
        return message;
    }

    /**
     * A take-back notice addressed by room id and the original seq. Its timestamp is the current
     * server time, not the message's. buildUserMessageNotice uses the same type numbers but
     * addresses by user id.
     */
    private static Notice<MessageNotice> buildGroupMessageNotice(GroupMessage message) {
        MessageNotice messageNotice = new MessageNotice();
        messageNotice.setType(6);
        messageNotice.setSeq(message.getSeq());
        messageNotice.setToRoomId(message.getRoomId());
        messageNotice.setToDeviceType(message.getToDeviceType());
        messageNotice.setTimestamp(ServerClock.getInstance().getServerTime());
        Notice<MessageNotice> notice = new Notice<>();
        notice.setData(messageNotice);
        notice.setType(7);
        return notice;
    }

    /**
     * Builds an outgoing message. The sender id comes from the account DAO's current account
     * rather than AppPreferences, and the avatar and nickname from that account's user row, which
     * must exist.
     */
    public static UserMessage createUserMessage(String targetUserId) {
        Account account = AppDatabase.accountDao().getCurrentAccount();
        User user = AppDatabase.userDao().getUser(account.getUserId());
        UserMessage message = new UserMessage();
        message.setSeq(ServerClock.getInstance().getUniqueId());
        message.setUuid(String.valueOf(message.getSeq()));
        Log.d(TAG, "createMessage: seq==>" + message.getSeq());
        message.setFromUserId(account.getUserId());
        message.setFromUserAvatar(user.getAvatar());
        message.setFromUserNickname(user.getNickName());
        message.setToUserId(targetUserId);
        message.setTimestamp(ServerClock.getInstance().getServerTime());
        return message;
    }


    /**
     * Builds an incoming-style message from userCode to the current user with the given type and
     * content. Unlike the other builders it sets no uuid and no sender avatar or nickname.
     */
    public static UserMessage createUserMessageFrom(String userCode, int type, String content) {
        UserMessage message = new UserMessage();
        message.setSeq(ServerClock.getInstance().getUniqueId());
        message.setFromUserId(userCode);
        message.setToUserId(AppPreferences.getInstance().getCurrentUserId());
        message.setTimestamp(ServerClock.getInstance().getServerTime());
        message.setType(type);
        message.setContent(content);
        return message;
    }

    /**
     * 创建一个用户消息
     *
     * @param targetUserId 目标用户 id
     * @return 用户消息
     */
    public static UserMessage createReceivedUserMessage(String targetUserId) {
        // The sender is targetUserId and the receiver the current user. Avatar and nickname are
        // filled only when that user is stored locally, so an unknown sender leaves them unset.
        User fromUser = AppDatabase.userDao().getUser(targetUserId);
        UserMessage message = new UserMessage();
        message.setSeq(ServerClock.getInstance().getUniqueId());
        message.setUuid(String.valueOf(message.getSeq()));
        Log.d(TAG, "createMessage: seq==>" + message.getSeq());
        message.setFromUserId(targetUserId);
        if (fromUser != null) {
            message.setFromUserAvatar(fromUser.getAvatar());
            message.setFromUserNickname(fromUser.getNickName());
        }
        message.setToUserId(AppPreferences.getInstance().getCurrentUserId());
        message.setTimestamp(ServerClock.getInstance().getServerTime());
        return message;
    }


    /**
     * Also incoming-style, with the receiver taken from the current account. An empty avatar or
     * nickname argument leaves that field unset instead of storing an empty string.
     */
    public static UserMessage createUserMessageWithSender(String targetUserId, String avatar, String nickname) {
        Account account = AppDatabase.accountDao().getCurrentAccount();
        UserMessage message = new UserMessage();
        message.setSeq(ServerClock.getInstance().getUniqueId());
        message.setUuid(String.valueOf(message.getSeq()));
        message.setFromUserId(targetUserId);
        if (!TextUtils.isEmpty(avatar)) {
            message.setFromUserAvatar(avatar);
        }
        if (!TextUtils.isEmpty(nickname)) {
            message.setFromUserNickname(nickname);
        }
        message.setToUserId(account.getUserId());
        message.setTimestamp(ServerClock.getInstance().getServerTime());
        return message;
    }

    private static Notice<MessageNotice> buildUserMessageNotice(UserMessage message) {
        MessageNotice messageNotice = new MessageNotice();
        messageNotice.setType(6);
        messageNotice.setSeq(message.getSeq());
        messageNotice.setToUserId(message.getToUserId());
        messageNotice.setToDeviceType(message.getToDeviceType());
        messageNotice.setTimestamp(ServerClock.getInstance().getServerTime());
        Notice<MessageNotice> notice = new Notice<>();
        notice.setData(messageNotice);
        notice.setType(7);
        return notice;
    }

    /**
     * 构建一个系统消息，用来发送本地的系统消息，不是来自服务器的消息
     *
     * @return UserMessage 常规用户消息，包含系统消息的所有属性
     */
    public static UserMessage createSystemUserMessage() {
        // The sender is the current user and the receiver the fixed id "99999", with type TEXT and
        // empty content for the caller to fill. Nothing is stored or sent here.
        Account account = AppDatabase.accountDao().getCurrentAccount();
        User user = AppDatabase.userDao().getUser(account.getUserId());
        UserMessage message = new UserMessage();
        message.setSeq(ServerClock.getInstance().getUniqueId());
        message.setUuid(String.valueOf(message.getSeq()));
        message.setFromUserId(account.getUserId());
        message.setFromUserAvatar(user.getAvatar());
        message.setFromUserNickname(user.getNickName());
        message.setToUserId("99999");
        message.setTimestamp(ServerClock.getInstance().getServerTime());
        message.setType(MsgType.TEXT);
        message.setContent("");
        return message;
    }

    /**
     * 根据当前 ID，内容构建自定义消息
     */
    public static UserMessage createTypedUserMessage(int messageType, String targetUserId, String content) {
        // Outgoing form of buildUserMessage, so the gift searchContent it adds applies here too,
        // unlike createTypedGroupMessage.
        return buildUserMessage(messageType, targetUserId, content, false);
    }
}

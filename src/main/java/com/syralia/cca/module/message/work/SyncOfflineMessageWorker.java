/*
 * Pulls offline messages from the server page by page, decodes each one into user messages, group
 * messages and notices, stores them, and posts events so the UI refreshes. startWork chooses the
 * first page id. fetchOfflineMessages requests a page and calls itself with nextId until that is
 * 0, and each page is parsed into its OfflineMessages lists and then handed to handleUserMessages,
 * handleGroupMessages and dispatchNotices. Voice and video call signals are held across pages in
 * pendingOffers and pendingHangups, and handleOfflineCalls resolves them once paging stops. The
 * future returned to WorkManager is completed with success or failure from the Rx callbacks.
 */
package com.syralia.cca.module.message.work;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.gson.JsonObject;
import com.google.protobuf.InvalidProtocolBufferException;
import com.syralia.utils.ResourceUtils;
import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.comp.database.bean.GroupMessage;
import com.syralia.cca.comp.database.bean.UserMessage;
import com.syralia.cca.comp.database.constants.FriendType;
import com.syralia.cca.comp.database.constants.MsgType;
import com.syralia.cca.comp.database.constants.SendStatus;
import com.syralia.cca.comp.database.utils.MessageMediaUtils;
import com.syralia.cca.comp.remote.bean.Envelope;
import com.syralia.cca.comp.remote.util.EnvelopeHelper;
import com.syralia.cca.comp.remote.util.MessageHelper;
import com.syralia.cca.lib.agency.work.AgencyWorkerRouter;
import com.syralia.cca.lib.base.event.EventCenter;
import com.syralia.cca.lib.base.logging.JsonUtil;
import com.syralia.cca.lib.base.logging.Logger;
import com.syralia.cca.lib.message.bean.Notice;
import com.syralia.cca.lib.message.bean.Offer;
import com.syralia.cca.lib.message.bean.protobuf.WebSocketProtos;
import com.syralia.cca.module.base.BaseApplication;
import com.syralia.cca.module.base.bean.OfflineMessages;
import com.syralia.cca.module.base.manager.AppPreferences;
import com.syralia.cca.module.base.util.StringUtils;
import com.syralia.cca.module.base.util.TimeFormatUtil;
import com.syralia.cca.module.message.api.MessageApiHolder;
import com.syralia.cca.module.message.util.MessageFinderKt;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * 功能描述:同步离线消息，含webrtc相关处理
 */

public class SyncOfflineMessageWorker extends ListenableWorker {

    private static final String TAG = "SyncOfflineMessageWorker";

    /**
     * Created in startWork and completed only from the subscribe callbacks in
     * fetchOfflineMessages; the work is not finished until it is set.
     */
    private SettableFuture<Result> future;

    /**
     * Holds each page request and parse subscription so onStopped can cancel them together.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    /**
     * webrtc相关，key是token
     */
    private LinkedHashMap<String, UserMessage> pendingOffers = new LinkedHashMap<>();

    /**
     * webrtc相关，保存挂断消息
     */
    private LinkedList<UserMessage> pendingHangups = new LinkedList<>();

    public SyncOfflineMessageWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    /**
     * For each room, sorts that room's messages by timestamp and counts those whose seq is not yet
     * stored; the room is skipped when there are none. Otherwise it writes the batch, marks each
     * sender as a member, and updates the group conversation with the newest message, the
     * new-message count and the seq of the first rich-text message that mentions the current user
     * (0 if none). Example: a room with 3 messages, 2 of them unseen, updates its conversation
     * with count 2.
     */
    private void handleGroupMessages(List<GroupMessage> groupMessages) {
        if (groupMessages.isEmpty()) {
            return;
        }

        HashMap<String, List<GroupMessage>> groupedGroupMessages = groupByRoom(groupMessages);
        List<String> roomIds = new ArrayList<>();
        boolean hasNewRooms = false;
        for (String roomId : groupedGroupMessages.keySet()) {
            roomIds.add(roomId);

            // Only a room missing from the local group table sets hasNewRooms. Once it is set,
            // later rooms skip the lookup, and the check at the end of the loop starts the people
            // work for this room and for each later room that has new messages.
            if (!hasNewRooms && AppDatabase.getGroupDao().getGroup(roomId) == null) {
                hasNewRooms = true;
            }

            List<GroupMessage> messages = groupedGroupMessages.get(roomId);
            if (messages == null) {
                continue;
            }

            // 根据时间顺序排列消息
            Collections.sort(messages, (o1, o2) ->
                    Long.compare(o1.getTimestamp(), o2.getTimestamp()));

            // Whether a message is already stored is judged by its seq alone.
            List<GroupMessage> newMessages = new ArrayList<>();
            for (GroupMessage msg : messages) {
                // 如果此消息尚未存储，则是新的消息
                if (AppDatabase.getGroupMessageDao().findBySeq(msg.getSeq()) == null) {
                    newMessages.add(msg);
                }
            }

            // 没有新的消息直接跳过
            if (newMessages.size() == 0) {
                continue;
            }

            try {
                AppDatabase.getGroupMessageDao().insertAll(messages);
                for (GroupMessage message : messages) {
                    AppDatabase.getGroupMemberDao().updateMember(roomId, Boolean.FALSE, message.getFromUserId());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            GroupMessage richTextMessage = findRichTextMessage(messages);
            long richTextMessageSeq = richTextMessage != null ? richTextMessage.getSeq() : 0;
            // messages is sorted ascending, so its last element is the newest in the room.
            GroupMessage lastMessage = messages.get(messages.size() - 1);
            AppDatabase.getConversationDao().updateGroupConversation(lastMessage, newMessages.size(), richTextMessageSeq);

            AppDatabase.getGroupMessageDao().notifyChanged(getApplicationContext());

            if (hasNewRooms) {
                AgencyWorkerRouter.startPeopleWork();
            }
        }
    }

    /**
     * Each notice is wrapped in an envelope of type 2 and posted on event 1, the same event
     * handleOfflineCalls uses for a call offer, with one post per notice.
     */
    private void dispatchNotices(List<Notice> noticeList) {
        if (noticeList.isEmpty()) {
            return;
        }

        for (Notice notice : noticeList) {
            Envelope envelope = new Envelope();
            envelope.setType(2);
            envelope.setNotice(notice);
            // 推送通知到对应的回调
            EventCenter.post(1, envelope);
        }
    }
    /**
     * Decodes msg.data from Base64 without line wrapping, parses it as a WebSocketMessage protobuf
     * and converts it to an Envelope. The envelope may carry a user message, a group message and a
     * notice, and each part present is appended to the matching list of offlineMessages. A payload
     * that fails protobuf parsing is printed and skipped, and the rest of the page goes on.
     */
    private void parseOfflineMessage(OfflineMessages offlineMessages, OfflineMessages.Message msg) {

        try {
            Envelope envelope = EnvelopeHelper.toEnvelope(WebSocketProtos.WebSocketMessage.parseFrom(Base64.decode(msg.data, Base64.NO_WRAP)));

            UserMessage message = envelope.getMessage();

            if (message != null) {
                // Both kinds are marked DELIVERED and have their media extracted through
                // MessageMediaUtils for the current account before they are queued for storage.
                message.setStatus(SendStatus.DELIVERED);
                message.setContent(MessageMediaUtils.extractMedia(BaseApplication.getAppContext(), AppDatabase.getAccountId(), message.getType(), message.getContent()));
                //拿到会话，rtc相关
                boolean session = handleCallMessage(message);
                //离线音频消息缓存
                if (session) {
                    // Only messages for which handleCallMessage returned true are queued here.
                    // Held call offers and hangups are stored later by handleOfflineCalls; the
                    // remaining call signals are not stored. A kept message from a SECRET sender
                    // also posts event 1020 with true.
                    offlineMessages.getUserMessageList().add(message);
                    //rtc相关的响铃
                    if (message.getFromUserType() == FriendType.SECRET) {
                        EventCenter.post(1020, true);
                    }
                }
            }

            GroupMessage groupMessage = envelope.getGroupMessage();
            if (groupMessage != null) {
                groupMessage.setStatus(SendStatus.DELIVERED);
                groupMessage.setContent(MessageMediaUtils.extractMedia(BaseApplication.getAppContext(), AppDatabase.getAccountId(), groupMessage.getType(), groupMessage.getContent()));
                offlineMessages.getGroupMessageList().add(groupMessage);
            }

            Notice notice = envelope.getNotice();
            if (notice != null) {
                offlineMessages.getNoticeList().add(notice);
            }
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }

    /**
     * Splits messages by sender, sorts each sender's list by timestamp and keeps only those whose
     * seq is not yet in the user message table. For each sender with new messages, it updates the
     * conversation with the newest new message and their count, then inserts them. Afterwards the
     * whole input is sorted, one notification is raised for the last message found, and the
     * table's observers are told once. Example: messages 10, 11, 12 from one sender in timestamp
     * order, where 10 is already stored, give count 2 and last message 12.
     */
    private void handleUserMessages(List<UserMessage> messages) {
        if (messages.isEmpty()) {
            return;
        }

        // 把所有的一对一聊天记录单独出来，以表明是和同一个人的聊天记录
        HashMap<String, List<UserMessage>> groupedUserMessages = groupByFromUser(messages);

        for (String userId : groupedUserMessages.keySet()) {
            List<UserMessage> userMessages = groupedUserMessages.get(userId);
            if (userMessages == null) {
                continue;
            }

            // 根据时间顺序排列消息
            Collections.sort(userMessages, (o1, o2) ->
                    Long.compare(o1.getTimestamp(), o2.getTimestamp()));

            List<UserMessage> newMessages = new ArrayList<>();
            for (UserMessage msg : userMessages) {
                // 如果此消息尚未存储，则是新的消息
                if (AppDatabase.getUserMessageDao().findBySeq(msg.getSeq()) == null) {
                    newMessages.add(msg);
                }
            }

            // 没有新的消息直接跳过
            if (newMessages.size() == 0) {
                continue;
            }

            // The count comes from newMessages only, so messages already stored on an earlier page
            // do not add to it.
            UserMessage lastMsg = newMessages.get(newMessages.size() - 1);
            AppDatabase.getConversationDao().updateUserConversation(lastMsg, newMessages.size());

            // An insert failure is printed, and the loop moves on to the next sender.
            try {
                AppDatabase.getUserMessageDao().insertAll(newMessages);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // 针对整个会话做一次通知，而不是每一条消息做一次通知
        Collections.sort(messages, (o1, o2) -> Long.compare(o1.getTimestamp(), o2.getTimestamp()));
        // notifyMessage only acts on SCHEDULE messages, so at most one event is posted per call.
        UserMessage lastMesage = MessageFinderKt.findLastUserMessage(messages);
        if (lastMesage != null) {
            notifyMessage(lastMesage);
        }
        AppDatabase.getUserMessageDao().notifyChanged(getApplicationContext());

    }

    /**
     * webrtc相关
     * <p>
     * 当收到语音或者视频消息时进行处理
     *
     * @return 非call消息或被标记为异常通话的消息返回true，直接加入存库列表；其余call消息返回false，暂存或丢弃
     */
    private boolean handleCallMessage(UserMessage userMessage) {

        // Call content is JSON with an integer type and an optional token. A missing token falls
        // back to "default", so all offers without a token share one slot in pendingOffers.
        if (userMessage.isCallType()) {
            JsonObject messageObject = JsonUtil.fromJson(userMessage.getContent(), JsonObject.class);
            int type = messageObject.get("type").getAsInt();
            String token = "default";
            if (messageObject.get("token") != null) {
                token = messageObject.get("token").getAsString();
            }
            Logger.info("[离线音视频流程]内容: " + messageObject.toString());

            // Type 6 is always rewritten with the denied-call text and stored at once, whatever
            // its age.
            if (type == 6) {
                markAbnormalCall(userMessage, messageObject, ResourceUtils.getString(BaseApplication.getAppContext(), com.syralia.cca.module.message.R.string.webrtc_denied_call));
                return true;
            }

            // Within 52 seconds, an offer (type 1) is held unless an offer with the same token is
            // already held; in that case this one is stored as a missed call. A hangup (type 5)
            // updates the call record for its token and is held. Any other type, and any type but
            // 1 past 52 seconds, returns false. Example: an offer 30 s old is held, while one 60 s
            // old is stored as missed.
            long diffTime = TimeFormatUtil.secondsSince(userMessage.getTimestamp());
            Logger.info("[离线音视频流程]diffTime = " + diffTime);
            //超过52秒的call信令标记为未接来电
            if (diffTime <= 52) {
                if (type == 1) {
                    if (pendingOffers.get(token) != null) {
                        markAbnormalCall(userMessage, messageObject, ResourceUtils.getString(BaseApplication.getAppContext(), com.syralia.cca.module.message.R.string.webrtc_miss_call));
                        return true;
                    } else {
                        pendingOffers.put(token, userMessage);
                    }
                } else if (type == 5) {
                    AppDatabase.getCallRecordDao().updateCallType(type, token);
                    pendingHangups.add(userMessage);
                }
            } else {
                if (1 == type) {
                    markAbnormalCall(userMessage, messageObject, ResourceUtils.getString(BaseApplication.getAppContext(), com.syralia.cca.module.message.R.string.webrtc_miss_call));
                    return true;
                }
            }
            return false;
        } else {
            return true;
        }
    }

    /**
     * Returns the first message in list order that is rich text and mentions the current user id,
     * or null. Callers pass a timestamp-sorted list, so this is the earliest such mention.
     */
    private GroupMessage findRichTextMessage(List<GroupMessage> messages) {
        for (GroupMessage msg : messages) {
            boolean atMe = msg.isRichTextType() &&
                    StringUtils.containsMention(msg.getContent(), AppPreferences.getInstance().getCurrentUserId());
            if (atMe) {
                return msg;
            }
        }
        return null;
    }

    /**
     * Messages keep their input order within each room, but the HashMap gives no fixed order
     * between rooms; groupByFromUser below does the same by sender id.
     */
    private HashMap<String, List<GroupMessage>> groupByRoom(List<GroupMessage> groupMessages) {
        HashMap<String, List<GroupMessage>> groupedMessage = new HashMap<>();
        for (GroupMessage message : groupMessages) {
            String roomId = message.getRoomId();
            if (!groupedMessage.containsKey(roomId)) {
                groupedMessage.put(roomId, new ArrayList<>());
            }
            groupedMessage.get(roomId).add(message);
        }
        return groupedMessage;
    }

    private HashMap<String, List<UserMessage>> groupByFromUser(List<UserMessage> messages) {
        HashMap<String, List<UserMessage>> groupedMsgs = new HashMap<>();
        for (UserMessage msg : messages) {
            String fromUserId = msg.getFromUserId();
            if (!groupedMsgs.containsKey(fromUserId)) {
                groupedMsgs.put(fromUserId, new ArrayList<>());
            }
            groupedMsgs.get(fromUserId).add(msg);
        }
        return groupedMsgs;
    }

    /**
     * Resolves the call signals that handleCallMessage held over all pages. A hangup whose token
     * matches a held offer cancels that offer: the call record is set to type 1, and the hangup is
     * rewritten as a missed call and stored. Of the offers still held, the first one received is
     * posted to the UI on event 1. Each other one is stored as a missed call, answered with a
     * message from MessageHelper.createCallAcceptMessage, and has its call record set to type 1.
     */
    private void handleOfflineCalls() {
        Logger.info("offlineOfferList : " + pendingOffers.size());
        Logger.info("offlineHangupList: " + pendingHangups.size());

        // 最终结果是，只保留第一条音视频消息
        // 剩下的通话记录标记为未接来电
        for (UserMessage lastHangupMessage : pendingHangups) {
            // Relation -1 is set on every held hangup, matched or not.
            lastHangupMessage.setFromUserRelation(-1);
            JsonObject messageObject = JsonUtil.fromJson(lastHangupMessage.getContent(), JsonObject.class);
            if (messageObject == null) {
                continue;
            }
            String token = null;
            if (messageObject.get("token") != null) {
                token = messageObject.get("token").getAsString();
            }
            if (token != null && pendingOffers.containsKey(token)) {
                // 将此通话记录库
                AppDatabase.getCallRecordDao().updateCallType(1, token);
                // 将此token的offer去掉
                pendingOffers.remove(token);
                // 标记为未接来电
                markAbnormalCall(lastHangupMessage, messageObject, ResourceUtils.getString(BaseApplication.getAppContext(), com.syralia.cca.module.message.R.string.webrtc_miss_call));

                // 调用存库
                handleUserMessages(Collections.singletonList(lastHangupMessage));
            }
        }
        // Hangups without a matching offer end here; only the call record update made for them in
        // handleCallMessage remains.
        pendingHangups.clear();

        if (pendingOffers.size() <= 0) {
            return;
        }

        // pendingOffers is a LinkedHashMap, so its values keep insertion order and index 0 is the
        // first offer put into the map.
        List<UserMessage> pendingOfferList = new ArrayList<>(pendingOffers.values());
        UserMessage lastOffer = pendingOfferList.get(0);


        AppDatabase.getContactDao().loadContact(lastOffer.getFromUserId());
        JsonObject messageObject = JsonUtil.fromJson(lastOffer.getContent(), JsonObject.class);
        Offer offer = JsonUtil.fromJson(messageObject.getAsJsonObject("data").toString(), Offer.class);
        // 拿到token
        String token = null;
        if (messageObject.get("token") != null) {
            token = messageObject.get("token").getAsString();
        }

        // 将第一个offer发送至ui
        Envelope envelope = new Envelope();
        envelope.setMessage(lastOffer);
        EventCenter.post(1, envelope);
        // Removed from the list only, so the loop below covers just the offers that were not
        // raised to the UI.
        pendingOfferList.remove(lastOffer);

        // 剩下的音视频消息标记为未接来电

        for (UserMessage msg : pendingOfferList) {
            msg.setFromUserRelation(-1);
            JsonObject offerObject = JsonUtil.fromJson(msg.getContent(), JsonObject.class);
            markAbnormalCall(msg, offerObject, ResourceUtils.getString(BaseApplication.getAppContext(), com.syralia.cca.module.message.R.string.webrtc_miss_call));
            // 回复忙音
            Logger.info("handleOfflineCallMessage: 回复忙音");
            String call_token = null;
            if (offerObject.get("token") != null) {
                call_token = offerObject.get("token").getAsString();
            }
            UserMessage callbackMessage = MessageHelper.createCallAcceptMessage(msg.getFromUserId(), msg.getType(), call_token);
            // Passes the caller's nickname and avatar along with the reply.
            MessageHelper.sendUserMessageWithSender(callbackMessage, msg.getFromUserNickname(), msg.getFromUserAvatar());

            AppDatabase.getCallRecordDao().updateCallType(1, call_token);
        }
        // 将剩下的音视频消息存库
        handleUserMessages(pendingOfferList);

        // Emptied so the held state does not outlive this run.
        pendingOffers.clear();
    }

    /**
     * Only a SCHEDULE message posts event 200008; any other type is ignored.
     */
    private void notifyMessage(UserMessage message) {

        // 仅特定类型的消息通知前台更新列表
        if (message.getType() != MsgType.SCHEDULE) {
            return;
        }

        EventCenter.post(200008, message);
    }

    @SuppressLint("RestrictedApi")
    private void fetchOfflineMessages(long fromId) {
        // Requests one page starting at fromId on the worker's background executor. The map step
        // turns an unsuccessful result into an IOException and clears the first-login flag when
        // fromId is -1. Otherwise the subscriber parses, stores and dispatches the page, then
        // either finishes with success when nextId is 0 or recurses with nextId. Each page adds
        // its own subscription to disposables.
        disposables.add(MessageApiHolder.getApiService().fetchOfflineMessages(fromId)
                .subscribeOn(Schedulers.from(getBackgroundExecutor()))
                .map(result -> {
                    if (!result.isSuccessNoHint()) {
                        throw new IOException("拉取离线消息失败");
                    }

                    // 将标记清除，标记其已进入过工作任务
                    if (fromId == -1) {
                        AppPreferences.getInstance().setFirstLogin(false);
                    }

                    OfflineMessages ms = result.getData();
                    //如果拉取不到消息，则不用往后继续走了
                    if (ms == null || ms.getMessages() == null || ms.getMessages().isEmpty()) {
                        //这里触发一次rtc的本地进度处理
                        Logger.info("[离线音视频流程]已没有新的离线消息，获取离线消息的请求停止");
                        handleOfflineCalls();
                        // Held offers and hangups are resolved here, on a page with no messages,
                        // or after a last page with nextId 0. The throw then ends the run through
                        // the error handler, which posts 3004 and sets Result.failure().
                        throw new IOException("离线消息为空");
                    } else {
                        Logger.info("[离线音视频流程]获取到离线消息，列表数目为:" + ((ms.getMessages() != null && !ms.getMessages().isEmpty()) ? ms.getMessages().size() : "0"));
                    }
                    return ms;
                })
                .subscribe(m -> {
                    // fromIterable without a scheduler emits synchronously, so every message is
                    // parsed into m's lists before the handlers below read them.
                    disposables.add(Observable.fromIterable(m.getMessages())
                            .subscribe(msg -> parseOfflineMessage(m, msg)));

                    handleUserMessages(m.getUserMessageList());

                    // 处理群组消息
                    handleGroupMessages(m.getGroupMessageList());

                    // 处理notice
                    dispatchNotices(m.getNoticeList());

                    // Conversations are refreshed and code 38 is posted once per page, after all
                    // three kinds are handled.
                    AppDatabase.getConversationDao().notifyChanged(getApplicationContext());
                    EventCenter.postCode(38);

                    Logger.info("下次发起请求获取离线消息的next_id==>" + m.getNextId());
                    if (m.getNextId() == 0) {
                        // Held call signals are resolved only after the final page is stored, so a
                        // hangup on a later page can still cancel an offer from an earlier one.
                        handleOfflineCalls();
                        EventCenter.postCode(3004);
                        future.set(Result.success());
                    } else {
                        fetchOfflineMessages(m.getNextId());
                    }
                }, e -> {
                    // Reached on a request error or on any exception thrown by the map step or by
                    // the page handler above. It stops paging, posts 3004 and fails the work.
                    EventCenter.postCode(3004);
                    Logger.error("updateOffline" + e.getMessage());
                    future.set(Result.failure());
                }));
    }

    /**
     * 将通话记录展现的内容标记为异常通话
     *
     * @param message    要标记的消息
     * @param callObject 通话消息内容
     * @param desc       展示的描述
     */
    private void markAbnormalCall(UserMessage message, JsonObject callObject, String desc) {
        /**
         * 不符合通话条件时，替换为对应的通话记录内容
         */
        Logger.info("[离线音视频流程]不符合唤起通话条件，插入通话记录：");
        // Example: {"type":1,"token":"t","data":{...}} becomes
        // {"type":1,"token":"t","desc":desc,"abnormal":true} before it is serialized back into the
        // message content.
        callObject.remove("desc");
        callObject.addProperty("desc", desc);
        callObject.remove("data");
        callObject.addProperty("abnormal", true);
        message.setContent(JsonUtil.toJson(callObject));
    }

    @Override
    public void onStopped() {
        super.onStopped();
        // Disposing cancels the pending page request, which also ends the recursion; the future is
        // not set here.
        if (disposables != null && !disposables.isDisposed()) {
            disposables.dispose();
        }
    }

    @NonNull
    @Override
    public ListenableFuture<Result> startWork() {
        // A new future for each run. -1 is passed while the first-login flag is set, otherwise 0,
        // and the map step clears the flag after a successful -1 page.
        future = SettableFuture.create();
        Logger.info("开启任务");
        // Code 3003 marks the start; both the success and the error path post 3004.
        EventCenter.postCode(3003);
        fetchOfflineMessages(AppPreferences.getInstance().isFirstLogin() ? -1 : 0);

        return future;
    }
}

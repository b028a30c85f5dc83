/*
 * Turns a finished call event, delivered by intent, into a stored chat message and updates the
 * conversation list and chat screen. onHandleIntent reads the call extras, maps the numeric event
 * type to a localized text plus two flags, and hands everything to insertCallResult. That method
 * picks the sender name and avatar, builds an incoming or outgoing call message, saves it, and
 * updates the matching conversation with or without unread marking. It then refreshes both
 * conversations and messages. Intents are handled one at a time on the IntentService worker
 * thread.
 */
package com.syralia.cca.module.message.service;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;

import com.syralia.utils.ResourceUtils;
import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.comp.database.bean.User;
import com.syralia.cca.comp.database.bean.UserMessage;
import com.syralia.cca.comp.remote.util.MessageHelper;
import com.syralia.cca.lib.base.logging.Logger;
import com.syralia.cca.module.base.BaseApplication;
import com.syralia.cca.module.base.manager.AppPreferences;
import com.syralia.cca.module.message.R;

public class CallResultInsertService extends IntentService {
    private static final String TAG = "CallResultInsertService";

    /**
     * Android creates the service through this no-argument constructor, which passes an empty
     * worker-thread name.
     */
    public CallResultInsertService() {
        super("");
    }

    /**
     * 插入通话结果信息, 并同步更新到会话列表和聊天界面
     * @param shouldNotify  是否应该更新未读显示
     * @param isExceptionOrRefuse  是否是未接通或拒绝通话
     * @param desType  用于区分语音还是视频通话
     */
    private void insertCallResult(String content, boolean isReceive, boolean shouldNotify, boolean isExceptionOrRefuse, String senderName, String senderAvatar, int desType, String destinationId, String conversationId) {
        UserMessage userMessage;
        String name = senderName;
        String avatar = senderAvatar;
        // A non-empty name or avatar in the local user record for destinationId overrides the
        // value sent in the intent. Each field is checked separately, so a record with only a name
        // still keeps the intent's avatar.
        User user = AppDatabase.getUserRepo().getUserById(destinationId);
        if (user != null && !TextUtils.isEmpty(user.getName())) {
            name = user.getName();
        }
        if (user != null && !TextUtils.isEmpty(user.getAvatar())) {
            avatar = user.getAvatar();
        }
        // Incoming results are built with the current user id and the resolved name and avatar.
        // Outgoing ones carry only the destination, and the name and avatar go to the conversation
        // update instead.
        if (isReceive) {
            userMessage = MessageHelper.createAbnormalCallMessage(AppPreferences.getInstance().getCurrentUserId(), content, desType, destinationId, avatar, name, isExceptionOrRefuse, conversationId);
            // In both branches the message is saved first and the conversation is then updated
            // from that same message object.
            AppDatabase.getMessageRepo().saveMessage(userMessage);

            if (!shouldNotify) {
                AppDatabase.getConversationRepo().updateConversation(userMessage);
            } else {
                // 返回true，标识需要发送未读消息的通知
                AppDatabase.getConversationRepo().updateConversationUnread(userMessage);
            }
        } else {
            userMessage = MessageHelper.createCallDescMessage(destinationId, content, desType, conversationId);
            AppDatabase.getMessageRepo().saveMessage(userMessage);
            if (!shouldNotify) {
                AppDatabase.getConversationRepo().updateConversationWithSender(userMessage, name, avatar);
            } else {
                // 返回true，标识需要发送未读消息的通知
                AppDatabase.getConversationRepo().updateConversationWithSenderUnread(userMessage, name, avatar);
            }
        }

        // Both refreshes run after every insert, so the conversation list and the chat screen pick
        // up the new row.
        AppDatabase.getConversationRepo().refreshConversations(BaseApplication.getAppContext());
        AppDatabase.getMessageRepo().refreshMessages(BaseApplication.getAppContext());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Every value comes from the extras bundle. Missing int and boolean extras read as 0 and
        // false, and missing strings read as null.
        int type = intent.getExtras().getInt("TYPE");
        boolean isReceive = intent.getExtras().getBoolean("IS_COMING");
        String duration = intent.getExtras().getString("DURATION");
        String senderName = intent.getExtras().getString("NAME");
        String senderAvatar = intent.getExtras().getString("IMG");
        int desType = intent.getExtras().getInt("MSG_TYPE");
        String destinationId = intent.getExtras().getString("CALL_ID");
        String conversationId = intent.getExtras().getString("TOKEN");
        Logger.info(String.format("[通话结果插入流程]通话结果插入服务成功启动，事件类型为%d", type));
        String msgNotifyText = null;
        // 是否应该更新未读显示
        boolean shouldNotify = false;
        // 是否是未接通或拒绝通话
        boolean isExceptionOrRefuse = false;

        // Only type 0 sets shouldNotify, so only that result takes the unread update path. Types
        // 0, 2, 3, 9, 12 and 13 set isExceptionOrRefuse. An unlisted type falls to default and
        // leaves msgNotifyText null, which is still passed on to insertCallResult.
        switch (type) {
            case 0:
                msgNotifyText = ResourceUtils.getString(BaseApplication.getAppContext(), R.string.webrtc_busy_no_answer);
                shouldNotify = true;
                isExceptionOrRefuse = true;
                break;
            // 忙线中
            case 1:
                msgNotifyText = ResourceUtils.getString(BaseApplication.getAppContext(), R.string.webrtc_busy);
                break;
            // 未接听通话邀请
            case 2:
                msgNotifyText = ResourceUtils.getString(BaseApplication.getAppContext(), R.string.webrtc_miss_call);
                isExceptionOrRefuse = true;
                break;
            // 没有响应
            case 3:
                msgNotifyText = ResourceUtils.getString(BaseApplication.getAppContext(), R.string.webrtc_no_response);
                isExceptionOrRefuse = true;
                break;
            // 拒绝了通话邀请
            case 4:
                // For type 4 the call direction picks the text: incoming gives the denied-call
                // string and outgoing gives the canceled string.
                if (isReceive)
                    msgNotifyText = ResourceUtils.getString(BaseApplication.getAppContext(), R.string.webrtc_denied_call);
                else
                    msgNotifyText = ResourceUtils.getString(BaseApplication.getAppContext(), R.string.webrtc_canceled);
                break;
            case 5:
                msgNotifyText = ResourceUtils.getString(BaseApplication.getAppContext(), R.string.webrtc_canceled);
                break;
            // 对方拒绝通话
            case 7:
                // A desType of 22 selects the video-call wording; any other value selects the
                // voice-call wording.
                msgNotifyText = ResourceUtils.getString(BaseApplication.getAppContext(), desType == 22 ? R.string.webrtc_remote_deny_video_call : R.string.webrtc_remote_deny_voice_call);
                break;
            case 9:
                msgNotifyText = ResourceUtils.getString(BaseApplication.getAppContext(), R.string.webrtc_canceled);
                isExceptionOrRefuse = true;
                break;
            case 10:
            case 14:
                // Types 10 and 14 share this branch. Incoming calls get the connect-fail text and
                // outgoing ones the call-failure text.
                if (isReceive)
                    msgNotifyText = ResourceUtils.getString(BaseApplication.getAppContext(), R.string.webrtc_connect_fail);
                else
                    msgNotifyText = ResourceUtils.getString(BaseApplication.getAppContext(), R.string.webrtc_call_failure);
                break;
            // 通话失败
            case 12:
            case 13:
                msgNotifyText = ResourceUtils.getString(BaseApplication.getAppContext(), R.string.webrtc_call_failure);
                isExceptionOrRefuse = true;
                break;
            // 通话时长
            case 6:
            case 8:
            case 11:
            case 15:
                // Joins the localized duration label and the raw DURATION extra with a colon. For
                // example, a label "Duration" and duration "02:15" give "Duration:02:15", and a
                // missing extra prints as "null".
                msgNotifyText = String.format("%s:%s", ResourceUtils.getString(BaseApplication.getAppContext(), R.string.webrtc_call_duration), duration);
                break;
            default:
                break;
        }

        insertCallResult(msgNotifyText, isReceive, shouldNotify, isExceptionOrRefuse, senderName, senderAvatar, desType, destinationId, conversationId);
    }

    public CallResultInsertService(String name) {
        super(name);
    }
}

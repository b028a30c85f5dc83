/*
 * Routed AgencyMethod that turns Bundles from other modules into local message database work.
 * Incoming messages are tagged with a translate flag based on their language. Outgoing messages
 * are built from bundle fields, stored with an optional conversation entry, and followed by list
 * refreshes. Other calls are forwarded to MessageUtils, PushHelper, AudioRecorderManager or
 * AgencyMethodHelper, with this instance passed along.
 */
package com.syralia.cca.module.message.service;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.comp.database.bean.GroupMessage;
import com.syralia.cca.comp.database.bean.UserMessage;
import com.syralia.cca.comp.database.beanextra.MessageExt;
import com.syralia.cca.comp.remote.util.MessageHelper;
import com.syralia.cca.lib.agency.method.AgencyMethod;
import com.syralia.cca.lib.agency.method.AgencyMethodHelper;
import com.syralia.cca.lib.base.logging.JsonUtil;
import com.syralia.cca.module.base.BaseApplication;
import com.syralia.cca.module.base.manager.AudioRecorderManager;
import com.syralia.cca.module.base.manager.LanguageManager;
import com.syralia.cca.module.base.util.PushHelper;
import com.syralia.cca.module.message.utils.MessageUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

@Route(path = "/Message/agency_message")
public class MessageAgencyMethod implements AgencyMethod {

    @Override
    public void init(Context context) {
        AgencyMethodHelper.initContext(this, context);
    }

    /**
     * Reads the message id and whether it belongs to a room, then rewrites that stored message's
     * extra with a canTranslate flag. A missing message ends the call with no write and no
     * refresh.
     */
    @Override
    public void handleMessageBundle(Bundle bundle) {
        long id = bundle.getLong("ID");
        boolean isRoom = bundle.getBoolean("isRoom");
        if (isRoom) {
            GroupMessage message = AppDatabase.getGroupMessageRepository().findGroupMessage(id);
            if (message == null) {
                return;
            }

            String content = message.getContent();
            boolean isOnlyLocal = LanguageManager.isLocalLanguageOnly(content);

            // The ext is parsed from the existing extra, and the result replaces the extra. When
            // the extra does not parse, a fresh ext is used and canTranslate is its only field set.
            MessageExt messageExt = JsonUtil.fromJson(message.getExtra(), MessageExt.class);
            if (messageExt == null) {
                messageExt = new MessageExt();
            }

            // canTranslate is 1 when LanguageManager reports the content as local-language only,
            // and 2 otherwise, for example for content it does not classify that way.
            messageExt.setCanTranslate(isOnlyLocal ? 1 : 2);
            content = JsonUtil.toJson(messageExt);
            message.setExtra(content);

            AppDatabase.getGroupMessageRepository().updateGroupMessage(message);

            // The refresh call sits inside Observable.create, so it executes when subscribe is
            // called. That happens only after updateGroupMessage has stored the new extra.
            Observable.create(emitter -> AppDatabase.getGroupMessageRepository().refreshGroupMessages(BaseApplication.getAppContext()))
                    .delay(40, TimeUnit.MILLISECONDS)
                    .subscribe();

        } else {
            // The private-chat branch mirrors the room branch, using the user message repository
            // for lookup, update and refresh.
            UserMessage message = AppDatabase.getUserMessageRepository().findUserMessage(id);
            if (message == null) {
                return;
            }

            String content = message.getContent();
            boolean isOnlyLocal = LanguageManager.isLocalLanguageOnly(content);

            MessageExt messageExt = JsonUtil.fromJson(message.getExtra(), MessageExt.class);
            if (messageExt == null) {
                messageExt = new MessageExt();
            }

            messageExt.setCanTranslate(isOnlyLocal ? 1 : 2);
            content = JsonUtil.toJson(messageExt);
            message.setExtra(content);

            AppDatabase.getUserMessageRepository().updateUserMessage(message);

            Observable.create(emitter -> AppDatabase.getUserMessageRepository().refreshUserMessages(BaseApplication.getAppContext()))
                    .delay(40, TimeUnit.MILLISECONDS).subscribe();
        }
    }

    @Override
    public void sendMessageBundle(Bundle bundle) {
        String roomId = bundle.getString("roomId");
        String userId = bundle.getString("userId");
        String content = bundle.getString("CONTENT");
        boolean withNotification = bundle.getBoolean("withNotify", true);
        boolean withConversation = bundle.getBoolean("withConversation", true);
        // A missing CONTENT becomes an empty string, so the message helpers always receive
        // non-null content.
        if (content == null) {
            content = "";
        }
        int type = bundle.getInt("TYPE");
        long timestamp = bundle.getLong("timestamp");
        boolean toMe = bundle.getBoolean("toMe");
        if (!TextUtils.isEmpty(roomId)) {
            GroupMessage message = MessageHelper.createTypedGroupMessage(type, roomId, content);
            // toMe selects status 5 and any other case status 3; the same mapping is used in the
            // user branch below.
            message.setStatus(toMe ? 5 : 3);
            // A timestamp of 0 or less, including an absent one, keeps whatever timestamp the
            // helper assigned.
            if (timestamp > 0) {
                message.setTimestamp(timestamp);
            }
            // The conversation entry is saved before the message is inserted. With
            // withConversation false, only the message row is written.
            if (withConversation) {
                AppDatabase.getConversationRepository().saveGroupConversation(message);
            }
            AppDatabase.getGroupMessageRepository().insertGroupMessage(message);
            // Refreshes happen only when notification is on. The conversation list is refreshed
            // only if a conversation was also saved. For example, withNotify=true and
            // withConversation=false refreshes just the message list.
            if (withNotification) {
                if (withConversation) {
                    AppDatabase.getConversationRepository().refreshConversations(BaseApplication.getAppContext());
                }
                AppDatabase.getGroupMessageRepository().refreshGroupMessages(BaseApplication.getAppContext());
            }
        } else if (!TextUtils.isEmpty(userId)) {
            // toMe is passed to buildUserMessage as well as deciding the status, unlike the group
            // branch where only the status uses it.
            UserMessage message = MessageHelper.buildUserMessage(type, userId, content, toMe);
            message.setStatus(toMe ? 5 : 3);
            if (timestamp > 0) {
                message.setTimestamp(timestamp);
            }
            if (withConversation) {
                AppDatabase.getConversationRepository().saveUserConversation(message);
            }
            AppDatabase.getUserMessageRepository().insertUserMessage(message);
            if (withNotification) {
                if (withConversation) {
                    AppDatabase.getConversationRepository().refreshConversations(BaseApplication.getAppContext());
                }
                AppDatabase.getUserMessageRepository().refreshUserMessages(BaseApplication.getAppContext());
            }
        }
    }

    @Override
    public void processBundle(Bundle bundle) {
        // The bundle is not inspected here; MessageUtils.enqueueSendWork receives it as is.
        MessageUtils.enqueueSendWork(bundle);
    }

    @Override
    public void applyBadgeCount(int count) {
        // The badge count is passed on by uploading the push token with that count.
        PushHelper.getInstance(BaseApplication.getAppContext()).uploadPushToken(count);
    }

    @Override
    public boolean hasPendingMessage() {
        // Reports a pending message exactly when AudioRecorderManager says a recording is in
        // progress.
        return AudioRecorderManager.getInstance().isRecording();
    }

    @Override
    public void releaseMine() {
        // This and the remaining overrides delegate to AgencyMethodHelper, passing this instance
        // with any arguments.
        AgencyMethodHelper.releaseMine(this);
    }

    @Override
    public void disposeOnDestroy(LifecycleOwner owner, Disposable disposable) {
        AgencyMethodHelper.disposeOnDestroy(this, owner, disposable);
    }

    @Override
    public void refreshMoments() {
        AgencyMethodHelper.refreshMoments(this);
    }

    @Override
    public void openMediaEditor(String path, String sessionId) {
        AgencyMethodHelper.openMediaEditor(this, path, sessionId);
    }

    @Override
    public void openMomentPage(String sessionId, String aid) {
        AgencyMethodHelper.openMomentPage(this, sessionId, aid);
    }
}

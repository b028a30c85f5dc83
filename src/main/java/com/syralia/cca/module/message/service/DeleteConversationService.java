/*
 * Removes a conversation and its local data in the background, and reports the deletion to the
 * server when needed. onHandleIntent reads the target from the intent, calls
 * requestDeleteConversation first and then deleteConversation. Both subscribe on the io scheduler,
 * so the work runs after onHandleIntent has returned and neither waits for the other. The delete
 * flag chooses between removing the conversation row and only clearing its content. Messages, the
 * cached user or the group are removed in either case.
 */
package com.syralia.cca.module.message.service;

import android.app.IntentService;
import android.content.Intent;

import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.comp.database.bean.Conversation;
import com.syralia.cca.comp.database.constants.ConversationType;
import com.syralia.cca.lib.base.logging.Logger;
import com.syralia.cca.module.base.BaseApplication;
import com.syralia.cca.module.base.bean.QueryResult;
import com.syralia.cca.module.message.mvp.model.ConversationModel;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * @description 使用Service来执行删除会话和消息的操作
 */
public class DeleteConversationService extends IntentService {
    private static final String TAG = "DeleteConversationServi";

    public DeleteConversationService() {
        super("");
    }

    /**
     * 删除会话
     * @param isDeleteConversationOnly  是否删除会话, 否则只清空会话内容
     */
    private void deleteConversation(long id, String targetId, int type, boolean isDeleteConversationOnly) {
        // When the flag is set, a non-zero id deletes by row id, and id 0 falls back to targetId
        // plus type, followed by a conversation refresh. Otherwise the row is looked up by target
        // and type and kept with empty content.
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                if (isDeleteConversationOnly) {
                    if (id != 0) {
                        AppDatabase.getConversationRepo().deleteConversationById(id);
                    } else {
                        AppDatabase.getConversationRepo().deleteConversationByTarget(targetId, type);
                    }
                    AppDatabase.getConversationRepo().refreshConversations(BaseApplication.getAppContext());
                } else {
                    Conversation conversationFromDb = AppDatabase.getConversationRepo().getConversation(targetId, type);
                    if (conversationFromDb != null) {
                        conversationFromDb.setContent("");
                        AppDatabase.getConversationRepo().updateConversation(conversationFromDb);
                    }
                }

                // 删除单聊会话
                if (type == ConversationType.ONE) {
                    // One-to-one conversations drop all messages with the target and the cached
                    // user, then refresh messages. Every other type deletes the group record and
                    // refreshes groups instead.
                    AppDatabase.getMessageRepo().deleteMessagesByTarget(targetId);
                    AppDatabase.getUserRepo().removeUser(targetId);
                    AppDatabase.getMessageRepo().refreshMessages(BaseApplication.getAppContext());
                    Logger.info("单聊会话删除本地数据成功, targetId=" + targetId);
                } else {
                    // 删除群聊聊会话
                    AppDatabase.getGroupRepo().deleteGroup(targetId);
                    AppDatabase.getGroupRepo().refreshGroups(BaseApplication.getAppContext());
                    Logger.info("群聊会话删除本地数据成功, targetId=" + targetId);
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .subscribe();
    }

    /**
     * 云上会话删除
     *
     * @param isDeleteOnly  是否删除会话
     */
    private void requestDeleteConversation(String targetId, int type, boolean isDeleteOnly) {
        // 临时会话不在云端, 无需上报
        if (isDeleteOnly && !targetId.startsWith("temp")) {
            // Runs only when the whole conversation is deleted and the target id does not start
            // with "temp". A success is only logged, and a failure is logged without retry.
            new ConversationModel().fetchMessageHistory(targetId, type)
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Consumer<QueryResult<String>>() {
                        @Override
                        public void accept(QueryResult<String> s) throws Exception {
                            if (s.isSuccessNoHint()) {
                                Logger.info("请求会话删除上报接口成功, targetId=" + targetId);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            Logger.error("请求会话删除上报接口失败: ", throwable);
                        }
                    });
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Defaults apply when extras are missing. Id 0 makes deletion go by target, type reads as
        // 0, and delete reads as true, so the row is removed rather than cleared.
        long id = intent.getLongExtra("FROM", 0);
        String targetId = intent.getStringExtra("ID");
        int type = intent.getIntExtra("TYPE", 0);
        boolean isDeleteOnly = intent.getBooleanExtra("delete", true);
        requestDeleteConversation(targetId, type, isDeleteOnly);
        deleteConversation(id, targetId, type, isDeleteOnly);
    }

    public DeleteConversationService(String name) {
        super(name);
    }
}

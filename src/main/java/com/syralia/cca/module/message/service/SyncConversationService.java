/*
 * Synchronizes the local conversation list with the server. onHandleIntent reads the stored
 * conversation version from the account's ext JSON and requests changes since that version from
 * ConversationModel. When the reply carries a different version, the new version is saved first
 * and then each synced item is applied. An existing local conversation gets its top flag updated;
 * a missing one is inserted from a placeholder message. The network and database work runs on
 * RxJava io threads after onHandleIntent has returned, and the account ext JSON is shared state
 * between reading and saving the version.
 */
package com.syralia.cca.module.message.service;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.comp.database.bean.Account;
import com.syralia.cca.comp.database.bean.Conversation;
import com.syralia.cca.comp.database.bean.GroupMessage;
import com.syralia.cca.comp.database.bean.User;
import com.syralia.cca.comp.database.bean.UserMessage;
import com.syralia.cca.comp.database.beanextra.AccountExt;
import com.syralia.cca.lib.base.logging.JsonUtil;
import com.syralia.cca.lib.base.logging.Logger;
import com.syralia.cca.module.base.BaseApplication;
import com.syralia.cca.module.base.bean.QueryResult;
import com.syralia.cca.module.message.bean.SyncConversation;
import com.syralia.cca.module.message.bean.response.SyncConversationResponse;
import com.syralia.cca.module.message.mvp.model.ConversationModel;

import io.reactivex.Observable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * The work in onHandleIntent only subscribes Rx chains, so this IntentService's worker thread
 * finishes quickly while the chains keep running on Schedulers.io.
 */
public class SyncConversationService extends IntentService {

    private static final String TAG = "SyncConversationService";

    /**
     * A public no-argument constructor lets the system create the service; the empty string
     * becomes the worker thread name.
     */
    public SyncConversationService() {
        super("");
    }

    /**
     * Builds a placeholder group message that only seeds a new group conversation: the target id
     * becomes the room id, and icon, name and update time are copied. Content is set to an empty
     * string.
     */
    private GroupMessage toGroupMessage(SyncConversation conversation) {
        GroupMessage groupMessage = new GroupMessage();
        groupMessage.setRoomId(String.valueOf(conversation.getTargetId()));
        groupMessage.setFromRoomIcon(conversation.getIcon());
        groupMessage.setFromRoomName(conversation.getName());
        groupMessage.setTimestamp(conversation.getUpdateTime());
        groupMessage.setContent("");
        return  groupMessage;
    }

    /**
     * Builds the private-chat counterpart of toGroupMessage. The target id becomes the sender id,
     * and the target user type is copied as well, again with empty content.
     */
    private UserMessage toUserMessage(SyncConversation conversation) {
        UserMessage userMessage = new UserMessage();
        userMessage.setFromUserId(String.valueOf(conversation.getTargetId()));
        userMessage.setFromUserAvatar(conversation.getIcon());
        userMessage.setFromUserNickname(conversation.getName());
        userMessage.setFromUserType(conversation.getTargetUserType());
        userMessage.setTimestamp(conversation.getUpdateTime());
        userMessage.setContent("");
        return userMessage;
    }

    /**
     * Picks conversations to delete from the given list: the filter returns true for entries to
     * remove. The kept entries are collected into one list, logged by name, and deleted in a
     * single repository call. toList emits even when nothing matches, so deleteConversations can
     * receive an empty list.
     */
    private void deleteStaleConversations(List<Conversation> syncList) {
        Observable.fromIterable(syncList)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .filter(new Predicate<Conversation>() {
                    @Override
                    public boolean test(Conversation conversation) throws Exception {

                        // 过滤临时的会话
                        if (!TextUtils.isEmpty(conversation.getMessageId()) && conversation.getMessageId().startsWith("temp")) {
                            // A conversation whose message id starts with temp is never deleted,
                            // whatever its type.
                            return false;
                        }

                        String messageId = conversation.getMessageId();
                        // The stored message type decides the rules below. Any type of 0 or less
                        // skips them and falls through to deletion.
                        long type = AppDatabase.getUserMessageRepository().getMessageType(messageId);
                        if (type > 0) {
                            if (conversation.isPrivateChat()) {

                                // The friend is looked up by the conversation's message id, and
                                // the message is parsed from the conversation's content JSON. If
                                // either is missing, the conversation is deleted.
                                User friend = AppDatabase.getUserRepository().findUserById(conversation.getMessageId());
                                UserMessage message = JsonUtil.fromJson(conversation.getContent(), UserMessage.class);
                                if (message == null || friend == null) {
                                    return true;
                                }
                                // For types 1 and 2, a conversation is kept if the friend is
                                // official or an assistant, or if the message is system text.
                                // Otherwise it is deleted. Example: type 1 with an official friend
                                // returns false and survives.
                                if (type == 1 || type == 2) {
                                    if(friend.isOfficial() || friend.isAssistant()) {
                                        return false;
                                    }
                                    if(message.isSystemTextType()){
                                        return false;
                                    }
                                    return true;
                                }
                                // For other positive types, official or assistant friends and
                                // failed sends are kept. Everything else reaches the final return
                                // true and is deleted.
                                if (friend.isOfficial() || friend.isAssistant()) {
                                    return false;
                                }
                                if(message.isSendFailed()){
                                    return false;
                                }
                            } else {
                                // Group conversations depend only on the parsed GroupMessage.
                                // Content that does not parse means deletion.
                                GroupMessage groupMessage = JsonUtil.fromJson(conversation.getContent(), GroupMessage.class);
                                if(groupMessage == null){
                                    return true;
                                }

                                // For type 1, a group conversation survives only if its message is
                                // system text.
                                if(type == 1){
                                    return !groupMessage.isSystemTextType();
                                }

                                // For other positive types, a failed send keeps the group
                                // conversation; otherwise it is deleted.
                                if(groupMessage.isSendFailed()){
                                    return false;
                                }
                            }
                        }
                        return true;
                    }
                }).toList()
                .subscribe(new Consumer<List<Conversation>>() {
                    @Override
                    public void accept(List<Conversation> conversations) throws Exception {
                        Logger.info("删除不在同步会话列表的会话: \n");
                        for (Conversation conversation : conversations) {
                            Logger.info("==> " +conversation.getName());
                        }
                        // All selected conversations are removed together after the whole input
                        // has been filtered.
                        AppDatabase.getConversationRepository().deleteConversations(conversations);
                    }
                });
    }


    /**
     * 获取本地会话数据的版本号
     */
    private long getLocalConversationVersion() {
        // Defaults to 0 when there is no account or its ext JSON does not parse, so the sync then
        // asks for everything since version 0.
        long version = 0;
        Account account = AppDatabase.getAccountRepository().getAccount();
        if (account != null) {
            // 获取本地会话数据的版本号
            AccountExt accountExt = JsonUtil.fromJson(account.getExt(), AccountExt.class);
            if (accountExt != null) {
                version = accountExt.conversationVersion;
                Logger.info("获取本地会话数据的版本号: " + version);
            }
        }
        return version;
    }


    /**
     * 拉取最新的会话列表
     */
    private void syncConversations(final long localVersion) {
        // The local version is sent to the server as a decimal string. Failures of the request end
        // in the warning handler and change nothing locally.
        new ConversationModel()
                .syncConversation(String.valueOf(localVersion))
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<QueryResult<SyncConversationResponse>>() {
                    @Override
                    public void accept(QueryResult<SyncConversationResponse> queryResult) throws Exception {
                        // A failed result, a null payload or a version equal to the local one
                        // leaves the stored version and the conversations untouched. For example,
                        // local 12 and server 12 return here.
                        if (queryResult.isSuccess()) {
                            SyncConversationResponse response = queryResult.getData();
                            if (response == null) {
                                return;
                            }

                            // The new version is stored before the items are applied, so an error
                            // while applying them leaves the newer version saved.
                            if (response.getVersion() == localVersion) {
                                return;
                            }

                            // 更新本地会话数据的版本号
                            saveConversationVersion(response.getVersion());

                            // 更新会话
                            applySyncedConversations(response.getItems());
                        }
                    }
                }, throwable -> Logger.warn("拉取会话同步:" + throwable.getMessage()));
    }


    /**
     * 应用同步的会话信息
     *
     * @param syncList 服务端同步的会话列表
     */
    private void applySyncedConversations(final List<SyncConversation> syncList) {
        // A null or empty item list returns without touching the database. The version has already
        // been saved by then.
        if (syncList == null || syncList.isEmpty()) {
            return;
        }
        Observable.fromIterable(syncList)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Consumer<SyncConversation>() {
                    @Override
                    public void accept(SyncConversation syncConversation) throws Exception {
                        // Matches a synced item to a local conversation by target id, converted to
                        // a string, together with its target type.
                        Conversation conversation = AppDatabase.getConversationRepository().findConversation(String.valueOf(syncConversation.getTargetId()), syncConversation.getTargetType());
                        // 更新会话的置顶状态
                        if (conversation != null) {
                            // Only the top flag of an existing conversation is updated from the
                            // sync: true becomes 1 and false becomes 0.
                            conversation.setIsTop(syncConversation.isIsTop() ? 1 : 0);
                            // 更新会话
                            AppDatabase.getConversationRepository().updateConversation(conversation);

                            Logger.info(String.format("同步置顶会话: name = %s, isTop = %b", syncConversation.getName(), syncConversation.isIsTop()));

                        } else {
                            // 会话在本地不存在, 根据同步的数据新建会话并保存到本地
                            if (syncConversation.isPrivateChat()) {
                                // A conversation missing locally is inserted from a placeholder
                                // user or group message, with the synced top flag. Which kind is
                                // chosen by isPrivateChat.
                                AppDatabase.getConversationRepository().
                                        insertPrivateConversation(toUserMessage(syncConversation), syncConversation.isIsTop());
                            } else {
                                AppDatabase.getConversationRepository().
                                        insertGroupConversation(toGroupMessage(syncConversation), syncConversation.isIsTop());
                            }

                            Logger.info(String.format("新增会话: name = %s", syncConversation.getName()));
                        }

                        // The conversation list is refreshed after every item, not once at the
                        // end. A list of 20 items therefore triggers 20 refreshes.
                        AppDatabase.getConversationRepository().refreshConversations(BaseApplication.getAppContext());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // An exception on any item ends the stream, so the remaining items are not
                        // applied and the completion action below does not run.
                        Logger.error("同步本地会话列表失败: ", throwable);
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        // Runs only after every item was applied. It collects the synced target
                        // ids as strings and looks up the matching local conversations.
                        Observable.fromIterable(syncList)
                                .subscribeOn(Schedulers.io())
                                .observeOn(Schedulers.io())
                                .map(new Function<SyncConversation, String>() {
                                    @Override
                                    public String apply(SyncConversation syncConversation) throws Exception {
                                        return String.valueOf(syncConversation.getTargetId());
                                    }
                                }).toList()
                                .subscribe(new Consumer<List<String>>() {
                                    @Override
                                    public void accept(List<String> ids) throws Exception {
                                        List<Conversation> syncList = AppDatabase.getConversationRepository().findConversationsByIds(ids);
                                        if (syncList != null) {
                                            syncList.isEmpty();
                                        }
                                    }
                                });
                    }
                });

    }

    /**
     * 保存会话列表的版本号
     */
    private void saveConversationVersion(long version) {
        // The version is written only when an account exists and its ext parses. Otherwise nothing
        // is stored, and the next sync sends the old version again.
        Account account = AppDatabase.getAccountRepository().getAccount();
        if (account != null) {
            // 获取本地会话数据的版本号
            AccountExt accountExt = JsonUtil.fromJson(account.getExt(), AccountExt.class);
            // Only conversationVersion is replaced; the other fields parsed from the ext are
            // written back as they were.
            if (accountExt != null) {
                accountExt.conversationVersion = version;
                account.setExt(JsonUtil.toJson(accountExt));

                // 更新本地的会话版本号
                AppDatabase.getAccountRepository().updateAccount(account);
                Log.d(TAG, "更新本地会话数据的版本号: " + version);
            }
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Every start triggers one full version check and sync, whatever the intent carries.
        syncConversations(getLocalConversationVersion());
    }

    /**
     * Lets a caller choose the worker thread name; the system itself uses the no-argument
     * constructor.
     */
    public SyncConversationService(String name) {
        super(name);
    }
}

/*
 * Syncs the conversation list with the server. startWork reads the local conversation version from
 * the account's ext JSON, using 0 when there is none. fetchConversations requests changes since
 * that version. When the server returns a different version, the items are saved as user or room
 * conversations, and the new version is stored only if saving succeeded. The result is success
 * whenever the request completes, even when the server's flag is false or nothing changed, and
 * failure only when the request errors. Every subscription goes into one CompositeDisposable,
 * which onStopped disposes.
 */
package com.syralia.cca.module.message.work;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.google.common.util.concurrent.ListenableFuture;
import com.syralia.cca.comp.database.bean.Account;
import com.syralia.cca.comp.database.bean.GroupMessage;
import com.syralia.cca.comp.database.bean.UserMessage;
import com.syralia.cca.comp.database.beanextra.AccountExt;
import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.lib.agency.work.AgencyWorkerRouter;
import com.syralia.cca.lib.base.logging.JsonUtil;
import com.syralia.cca.lib.base.logging.Logger;
import com.syralia.cca.module.base.BaseApplication;
import com.syralia.cca.module.message.bean.SyncConversation;
import com.syralia.cca.module.message.bean.response.SyncConversationResponse;
import com.syralia.cca.module.message.mvp.model.ConversationModel;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 同步会话列表任务
 *
 */
public class SyncConversationWorker extends ListenableWorker {

    public static final String TAG = "SyncConversationWorker";
    /**
     * This future comes from the base work package, not from the SettableFuture class in this
     * package.
     */
    private com.syralia.cca.module.base.work.SettableFuture<Result> resultFuture;
    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Set when saving the synced conversations fails, so the new version is not stored.
     */
    private boolean saveFailed;

    public SyncConversationWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    private GroupMessage toGroupMessage(SyncConversation conversation) {
        GroupMessage groupMessage = new GroupMessage();
        groupMessage.setRoomId(String.valueOf(conversation.getTargetId()));
        groupMessage.setFromRoomIcon(conversation.getIcon());
        groupMessage.setFromRoomName(conversation.getName());
        groupMessage.setTimestamp(conversation.getUpdateTime());
        groupMessage.setContent("");
        return groupMessage;
    }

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
     * Returns 0 when there is no account or its ext fails to parse, so the request then asks for
     * every change from version 0.
     */
    private long getLocalConversationVersion() {
        Account account = AppDatabase.getUserRepo().getAccount();
        if (account != null) {
            AccountExt accountExt = JsonUtil.fromJson(account.getExt(), AccountExt.class);
            if (accountExt != null) {
                Logger.info("获取本地会话数据的版本号: " + accountExt.conversationVersion);
                return accountExt.conversationVersion;
            }
        }
        return 0;
    }

    @SuppressLint("RestrictedApi")
    private void fetchConversations(long version) {
        // The version is sent as a decimal string, so 1523 becomes "1523".
        disposables.add(new ConversationModel().syncConversation(String.valueOf(version))
                .subscribeOn(Schedulers.from(getBackgroundExecutor()))
                .subscribe(result -> {
                    if (result.isSuccess()) {
                        SyncConversationResponse data = result.getData();
                        // Items are saved only when the server version differs from the local one.
                        // The new version is stored only after the items are saved without error,
                        // and saving runs as its own subscription.
                        if (data != null && data.getVersion() != version) {
                            // Reset before saving so that only this save's outcome decides whether
                            // the version is stored.
                            saveFailed = false;
                            saveConversations(data.getItems());
                            // The save chain has no scheduler, so it runs to completion inside its
                            // subscribe call and saveFailed is already final when it is read here.
                            if (!saveFailed) {
                                updateLocalVersion(data.getVersion());
                            }
                        }
                    }
                    // Also reached when the server reports no success or the version is unchanged.
                    // Both count as a successful run.
                    resultFuture.set(Result.success());
                }, throwable -> {
                    Logger.error("拉取会话同步:" + throwable.getMessage());
                    resultFuture.set(Result.failure());
                }));
    }

    private void saveConversations(List<SyncConversation> list) {
        // An empty or null list returns without setting saveFailed, so the caller still stores the
        // new version.
        if (list == null || list.isEmpty()) {
            return;
        }
        List<String> singleUserIds = new ArrayList<>();
        List<String> roomIds = new ArrayList<>();
        // Each item is written to the database inside map, and toList gathers them into one
        // emission. If one write throws, the later items are not written, the items already
        // written stay, and the error consumer sets saveFailed.
        disposables.add(Observable.fromIterable(list)
                .map(conversation -> {

                    // Private chats are keyed by user id. Every other conversation is stored as a
                    // room keyed by the target id.
                    if (conversation.isPrivateChat()) {
                        singleUserIds.add(String.valueOf(conversation.getTargetId()));
                        AppDatabase.getConversationRepo().saveUserMessage(toUserMessage(conversation), conversation.isIsTop());
                    } else {
                        roomIds.add(String.valueOf(conversation.getTargetId()));
                        AppDatabase.getConversationRepo().saveGroupMessage(toGroupMessage(conversation), conversation.isIsTop());
                    }
                    Logger.info(String.format("新增会话: name = %s", conversation.getName()));
                    return "";
                }).toList()
                .subscribe(name -> {
                    // Listeners are notified once, after all rows are written. The collected user
                    // ids and room ids are then passed to AgencyWorkerRouter in separate calls,
                    // and each call is skipped when its list is empty.
                    AppDatabase.getConversationRepo().notifyConversationsChanged(BaseApplication.getAppContext());
                    if (!singleUserIds.isEmpty()) {
                        AgencyWorkerRouter.updateWorkLists(singleUserIds, null);
                    }
                    if (!roomIds.isEmpty()) {
                        AgencyWorkerRouter.updateWorkLists(roomIds, null);
                    }
                }, throwable -> {
                    saveFailed = true;
                    Logger.error("同步本地会话列表失败: ", throwable);
                }));
    }


    /**
     * 更新本地会话数据的版本号
     */
    private void updateLocalVersion(long version) {
        // Reads, edits and writes back the whole account. With no account or unparsable ext,
        // nothing is stored and the next sync starts from version 0 again.
        Account account = AppDatabase.getUserRepo().getAccount();
        if (account != null) {
            AccountExt accountExt = JsonUtil.fromJson(account.getExt(), AccountExt.class);
            if (accountExt != null) {
                accountExt.conversationVersion = version;
                account.setExt(JsonUtil.toJson(accountExt));
                AppDatabase.getUserRepo().updateAccount(account);
                Log.d(TAG, "更新本地会话数据的版本号: " + version);
            }
        }
    }

    @Override
    public void onStopped() {
        super.onStopped();
        // The composite is created when the field is initialised, so the null check always passes
        // here.
        if (disposables != null && !disposables.isDisposed()) {
            disposables.dispose();
        }
    }

    @NonNull
    @Override
    public ListenableFuture<Result> startWork() {
        resultFuture = com.syralia.cca.module.base.work.SettableFuture.create();
        Logger.info("开启任务");
        fetchConversations(getLocalConversationVersion());
        return resultFuture;
    }
}

/*
 * Background job that sends a like or unlike for a moment to the server and, after a successful
 * like, syncs the local like row and the moment's cached like list. startWork reads the four input
 * keys and calls sendLike. sendLike completes the shared resultFuture from the network callback on
 * the main thread: success on any reply, retry on error.
 */
package com.syralia.cca.module.moment.work;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.google.common.util.concurrent.ListenableFuture;
import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.comp.database.bean.Moment;
import com.syralia.cca.comp.database.bean.MomentLike;
import com.syralia.cca.lib.base.logging.Logger;
import com.syralia.cca.module.base.BaseApplication;
import com.syralia.cca.module.moment.model.MomentActionService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class LikeActionWork extends ListenableWorker {

    public static final String KEY_USER_ID = "USER_ID";
    public static final String KEY_MOMENT_ID = "MOMENT_ID";
    public static final String KEY_LIKE = "LIKE";
    public static final String KEY_ROW_ID = "ROW_ID";
    private static final String TAG = "LikeActionWork";
    private MomentActionService actionRepository;
    private SettableFuture<Result> resultFuture;

    public LikeActionWork(@NonNull Context appContext, @NonNull WorkerParameters workerParams) {
        super(appContext, workerParams);
        actionRepository = new MomentActionService();
    }

    /**
     * Rebuilds the moment's like list from the like table, storing null when it is empty, then
     * saves the moment and notifies observers.
     */
    private void refreshMomentLikes(String momentId) {
        Moment item = AppDatabase.getMomentDao().findById(momentId);
        if (item != null) {
            List<MomentLike> likes = AppDatabase.getMomentLikeDao().getLikesByMoment(momentId);
            item.setLikes(likes == null || likes.isEmpty() ? null : likes);
            AppDatabase.getMomentDao().update(item);
            AppDatabase.getMomentDao().notifyChange(BaseApplication.getAppContext());
        }
    }

    /**
     * Sets the local like row's status to 0 after the server accepted it; a missing row is
     * ignored.
     */
    private void resetLikeStatus(long rowId) {
        MomentLike like = AppDatabase.getMomentLikeDao().findById(rowId);
        if (like != null) {
            like.setStatus(0);
            AppDatabase.getMomentLikeDao().update(like);
        }
    }

    public void sendLike(String userId,
                         String momentId,
                         boolean like,
                         long rowId) {
        actionRepository.toggleLike(userId, momentId, like)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(code -> {
                    // Local sync happens only for a like with a known row. An unlike, or a rowId
                    // of -1 (the default when the key is absent), just reports success.
                    if (like) {
                        if (rowId != -1) {
                            resetLikeStatus(rowId);
                            refreshMomentLikes(momentId);
                        }
                        resultFuture.set(Result.success());
                    } else {
                        resultFuture.set(Result.success());
                    }
                }, throwable -> {
                    Logger.error("点赞/取消点赞失败: ", throwable);
                    // Errors ask WorkManager to run the job again later.
                    resultFuture.set(Result.retry());
                });

    }


    @Override
    public @NonNull ListenableFuture<Result> startWork() {
        // A new future is created for each run. It must be set before sendLike is called, since
        // both callbacks complete it.
        resultFuture = SettableFuture.create();
        sendLike(getInputData().getString(KEY_USER_ID),
                getInputData().getString(KEY_MOMENT_ID),
                getInputData().getBoolean(KEY_LIKE, true),
                getInputData().getLong(KEY_ROW_ID, -1));
        return resultFuture;
    }
}

/*
 * Applies a like or unlike to the local database first, then refreshes the moment's stored like
 * list, and finally hands the change to a WorkManager job for the network side. updateLike is the
 * only public entry point. The private helpers run in that fixed order, so the local row id exists
 * before the job's input is built.
 */
package com.syralia.cca.module.moment.utils;

import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.syralia.cca.comp.database.bean.Moment;
import com.syralia.cca.comp.database.bean.MomentLike;
import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.module.base.BaseApplication;
import com.syralia.cca.module.moment.work.LikeActionWork;

import java.util.List;

public class LikeActionUtils {

    /**
     * Inserts a like row with status 1 and the current time, returning the DAO's insert result,
     * which is passed on to the work as its row id.
     */
    private static long insertLike(String userId, String moment_id) {
        MomentLike momentLike = new MomentLike();
        momentLike.setMomentId(moment_id);
        momentLike.setUserId(userId);
        momentLike.setCreated(System.currentTimeMillis());
        momentLike.setStatus(1);
        return AppDatabase.getMomentLikeDao().insert(momentLike);
    }

    public static void updateLike(String loginUserId, String userId, String momentId, boolean is_like) {
        // Stays -1 for an unlike, since no row is inserted; that value reaches the work as ROW_ID.
        long momentLikeId = -1;
        if (is_like) {
            momentLikeId = insertLike(loginUserId, momentId);
        } else {
            AppDatabase.getMomentLikeDao().deleteLike(loginUserId, momentId);
        }

        // Runs after the insert or delete so the re-read like list already reflects this change.
        refreshMomentLikes(momentId);

        enqueueLikeWork(userId, momentId, is_like, momentLikeId);
    }

    /**
     * 刷新本地动态的点赞列表
     */
    private static void refreshMomentLikes(String momentId) {
        Moment moment = AppDatabase.getMomentDao().queryById(momentId);
        if (moment != null) {
            List<MomentLike> moment_likes = AppDatabase.getMomentLikeDao().queryByMomentId(momentId);
            // An empty result is stored as null, not as an empty list. A moment not found locally
            // is left alone, and no change notification is sent.
            if (moment_likes == null || moment_likes.isEmpty()) {
                moment.setLikes(null);
            } else {
                moment.setLikes(moment_likes);
            }
            AppDatabase.getMomentDao().update(moment);
            AppDatabase.getMomentDao().notifyChanged(BaseApplication.getAppContext());
        }
    }

    /**
     * 异步通知网络点赞或取消点赞。
     */
    private static void enqueueLikeWork(String userId, String momentId, boolean isLike, long momentLikeId) {
        Data workData = new Data.Builder()
                .putString("USER_ID", userId)
                .putString("MOMENT_ID", momentId)
                .putBoolean("LIKE", isLike)
                .putLong("ROW_ID", momentLikeId)
                .build();

        OneTimeWorkRequest workRequest = new OneTimeWorkRequest.Builder(LikeActionWork.class)
                .setInputData(workData)
                .build();

        WorkManager.getInstance().enqueue(workRequest);
    }

}

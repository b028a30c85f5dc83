/*
 * Background job that posts a comment to the server and, on success, marks the local comment row
 * as synced and refreshes the moment's cached comment list. startWork reads the input keys and
 * calls sendComment. sendComment serializes a PostComment to JSON, sends it through fetchMomentId
 * and completes resultFuture from the reply on the main thread. A rejected reply or a missing row
 * ends in failure with no retry, while a thrown error ends in retry.
 */
package com.syralia.cca.module.moment.work;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.google.common.util.concurrent.ListenableFuture;
import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.comp.database.bean.Moment;
import com.syralia.cca.comp.database.bean.MomentComment;
import com.syralia.cca.lib.base.logging.JsonUtil;
import com.syralia.cca.lib.base.logging.Logger;
import com.syralia.cca.module.base.BaseApplication;
import com.syralia.cca.module.moment.bean.PostComment;
import com.syralia.cca.module.moment.model.MomentActionService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class PostCommentWork extends ListenableWorker {

    public static final String KEY_MOMENT_ID = "MOMENT_ID";
    public static final String KEY_MOMENT_OWNER = "MOMENT_OWNER";
    public static final String KEY_REPLY_USER_ID = "REPLY_USER_ID";
    public static final String KEY_CONTENT = "CONTENT";
    public static final String KEY_ROW_ID = "ROW_ID";
    private static final String TAG = "PostCommentWork";
    private MomentActionService commentRepository;
    private SettableFuture<Result> resultFuture;

    public PostCommentWork(@NonNull Context appContext, @NonNull WorkerParameters workerParams) {
        super(appContext, workerParams);
        commentRepository = new MomentActionService();

    }

    /**
     * A null or empty replyUserId leaves the reply field unset, making a top-level comment.
     */
    private PostComment buildComment(String momentId, String momentOwner, String replyUserId, String content) {
        PostComment comment = new PostComment();
        comment.setMomentId(momentId);
        comment.setMomentOwner(momentOwner);
        if (!TextUtils.isEmpty(replyUserId)) {
            comment.setReplyUserId(replyUserId);
        }
        comment.setContent(content);
        return comment;
    }

    /**
     * Reloads all comments of the moment from the comment table and stores null when there are
     * none. It then saves the moment and notifies observers so views update.
     */
    private void refreshMomentComments(String momentId) {
        Moment item = AppDatabase.getMomentDao().findById(momentId);
        if (item != null) {
            List<MomentComment> comments = AppDatabase.getMomentCommentDao().getCommentsByMoment(momentId);
            item.setComments(comments == null || comments.isEmpty() ? null : comments);
            AppDatabase.getMomentDao().update(item);
            AppDatabase.getMomentDao().notifyChange(BaseApplication.getAppContext());
        }
    }


    /**
     * Replaces the local row's id with the server id from the reply and sets its status to 0; a
     * missing row is ignored.
     */
    private void markCommentSynced(long rowId, String serverCommentId) {
        MomentComment comment = AppDatabase.getMomentCommentDao().findById(rowId);
        if (comment != null) {
            comment.setId(serverCommentId);
            comment.setStatus(0);
            AppDatabase.getMomentCommentDao().update(comment);
        }
    }


    public void sendComment(String momentId,
                            String momentOwner,
                            String replyUserId,
                            String content,
                            long rowId) {
        Logger.info("【发布时光评论流程】请求发布时光评论接口");
        commentRepository.fetchMomentId(JsonUtil.toJson(buildComment(momentId, momentOwner, replyUserId, content)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(commentIdQueryCode -> {
                    // Both a success code and a row id are needed. A rowId of -1, the default when
                    // the key is absent, is treated as failure even if the server accepted the
                    // comment.
                    if (commentIdQueryCode.isSuccessNoHint() && rowId != -1) {
                        Logger.info("【发布时光评论流程】发布成功");
                        markCommentSynced(rowId, commentIdQueryCode.getData());
                        refreshMomentComments(momentId);
                        resultFuture.set(Result.success());
                    } else {
                        Logger.info("【发布时光评论流程】发布失败");
                        // Failure is final, so WorkManager does not rerun this job.
                        resultFuture.set(Result.failure());
                    }
                }, throwable -> {
                    Logger.error("【发布时光评论流程】发布失败: ", throwable);
                    // Thrown errors are retried instead of failing the job.
                    resultFuture.set(Result.retry());
                });
    }

    @Override
    @NonNull
    public ListenableFuture<Result> startWork() {
        // Created before sendComment is called, so the subscriber always has a future to complete.
        resultFuture = SettableFuture.create();
        sendComment(getInputData().getString(KEY_MOMENT_ID),
                getInputData().getString(KEY_MOMENT_OWNER),
                getInputData().getString(KEY_REPLY_USER_ID),
                getInputData().getString(KEY_CONTENT),
                getInputData().getLong(KEY_ROW_ID, -1));
        return resultFuture;
    }
}

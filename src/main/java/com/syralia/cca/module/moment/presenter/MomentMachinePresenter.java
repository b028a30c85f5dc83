/*
 * Handles moment and comment actions outside a single detail screen. Publishing a comment writes a
 * temporary row to the local comment repository, refreshes the parent moment's comment list and
 * queues a PostCommentWork job with that row id. Removing a comment deletes it locally, refreshes
 * the parent moment and asks the server to delete it. Deleting a moment removes the local row,
 * then either calls the delete endpoint or cancels the moment's unique publish work.
 * MomentPageService is the base model, while momentModel serves the delete requests.
 */
package com.syralia.cca.module.moment.presenter;

import android.util.Log;

import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.syralia.cca.comp.base.arch.mvp.contract.BaseEventHolder;
import com.syralia.cca.comp.base.arch.mvp.contract.ListContract;
import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.comp.database.bean.Moment;
import com.syralia.cca.comp.database.bean.MomentComment;
import com.syralia.cca.comp.database.bean.MomentNote;
import com.syralia.cca.comp.database.bean.User;
import com.syralia.cca.lib.base.logging.Logger;
import com.syralia.cca.module.base.BaseApplication;
import com.syralia.cca.module.base.bean.QueryCode;
import com.syralia.cca.module.base.manager.AppPreferences;
import com.syralia.cca.module.base.view.ToastUtils;
import com.syralia.cca.module.moment.R;
import com.syralia.cca.module.moment.model.MomentActionService;
import com.syralia.cca.module.moment.model.MomentPageService;
import com.syralia.cca.module.moment.work.PostCommentWork;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class MomentMachinePresenter extends ListContract.BasePresenter2<MomentPageService, BaseEventHolder.View> {

    private static final String TAG = "MomentMachinePresenter";

    /**
     * Second model, used for the comment and moment delete requests.
     */
    private MomentActionService momentModel;

    public MomentMachinePresenter(BaseEventHolder.View view) {
        super(new MomentPageService(), view);

        momentModel = new MomentActionService();
    }

    /**
     * Builds a local comment for the current user and returns the repository's insert result,
     * which publishComment passes on as ROW_ID. Returns -1 and inserts nothing when the current
     * user is not in the user repository.
     */
    private long insertTempComment(String id, String replyUserId, String content, String toNickname) {
        User self = AppDatabase.getUserRepository().findUserById(AppPreferences.getInstance().getCurrentUserId());

        if (self != null) {
            MomentComment momentComment = new MomentComment();
            // The id is the current time in milliseconds. removeComment treats ids above
            // 1000000000 as these timestamp ids.
            momentComment.setId(String.valueOf(System.currentTimeMillis()));
            momentComment.setUserId(AppPreferences.getInstance().getCurrentUserId());
            momentComment.setReplyUserId(replyUserId);
            momentComment.setCreated(System.currentTimeMillis());
            momentComment.setContent(content);
            momentComment.setMomentId(id);
            momentComment.setUserNickName(self.getNickName());
            momentComment.setReplyUserNickname(toNickname);
            momentComment.setStatus(1);

            return AppDatabase.getMomentCommentRepository().insert(momentComment);
        }

        return -1;
    }

    /**
     * Copies the moment's current comment rows into the moment record, storing null rather than an
     * empty list, then saves it and notifies observers. Nothing happens if the moment id is not
     * stored locally.
     */
    private void updateMomentComments(String id) {
        Moment moment = AppDatabase.getMomentRepository().findById(id);
        if (moment != null) {
            List<MomentComment> comments = AppDatabase.getMomentCommentRepository().findByMomentId(id);
            if (comments != null && !comments.isEmpty()) {
                moment.setComments(comments);
            } else {
                moment.setComments(null);
            }
            AppDatabase.getMomentRepository().update(moment);
            AppDatabase.getMomentRepository().notifyChanged(BaseApplication.getAppContext());
        }
    }

    /**
     * Packs the comment fields and the local row id into the work input, so the worker can reach
     * the temporary row. The request has no unique name, so each call enqueues a separate job.
     */
    private void enqueuePostComment(String momentId, String momentOwner, String replyUserId, String content, long rowId) {
        Data data = new Data.Builder()
                .putString("MOMENT_ID", momentId)
                .putString("MOMENT_OWNER", momentOwner)
                .putString("REPLY_USER_ID", replyUserId)
                .putString("CONTENT", content)
                .putLong("ROW_ID", rowId)
                .build();
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(PostCommentWork.class)
                .setInputData(data)
                .build();

        WorkManager.getInstance().enqueue(request);
    }

    /**
     * Deletes locally first, so the comment disappears whatever the server returns, then sends the
     * delete request. The id must be numeric, because Long.valueOf throws NumberFormatException
     * otherwise.
     */
    public void removeComment(String momentId, String commentId) {
        // 临时评论以写入时的时间戳作为id
        if (Long.valueOf(commentId) > 1000000000L) {
            Logger.info("【发布时光评论流程】请求失败或请求结果未返回时删除评论");
        }
        AppDatabase.getMomentCommentRepository().deleteById(commentId);

        updateMomentComments(momentId);

        requestDeleteComment(momentId, commentId);
    }

    /**
     * Only a success code shows a toast; other codes are silent and errors are logged. The
     * subscription replaces the shared disposable field.
     */
    public void requestDeleteComment(String momentId, String commentId) {
        disposable = momentModel.fetchCodeFor(momentId, commentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<QueryCode>() {
                    @Override
                    public void accept(QueryCode queryCode) throws Exception {
                        if (queryCode.isSuccess()) {
                            ToastUtils.show(R.string.moment_delete_success);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Logger.error("deleteComment: ", throwable);
                    }
                });
    }

    public void deleteMoment(long id) {
        // Looks the moment up by its local row id. An unknown id does nothing.
        Moment moment = AppDatabase.getMomentRepository().findByRowId(id);
        if (moment != null) {
            Log.d(TAG, "deleteMoment: 删除数据库数据");
            AppDatabase.getMomentRepository().deleteById(moment.get_id());
            AppDatabase.getMomentRepository().notifyChanged(BaseApplication.getAppContext());

            // A published moment also has a server copy, deleted by its moment id. An unpublished
            // one still has a publish job, cancelled by its unique name Publish_ plus the local
            // id.
            if (moment.isPublishSuccess()) {
                Log.d(TAG, "deleteMoment: 已发布成功的通知, 请求删除时光接口");
                disposable = momentModel.fetchCode(moment.getMomentId())
                        .subscribeOn(Schedulers.io()) // 在非UI线程执行
                        .observeOn(AndroidSchedulers.mainThread()) // 在UI线程执行
                        .subscribe(queryCode -> {
                            if (queryCode.isSuccess()) {
                                ToastUtils.show(R.string.moment_delete_success);
                            }
                        }, error -> {
                            Logger.error("deleteMoment: ", error);
                        });
            } else {
                // The cancel call sits inside the log message, so the cancellation happens while
                // the message is built.
                Log.d(TAG, "deleteMoment: 发布时光任务是否成功中断==》" + (WorkManager.getInstance()
                        .cancelUniqueWork("Publish_" + moment.get_id())));
            }
        }
    }

    public void publishComment(String id, String momentOwner, String toUserId, String content, String toNickname) {
        // The result is -1 when the user is not found locally, and the work is still enqueued with
        // that row id.
        long rowId = insertTempComment(id, toUserId, content, toNickname);
        Logger.info("【发布时光评论流程】插入临时评论: rowId = " + rowId);

        // Runs after the insert so the moment record includes the new temporary comment.
        updateMomentComments(id);

        enqueuePostComment(id, momentOwner, toUserId, content, rowId);
    }

    /**
     * Reads the latest moment note off the main thread and passes it on only when its total is
     * above 0. When no note is stored, the stream completes without emitting anything.
     */
    public void checkNewNotes() {
        // 查询最新的时光通知
        Observable
                .create(new ObservableOnSubscribe<MomentNote>() {
                    @Override
                    public void subscribe(ObservableEmitter<MomentNote> emitter) throws Exception {
                        MomentNote momentNote = AppDatabase.getMomentNoteRepository().findLatest();
                        if (momentNote != null) {
                            emitter.onNext(momentNote);
                        } else {
                            emitter.onComplete();
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Predicate<MomentNote>() {
                    @Override
                    public boolean test(MomentNote momentNote) throws Exception {
                        return momentNote != null && momentNote.getTotal() > 0;
                    }
                })
                .subscribe(new Consumer<MomentNote>() {
                    @Override
                    public void accept(MomentNote momentNote) throws Exception {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Logger.error("查询新的时光通知消息出错", throwable);
                    }
                });
    }

}

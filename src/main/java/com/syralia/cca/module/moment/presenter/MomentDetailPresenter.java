/*
 * Drives the moment detail screen. It loads the current user's or another user's moment, deletes
 * the moment, switches its privacy, and adds, likes and deletes comments, each through a
 * MomentActionService call run on the io scheduler. Results that change the moment also update the
 * mine-moment repository and notify observers with the application context. A comment added here
 * gets a temporary id of the form tempN at once, kept in cachedComments until the server returns
 * the real id. Deleting a temporary comment only marks its cache entry, and the server deletion is
 * sent once the real id arrives.
 */
package com.syralia.cca.module.moment.presenter;

import com.syralia.cca.comp.base.arch.mvp.contract.ListContract;
import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.lib.base.event.EventCenter;
import com.syralia.cca.lib.base.logging.Logger;
import com.syralia.cca.module.base.BaseApplication;
import com.syralia.cca.module.base.bean.QueryResult;
import com.syralia.cca.module.base.view.ToastUtils;
import com.syralia.cca.module.moment.R;
import com.syralia.cca.module.moment.bean.CommentCache;
import com.syralia.cca.module.moment.bean.momentdetail.MomentMineDetail;
import com.syralia.cca.module.moment.bean.momentdetail.MomentOtherDetail;
import com.syralia.cca.module.moment.model.MomentActionService;
import com.syralia.cca.module.moment.mvp.ui.activity.MomentDetailActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.ConcurrentHashMap;

public class MomentDetailPresenter extends ListContract.BasePresenter2<MomentActionService, MomentDetailActivity> {

    private static final String TAG = "MomentDetailPresenter";

    public MomentDetailPresenter(MomentDetailActivity view) {
        super(new MomentActionService(), view);
    }

    private void reportError() {
        EventCenter.post(10006);
    }

    /**
     * Deletes on the server first. Only a success code removes the local row, notifies observers
     * and closes the screen, so a failed request leaves the local copy in place.
     */
    public void deleteMoment(String momentId) {
        disposable = model.fetchCode(momentId)
                .subscribeOn(Schedulers.io()) // 在非UI线程执行
                .observeOn(AndroidSchedulers.mainThread()) // 在UI线程执行
                .subscribe(queryCode -> {
                    if (queryCode.isSuccess()) {
                        AppDatabase.getMineMomentRepository().deleteByMomentId(momentId);
                        AppDatabase.getMineMomentRepository().notifyChanged(BaseApplication.getAppContext());
                        view.finish();
                    }
                }, error -> {
                    // A network failure is logged and a toast is shown, and the screen stays open.
                    Logger.error("删除时光失败: ", error);
                    ToastUtils.show(R.string.base_network_error);
                });
    }

    /**
     * Removes the comment from the view at once, then branches on the id prefix. A tempN id has no
     * server record yet, so it is only flagged in the cache, and addComment sends the real
     * deletion once the server id is known. Any other id is deleted on the server right away.
     */
    public void deleteComment(String momentId, String commentId) {
        view.removeComment(commentId);
        if (commentId.startsWith("temp")) {
            Logger.debug("执行删除临时评论:" + commentId);
            // Requires commentId to be a key in cachedComments. An unknown temp id yields a null
            // entry here.
            cachedComments.get(commentId).isDelete = true;
        } else {
            Logger.debug("执行删除真实评论:" + commentId);
            model.fetchCodeFor(momentId, commentId)
                    .subscribeOn(Schedulers.io()) // 在非UI线程执行
                    .observeOn(AndroidSchedulers.mainThread()) // 在UI线程执行
                    .subscribe(queryCode -> {

                    }, error -> {

                    });
        }
    }

    /**
     * Sends the like or unlike of one comment to the server through toggleLike.
     */
    public void updateComment(String momentId, String commentId, boolean isLike) {
        model.toggleLike(momentId, commentId, isLike)
                .subscribeOn(Schedulers.io()) // 在非UI线程执行
                .observeOn(AndroidSchedulers.mainThread()) // 在UI线程执行
                .subscribe(queryCode -> {

                }, error -> {

                });
    }

    /**
     * Counter for temporary comment ids. Each addComment reads its value and then increments it,
     * so the ids run temp0, temp1, temp2.
     */
    private int tempCounter = 0;
    /**
     * Maps a temporary comment id to its cache entry. The entry holds the moment id, the server id
     * once it is returned, and the delete flag set by deleteComment.
     */
    private ConcurrentHashMap<String, CommentCache> cachedComments = new ConcurrentHashMap<>();

    /**
     * Adds a comment optimistically: a temporary id is shown in the view at once, the text is
     * sent, and the temporary id is swapped for the server id when the reply comes.
     */
    public void addComment(final String momentId, final String commentContent) {
        // The empty string only starts the chain. The whole chain runs on the io scheduler, so
        // every view update inside it is posted with runOnUiThread.
        Observable.just("")
                .map(new Function<String, String>() {
                    @Override
                    public String apply(String text) throws Exception {
                        // Example: with tempCounter at 2 this yields temp2, and the counter
                        // becomes 3 further down.
                        String tempCommentId = "temp" + tempCounter;
                        if (view != null) {
                            Logger.debug("生成临时id评论:" + tempCommentId);
                            // Passes the temporary id as both the new and the old id, so the view
                            // registers the comment under temp2 before any server reply.
                            view.runOnUiThread(() -> view.updateCommentId(tempCommentId, tempCommentId));
                        }

                        // 缓存临时评论
                        CommentCache cache = new CommentCache();
                        cache.momentId = momentId;
                        // Cached before the request is sent, so a deleteComment made while the
                        // request is in flight finds this entry and sets its delete flag.
                        cachedComments.put(tempCommentId, cache);

                        // 自增临时id计数器
                        tempCounter++;

                        return tempCommentId;
                    }
                })
                .flatMap(new Function<String, ObservableSource<Object[]>>() {
                    @Override
                    public ObservableSource<Object[]> apply(final String tempCommentId) throws Exception {
                        // Pairs the temporary id with the server result, so the subscriber knows
                        // which cached comment the returned id belongs to.
                        return model.fetchMomentId(commentContent)
                                .subscribeOn(Schedulers.io()) // 在非UI线程执行
                                .map(new Function<QueryResult<String>, Object[]>() {
                                    @Override
                                    public Object[] apply(QueryResult<String> momentIdQueryResult) throws Exception {
                                        return new Object[]{tempCommentId, momentIdQueryResult};
                                    }
                                });
                    }
                })
                .subscribeOn(Schedulers.io()) // 在非UI线程执行
                .subscribe(new Consumer<Object[]>() {
                    @Override
                    public void accept(Object[] o) throws Exception {
                        final String tempCommentId = (String) o[0];
                        final QueryResult<String> queryResult = (QueryResult<String>) o[1];

                        // Only code 0 is handled. Other codes and errors leave the temporary
                        // comment in the view and in the cache.
                        if (queryResult.getCode() == 0) {
                            CommentCache cache = cachedComments.get(tempCommentId);
                            // Stores the server id in the cache so that a later deletion of this
                            // comment can reach the server.
                            cache.commentId = queryResult.getData();

                            if (!cache.isDelete) {
                                if (view != null) {
                                    Logger.debug("更换临时id评论:" + tempCommentId + "为" + queryResult.getData());
                                    // Replaces the temporary id in the view with the server id,
                                    // e.g. temp2 becomes the returned id.
                                    view.runOnUiThread(() -> view.updateCommentId(queryResult.getData(), tempCommentId));
                                }
                            } else {
                                Logger.debug("执行删除" + queryResult.getData());
                                // The comment was deleted before the reply arrived. deleteComment
                                // is called again with the server id, so unless that id also
                                // starts with temp it takes the server branch and sends the
                                // deletion.
                                view.runOnUiThread(() -> deleteComment(cache.momentId, cache.commentId));
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Logger.debug(throwable.getLocalizedMessage());
                    }
                });
    }

    /**
     * 加载详情全部互动详情。
     */
    public void loadMineDetail(String momentId) {
        disposable = model.fetchMineDetail(momentId)
                .subscribeOn(Schedulers.io()) // 在非UI线程执行
                .observeOn(AndroidSchedulers.mainThread()) // 在UI线程执行
                .subscribe(queryResult -> {

                    int code = queryResult.getCode();
                    // isSuccessNoHint selects the success case. Code 70001 shows the deleted hint
                    // and closes the screen; any other code leaves the screen as it is.
                    if (queryResult.isSuccessNoHint()) {
                        MomentMineDetail mineDetail = queryResult.getData();
                        view.setDetail(mineDetail);
                    } else if (code == 70001) {
                        view.showError(R.string.moment_be_delete_hint);
                        view.finish();
                    }

                }, error -> {
                    // Errors are only logged here, while loadOtherDetail shows a network toast.
                    Logger.debug(error.getLocalizedMessage());
                });
    }

    public void loadOtherDetail(String userId, String momentId) {
        disposable = model.fetchOtherDetail(userId, momentId)
                .subscribeOn(Schedulers.io()) // 在非UI线程执行
                .observeOn(AndroidSchedulers.mainThread()) // 在UI线程执行
                .subscribe(queryResult -> {
                    int code = queryResult.getCode();
                    if (queryResult.isSuccessNoHint()) {
                        MomentOtherDetail otherDetail = queryResult.getData();
                        view.setDetail(otherDetail);
                    } else if (code == 70001 || code == 30004) {
                        view.showError(R.string.moment_be_delete_hint);
                        view.finish();
                    }

                }, error -> {
                    ToastUtils.show(R.string.base_network_error);
                });
    }

    // 设置我的时光的可见性，成功后更新界面和数据库。
    public void setMomentPrivacy(String momentId, boolean isPrivacy) {
        // The privacy flag is sent through setLikeState. The toast, the view and the local
        // repository change only on a success code, so a failure leaves all three untouched.
        disposable = model
                .setLikeState(momentId, isPrivacy)
                .subscribeOn(Schedulers.io()) // 在非UI线程执行
                .observeOn(AndroidSchedulers.mainThread()) // 在UI线程执行
                .subscribe(queryCode -> {
                    if (queryCode.isSuccess()) {
                        if (isPrivacy) {
                            view.showError(R.string.moment_toast_privact_text);
                        } else {
                            view.showError(R.string.moment_toast_open_text);
                        }

                        view.updatePrivacy(isPrivacy);
                        AppDatabase.getMineMomentRepository().updatePrivacy(momentId, isPrivacy);
                        AppDatabase.getMineMomentRepository().notifyChanged(BaseApplication.getAppContext());
                    }
                }, error -> {
                    ToastUtils.show(R.string.base_network_error);
                });
    }

}

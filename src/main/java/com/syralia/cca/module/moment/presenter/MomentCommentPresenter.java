/*
 * Presenter for the comment screen: it pairs a MomentActionService with MomentCommentActivity and
 * sends the comment text through fetchMomentId on the io scheduler, with the outcome delivered on
 * the main thread.
 */
package com.syralia.cca.module.moment.presenter;

import com.syralia.cca.comp.base.arch.mvp.contract.ListContract;
import com.syralia.cca.module.moment.R;
import com.syralia.cca.module.moment.model.MomentActionService;
import com.syralia.cca.module.moment.mvp.ui.activity.MomentCommentActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class MomentCommentPresenter extends ListContract.BasePresenter2<MomentActionService, MomentCommentActivity> {
    public MomentCommentPresenter(MomentCommentActivity view) {
        super(new MomentActionService(), view);
    }

    /**
     * Shows the success message and closes the activity with a result before the request starts,
     * so the screen does not wait for the server reply.
     */
    public void submitComment(String content) {
        view.showError(R.string.moment_comment_success);
        view.finishWithResult();

        model.fetchMomentId(content)
                .subscribeOn(Schedulers.io()) // 在非UI线程执行
                .observeOn(AndroidSchedulers.mainThread()) // 在UI线程执行
                .subscribe(queryResult -> {

                }, error -> {

                });
    }
}

/*
 * Handles the actions on a moment preview screen: deleting a moment, sending a toggleLike request,
 * loading the detail for the user's own moment or someone else's, and switching a moment's privacy
 * lock. Each call sends a request through MomentActionService on the IO scheduler and handles the
 * result on the main thread. Successful deletes and privacy changes are mirrored into the local
 * moment-note repository, which is then refreshed with the app context. Some of the calls finish
 * the view. Every call except submitComment stores its subscription in the shared `subscription`
 * field, replacing any earlier one.
 */
package com.syralia.cca.module.moment.presenter;

import com.syralia.cca.comp.base.arch.mvp.contract.ListContract;
import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.module.base.BaseApplication;
import com.syralia.cca.module.base.view.ToastUtils;
import com.syralia.cca.module.moment.R;
import com.syralia.cca.module.moment.bean.momentdetail.MomentMineDetail;
import com.syralia.cca.module.moment.bean.momentdetail.MomentOtherDetail;
import com.syralia.cca.module.moment.model.MomentActionService;
import com.syralia.cca.module.moment.mvp.ui.activity.MomentPreviewActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class MomentPreviewPresenter extends ListContract.BasePresenter2<MomentActionService, MomentPreviewActivity> {

    public MomentPreviewPresenter(MomentPreviewActivity view) {
        super(new MomentActionService(), view);
    }

    /**
     * This is the shared error handler for deleteMoment, loadOtherDetail and updatePrivacy, and it
     * shows the generic network-error string resource.
     */
    private void showErrorToast() {
        ToastUtils.show(R.string.base_network_error);
    }

    /**
     * The local delete happens only after the server reports success, so a failed request leaves
     * the local data and the screen unchanged. A result that is simply unsuccessful produces no
     * toast; only a thrown error does.
     */
    public void deleteMoment(String momentId) {
        this.subscription = model.fetchCode(momentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        result -> {
                            if (result.isSuccess()) {
                                AppDatabase.getMomentNoteRepository().deleteMoment(momentId);
                                // The refresh runs after the row is removed, so listeners see the
                                // list without the moment before the screen closes.
                                AppDatabase.getMomentNoteRepository().refresh(BaseApplication.getAppContext());
                                view.finish();
                            }
                        },
                        error -> showErrorToast()
                );
    }

    /**
     * The three arguments go unchanged to the model's toggleLike call. Both the result and any
     * error are ignored, and this subscription is not kept in `subscription`.
     */
    public void submitComment(String userId, String content, boolean repeat) {
        model.toggleLike(userId, content, repeat)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        result -> {
                        },
                        error -> {}
                );
    }

    /**
     * Success is tested with isSuccess. Code 70001 shows the deleted-moment hint and closes the
     * screen. Any other failure code, and any thrown error, is ignored without feedback.
     */
    public void loadMineDetail(String moment_id) {
        subscription = ((MomentActionService) model).fetchMineDetail(moment_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        result -> {
                            int code = result.getCode();
                            if (result.isSuccess()) {
                                MomentMineDetail detail = result.getData();
                                view.onDetailLoaded(detail);
                            } else if (code == 70001) {
                                view.showError(R.string.moment_be_delete_hint);
                                view.finish();
                            }
                        },
                        error -> {}
                );
    }

    /**
     * Unlike loadMineDetail, this compares the raw code with 0 instead of calling isSuccess. It
     * treats both 70001 and 30004 as the deleted-moment case, and a thrown error shows the network
     * toast.
     */
    public void loadOtherDetail(String user_id, String moment_id) {
        subscription = ((MomentActionService) model).fetchOtherDetail(user_id, moment_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        result -> {
                            int code = result.getCode();
                            if (code == 0) {
                                MomentOtherDetail detail = result.getData();
                                view.onDetailLoaded(detail);
                            } else {
                                if (code == 70001 || code == 30004) {
                                    view.showError(R.string.moment_be_delete_hint);
                                    view.finish();
                                }
                            }
                        },
                        error -> showErrorToast()
                );
    }

    /**
     * The request is sent with setLikeState, passing `lock`. On success, `lock` selects between
     * the private and the open toast strings.
     */
    public void updatePrivacy(String moment_id, boolean lock) {
        subscription = ((MomentActionService) model).setLikeState(moment_id, lock)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(
                                        result -> {
                                            if (result.isSuccess()) {
                                                if (lock)
                                                    view.showError(R.string.moment_toast_privact_text);
                                                else
                                                    view.showError(R.string.moment_toast_open_text);
                                                // The view is updated first, and the local
                                                // repository is changed and refreshed afterwards. A
                                                // failure result changes neither.
                                                view.setLocked(lock);
                                                AppDatabase.getMomentNoteRepository().updatePrivacy(moment_id, lock);
                                                AppDatabase.getMomentNoteRepository().refresh(BaseApplication.getAppContext());
                                            }
                                        },
                                        error -> showErrorToast()
                                );
    }
}

/*
 * Manages the user's tags. loadUserLabels fetches the user's tags, remembers them in labels, shows
 * them, stores them on the local user and triggers loadAllLabels for the selectable list.
 * submitLabels saves a new selection to the server and, on success, persists it locally and
 * notifies the view. isLabelsChanged compares a candidate list with the remembered one by id and
 * position. Requests run on an IO thread, report on the main thread and are held in a
 * CompositeDisposable that onDestroy disposes.
 */
package com.syralia.cca.module.mine.presenter;

import com.syralia.cca.comp.base.arch.mvp.contract.ListContract;
import com.syralia.cca.comp.database.bean.User;
import com.syralia.cca.comp.database.beanextra.UserTag;
import com.syralia.cca.lib.base.logging.Logger;
import com.syralia.cca.lib.network.util.NetworkStatus;
import com.syralia.cca.module.base.BaseApplication;
import com.syralia.cca.module.base.manager.AppPreferences;
import com.syralia.cca.module.base.manager.LogoutController;
import com.syralia.cca.module.base.view.ToastUtils;
import com.syralia.cca.module.mine.R;
import com.syralia.cca.module.mine.bean.Label;
import com.syralia.cca.module.mine.core.contract.TagContract;
import com.syralia.cca.module.mine.mvp.model.LabelDataSource;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class TagPresenter extends ListContract.BasePresenter2<LabelDataSource, TagContract.TagView> {

    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void onDestroy() {
        disposables.dispose();
        super.onDestroy();
    }

    /**
     * Baseline list for isLabelsChanged; loadUserLabels fills it by appending the server's tags.
     */
    private List<Label> labels = new ArrayList<>();
    private LogoutController userManager = new LogoutController();

    public static final int MAX_LABEL_COUNT = 10;

    public TagPresenter(TagContract.TagView view) {
        super(new LabelDataSource(), view);
    }

    /**
     * 显示当前用户标签
     */
    private void showCurrentTags() {
        User user = userManager.getCurrentUser();
        List<Label> labels = convertTags(user.getTags());
        view.showCurrentTags(labels);

        loadAllLabels();
    }

    /**
     * 转换标签对象
     */
    @NotNull
    private List<Label> convertTags(List<UserTag> originals) {
        // Returns an empty list, never null, when originals is null; each UserTag's numeric id
        // becomes its decimal string form.
        List<Label> result = new ArrayList<>();

        if (originals != null) {
            for (UserTag tag : originals) {
                Label label = new Label();
                label.setId(String.valueOf(tag.getId()));
                label.setName(tag.getName());
                result.add(label);
            }
        }

        return result;
    }

    /**
     * 隐藏等待框
     */
    private void hideLoading() {
        if (view == null) return;
        view.hideLoading();
    }

    private void persistTags(List<Label> labels) {
        User user = userManager.getCurrentUser();
        List<UserTag> tags = new ArrayList<>();
        for (Label label : labels) {
            // Label ids must be decimal numeric strings, since Long.parseLong throws
            // NumberFormatException otherwise; for example "42" becomes 42L, reversing the
            // String.valueOf used in convertTags.
            tags.add(new UserTag(Long.parseLong(label.getId()), label.getName()));
        }
        user.setTags(tags);
        userManager.saveUser(user);
    }

    /**
     * 拉取全部可选标签
     */
    public void loadAllLabels() {
        Disposable subscribe = model.fetchAllTags()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    hideLoading();
                    // A non-success result hides loading and leaves the selectable list unchanged.
                    if (!result.isSuccess()) return;
                    view.showLabels(result.getData());
                }, throwable -> {
                    Logger.error(throwable.getMessage());
                    ToastUtils.show(R.string.base_network_error);
                    hideLoading();

                });

        disposables.add(subscribe);

    }

    /**
     * 加载当前用户标签
     */
    public void loadUserLabels() {
        view.showLoading();
        String usrId = AppPreferences.getInstance().getCurrentUserId();
        Disposable subscribe = model.fetchUserTags(usrId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    hideLoading();
                    if (!result.isSuccess()) return;
                    // The selectable labels are requested only after the user's tags load
                    // successfully, so a failed or non-success user-tag fetch never loads them.
                    loadAllLabels();
                    labels.addAll(result.getData());
                    view.showCurrentTags(result.getData());
                    // Caches the server's tags on the local user through LogoutController,
                    // replacing any stored tag list.
                    persistTags(result.getData());
                }, throwable -> {
                    Logger.error(throwable.getMessage());
                    hideLoading();
                });

        disposables.add(subscribe);
    }

    /**
     * 判断标签有没有变化
     */
    public boolean isLabelsChanged(List<Label> newlabels) {
        // Two empty lists are equal and a size difference is a change; otherwise ids are compared
        // position by position, so the same tags in another order count as changed, e.g. ids [1,2]
        // against [2,1] returns true.
        if (newlabels.isEmpty() && labels.isEmpty()) return false;

        if (newlabels.size() != labels.size()) return true;

        for (int i = 0; i < labels.size(); i++) {
            if (!labels.get(i).getId().equals(newlabels.get(i).getId())) return true;
        }

        return false;
    }

    public void submitLabels(List<Label> labels) {
        // Connectivity is checked before showing loading, so while offline only a retry toast
        // appears and nothing is sent.
        if (!NetworkStatus.isConnected(BaseApplication.getAppContext())) {
            ToastUtils.show(com.syralia.cca.module.base.R.string.base_network_error_retry);
            return;
        }

        view.showLoading();
        Disposable subscribe = model.saveUserTags(labels)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    hideLoading();
                    if (!result.isSuccess()) return;
                    // Persists the labels passed in rather than data from the response, and only
                    // after a success result.
                    persistTags(labels);
                    view.onSaveSuccess();
                }, throwable -> {
                    Logger.error(throwable.getMessage());
                    hideLoading();
                    ToastUtils.show(R.string.base_network_error);
                });
        disposables.add(subscribe);
    }
}

/*
 * A WorkManager ListenableWorker that syncs the current user's personal settings. startWork reads
 * the stored settings version and requests settings with it on the worker's background executor,
 * then returns a future that the request callbacks complete. On a successful response it stores
 * the new version, merges the settings into the user's database row and applies any ringtone file
 * names. Only a thrown error yields failure. A non-success response still completes with success,
 * and onStopped disposes the pending request.
 */
package com.syralia.cca.module.mine.work;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.google.common.util.concurrent.ListenableFuture;
import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.comp.database.bean.User;
import com.syralia.cca.comp.database.bean.UserSetting;
import com.syralia.cca.comp.ringtone.manager.RingtoneManager;
import com.syralia.cca.lib.base.logging.Logger;
import com.syralia.cca.module.base.BaseApplication;
import com.syralia.cca.module.base.manager.AppPreferences;
import com.syralia.cca.module.base.util.UserPreferences;
import com.syralia.cca.module.base.work.SettableFuture;
import com.syralia.cca.module.mine.api.MineApiHolder;

import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class SyncMySettingWorker extends ListenableWorker {
    public static final String WORK_TAG = "SyncMySettingWorker";

    /**
     * Created in the constructor and returned from startWork. The success or error callback of the
     * request completes it.
     */
    private SettableFuture<Result> resultFuture;
    private Disposable disposable;

    public SyncMySettingWorker(@NonNull Context appContext, @NonNull WorkerParameters workerParams) {
        super(appContext, workerParams);
        resultFuture = SettableFuture.create();
    }

    private void saveSettings(UserSetting setting) {
        // Called from the subscribe callback, so it runs on the background executor thread. A user
        // row for the current id must exist.
        User user = AppDatabase.getUserDao().getUser(AppPreferences.getInstance().getCurrentUserId());
        // Merge rule: a user without settings gets the response, or a new UserSetting when the
        // response is null. A user with settings keeps them unless the response carries new ones.
        if (user.getUserSetting() == null) {
            if (setting == null) {
                setting = new UserSetting();
            }

            user.setUserSetting(setting);
        } else {
            //不为null 则更新
            if (setting != null) {
                user.setUserSetting(setting);
            }
        }

        //写入配置到本地
        if (setting != null && !TextUtils.isEmpty(setting.normalMsgNotifyAudioFile)) {
            RingtoneManager.getInstance().setMessageRingtone(BaseApplication.getContext(), AppPreferences.getInstance().getCurrentUserId(), setting.normalMsgNotifyAudioFile);
        }

        if (setting != null && !TextUtils.isEmpty(setting.avMsgNotifyAudioFile)) {
            RingtoneManager.getInstance().setCallRingtone(BaseApplication.getContext(), AppPreferences.getInstance().getCurrentUserId(), setting.avMsgNotifyAudioFile);
        }

        AppDatabase.getUserDao().save(user);
    }

    @SuppressLint("RestrictedApi")
    private void fetchSettings(Long version) {
        // Subscribing on the background executor keeps the database reads and writes in
        // saveSettings off the main thread.
        disposable = MineApiHolder.getMineApi().syncUserSettings(version)
                .subscribeOn(Schedulers.from(getBackgroundExecutor()))
                .subscribe(result -> {
                    if (result.isSuccessNoHint()) {
                        if (result.getData() != null) {
                            // The version is stored before saving, and the next run sends it as
                            // the request's version argument.
                            UserPreferences.putLong(BaseApplication.getContext(), "PERSONALIZED_SETTING_VERSION", result.getData().version);
                        }
                        saveSettings(result.getData());
                    }
                    // Reached for every completed response, so a non-success result still reports
                    // success and leaves the stored version unchanged.
                    resultFuture.set(Result.success());
                }, throwable -> {
                    Logger.exception("同步个人设置失败：", throwable);
                    resultFuture.set(Result.failure());
                });
    }

    @Override
    public void onStopped() {
        super.onStopped();

        // Disposing stops the callbacks from writing to the database or the future after
        // WorkManager has stopped the work.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    @NonNull
    @Override
    public ListenableFuture<Result> startWork() {
        Logger.debug("开启任务");
        fetchSettings(UserPreferences.getLong(BaseApplication.getContext(), "PERSONALIZED_SETTING_VERSION"));
        return resultFuture;
    }
}

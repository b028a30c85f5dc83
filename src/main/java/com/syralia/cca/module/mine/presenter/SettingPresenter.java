/*
 * Reads and writes the current user's notification settings and font size. loadSetting reads the
 * stored UserSetting on an IO thread and shows it. updateSetting2 sends a changed setting to the
 * server and, on success, copies the six notification flags into the local user record. Font size
 * and notification preferences live in the current account's JSON ext field, which is decoded,
 * changed and re-encoded on each write; the writers are synchronized so their read-modify-write
 * steps on this presenter do not interleave.
 */
package com.syralia.cca.module.mine.presenter;

import android.annotation.SuppressLint;

import com.syralia.cca.comp.base.arch.mvp.contract.ListContract;
import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.comp.database.bean.Account;
import com.syralia.cca.comp.database.bean.User;
import com.syralia.cca.comp.database.bean.UserSetting;
import com.syralia.cca.comp.database.beanextra.AccountExt;
import com.syralia.cca.lib.base.logging.Logger;
import com.syralia.cca.lib.base.logging.JsonUtil;
import com.syralia.cca.module.base.manager.AppPreferences;
import com.syralia.cca.module.base.network.NetworkErrorConsumer;
import com.syralia.cca.module.base.network.RequestBodyFactory;
import com.syralia.cca.module.base.util.user_update.UserAPIImpl;
import com.syralia.cca.module.mine.bean.NoticeInfo;
import com.syralia.cca.module.mine.core.SettingContract;
import com.syralia.cca.module.mine.mvp.model.MineDataSource;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

/**
 * Settings presenter.
 */
public class SettingPresenter extends ListContract.BasePresenter2<MineDataSource, SettingContract.View2> {


    public SettingPresenter(MineDataSource model, SettingContract.View2 view) {
        super(model, view);
    }

    public void loadSetting() {
        // The database lookup runs inside Observable.create so it executes on the IO scheduler;
        // the IOException thrown for a missing setting reaches the error callback, which only logs
        // its message.
        subscription = Observable.create((ObservableOnSubscribe<UserSetting>) emitter -> {
            String uid = AppPreferences.getInstance().getCurrentUserId();
            User user = AppDatabase.userDao().getUser(uid);
            UserSetting setting =  user.getUserSetting();
            if (setting == null) {
                throw new IOException("当前账号无扩展信息");
            }

            NoticeInfo noticeInfo = new NoticeInfo();
            noticeInfo.isBackEnable = setting.enableNotifyOnClosed;
            noticeInfo.isBackVibrator = setting.enableVibrateOnClosed;
            noticeInfo.isBackVoice = setting.enableAudioOnClosed;
            noticeInfo.isFrontVibrator = setting.enableVibrateOnRunning;
            noticeInfo.isFrontVoice = setting.enableAudioOnRunning;
            noticeInfo.isShowDetail = setting.showMsgDetailOnClosed;
            emitter.onNext(setting);

        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(setting -> {
            view.showSetting(setting);
        }, e -> {
            Logger.error(e.getMessage());
        });
    }

    public int getFontSize() {
        Account account = AppDatabase.accountDao().getCurrentAccount();
        AccountExt ext = JsonUtil.fromJson(account.getExt(), AccountExt.class);
        // Falls back to 16 when the ext field holds no decodable AccountExt; otherwise the stored
        // fontSize is returned as is.
        if (ext == null) {
            return 16;
        } else {
            return ext.fontSize;
        }
    }

    /**
     * Decoding the whole AccountExt, changing one field and re-encoding it keeps the other ext
     * fields, such as notification, intact.
     */
    public synchronized void setFontSize(int fontSize) {
        Account account = AppDatabase.accountDao().getCurrentAccount();
        AccountExt ext = JsonUtil.fromJson(account.getExt(), AccountExt.class);
        if (ext == null) {
            ext = new AccountExt();
        }
        ext.fontSize = fontSize;
        account.setExt(JsonUtil.toJson(ext));
        AppDatabase.accountDao().update(account);
    }

    /**
     * The type selects which fields are copied from infos: 2 writes enabled and detail, 3 writes
     * front voice, front vibrate and back vibrate, and 4 writes back voice; any other value saves
     * the ext with only missing objects created.
     */
    private synchronized void saveNotificationSetting(NoticeInfo infos, int type) {
        Account account = AppDatabase.accountDao().queryCurrentAccount(false);
        AccountExt ext = JsonUtil.fromJson(account.getExt(), AccountExt.class);
        if (ext == null) {
            ext = new AccountExt();
        }

        // Creates the notification block the first time, so the field writes below never
        // dereference null.
        if (ext.notification == null) {
            ext.notification = new AccountExt.Notification();
        }

        if (type == 2) {
            ext.notification.enabled = infos.isBackEnable;
            ext.notification.msgDetail = infos.isShowDetail;

        } else if (type == 3) {
            ext.notification.frontVoice = infos.isFrontVoice;
            ext.notification.frontVibrator = infos.isFrontVibrator;
            ext.notification.vibrator = infos.isBackVibrator;

        } else if (type == 4) {
            ext.notification.voice = infos.isBackVoice;
        }

        account.setExt(JsonUtil.toJson(ext));
        AppDatabase.accountDao().update(account);
    }

    private boolean isSettingChanged(UserSetting oldSetting, UserSetting newSetting) {
        // A missing old or new setting counts as unchanged, so updateSetting2 sends nothing in
        // that case.
        if (oldSetting == null || newSetting == null) return false;

        // Only the six notification flags are compared; a difference in any other UserSetting
        // field does not count as a change.
        return oldSetting.enableAudioOnClosed != newSetting.enableAudioOnClosed
                || oldSetting.enableAudioOnRunning != newSetting.enableAudioOnRunning
                || oldSetting.enableNotifyOnClosed != newSetting.enableNotifyOnClosed
                || oldSetting.enableVibrateOnClosed != newSetting.enableVibrateOnClosed
                || oldSetting.enableVibrateOnRunning != newSetting.enableVibrateOnRunning
                || oldSetting.showMsgDetailOnClosed != newSetting.showMsgDetailOnClosed;
    }

    /**
     * The Disposable returned by subscribe is not stored, which is what the CheckResult lint
     * flags, so this request is not tied to the subscription field.
     */
    @SuppressLint("CheckResult")
    public void updateSetting2(UserSetting oldSetting, UserSetting userSetting) {
        // For example, toggling only enableAudioOnRunning makes isSettingChanged true and sends
        // the whole setting, converted by parseSettingDataToDTO, as a JSON body.
        if (!isSettingChanged(oldSetting, userSetting)) return;
        UserAPIImpl.of().updateSetting(RequestBodyFactory.jsonBody(JsonUtil.toJson(userSetting.parseSettingDataToDTO())))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // Only a success result updates the local record: the user is re-read by the
                    // current id, its flags are overwritten one by one, and update persists the
                    // user. Failures go to NetworkErrorConsumer.
                    if (result.isSuccessNoHint()) {
                        String uid = AppPreferences.getInstance().getCurrentUserId();
                        User user = AppDatabase.userDao().getUser(uid);
                        if (user != null) {
                            UserSetting setting = user.getUserSetting();
                            if (setting != null) {
                                setting.enableAudioOnClosed = userSetting.enableAudioOnClosed;
                                setting.enableAudioOnRunning = userSetting.enableAudioOnRunning;
                                setting.enableNotifyOnClosed = userSetting.enableNotifyOnClosed;
                                setting.enableVibrateOnClosed = userSetting.enableVibrateOnClosed;
                                setting.enableVibrateOnRunning = userSetting.enableVibrateOnRunning;
                                setting.showMsgDetailOnClosed = userSetting.showMsgDetailOnClosed;
                                AppDatabase.userDao().update(user);

                            }
                        }
                    }
                }, new NetworkErrorConsumer());

    }
}

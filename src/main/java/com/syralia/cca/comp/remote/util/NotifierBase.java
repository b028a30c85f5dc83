/*
 * Shared base for message notifiers. It owns one sound player and one vibration helper per
 * instance, and it caches the current user's notification settings. Subclasses call
 * onEnvelopeReceived first to load those settings, then query the boolean switches, then call
 * playNotification. Every switch defaults to true while no setting has been loaded.
 */
package com.syralia.cca.comp.remote.util;

import android.media.SoundPool;

import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.comp.database.bean.User;
import com.syralia.cca.comp.database.bean.UserSetting;
import com.syralia.cca.comp.remote.bean.Envelope;
import com.syralia.cca.comp.ringtone.util.VibrationHelper;
import com.syralia.cca.module.base.BaseApplication;
import com.syralia.cca.module.base.manager.AppPreferences;
import com.syralia.cca.module.base.manager.PlayRingToneManager;
import com.syralia.cca.comp.base.util.MiniModeState;
import com.syralia.cca.lib.agency.method.AgencyMethodRouter;

public abstract class NotifierBase {

    protected NotifierBase() {
        this.soundPool = new PlayRingToneManager(BaseApplication.getAppContext());
        this.ringtonePlayer = new VibrationHelper(BaseApplication.getAppContext());
    }

    protected PlayRingToneManager soundPool;
    protected VibrationHelper ringtonePlayer;
    /**
     * Stays null until loadUserSetting finds both a user and a setting; it is then replaced only
     * by another non-null setting.
     */
    protected UserSetting userSetting;
    
    protected void onEnvelopeReceived(Envelope envelope) {
        loadUserSetting();
    }

    /**
     * 是否显示消息详情
     */
    protected boolean isMsgDetailOnClosed() {
        return this.userSetting != null ? this.userSetting.showMsgDetailOnClosed : true;
    }

    /**
     * 是否启用后台通知
     */
    protected boolean isNotifyOnClosed() {
        return this.userSetting != null ? this.userSetting.enableNotifyOnClosed : true;
    }

    /**
     * 后台推送震动开关
     */
    protected boolean isVibrateOnClosed() {
        return this.userSetting != null ? this.userSetting.enableVibrateOnClosed : true;
    }

    /**
     * 运行震动开关
     */
    protected boolean isVibrateOnRunning() {
        return this.userSetting != null ? this.userSetting.enableVibrateOnRunning : true;
    }

    /**
     * 后台通知音乐开关
     */
    protected boolean isAudioOnClosed() {
        return this.userSetting != null ? this.userSetting.enableAudioOnClosed : true;
    }

    /**
     * 运行通知音乐开关
     */
    protected boolean isAudioOnRunning() {
        return this.userSetting != null ? this.userSetting.enableAudioOnRunning : true;
    }

    /**
     * Returns silently in mini mode or while a pending message exists. With a ringtone, vibration
     * waits in the load-complete callback and runs whatever load status is reported; without one,
     * it vibrates at once.
     */
    public void playNotification(boolean ringtone, boolean vibrate) {
        if (MiniModeState.isMiniMode) {
            return;
        }
        if (AgencyMethodRouter.hasPendingMessage()) {
            return;
        }
        if (ringtone) {
            soundPool.playMessageSound((SoundPool.OnLoadCompleteListener) (soundPool, sampleId, readyToVibrate) -> {
                if (vibrate) {
                    ringtonePlayer.vibrate();
                }
            });
        } else if (vibrate) {
            ringtonePlayer.vibrate();
        }
    }

    protected void loadUserSetting() {
        // If the user or their setting is absent, the previously loaded setting is kept, or the
        // all-true defaults if none was ever loaded.
        User user = AppDatabase.getUserRepo().findById(AppPreferences.getInstance().getCurrentUserId());
        if (user != null) {
            UserSetting setting = user.getUserSetting();
            if (setting != null) {
                this.userSetting = setting;
            }
        }
    }
}

/*
 * Plays short in-app alert sounds according to the current user's ringtone settings, through a
 * SoundPlayer created once per manager. Message sounds fall back to stopping playback and firing
 * the load listener at once when no custom sound is chosen or found. The secret-message sound
 * falls back to that message sound, or plays the system default.
 */
package com.syralia.cca.module.base.manager;

import android.content.Context;
import android.media.SoundPool;
import android.text.TextUtils;

import com.syralia.utils.ResourceUtils;
import com.syralia.cca.comp.ringtone.manager.RingtoneManager;
import com.syralia.cca.comp.ringtone.player.SoundPlayer;
import com.syralia.cca.module.base.BaseApplication;

/**
 * 应用内提示音播放
 */
public class PlayRingToneManager {

    private static final String TAG = "PlayRingToneManager";
    private SoundPlayer ringtonePlayer;

    public PlayRingToneManager(Context context) {
        // This constructor creates the player. The no-argument constructor uses the application context.
        ringtonePlayer = SoundPlayer.create(context, 5);
    }

    public void playDefaultMessageSound() {
        playMessageSound(null);
    }

    public void playMessageSound(SoundPool.OnLoadCompleteListener listener) {
        String messageRingtoneName = RingtoneManager.getInstance().getMessageRingtone(BaseApplication.getAppContext(), AppPreferences.getInstance().getCurrentUserId());
        // An empty choice or "msg" plays nothing here; the listener is called with (null, 0, 0) so
        // a caller waiting for loading still proceeds.
        if (TextUtils.isEmpty(messageRingtoneName) || TextUtils.equals("msg", messageRingtoneName)) {
            ringtonePlayer.stop();
            if (listener != null) {
                listener.onLoadComplete(null, 0, 0);
            }
        } else {
            int soundId = ResourceUtils.getResourceId(BaseApplication.getAppContext(), messageRingtoneName);
            // getResourceId returns 0 for an unknown name, which is handled like the default case.
            if (soundId == 0) {
                // 没有找到对应的铃声资源
                ringtonePlayer.stop();
                if (listener != null) {
                    listener.onLoadComplete(null, 0, 0);
                }
            } else {
                ringtonePlayer.play(soundId, listener);
            }
        }
    }

    public void playCallSound() {
        String secretRingtoneName = RingtoneManager.getInstance().getSecretRingtone(BaseApplication.getAppContext(), AppPreferences.getInstance().getCurrentUserId());
        // An empty choice, "secret_message" or an unknown resource name falls back to the message
        // sound path, and "system" plays the system default.
        if (TextUtils.isEmpty(secretRingtoneName) || TextUtils.equals("secret_message", secretRingtoneName)) {
            // 未设置密信提示音时播放默认消息提示音
            playDefaultMessageSound();
        } else if (TextUtils.equals("system", secretRingtoneName)) {
            // 系统默认铃声
            ringtonePlayer.playSystemDefault();
        } else {
            int soundId = ResourceUtils.getResourceId(BaseApplication.getAppContext(), secretRingtoneName);
            if (soundId == 0) {
                playDefaultMessageSound();
            } else {
                ringtonePlayer.play(soundId, null);
            }
        }
    }

    /**
     * Uses the application context, so the player does not hold a reference to an activity.
     */
    public PlayRingToneManager() {
        this(BaseApplication.getAppContext());
    }
}

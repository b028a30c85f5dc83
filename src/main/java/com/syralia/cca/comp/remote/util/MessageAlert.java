package com.syralia.cca.comp.remote.util;

import com.syralia.cca.comp.ringtone.util.VibrationHelper;
import com.syralia.cca.module.base.BaseApplication;
import com.syralia.cca.module.base.manager.PlayRingToneManager;

/**
 * The alert for a new chat message: the account's message sound, or a vibration.
 */
final class MessageAlert {

    private MessageAlert() {
    }

    static void play() {
        new PlayRingToneManager(BaseApplication.getAppContext()).playDefaultMessageSound();
    }

    static void vibrate() {
        new VibrationHelper(BaseApplication.getAppContext()).vibrate();
    }
}

package com.syralia.cca.comp.remote.util;

import com.syralia.cca.comp.ringtone.util.VibrationHelper;
import com.syralia.cca.module.base.BaseApplication;

/**
 * The quieter alert for a further message of a muted group while earlier ones are still unread: a
 * short vibration instead of the message sound.
 */
final class GroupAlert {

    private GroupAlert() {
    }

    static void play() {
        new VibrationHelper(BaseApplication.getAppContext()).vibrate(30L);
    }
}

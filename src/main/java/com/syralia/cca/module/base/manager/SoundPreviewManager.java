package com.syralia.cca.module.base.manager;

import com.syralia.cca.module.base.BaseApplication;

/**
 * The "try" button of the secret-message settings: plays the tone secret messages arrive with.
 */
public class SoundPreviewManager {

    public void play() {
        new PlayRingToneManager(BaseApplication.getAppContext()).playCallSound();
    }
}

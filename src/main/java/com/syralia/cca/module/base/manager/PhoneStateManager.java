package com.syralia.cca.module.base.manager;

import android.content.Context;
import android.media.AudioManager;

/**
 * Holds the audio focus of a stream for the length of a call, so music and videos pause while it
 * lasts and resume after.
 */
public final class PhoneStateManager {

    private static final AudioManager.OnAudioFocusChangeListener LISTENER = focusChange -> { };

    private PhoneStateManager() {
    }

    private static AudioManager audio(Context context) {
        return (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    public static void acquire(Context context, int streamType) {
        AudioManager audioManager = audio(context);
        if (audioManager != null) {
            audioManager.requestAudioFocus(LISTENER, streamType, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        }
    }

    public static void release(Context context, int streamType) {
        AudioManager audioManager = audio(context);
        if (audioManager != null) {
            audioManager.abandonAudioFocus(LISTENER);
        }
    }
}

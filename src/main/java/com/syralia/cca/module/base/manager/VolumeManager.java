/*
 * Mutes, unmutes or checks one audio stream through the system AudioManager taken from the
 * application context; when that service is unavailable, the changes do nothing and isMuted
 * reports false.
 */
package com.syralia.cca.module.base.manager;

import android.content.Context;
import android.media.AudioManager;

/**
 * The mute switch of the video lists: mutes or unmutes one audio stream of the phone.
 */
public final class VolumeManager {

    private VolumeManager() {
    }

    private static AudioManager audio(Context context) {
        return (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    public static boolean isMuted(Context context, int streamType) {
        AudioManager audioManager = audio(context);
        // A stream counts as muted when it is flagged mute or when its volume is 0.
        return audioManager != null && (audioManager.isStreamMute(streamType)
                || audioManager.getStreamVolume(streamType) == 0);
    }

    public static void mute(Context context, int streamType) {
        AudioManager audioManager = audio(context);
        if (audioManager != null) {
            // With flags 0, no volume panel or sound accompanies the change.
            audioManager.adjustStreamVolume(streamType, AudioManager.ADJUST_MUTE, 0);
        }
    }

    public static void unmute(Context context, int streamType) {
        AudioManager audioManager = audio(context);
        if (audioManager != null) {
            audioManager.adjustStreamVolume(streamType, AudioManager.ADJUST_UNMUTE, 0);
        }
    }
}

/*
 * Resolves the AudioManager through the application context, whichever Context the caller passes
 * in.
 */
package com.syralia.cca.module.webrtc.util;

import android.content.Context;
import android.media.AudioManager;

public class AudioUtil {

    public static AudioManager getAudioManager(Context context) {
        return (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }
}

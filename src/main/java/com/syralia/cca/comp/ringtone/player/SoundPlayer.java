package com.syralia.cca.comp.ringtone.player;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.media.SoundPool;

/**
 * Plays short sounds from raw resources (message tones, the scan beep) through a SoundPool: a
 * sound plays once it has loaded, and the caller's listener hears that load too. The system
 * default notification tone plays through the platform Ringtone.
 */
public class SoundPlayer {

    private final Context context;
    private final SoundPool soundPool;
    private int streamId;
    private Ringtone systemTone;

    public SoundPlayer(Context context) {
        this(context, AudioManager.STREAM_NOTIFICATION, 1);
    }

    public SoundPlayer(Context context, int streamType) {
        this(context, streamType, 1);
    }

    private SoundPlayer(Context context, int streamType, int maxStreams) {
        this.context = context.getApplicationContext();
        AudioAttributes attributes = new AudioAttributes.Builder()
                .setLegacyStreamType(streamType)
                .build();
        soundPool = new SoundPool.Builder().setMaxStreams(maxStreams).setAudioAttributes(attributes).build();
    }

    public static SoundPlayer create(Context context, int maxStreams) {
        return new SoundPlayer(context, AudioManager.STREAM_NOTIFICATION, maxStreams);
    }

    public void play(int rawId, SoundPool.OnLoadCompleteListener listener) {
        play(rawId, 1.0F, listener);
    }

    /**
     * Loads the sound and plays it at the volume once loaded; the listener is told after.
     */
    public void play(int rawId, float volume, SoundPool.OnLoadCompleteListener listener) {
        soundPool.setOnLoadCompleteListener((pool, sampleId, status) -> {
            if (status == 0) {
                streamId = pool.play(sampleId, volume, volume, 1, 0, 1.0F);
            }
            if (listener != null) {
                listener.onLoadComplete(pool, sampleId, status);
            }
        });
        soundPool.load(context, rawId, 1);
    }

    public void playSystemDefault() {
        systemTone = RingtoneManager.getRingtone(context,
                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        if (systemTone != null) {
            systemTone.play();
        }
    }

    public void stop() {
        if (streamId != 0) {
            soundPool.stop(streamId);
            streamId = 0;
        }
        if (systemTone != null && systemTone.isPlaying()) {
            systemTone.stop();
        }
    }

    /** Frees the pool and its loaded sounds; the player plays nothing after. */
    public void release() {
        soundPool.release();
    }
}

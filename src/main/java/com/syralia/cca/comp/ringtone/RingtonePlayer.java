/*
 * Plays a sound from a raw resource, a Uri or a file path a set number of times, using one
 * MediaPlayer at a time. playUri and playPath stop and release the previous player, build a new
 * one, load the source and call startPlayback. Its completion listener reloads the stored source
 * and replays until the pass count reaches times. The connected flag blocks play() once set, and
 * init() clears it after stopping. Only getInstance is synchronized.
 */
package com.syralia.cca.comp.ringtone;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syralia.cca.lib.base.logging.Logger;

import java.io.IOException;

public class RingtonePlayer {

    /**
     * Null when nothing is loaded. stop() releases the player and clears this field, and the
     * completion callback checks it so that a stopped player does not restart.
     */
    private volatile MediaPlayer mediaPlayer;

    private final Context context;
    private static final String TAG = "c";

    private static RingtonePlayer instance;

    public RingtonePlayer(@NonNull Context context) {
        this.context = context;
    }

    /** One player for the app, on the application context. */
    public static synchronized RingtonePlayer getInstance(@NonNull Context context) {
        if (instance == null) {
            // Keeping the application context means the shared player holds no Activity.
            instance = new RingtonePlayer(context.getApplicationContext());
        }
        return instance;
    }

    /** Once a call is connected no tone of it may start again, until init() readies the next call. */
    private volatile boolean connected;

    /** Makes the player ready for a new tone: whatever still plays is stopped. */
    public void init() {
        stop();
        connected = false;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    /** Silences the tone that plays (an incoming ring the user muted); it keeps running. */
    public void mute() {
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(0f, 0f);
        }
    }

    /** Plays the raw resource rawId, times passes. */
    public void play(int rawId, int times) {
        if (connected) {
            return;
        }
        playUri(Uri.parse("android.resource://" + context.getPackageName() + "/" + rawId), times);
    }

    public void pause() {
        if (isPlaying()) {
            mediaPlayer.pause();
        }
    }

    /** Stops and releases the current player. */
    public void release(boolean reset) {
        stop();
    }

    private void setUriSource(Uri uri) {
        try {
            mediaPlayer.reset();
            mediaPlayer.setDataSource(context, uri);
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            Log.w(TAG, "setRingtoneSource: ", e);
        }
    }

    private void setPathSource(String path) {
        try {
            mediaPlayer.reset();
            mediaPlayer.setDataSource(path);
        } catch (IOException e) {
            Log.w(TAG, "setRingtoneSource: ", e);
        }
    }
    private int playedTimes = 0;
    private Uri sourceUri;
    private String sourcePath;

    /**
     * Counts one pass and prepares asynchronously, then starts without looping once prepared. On
     * completion, while fewer than times passes have run, it reloads the source and repeats.
     * sourceUri takes precedence over sourcePath.
     */
    private void startPlayback(int times) {
        if (mediaPlayer == null) {
            return;
        }
        // A pass is counted when preparation starts, not on completion. Example with times 2: the
        // first call sets playedTimes to 1, completion sees 1 < 2 and replays, the second call
        // sets it to 2, and the next completion stops.
        playedTimes ++;
        try {
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                    mp.setLooping(false);
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (mediaPlayer == null) {
                        return ;
                    }
                    // A times value of 0 or 1 gives a single pass, because the count is already 1
                    // at the first completion.
                    if (playedTimes < times) {
                        if ( sourceUri != null) {
                            setUriSource(sourceUri);
                        } else {
                            setPathSource(sourcePath);
                        }
                        startPlayback(times);
                    }

                }
            });
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    Logger.error(String.format("播放铃声错误，what = %d, extra = %d", what, extra));
                    // Returning false makes MediaPlayer call the completion listener after an
                    // error, which may then reload and replay.
                    return false;
                }
            });
        } catch (IllegalArgumentException | SecurityException | IllegalStateException e) {
            Log.w(TAG, "播放错误:" + e);
        }
    }

    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    public void playUri(@Nullable Uri uri, int times) {
        this.sourceUri = uri;
        stop();
        Log.d(TAG, "start: uri = " + uri);
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        // The counter is reset for each new source, so each call gets its full number of passes.
        playedTimes = 0;
        setUriSource(uri);
        startPlayback(times);
    }

    public void playPath(@Nullable String uri, int times) {
        stop();
        // sourceUri is cleared so that the replay branch reloads this path rather than an earlier
        // Uri.
        this.sourceUri = null;
        this.sourcePath = uri;
        Log.d(TAG, "start: String = " + uri.toString());
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        playedTimes = 0;
        setPathSource(uri);
        startPlayback(times);
    }
    /**
     * If stop() throws IllegalStateException, it is logged and release still runs. The field is
     * then cleared, so later calls see no player.
     */
    public void stop() {
        if (mediaPlayer == null) {
            return;
        }

        Log.i(TAG, "正在停止铃声...");

        try {
            mediaPlayer.stop();
        } catch (IllegalStateException e) {
            Log.w(TAG, e);
        }
        mediaPlayer.release();

        mediaPlayer = null;
    }
}

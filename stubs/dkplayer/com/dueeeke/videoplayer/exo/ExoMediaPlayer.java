// Stand-in for DKPlayer 3.x (com.github.dueeeke.dkplayer), which no registry serves.
package com.dueeeke.videoplayer.exo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import com.dueeeke.videoplayer.player.AbstractPlayer;
import com.google.android.exoplayer2.source.MediaSource;

import java.util.Map;

/**
 * The ExoPlayer engine of a VideoView. Decoding needs ExoPlayer's renderers and the device's
 * codecs, which this JVM build lacks: preparing reports an error, and the player never plays.
 */
public class ExoMediaPlayer extends AbstractPlayer {
    protected Context mAppContext;
    protected MediaSource mMediaSource;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public ExoMediaPlayer(Context context) {
        mAppContext = context == null ? null : context.getApplicationContext();
    }

    @Override
    public void initPlayer() {
    }

    @Override
    public void setDataSource(String path, Map<String, String> headers) {
        mMediaSource = ExoMediaSourceHelper.getInstance(mAppContext).getMediaSource(path, headers, false);
    }

    @Override
    public void prepareAsync() {
        // The error is posted to the main looper rather than reported inside the call, so
        // VideoView's STATE_PREPARING, set right after prepareAsync returns, is then replaced by
        // STATE_ERROR.
        mHandler.post(() -> {
            if (mPlayerEventListener != null) {
                mPlayerEventListener.onError();
            }
        });
    }

    @Override
    public void start() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void stop() {
    }

    @Override
    public void reset() {
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean isPlaying() {
        return false;
    }

    @Override
    public void seekTo(long time) {
    }

    @Override
    public void release() {
        mHandler.removeCallbacksAndMessages(null);
        mMediaSource = null;
    }

    @Override
    public long getCurrentPosition() {
        return 0;
    }

    @Override
    public long getDuration() {
        return 0;
    }

    @Override
    public int getBufferedPercentage() {
        return 0;
    }

    @Override
    public void setSurface(Surface surface) {
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
    }

    @Override
    public void setLooping(boolean isLooping) {
    }

    @Override
    public void setSpeed(float speed) {
    }
}

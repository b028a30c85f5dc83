/*
 * Abstract media engine that a VideoView drives. The view sets the source, surface, looping and
 * volume, then calls prepareAsync, and starts playback once the engine reports onPrepared through
 * the stored listener.
 */
package com.syralia.cca.comp.videoplayer.player;

import android.view.Surface;

/**
 * A media engine a VideoView drives. It reports back through the PlayerEventListener the view
 * sets on it.
 */
public abstract class VideoPlayerBase {

    public interface PlayerEventListener {
        void onError();

        void onCompletion();

        void onInfo(int what, int extra);

        void onPrepared();

        void onVideoSizeChanged(int width, int height);
    }

    /**
     * Null until setPlayerEventListener is called; VideoView.setPlayer sets it to the view itself.
     */
    protected PlayerEventListener playerEventListener;

    public void setPlayerEventListener(PlayerEventListener listener) {
        this.playerEventListener = listener;
    }

    public abstract void setDataSource(String path);

    public abstract void setSurface(Surface surface);

    public abstract void prepareAsync();

    public abstract void start();

    public abstract void pause();

    public abstract void stop();

    public abstract void reset();

    public abstract void release();

    /**
     * VideoView passes milliseconds here, and 0 when replaying from the start.
     */
    public abstract void seekTo(long time);

    public abstract boolean isPlaying();

    public abstract long getCurrentPosition();

    public abstract long getDuration();

    public abstract int getBufferedPercentage();

    public abstract void setLooping(boolean looping);

    public abstract void setVolume(float left, float right);
}

/*
 * Plays one url through a pluggable engine onto a TextureView and keeps a numeric play state,
 * broadcasting each change from setPlayState to its listeners. setPlayer binds the engine and
 * makes this view its event listener. setUrl, setLooping and setVolume are remembered so that
 * start() can apply them when it prepares. start() from idle or error prepares asynchronously, and
 * the engine's onPrepared callback then moves the state through prepared to playing.
 */
package com.syralia.cca.comp.videoplayer.player;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syralia.cca.player.listener.PlayStateListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A view that plays one url through its player P onto a TextureView and tracks the play state
 * (-1 error, 0 idle, 1 preparing, 2 prepared, 3 playing, 4 paused, 5 completed), telling its
 * PlayStateListeners of each change. The player is handed in with setPlayer.
 */
public class VideoView<P extends VideoPlayerBase> extends FrameLayout
        implements VideoPlayerBase.PlayerEventListener {

    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_PLAYBACK_COMPLETED = 5;

    protected P mMediaPlayer;
    /**
     * Compared numerically: values at or above STATE_PREPARED (2) mean the engine has a loaded
     * source, so seeks and position queries are allowed.
     */
    protected int mCurrentPlayState = STATE_IDLE;
    protected boolean mIsLooping;
    private String url;
    private int screenScaleType;
    /**
     * Kept so a later start() can reapply them to the engine before preparing; the defaults of 1f
     * play at full volume.
     */
    private float leftVolume = 1f, rightVolume = 1f;
    private Surface surface;
    private final List<PlayStateListener> playStateListeners = new ArrayList<>();

    public VideoView(@NonNull Context context) {
        this(context, null);
    }

    public VideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TextureView textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(@NonNull SurfaceTexture texture, int width, int height) {
                // Either this callback or start() hands the surface to the engine, so playback
                // works whether the texture or the player is ready first.
                surface = new Surface(texture);
                if (mMediaPlayer != null) {
                    mMediaPlayer.setSurface(surface);
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture texture, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture texture) {
                // The surface is released and cleared so a later start() does not pass a dead
                // surface; returning true lets the TextureView release the texture.
                if (surface != null) {
                    surface.release();
                }
                surface = null;
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(@NonNull SurfaceTexture texture) {
            }
        });
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    public void setPlayer(P player) {
        mMediaPlayer = player;
        player.setPlayerEventListener(this);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setScreenScaleType(int screenScaleType) {
        this.screenScaleType = screenScaleType;
    }

    public void start() {
        if (mMediaPlayer == null) {
            return;
        }
        // Idle (0) or error (-1) means nothing is loaded: the url and saved settings go to the
        // engine, and playback begins only when onPrepared arrives.
        if (mCurrentPlayState == STATE_IDLE || mCurrentPlayState == STATE_ERROR) {
            if (url == null) {
                return;
            }
            mMediaPlayer.setDataSource(url);
            mMediaPlayer.setLooping(mIsLooping);
            mMediaPlayer.setVolume(leftVolume, rightVolume);
            if (surface != null) {
                mMediaPlayer.setSurface(surface);
            }
            mMediaPlayer.prepareAsync();
            setPlayState(STATE_PREPARING);
        } else if (mCurrentPlayState != STATE_PREPARING) {
            mMediaPlayer.start();
            setPlayState(STATE_PLAYING);
        }
    }

    public void pause() {
        if (mMediaPlayer != null && mCurrentPlayState == STATE_PLAYING) {
            mMediaPlayer.pause();
            setPlayState(STATE_PAUSED);
        }
    }

    public void resume() {
        if (mMediaPlayer != null && mCurrentPlayState == STATE_PAUSED) {
            mMediaPlayer.start();
            setPlayState(STATE_PLAYING);
        }
    }

    /**
     * Does not check the state; with resetPosition true it seeks to 0 first, so a completed video
     * plays from the start.
     */
    public void replay(boolean resetPosition) {
        if (mMediaPlayer == null) {
            return;
        }
        if (resetPosition) {
            mMediaPlayer.seekTo(0);
        }
        mMediaPlayer.start();
        setPlayState(STATE_PLAYING);
    }

    public void stopPlayback() {
        if (mMediaPlayer != null) {
            // Stop then reset returns the engine to an unloaded state matching STATE_IDLE, so the
            // next start() prepares the url again; the state becomes idle even without an engine.
            mMediaPlayer.stop();
            mMediaPlayer.reset();
        }
        setPlayState(STATE_IDLE);
    }

    public void seekTo(int msec) {
        // For example, seekTo(5000) while preparing (1) is dropped, but it takes effect while
        // paused (4).
        if (mMediaPlayer != null && mCurrentPlayState >= STATE_PREPARED) {
            mMediaPlayer.seekTo(msec);
        }
    }

    public int getDuration() {
        return mMediaPlayer != null && mCurrentPlayState >= STATE_PREPARED ? (int) mMediaPlayer.getDuration() : 0;
    }

    public int getCurrentPosition() {
        return mMediaPlayer != null && mCurrentPlayState >= STATE_PREPARED ? (int) mMediaPlayer.getCurrentPosition() : 0;
    }

    public boolean isPlaying() {
        return mCurrentPlayState == STATE_PLAYING;
    }

    public boolean isPrepared() {
        return mCurrentPlayState >= STATE_PREPARED;
    }

    public boolean isPaused() {
        return mCurrentPlayState == STATE_PAUSED;
    }

    public int getBufferPercentage() {
        return mMediaPlayer != null ? mMediaPlayer.getBufferedPercentage() : 0;
    }

    public boolean canPause() {
        return true;
    }

    public boolean canSeekBackward() {
        return true;
    }

    public boolean canSeekForward() {
        return true;
    }

    public int getAudioSessionId() {
        return 0;
    }

    public void setLooping(boolean looping) {
        // Remembered as well, because start() reapplies it to the engine each time it prepares.
        mIsLooping = looping;
        if (mMediaPlayer != null) {
            mMediaPlayer.setLooping(looping);
        }
    }

    public void setVolume(float left, float right) {
        leftVolume = left;
        rightVolume = right;
        if (mMediaPlayer != null) {
            mMediaPlayer.setVolume(left, right);
        }
    }

    public void addPlayStateListener(PlayStateListener listener) {
        playStateListeners.add(listener);
    }

    public void removePlayStateListener(PlayStateListener listener) {
        playStateListeners.remove(listener);
    }

    protected void setPlayState(int playState) {
        mCurrentPlayState = playState;
        // Listeners are called over a copy, so one may add or remove listeners during the
        // callback.
        for (PlayStateListener listener : new ArrayList<>(playStateListeners)) {
            listener.onPlayStateChanged(playState);
        }
    }

    @Override
    public void onPrepared() {
        // Listeners see prepared (2) and then playing (3) back to back, since playback starts as
        // soon as loading finishes.
        setPlayState(STATE_PREPARED);
        mMediaPlayer.start();
        setPlayState(STATE_PLAYING);
    }

    @Override
    public void onCompletion() {
        setPlayState(STATE_PLAYBACK_COMPLETED);
    }

    @Override
    public void onError() {
        // After an error, start() treats the view like idle and prepares the url again.
        setPlayState(STATE_ERROR);
    }

    @Override
    public void onInfo(int what, int extra) {
    }

    @Override
    public void onVideoSizeChanged(int width, int height) {
    }
}

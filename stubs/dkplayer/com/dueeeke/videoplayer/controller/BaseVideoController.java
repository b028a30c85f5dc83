// Stand-in for DKPlayer 3.x (com.github.dueeeke.dkplayer), which no registry serves.
package com.dueeeke.videoplayer.controller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.player.MediaPlayerControl;

import java.util.ArrayList;
import java.util.List;

/**
 * The controller layer over a VideoView: inflates its layout, passes play and player states to
 * itself and its components, and while progress runs reports position and duration to them.
 */
public abstract class BaseVideoController extends FrameLayout {
    private static final int PROGRESS_INTERVAL = 1000;

    protected ControlWrapper mControlWrapper;
    private MediaPlayerControl mPlayer;
    private final List<IControlComponent> mControlComponents = new ArrayList<>();
    private boolean mProgressRunning;
    private final Runnable mShowProgress = new Runnable() {
        @Override
        public void run() {
            if (mPlayer == null) {
                return;
            }
            int duration = (int) mPlayer.getDuration();
            int position = (int) mPlayer.getCurrentPosition();
            for (IControlComponent component : mControlComponents) {
                component.setProgress(duration, position);
            }
            if (mProgressRunning && mPlayer.isPlaying()) {
                postDelayed(this, PROGRESS_INTERVAL);
            } else {
                mProgressRunning = false;
            }
        }
    };

    public BaseVideoController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (getLayoutId() != 0) {
            LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);
        }
    }

    protected abstract int getLayoutId();

    public void setMediaPlayer(MediaPlayerControl mediaPlayer) {
        mPlayer = mediaPlayer;
        mControlWrapper = new ControlWrapper(mediaPlayer, this);
        for (IControlComponent component : mControlComponents) {
            component.attach(mControlWrapper);
        }
    }

    public void addControlComponent(IControlComponent... components) {
        for (IControlComponent component : components) {
            mControlComponents.add(component);
            if (mControlWrapper != null) {
                component.attach(mControlWrapper);
            }
            // DKPlayer adds the view only when getView is not null; this stub adds it unchecked.
            addView(component.getView(), 0);
        }
    }

    /**
     * Only play and player states reach the components here: this stub never calls their
     * onVisibilityChanged or onLockStateChanged, which DKPlayer's show, hide and lock logic does.
     */
    public void setPlayState(int playState) {
        for (IControlComponent component : mControlComponents) {
            component.onPlayStateChanged(playState);
        }
        onPlayStateChanged(playState);
    }

    public void setPlayerState(int playerState) {
        for (IControlComponent component : mControlComponents) {
            component.onPlayerStateChanged(playerState);
        }
        onPlayerStateChanged(playerState);
    }

    protected void onPlayStateChanged(int playState) {
    }

    protected void onPlayerStateChanged(int playerState) {
    }

    void startProgress() {
        if (!mProgressRunning) {
            mProgressRunning = true;
            post(mShowProgress);
        }
    }

    void stopProgress() {
        mProgressRunning = false;
        removeCallbacks(mShowProgress);
    }
}

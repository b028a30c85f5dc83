// Stand-in for DKPlayer 3.x (com.github.dueeeke.dkplayer), which no registry serves.
package com.dueeeke.videoplayer.controller;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.dueeeke.videoplayer.player.MediaPlayerControl;

/** What a control component may ask of the player and of its controller. */
public class ControlWrapper {
    private final MediaPlayerControl mPlayerControl;
    private final BaseVideoController mController;

    public ControlWrapper(MediaPlayerControl playerControl, BaseVideoController controller) {
        mPlayerControl = playerControl;
        mController = controller;
    }

    public boolean isPlaying() {
        return mPlayerControl.isPlaying();
    }

    public void togglePlay() {
        if (isPlaying()) {
            mPlayerControl.pause();
        } else {
            mPlayerControl.start();
        }
    }

    public long getDuration() {
        return mPlayerControl.getDuration();
    }

    public void seekTo(long pos) {
        mPlayerControl.seekTo(pos);
    }

    public int getBufferedPercentage() {
        return mPlayerControl.getBufferedPercentage();
    }

    /** Turns the activity between landscape (full screen) and portrait. */
    public void toggleFullScreen(Activity activity) {
        // Only the orientation is turned here; DKPlayer also enters or leaves the player's
        // full-screen mode, so isFullScreen does not change through this call.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.setRequestedOrientation(mPlayerControl.isFullScreen()
                ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    public void startProgress() {
        mController.startProgress();
    }

    public void stopProgress() {
        mController.stopProgress();
    }

    public void startFadeOut() {
    }

    public void stopFadeOut() {
    }

    public boolean hasCutout() {
        return false;
    }

    public int getCutoutHeight() {
        return 0;
    }
}

package com.syralia.cca.media.video.player.manager;

import android.graphics.Rect;

import com.syralia.cca.comp.media.video.view.ItemVideoView;

/**
 * The one community video that plays at a time. Starting another stops it; the lists stop it
 * when it scrolls out of sight and the screens clear it when they pause or lose their article.
 */
public final class VideoPlayManager {

    private static final VideoPlayManager INSTANCE = new VideoPlayManager();

    private ItemVideoView current;

    private VideoPlayManager() {
    }

    public static VideoPlayManager getInstance() {
        return INSTANCE;
    }

    /** Plays videoView, stopping the one that played before. */
    public void play(ItemVideoView videoView) {
        setCurrentVideo(videoView);
        if (videoView != null) {
            videoView.startVideo();
        }
    }

    /** Stops the current video (if it is not videoView) and holds videoView (null: none). */
    public void setCurrentVideo(ItemVideoView videoView) {
        if (current != null && current != videoView) {
            current.stopVideo();
        }
        current = videoView;
    }

    public void setActivePlayer(ItemVideoView videoView) {
        setCurrentVideo(videoView);
    }

    public void stop(ItemVideoView videoView) {
        setCurrentVideo(videoView == current ? null : videoView);
    }

    public void stopPlaying(ItemVideoView videoView) {
        setCurrentVideo(videoView == current ? null : videoView);
    }

    /**
     * Whether at least half of videoView is on screen. mode names the list kind (0 the default
     * feed, 1 an article's scroll view, 2 the other feeds); all of them use the same share.
     */
    public boolean isInPlayableRange(ItemVideoView videoView, int mode) {
        if (videoView == null || !videoView.isShown() || videoView.getHeight() == 0) {
            return false;
        }
        Rect rect = new Rect();
        return videoView.getGlobalVisibleRect(rect) && rect.height() * 2 >= videoView.getHeight();
    }

    /** Stops the current video when it is no longer in playable range; true when it did. */
    public boolean stopIfOutOfRange(int mode, int offset) {
        if (current != null && !isInPlayableRange(current, mode)) {
            setCurrentVideo(null);
            return true;
        }
        return false;
    }
}

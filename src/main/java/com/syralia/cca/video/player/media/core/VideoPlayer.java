/*
 * Owns at most one MediaPlayer at a time. Looping and the surface are kept in fields, so settings
 * made before play() reach each new player and settings made during playback go straight to the
 * current one. play() releases the old player, builds a new one and prepares it asynchronously.
 * release() also clears the field, so isPlaying() then returns false.
 */
package com.syralia.cca.video.player.media.core;

import android.media.MediaPlayer;
import android.view.Surface;

import com.syralia.cca.comp.media.video.interfaces.VideoPlayer.RenderListener;
import com.syralia.cca.lib.base.logging.Logger;

import java.io.IOException;

/**
 * Plays one local video file onto a Surface (the moment preview's video page): play(path) starts
 * it once prepared, the render listener hears the first frame and the video size.
 */
public class VideoPlayer {

    private MediaPlayer mediaPlayer;
    private Surface surface;
    private boolean looping;
    private RenderListener renderListener;

    public void setLooping(boolean looping) {
        this.looping = looping;
        if (mediaPlayer != null) {
            mediaPlayer.setLooping(looping);
        }
    }

    public void setSurface(Surface surface) {
        this.surface = surface;
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(surface);
        }
    }

    public void setRenderListener(RenderListener renderListener) {
        this.renderListener = renderListener;
    }

    /**
     * Starts the file from the beginning, replacing whatever played before.
     */
    public void play(String path) {
        release();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setLooping(looping);
        if (surface != null) {
            mediaPlayer.setSurface(surface);
        }
        // Playback begins from the prepared callback, not from play() itself, so isPlaying() stays
        // false until preparation ends.
        mediaPlayer.setOnPreparedListener(MediaPlayer::start);
        mediaPlayer.setOnVideoSizeChangedListener((mp, width, height) -> {
            // MediaPlayer reports 0 by 0 when there is no video or the size is not yet known; such
            // reports are dropped.
            if (renderListener != null && width > 0 && height > 0) {
                renderListener.onSizeChanged(width, height);
            }
        });
        mediaPlayer.setOnInfoListener((mp, what, extra) -> {
            if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START && renderListener != null) {
                renderListener.onFirstFrame();
            }
            return false;
        });
        try {
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepareAsync();
        } catch (IOException | IllegalStateException e) {
            Logger.error("video play failed: " + path, e);
        }
    }

    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    public void stop() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }
    }

    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}

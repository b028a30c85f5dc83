package com.syralia.cca.player.listener;

/**
 * Hears a video view's changes: its play state (idle, preparing, playing, paused, completed …)
 * and its player state (normal or full screen).
 */
public interface PlayStateListener {

    void onPlayStateChanged(int playState);

    void onPlayerStateChanged(int playerState);
}

// Stand-in for DKPlayer 3.x (com.github.dueeeke.dkplayer), which no registry serves.
package com.dueeeke.videoplayer.player;

/** What a controller may ask of the player view. */
public interface MediaPlayerControl {
    void start();

    void pause();

    long getDuration();

    long getCurrentPosition();

    void seekTo(long pos);

    boolean isPlaying();

    int getBufferedPercentage();

    boolean isFullScreen();
}

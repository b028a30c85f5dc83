// Stand-in for DKPlayer 3.x (com.github.dueeeke.dkplayer), which no registry serves.
package com.dueeeke.videoplayer.player;

/** Remembers where playback of each URL stopped. */
public abstract class ProgressManager {
    public abstract void saveProgress(String url, long progress);

    public abstract long getSavedProgress(String url);
}

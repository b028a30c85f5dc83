/*
 * Callback for a switch between playing and not playing.
 */
package com.syralia.cca.comp.media.video.interfaces;

public interface PlaybackListener {
    void onPlayingChanged(boolean playing);
}

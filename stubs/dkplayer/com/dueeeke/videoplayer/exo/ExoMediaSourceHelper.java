// Stand-in for DKPlayer 3.x (com.github.dueeeke.dkplayer), which no registry serves.
package com.dueeeke.videoplayer.exo;

import android.content.Context;

import com.google.android.exoplayer2.source.MediaSource;

import java.util.Map;

/**
 * Builds ExoPlayer media sources for URLs. ExoPlayer's data-source and extractor modules are not
 * on this build's class path, so no source can be built: getMediaSource returns null, and a
 * VideoView given no source stays idle.
 */
public final class ExoMediaSourceHelper {
    private static volatile ExoMediaSourceHelper sInstance;

    private ExoMediaSourceHelper() {
    }

    public static ExoMediaSourceHelper getInstance(Context context) {
        if (sInstance == null) {
            synchronized (ExoMediaSourceHelper.class) {
                if (sInstance == null) {
                    sInstance = new ExoMediaSourceHelper();
                }
            }
        }
        return sInstance;
    }

    public MediaSource getMediaSource(String uri, Map<String, String> headers, boolean isCache) {
        return null;
    }
}

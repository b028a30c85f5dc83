/*
 * Extends ExoMediaPlayer so callers can assign a ready-made MediaSource directly to the inherited
 * mMediaSource field.
 */
package com.syralia.media.core.widget.video

import android.content.Context

import com.dueeeke.videoplayer.exo.ExoMediaPlayer
import com.google.android.exoplayer2.source.MediaSource

class MediaSourcePlayer(context: Context?) : ExoMediaPlayer(context) {

    fun setMediaSource(dataSource: MediaSource) {
        mMediaSource = dataSource
    }


}

/*
 * Plays raw-resource sounds through a SoundPool that allows one stream at a time. loadSound
 * remembers each returned sound id, and play keeps its stream id so that stop can halt it. release
 * unloads every sound and drops the pool, after which play and stop do nothing.
 */
package com.syralia.helper

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.SoundPool
import android.os.Build
import androidx.annotation.RawRes

class SoundPlayer(val context: Context) {
    private var streamId = 0
    private val soundIds = mutableListOf<Int>()
    private var soundPool: SoundPool? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        SoundPool.Builder().setMaxStreams(1).setAudioAttributes(
                AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                        .setUsage(AudioAttributes.USAGE_MEDIA).build()
        ).build()
    } else {
        SoundPool(1, AudioManager.STREAM_MUSIC, 0)
    }

    fun loadSound(@RawRes id: Int): Int {
        // Because of !!, calling loadSound after release throws instead of returning an id.
        return soundPool!!.load(context, id, 1).also { soundIds.add(it) }
    }

    fun play(id: Int) {
        // A zero stream id, from a failed play or a released pool, makes stop a no-op.
        streamId = soundPool?.play(id, 1.0f, 1.0f, 1, 0, 1.0f) ?: 0
    }

    fun stop() {
        if (streamId != 0) {
            soundPool?.stop(streamId)
            streamId = 0
        }
    }

    fun release() {
        soundIds.forEach { soundPool?.unload(it) }
        soundIds.clear()
        soundPool?.release()
        soundPool = null
    }
    
}

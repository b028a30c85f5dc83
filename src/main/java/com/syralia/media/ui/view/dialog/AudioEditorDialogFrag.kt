package com.syralia.media.ui.view.dialog

import android.os.Bundle
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.syralia.ext.onClick
import com.syralia.ext.setVisible
import com.syralia.media.core.bean.Media
import com.syralia.media.ui.R

/**
 * The video editor's audio panel: the background music (add, delete) and two volume bars, one for
 * the video's own sound and one for the background music (0..100). The editor sets the values
 * before showing it and hears about each change through the callbacks.
 */
class AudioEditorDialogFrag(fragActivity: FragmentActivity) : BaseBottomDialogFrag(fragActivity) {

    private var videoVolume = 100
    private var initialVideoVolume = 100
    /** -1 (no volume set yet) shows as full volume. */
    private var bgVolume = -1
    private var audioState: Int = Media.USE_BG_AUDIO_STATE_NONE
    private var bgAudio: Media? = null

    private var onBgVolumeChanged: ((Int) -> Unit)? = null
    private var onVideoVolumeChanged: ((Int) -> Unit)? = null
    private var onDeleteAudio: (() -> Unit)? = null
    private var onAddAudio: (() -> Unit)? = null

    private val titleView by lazy { findView<TextView>(R.id.media_ui_audio_editor_title) }
    private val addView by lazy { findView<View>(R.id.media_ui_audio_editor_add) }
    private val deleteView by lazy { findView<View>(R.id.media_ui_audio_editor_delete) }
    private val videoVolumeView by lazy { findView<SeekBar>(R.id.media_ui_audio_editor_video_volume) }
    private val bgVolumeView by lazy { findView<SeekBar>(R.id.media_ui_audio_editor_bg_volume) }

    override fun getLayoutId(): Int = R.layout.media_ui_dialog_audio_editor

    fun setVideoVolume(volume: Int) {
        videoVolume = volume
        initialVideoVolume = volume
        if (contentView != null) videoVolumeView.progress = volume
    }

    /** Whether the user moved the video's own volume away from the value it was given. */
    fun isVolumeChanged(): Boolean = videoVolume != initialVideoVolume

    fun setBgVolume(volume: Int) {
        bgVolume = volume
        if (contentView != null) bgVolumeView.progress = shownBgVolume()
    }

    fun setAudioState(state: Int?) {
        audioState = state ?: Media.USE_BG_AUDIO_STATE_NONE
    }

    /** The background music shown in the panel; null shows none (no delete, no music volume). */
    fun setBgAudio(media: Media?) {
        bgAudio = media
        audioState = media?.useBgAudioState ?: Media.USE_BG_AUDIO_STATE_NONE
        if (contentView != null) bindBgAudio()
    }

    fun setOnBgVolumeChanged(block: ((Int) -> Unit)?) {
        onBgVolumeChanged = block
    }

    fun setOnVideoVolumeChanged(block: ((Int) -> Unit)?) {
        onVideoVolumeChanged = block
    }

    fun setOnDeleteAudio(block: (() -> Unit)?) {
        onDeleteAudio = block
    }

    fun setOnAddAudio(block: (() -> Unit)?) {
        onAddAudio = block
    }

    private fun shownBgVolume() = if (bgVolume < 0) 100 else bgVolume

    private fun bindBgAudio() {
        val media = bgAudio
        titleView.text = media?.title ?: getString(R.string.media_ui_camera_choose_music)
        deleteView.setVisible(media != null)
        bgVolumeView.isEnabled = media != null
    }

    override fun onCreatedActivity(bundle: Bundle?) {
        videoVolumeView.max = 100
        bgVolumeView.max = 100
        videoVolumeView.progress = videoVolume
        bgVolumeView.progress = shownBgVolume()
        bindBgAudio()
        videoVolumeView.setOnSeekBarChangeListener(VolumeListener { videoVolume = it; onVideoVolumeChanged?.invoke(it) })
        bgVolumeView.setOnSeekBarChangeListener(VolumeListener { bgVolume = it; onBgVolumeChanged?.invoke(it) })
        addView.onClick { onAddAudio?.invoke() }
        deleteView.onClick {
            setBgAudio(null)
            onDeleteAudio?.invoke()
        }
    }

    /** Reports the volume when the user lets go of a bar. */
    private class VolumeListener(private val block: (Int) -> Unit) : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {}
        override fun onStartTrackingTouch(seekBar: SeekBar?) {}
        override fun onStopTrackingTouch(seekBar: SeekBar?) {
            block(seekBar?.progress ?: 0)
        }
    }
}

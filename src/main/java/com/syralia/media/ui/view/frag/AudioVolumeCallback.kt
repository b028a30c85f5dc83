/*
 * Applies a volume chosen in the audio editor dialog to the presenter and to the background-audio
 * view.
 */
package com.syralia.media.ui.view.frag

import com.syralia.media.ui.view.dialog.AudioEditorDialogFrag

internal class AudioVolumeCallback(private val dialog: AudioEditorDialogFrag,
                                   private val frag: VideoEditorFrag) : Function1<Int, Unit> {

    override fun invoke(volume: Int) {
        if (dialog.isVolumeChanged()) {
            frag.presenter.volume = volume
            frag.syncVolumeFrom()
        }

        // These two steps run whether or not the dialog reports a volume change.
        frag.presenter.currentIndex = volume
        frag.getBgAudioViewFrom().setVolume(volume)
    }
}

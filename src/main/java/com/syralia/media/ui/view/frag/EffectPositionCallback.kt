/*
 * Sends a seek position from the effect dialog to the fragment's player and back to the dialog's
 * own timeline.
 */
package com.syralia.media.ui.view.frag

import com.syralia.media.ui.view.dialog.VideoEditorEffectDialogFrag

internal class EffectPositionCallback(private val dialog: VideoEditorEffectDialogFrag,
                                      private val frag: VideoEditorFrag) : Function2<Long, Boolean, Unit> {

    override fun invoke(position: Long, fromUser: Boolean) {
        frag.seekToFrom(position)
        // The position is narrowed to Int, and fromUser is ignored.
        dialog.seekTo(position.toInt())
    }
}

/*
 * Prepares the decorator duration dialog by fitting the preview to the dialog's container height,
 * then loading thumbnails of the current cut range into it.
 */
package com.syralia.media.ui.view.frag

import com.syralia.media.ui.view.dialog.DecoratorDurationDialogFrag

internal class DecoratorDurationCallback(private val dialog: DecoratorDurationDialogFrag,
                                         private val frag: VideoEditorFrag) : Function0<Unit> {

    override fun invoke() {
        // The start and end times come from the cut view, and only the path from the result lambda
        // is used.
        frag.seekPreview(dialog.containerHeight)

        // thumbnail size is left at its default
        frag.presenter.getDecoratorVideoThumb(frag.videoPath,
                frag.getCutVideoViewFrom().getStartTime(),
                frag.getCutVideoViewFrom().getEndTime(),
                onFrameCount = {
            dialog.setThumbWidth(it)
        }) { _, path, _ ->
            dialog.setVideoPath(path)
        }
    }
}

/*
 * Fills the effect dialog with a copy of the presenter's effect layers and its colour map. It then
 * resizes the preview and loads thumbnails of the cut range at 36.toPx() into the dialog.
 */
package com.syralia.media.ui.view.frag

import com.syralia.ext.runOnMainThread
import com.syralia.ext.toPx
import com.syralia.media.ui.view.dialog.VideoEditorEffectDialogFrag

internal class EffectPanelCallback(private val dialog: VideoEditorEffectDialogFrag,
                                   private val frag: VideoEditorFrag) : Function0<Unit> {

    override fun invoke() {
        dialog.setEffects(frag.presenter.copyEffectLayers(), frag.presenter.colorMap)

        // The seek runs 200 ms later on the main thread, tied to frag.
        runOnMainThread(200, frag) {
            frag.seekPreview(dialog.containerHeight)
        }
        frag.presenter.getDecoratorVideoThumb(frag.videoPath,
                frag.getCutVideoViewFrom().getStartTime(),
                frag.getCutVideoViewFrom().getEndTime(),
                36.toPx(), {
            dialog.bindThumbWidth(it)
        }) { _, path, _ ->
            dialog.setThumbData(path)
        }
    }
}

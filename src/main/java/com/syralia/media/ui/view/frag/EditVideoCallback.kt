/*
 * Finishes an edit once an effect has been rendered to effectPath. If a cut was confirmed, the
 * selected range is extracted first and audio is then processed on the cut file. Otherwise audio
 * is processed on the effect file directly. Both paths end in onEditSuccessFrom, and onError is
 * passed to every step.
 */
package com.syralia.media.ui.view.frag

internal class EditVideoCallback(private val frag: VideoEditorFrag,
                                 private val onError: (Int) -> Unit,
                                 private val videoDuration: Int) : Function1<String, Unit> {

    override fun invoke(effectPath: String) {
        when {
            frag.isConfirmSelectedFrom() -> {
                frag.presenter.extractVideoFrames(effectPath,
                        frag.getCutVideoViewFrom().getStartTime(),
                        frag.getCutVideoViewFrom().getEndTime(),
                        onError) { cutPath ->
                    frag.presenter.processAudio(cutPath, frag.getSpeedFrom(), videoDuration,
                            onError) {
                        frag.onEditSuccessFrom(it)
                    }
                }
            }
            else -> {
                // With no confirmed cut, the whole effect output is used.
                frag.presenter.processAudio(effectPath, frag.getSpeedFrom(), videoDuration, onError) {
                    frag.onEditSuccessFrom(it)
                }
            }
        }
    }
}

/*
 * Runs the wrapped MergeVideoAudioAction when called and ignores the path string it receives.
 */
package com.syralia.media.core.manager

internal class MergeVideoAudioDone(
   private val action: MergeVideoAudioAction
) : (String) -> Unit {
    override fun invoke(p1: String) {
        action.invoke()
    }
}

package com.syralia.cca.comp.mediaeditor.mvp.presenter

import com.syralia.cca.comp.mediaeditor.mvp.ui.frag.CameraPlusFrag
import com.syralia.cca.emoji.panel.EmojiPanelDataProvider

class CameraPlusPresent(viewPlus: CameraPlusFrag) :
        PhotoVideoPresent(viewPlus, EmojiPanelDataProvider()) {

    /**
     * Keeps the fragment typed as CameraPlusFrag, since the inherited view property is only a
     * BaseFrag.
     */
    private val cameraPlusFrag: CameraPlusFrag = viewPlus

    // Modes 1 and 2 map to themselves; every other value falls back to 0
    fun mapMode(type: Int): Int {
        return when (type) {
            1 -> 1
            2 -> 2
            else -> 0
        }
    }

}

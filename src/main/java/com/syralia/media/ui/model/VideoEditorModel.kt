package com.syralia.media.ui.model

import com.syralia.media.ui.R
import com.syralia.media.ui.bean.Menu

/**
 * Menus of the video editor's bottom toolbar. The ids are the ones ToolbarItemListener handles:
 * 1 emoji, 2 effects, 3 text & stickers, 4 audio, 5 cut.
 */
class VideoEditorModel {

    /** The toolbar menus; indexes picks and orders the menu ids to show, null shows them all. */
    fun buildMenu(indexes: List<Int>? = null): List<Menu> {
        val all = linkedMapOf(
            1 to Menu(1, null, false, R.drawable.media_ui_photo_editor_ic_emoji, R.drawable.media_ui_photo_editor_ic_emoji),
            2 to Menu(2, null, false, R.drawable.media_ui_photo_editor_ic_filter, R.drawable.media_ui_photo_editor_ic_filter),
            3 to Menu(3, null, false, R.drawable.media_ui_photo_editor_ic_text_selected, R.drawable.media_ui_photo_editor_ic_text),
            4 to Menu(4, null, false, R.drawable.media_ui_video_editor_ic_audio, R.drawable.media_ui_video_editor_ic_audio),
            5 to Menu(5, null, false, R.drawable.media_ui_photo_editor_ic_cut, R.drawable.media_ui_photo_editor_ic_cut)
        )
        return indexes?.mapNotNull { all[it] } ?: all.values.toList()
    }
}

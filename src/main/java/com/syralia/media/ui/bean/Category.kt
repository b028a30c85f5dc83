/*
 * Holds a category that has either an icon URL or a drawable resource; createMore builds the fixed
 * "more" entry with id ID_MORE.
 */
package com.syralia.media.ui.bean

import com.syralia.media.ui.R
import com.syralia.utils.ResourceUtils

data class Category (var id: String? = null, var name: String? = null,
                     var iconUrl: String? = null, var iconRes: Int? = null){

    companion object {
        var ID_MORE = "-1"

        fun createMore() : Category {
            return Category(ID_MORE,ResourceUtils.getStringResource(R.string.media_ui_more),
                null, R.drawable.media_ui_media_ic_more)
        }
    }

}

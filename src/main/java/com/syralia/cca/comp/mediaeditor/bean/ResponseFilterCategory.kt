package com.syralia.cca.comp.mediaeditor.bean

import com.syralia.media.ui.bean.Frame

/** A filter category; as a Frame it is its own class. */
data class ResponseFilterCategory(
    var id: Long? = null,
    var name: String? = null,
    var icon: String? = null
) {
    fun convert() = Frame(id = id, name = name, thumbnailUrl = icon, classId = id, type = Frame.TYPE_FILTER)
}

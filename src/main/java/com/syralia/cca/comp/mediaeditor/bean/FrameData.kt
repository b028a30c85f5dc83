package com.syralia.cca.comp.mediaeditor.bean

import com.syralia.media.ui.bean.Frame

/** A photo frame (or frame category) as the server lists it. */
data class FrameData(
    var id: Long? = null,
    var name: String? = null,
    var icon: String? = null,
    var url: String? = null
) {
    fun convert(classId: Long?) = Frame(id = id, name = name, thumbnailUrl = icon, srcUrl = url, classId = classId, type = Frame.TYPE_FRAME)
}

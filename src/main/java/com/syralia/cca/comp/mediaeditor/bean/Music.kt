package com.syralia.cca.comp.mediaeditor.bean

import com.syralia.media.core.bean.Media

/** A track of the music library as the server lists it; url is where it is played and downloaded from. */
data class Music(
    var id: Long? = null,
    var name: String? = null,
    var singer: String? = null,
    var url: String? = null,
    var icon: String? = null,
    var duration: Long? = null
) {
    fun convert() = Media(
        id = id ?: 0,
        title = name,
        singer = singer,
        url = url,
        path = url,
        iconUrl = icon,
        duration = duration ?: 0,
        dataType = Media.DATA_TYPE_NET
    )
}

/*
 * Holds a music list page and converts each Music entry into a core Media; a null or empty list
 * gives an empty list.
 */
package com.syralia.cca.comp.mediaeditor.bean

data class ResponseMusicList(

    var offset: String? = "",
    var list: List<Music>? = null
) {
    fun convert(): List<com.syralia.media.core.bean.Media> {
        val list = list
        val convertList = mutableListOf<com.syralia.media.core.bean.Media>()
        if (!list.isNullOrEmpty()) {
            list.forEach {
                convertList.add(it.convert())
            }
        }
        return convertList
    }
}

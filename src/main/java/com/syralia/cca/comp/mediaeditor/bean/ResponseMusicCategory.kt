/*
 * Holds a music category page and converts its entries into the media UI Category type.
 */
package com.syralia.cca.comp.mediaeditor.bean

data class ResponseMusicCategory(

    var offset: String? = "",
    var list: List<Category>?
) {
    fun convert(): List<com.syralia.media.ui.bean.Category> {
        // A local copy allows a smart cast of the mutable property.
        val list = list
        val convertList = mutableListOf<com.syralia.media.ui.bean.Category>()
        if (!list.isNullOrEmpty()) {
            list.forEach {
                convertList.add(it.convert())
            }
        }
        return convertList
    }
}

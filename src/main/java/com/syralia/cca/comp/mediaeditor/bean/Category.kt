package com.syralia.cca.comp.mediaeditor.bean

/** A music category as the server lists it. */
data class Category(
    var id: String? = null,
    var name: String? = null,
    var icon: String? = null
) {
    fun convert() = com.syralia.media.ui.bean.Category(id, name, icon)
}

/*
 * Generic page holding an offset string and a nullable list of items.
 */
package com.syralia.cca.comp.mediaeditor.bean

data class ResponsePageData<T>(

    var offset: String? = "",
    var list: List<T>? = null
)

/*
 * Generic wrapper pairing an optional mutable item list with an offset.
 */
package com.syralia.cca.module.message.bean.response

data class CommonMessageNotice<T>(

    var list: MutableList<T>? = null,

    var offset: String? = null

)

package com.syralia.cca.lib.message.bean

/**
 * One item of an info-link message (InfoUrlMessage).
 */
class InfoData {

    var type: Int = 0
    var title: String? = null
    var image: String? = null
    var description: String? = null
    var url: String? = null
}

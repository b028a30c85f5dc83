package com.syralia.cca.lib.message.bean

/**
 * A gift's name in one language.
 */
class GiftName() {

    var lang: String? = null
    var name: String? = null

    constructor(lang: String?, name: String?) : this() {
        this.lang = lang
        this.name = name
    }
}

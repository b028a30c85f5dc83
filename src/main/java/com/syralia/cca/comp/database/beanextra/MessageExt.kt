package com.syralia.cca.comp.database.beanextra

/**
 * Extra state of a chat message, kept as JSON in its extra column. translateStatus 2 means a
 * translation was requested and 3 that it arrived; translateResult holds the text.
 * canTranslate is 1 when the content is local-language only, otherwise 2.
 */
class MessageExt {

    var translateStatus: Int = 0
    var translateResult: String? = null
    @get:JvmName("isExpandStatus")
    var expandStatus: Boolean = false
    var canTranslate: Int = 0
}

/*
 * Holds an optional language and title pair, both defaulting to null.
 */
package com.syralia.cca.comp.database.bean

data class ConversationEvent(
    var lang: String? = null,
    var title: String? = null,
)

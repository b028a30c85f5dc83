/*
 * Holds a quick reply's integer type, its text content and an optional emoji model.
 */
package com.syralia.cca.module.base.bean

data class QuickReplyModel(
    var type: Int,
    var content: String,
    var emojiModel: EmojiModel?
)

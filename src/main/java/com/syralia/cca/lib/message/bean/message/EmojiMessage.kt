package com.syralia.cca.lib.message.bean.message

import com.syralia.cca.lib.base.logging.JsonUtil

/**
 * An emoticon or GIF: size in pixels, an inline image and its cached path, and extra, the
 * EmotionExtra JSON.
 */
class EmojiMessage : AttachmentMessage() {

    var width: Int = 0
    var height: Int = 0
    var image: ByteArray? = null
    var imagePath: String? = null
    var extra: ByteArray? = null

    /**
     * The parsed extra, or null when there is none.
     */
    fun getEmotionExtra(): EmotionExtra? = extra?.let { JsonUtil.fromJson(String(it), EmotionExtra::class.java) }
}

package com.syralia.cca.comp.database.beanextra

/**
 * The package an emoji belongs to, kept as JSON in Emoji.extra.
 */
class EmojiExt {

    @JvmField var catalogId: Long = 0
    @JvmField var catalogName: String? = null
    @JvmField var catalogIcon: String? = null
    @JvmField var catalogPath: String? = null
}

package com.syralia.media.ui.widget.emoji

/**
 * One entry of the emoji panel: a section (catalog) with its emojis in data, or one emoji.
 * catalogId -3 is the system (text) emoji section, -2 favourites, -1 big emojis; a text emoji's
 * text is in content. Pictures come from iconResId, path or catalogPath (a file or a url).
 * type 1 is a game emoji, TYPE_ADD and TYPE_DELETE the favourites' buttons.
 */
class EmojiData(
    var catalogId: Long = 0L,
    var catalogName: String? = null,
    var catalogPath: String? = null,
    var path: String? = null,
    var data: List<EmojiData>? = null,
    var iconResId: Int? = null,
    var type: Int = 0,
    var content: String? = null,
    /** Second icon of a button, e.g. "done" for the delete button. */
    var finishIconResId: Int? = null
) {
    val id: Long get() = catalogId

    /** Local picture file. */
    val iconPath: String? get() = (path ?: catalogPath)?.takeUnless { isUrl(it) }

    /** Picture on the network. */
    val iconUrl: String? get() = (path ?: catalogPath)?.takeIf { isUrl(it) }

    companion object {
        const val TYPE_ADD = 2
        const val TYPE_DELETE = 3

        private fun isUrl(value: String) = value.startsWith("http://") || value.startsWith("https://")

        fun addButton(iconResId: Int) = EmojiData(type = TYPE_ADD, iconResId = iconResId)

        fun deleteButton(iconResId: Int, finishIconResId: Int) =
            EmojiData(type = TYPE_DELETE, iconResId = iconResId, finishIconResId = finishIconResId)

        /** What a sticker of this emoji shows: its resource id, file path or url. */
        fun sourceOf(data: EmojiData?): Any? = data?.iconResId ?: data?.iconPath ?: data?.iconUrl

        fun toStickerSource(data: EmojiData?): Any? = sourceOf(data)
    }
}

package com.syralia.media.core.bean

/**
 * What one sticker on an edited photo or video holds: its picture (source: file path, url or
 * resource id, with its format, e.g. ".png"), or its text with colour, gravity and hint; size,
 * scale, rotation and mirroring as placed. type tells picture (0) from text (1) stickers.
 */
class IMGStickerData {
    var type: Int = 0
    var source: Any? = null
    var path: String? = null
    var format: String? = null
    /** 1 when the picture is loaded from a local file rather than a url. */
    var loadSourceType: Int = 0
    var text: String? = null
    var textHint: String? = null
    var color: Int = -1
    var gravity: Int = 0
    var width: Int = 0
    var height: Int = 0
    var initViewWidth: Int = 0
    var intViewHeight: Int = 0
    var scale: Float = 1f
    var rotate: Float = 0f
    var isFlip: Boolean = false
}

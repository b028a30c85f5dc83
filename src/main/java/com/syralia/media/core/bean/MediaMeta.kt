package com.syralia.media.core.bean

/**
 * Author tags written into an edited file's metadata comment: the source tag ("local",
 * "recommend" …), author id and name. encryption (read as authorType) 1 writes only id and name.
 */
data class MediaMeta(
    var tag: String? = null,
    var authorId: String? = null,
    var authorName: String? = null,
    var encryption: Int = 0
) {
    val authorType: Int get() = encryption
}

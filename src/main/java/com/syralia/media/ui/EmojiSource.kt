package com.syralia.media.ui

import com.syralia.media.ui.bean.Category
import com.syralia.media.ui.bean.Frame
import com.syralia.media.core.bean.Media
import com.syralia.media.ui.bean.VideoAlbum
import com.syralia.media.ui.result.PageResult
import com.syralia.media.ui.widget.emoji.EmojiData

/**
 * Data the editors load from the host app (server and database): video album templates, photo
 * frames, filters, effect props, emojis and background music. Results arrive through [Result].
 */
interface EmojiSource {
    fun loadVideoAlbums(pageResult: PageResult<MutableList<VideoAlbum>>)

    /** Filter classes. */
    fun loadFilterCategories(result: Result<List<Frame>>)

    /** Photo frames of the class categoryId. */
    fun searchFrames(name: String?, result: Result<List<Frame>>)

    /** Effect prop classes of one prop type. */
    fun loadPropCategories(categoryType: Int, result: Result<List<Frame>>)

    /** Photo frame classes. */
    fun loadFrames(result: Result<List<Frame>>)

    fun recordDownload(categoryId: String?)

    fun loadPropsByCategory(categoryId: String?, propsType: Int, result: Result<List<Frame>>)

    fun loadFiltersByCategory(categoryId: String?, result: Result<List<Frame>>)

    /** Photo frames saved on the device. */
    fun loadCachedFrames(result: Result<List<Frame>>)

    /** Effect props saved on the device. */
    fun loadCachedProps(result: Result<List<Frame>>)

    fun getEmojis(): List<EmojiData>

    fun loadMusicCategories(result: Result<List<Category>>)

    fun loadMusicList(offset: Long, limit: Int, categoryId: String?, result: Result<List<Media>>)
}

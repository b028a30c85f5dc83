package com.syralia.media.ui

import com.syralia.media.ui.bean.Frame

/**
 * Services the host app plugs into the media SDK at start (MediaManager.init): the data source of
 * the editors, the usage tracker and the launcher of the app's video editor. The screens reach the
 * tracker under several names (albumPreviewListener, analysis, callback, album presenter).
 */
object ServiceLocator {
    private var emojiSource: EmojiSource? = null
    private var tracker: AlbumPreviewListener? = null
    private var editLaunchCallback: EditLaunchCallback? = null

    val instance: ServiceLocator get() = this
    val locator: ServiceLocator get() = this
    val holder: ServiceLocator get() = this
    val previewHolder: ServiceLocator get() = this

    @get:JvmName("albumPreviewListenerOrNull")
    val albumPreviewListener: AlbumPreviewListener? get() = tracker
    val analysis: AlbumPreviewListener? get() = tracker
    val callback: AlbumPreviewListener? get() = tracker

    fun setEmojiSource(source: EmojiSource?) {
        emojiSource = source
    }

    fun getEmojiSource(): EmojiSource? = emojiSource

    fun emojiSource(): EmojiSource? = emojiSource

    fun setTracker(listener: AlbumPreviewListener?) {
        tracker = listener
    }

    fun getAlbumPreviewListener(): AlbumPreviewListener? = tracker

    fun albumPreviewListener(): AlbumPreviewListener? = tracker

    fun previewListener(): AlbumPreviewListener? = tracker

    fun getAlbumPresenter(): AlbumPreviewListener? = tracker

    fun setEditLaunchCallback(callback: EditLaunchCallback?) {
        editLaunchCallback = callback
    }

    fun editLaunchCallback(): EditLaunchCallback? = editLaunchCallback

    /** Photo frame classes. */
    fun getFrames(result: Result<List<Frame>>) {
        emojiSource?.loadFrames(result)
    }

    /** Photo frames of one class. */
    fun getFrames(classId: String?, result: Result<List<Frame>>) {
        emojiSource?.searchFrames(classId, result)
    }

    /** Photo frames saved on the device. */
    fun getFrameClasses(result: Result<List<Frame>>) {
        emojiSource?.loadCachedFrames(result)
    }
}

package com.syralia.media.ui

import com.syralia.media.ui.widget.emoji.EmojiData

/**
 * The photo and video editors' access to the host services of [ServiceLocator]: their usage events
 * (reported to the tracker under the photo and video editing events) and the emoji list.
 * getListener, logger and stickerSource are null while the host registered nothing.
 */
object MediaUi {
    val instance: MediaUi get() = this

    val logger: MediaUi? get() = if (ServiceLocator.getAlbumPreviewListener() != null) this else null

    val stickerSource: MediaUi? get() = if (ServiceLocator.getEmojiSource() != null) this else null

    fun getListener(): MediaUi? = logger

    fun getEmojiProvider(): EmojiSource? = ServiceLocator.getEmojiSource()

    fun fetchEmojiSource(): List<EmojiData>? = ServiceLocator.getEmojiSource()?.getEmojis()

    private fun track(): AlbumPreviewListener? = ServiceLocator.getAlbumPreviewListener()

    fun onEffectSelected() { track()?.onVideoSelectEffects() }

    fun onEditFinished() { track()?.onVideoDone() }

    fun onFilterClick() { track()?.onPhotoFilters() }

    fun onEmojiClick() {}

    fun onStickerClick() { track()?.onPhotoStickers() }

    fun onPhotoFrameClick() { track()?.onPhotoFrame() }

    fun onDoodleClick() { track()?.onPhotoDoodle() }

    fun onMosaicClick() { track()?.onPhotoMosaic() }

    fun onClipClick() { track()?.onPhotoCrop() }

    fun onTextClick() { track()?.onPhotoText() }

    fun onBeautyClick() { track()?.onPhotoBeauty() }

    fun onFinishClick() { track()?.onPhotoDone() }

    fun onBeautyDialogShow() {}

    fun onFilterDialogShow() {}
}

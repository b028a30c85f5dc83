package com.syralia.media.ui

/**
 * Usage events of the camera, album and editors, reported to the host app's tracker (registered
 * in [ServiceLocator]). The screens also report some events under their own names; those forward
 * to the tracked event they stand for, and the rest are not tracked.
 */
interface AlbumPreviewListener {
    fun onCameraSticker()
    fun onCameraEffects()
    fun onCameraBeauty()
    fun onCameraFilters()
    fun onCameraAudio()
    fun onItemStatistics(categoryId: Long, itemId: Long)
    fun onAlbumPreview()
    fun onAlbumSelectPhotos()
    fun onPhotoAlbumNext()
    fun onPhotoAlbumBack()
    fun onPhotoAlbumThree()
    fun onPhotoEditing()
    fun onPhotoFilters()
    fun onPhotoBeauty()
    fun onPhotoCrop()
    fun onPhotoText()
    fun onPhotoFrame()
    fun onPhotoMosaic()
    fun onPhotoDoodle()
    fun onPhotoStickers()
    fun onPhotoEditingPreview()
    fun onPhotoDone()
    fun onVideoEditing()
    fun onVideoText()
    fun onVideoAudio()
    fun onVideoEffects()
    fun onVideoStickers()
    fun onVideoTrim()
    fun onVideoSelectVideo()
    fun onVideoUseEffects()
    fun onVideoSelectEffects()
    fun onVideoDone()
    fun onVideoPreview()
    fun onSegmentDelete()
    fun onFrameIdChanged(id: String)
    fun onPhotoSelectPhoto()
    fun onCameraEffectPlace(code: Int)
    fun onFrameSelected(id: String)

    /** Music library opened from the camera. */
    fun prepare() = onCameraAudio()

    fun reportEffect(classId: Long, id: Long) = onItemStatistics(classId, id)

    fun onEffectsSaved() = onVideoUseEffects()

    fun onVideoSelected(id: String) = onVideoSelectVideo()

    fun onBack() = onPhotoAlbumBack()

    /** A recorded segment was deleted. */
    fun onPreviewClosed() = onSegmentDelete()

    fun onEffectClick() = onVideoEffects()

    /** Camera effect chosen at a place (1-based) of the list. */
    fun onEffectClick(place: Int) = onCameraEffectPlace(place)

    fun onEmojiClick() = onVideoStickers()

    fun onEmojiDismiss() {}

    fun onAudioClick() = onVideoAudio()

    fun onStickerClick() = onVideoText()

    fun onCutClick() = onVideoTrim()

    fun onBeautyClick() = onCameraBeauty()

    fun onFilterClick() = onCameraFilters()

    fun onEffectSelect() = onCameraEffects()

    /** Video album preview left without a choice. */
    fun onCancel() = onPhotoAlbumBack()

    /** Video album preview confirmed. */
    fun onPreviewStart() = onPhotoAlbumNext()

    fun onAlbumSelected(id: String) {}

    /** Photos picked for a video album changed. */
    fun notifySelectionChanged() = onAlbumSelectPhotos()
}

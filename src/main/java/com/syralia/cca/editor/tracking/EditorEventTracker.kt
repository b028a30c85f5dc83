/*
 * Turns album, camera and editor preview callbacks into analytics events, mostly by calling
 * trackEvent with the application context and a fixed event name. Two callbacks do other work:
 * item statistics go to background work and frame selection sends an API report. The class keeps
 * no state of its own, so callbacks can arrive in any order.
 */
package com.syralia.cca.editor.tracking

import com.syralia.cca.comp.mediaeditor.work.MediaStatisticsWork
import com.syralia.cca.lib.umeng.channel.UmengAnalytics.trackEvent
import com.syralia.cca.module.base.BaseApplication
import com.syralia.cca.network.mediaeditor.MediaEditorRepository
import com.syralia.cca.worker.WorkerExecutor
import com.syralia.media.ui.AlbumPreviewListener
import io.reactivex.schedulers.Schedulers

/**
 * 编辑器上的 [AlbumPreviewListener] 事件跟踪
 */
class EditorEventTracker : AlbumPreviewListener {

    override fun onCameraSticker() {
        // The context is fetched from BaseApplication on every call instead of being stored, so
        // the tracker holds no reference to any screen.
        trackEvent(BaseApplication.getAppContext(), "Camera_Sticker")
    }

    override fun onCameraEffects() {
        trackEvent(BaseApplication.getAppContext(), "Camera_Effects")
    }

    override fun onCameraBeauty() {
        trackEvent(BaseApplication.getAppContext(), "Camera_Beauty")
    }

    override fun onCameraFilters() {
        trackEvent(BaseApplication.getAppContext(), "Camera_Filters")
    }

    override fun onCameraAudio() {
        trackEvent(BaseApplication.getAppContext(), "Camera_Audio")
    }

    /**
     * categoryId is only checked and is never sent; both ids must be positive, so (0, 42) enqueues
     * nothing while (5, 42) enqueues work of TYPE_1 for item 42.
     */
    override fun onItemStatistics(categoryId: Long, itemId: Long) {
        if (categoryId > 0 && itemId > 0) {
            MediaStatisticsWork.enqueueWork(MediaStatisticsWork.TYPE_1, itemId)
        }
    }

    override fun onAlbumPreview() {
        trackEvent(BaseApplication.getAppContext(), "PhotoAlbum_Preview")
    }

    override fun onAlbumSelectPhotos() {
        trackEvent(BaseApplication.getAppContext(), "PhotoAlbum_SelectPhotos")
    }

    override fun onPhotoAlbumNext() {
        trackEvent(BaseApplication.getAppContext(), "PhotoAlbum_Next")
    }

    override fun onPhotoAlbumBack() {
        trackEvent(BaseApplication.getAppContext(), "PhotoAlbum_Back")
    }

    override fun onPhotoAlbumThree() {
        trackEvent(BaseApplication.getAppContext(), "PhotoAlbum3")
    }

    override fun onPhotoEditing() {
        trackEvent(BaseApplication.getAppContext(), "PhotoEditing")
    }

    override fun onPhotoFilters() {
        trackEvent(BaseApplication.getAppContext(), "PhotoEditing_Filters")
    }

    override fun onPhotoBeauty() {
        trackEvent(BaseApplication.getAppContext(), "PhotoEditing_Beauty")
    }

    override fun onPhotoCrop() {
        trackEvent(BaseApplication.getAppContext(), "PhotoEditing_Crop")
    }

    override fun onPhotoText() {
        trackEvent(BaseApplication.getAppContext(), "PhotoEditing_Text")
    }

    override fun onPhotoFrame() {
        trackEvent(BaseApplication.getAppContext(), "PhotoEditing_PhotoFrame")
    }

    override fun onPhotoMosaic() {
        trackEvent(BaseApplication.getAppContext(), "PhotoEditing_Mosaic")
    }

    override fun onPhotoDoodle() {
        trackEvent(BaseApplication.getAppContext(), "PhotoEditing_Doodle")
    }

    override fun onPhotoStickers() {
        trackEvent(BaseApplication.getAppContext(), "PhotoEditing_Stickers")
    }

    override fun onPhotoEditingPreview() {
        trackEvent(BaseApplication.getAppContext(), "PhotoEditing_Preview")
    }

    override fun onPhotoDone() {
        trackEvent(BaseApplication.getAppContext(), "PhotoEditing_Done")
    }

    override fun onVideoEditing() {
        trackEvent(BaseApplication.getAppContext(), "VideoEditing")
    }

    override fun onVideoText() {
        trackEvent(BaseApplication.getAppContext(), "VideoEditing_Text")
    }

    override fun onVideoAudio() {
        trackEvent(BaseApplication.getAppContext(), "VideoEditing_Audio")
    }

    override fun onVideoEffects() {
        trackEvent(BaseApplication.getAppContext(), "VideoEditing_Effects")
    }

    override fun onVideoStickers() {
        trackEvent(BaseApplication.getAppContext(), "VideoEditing_Stickers")
    }

    override fun onVideoTrim() {
        trackEvent(BaseApplication.getAppContext(), "VideoEditing_Trim")
    }

    override fun onVideoSelectVideo() {
        trackEvent(BaseApplication.getAppContext(), "VideoEditing_SelectVideo")
    }

    override fun onVideoUseEffects() {
        trackEvent(BaseApplication.getAppContext(), "VideoEditing_UseEffects")
    }

    override fun onVideoSelectEffects() {
        trackEvent(BaseApplication.getAppContext(), "VideoEditing_SelectEffects")
    }


    override fun onVideoDone() {
        trackEvent(BaseApplication.getAppContext(), "VideoEditing_Done")
    }

    override fun onVideoPreview() {
        trackEvent(BaseApplication.getAppContext(), "VideoEditing_Preview")
    }

    override fun onSegmentDelete() {
        trackEvent(BaseApplication.getAppContext(), "Video_SegmentDelete")
    }

    override fun onFrameIdChanged(id: String) {

    }

    override fun onPhotoSelectPhoto() {
        trackEvent(BaseApplication.getAppContext(), "PhotoEditing_SelectPhoto")
    }

    /**
     * Builds the event name by appending the raw code, so code 3 gives "Camera_effects_place3" and
     * -2 gives "Camera_effects_place-2"; each distinct code becomes a separate event name.
     */
    override fun onCameraEffectPlace(code: Int) {
        trackEvent(BaseApplication.getAppContext(), "Camera_effects_place$code")
    }

    /**
     * Subscribes on a scheduler wrapping the API request executor, so the caller's thread does not
     * wait for the request; subscribe() with no callbacks ignores the result and drops the
     * Disposable, so the report cannot be cancelled here.
     */
    override fun onFrameSelected(id: String) {
        MediaEditorRepository.getApi()
                .reportFrameStatisticsOf(id)
                .subscribeOn(Schedulers.from(WorkerExecutor.apiRequestExecutor))
                .subscribe()
    }

}

/*
 * Runs a video editor screen's processing. It holds the effect layers, a cache of GPU filters, the
 * volume, and the author metadata, and it turns them into calls on VideoEditorManager. Effects are
 * stored as layers of VideoEffect. filterConfigs reads only the newest layer and merges runs of
 * the same filter into FilterSegments, which processEffectFilter sends off with stickers before
 * correcting rotation. Audio goes setVideoSpecialEffert, then processAudio, then one of three
 * branches: speed change plus mixing, volume adjustment, or audio-track removal. The branch
 * depends on the media's source path, useBgAudioState and recommend mode. mediaMeta is shared
 * state: the author methods write it, and every manager call that takes it reads whatever it holds
 * at that moment.
 */
package com.syralia.media.ui.presenter

import android.Manifest
import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Rect
import com.syralia.ext.StringUtils
import com.syralia.ext.saveToFile
import com.syralia.ext.toPx
import com.syralia.helper.VideoHelper
import com.syralia.media.core.MediaConfig2
import com.syralia.media.core.bean.Media
import com.syralia.media.core.bean.MediaMeta
import com.syralia.media.core.bean.SitckerInfo
import com.syralia.media.core.manager.MediaPaths
import com.syralia.media.core.manager.VideoEditorManager
import com.syralia.media.core.pipeline.BlendFrames
import com.syralia.media.core.pipeline.FilterSegment
import com.syralia.media.ui.R
import com.syralia.media.ui.ServiceLocator
import com.syralia.media.ui.bean.Frame
import com.syralia.media.ui.bean.VideoEffect
import com.syralia.media.ui.model.VideoEditorModel
import com.syralia.media.ui.view.frag.VideoEditorFrag
import com.syralia.utils.ScreenUtil
import com.syralia.utils.TextLineCounter
import com.opensource.svgaplayer.SVGAVideoEntity
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.functions.Consumer
import java.io.File
import jp.co.cyberagent.android.gpuimage.filter.b2
import jp.co.cyberagent.android.gpuimage.filter.GPUImageOverlayBlendFilter
import jp.co.cyberagent.android.gpuimage.g.GPUImageGlitchFilter
import jp.co.cyberagent.android.gpuimage.g.GPUImageIllusionFilter
import jp.co.cyberagent.android.gpuimage.g.GPUImageTimeFilter
import jp.co.cyberagent.android.gpuimage.g.GPUImageOESFilter
import jp.co.cyberagent.android.gpuimage.g.GPUImageShakeFilter
import jp.co.cyberagent.android.gpuimage.g.GPUImageFlashWhiteFilter

/**
 * The fragment supplies the host activity for every manager call and permission request, and it
 * receives the menu built by setSelectedIndexes.
 */
class VideoEditorPresenter(private val editorFrag: VideoEditorFrag) : BasePresenter() {

    /**
     * Lazy, so RxPermissions is only built on the first storage permission request, when the
     * fragment's host activity is read.
     */
    private val permissionsLazy = lazy {
        RxPermissions(editorFrag.hostActivity)
    }

    private val rxPermissions get() = permissionsLazy.value

    private val model = VideoEditorModel()

    companion object {
        const val MODE_NONE = 0

        const val MODE_FILTER = 1

        const val MODE_STICKER = 2

        const val MODE_SPEED = 3

        const val MODE_TRIM = 4

        const val MODE_EXPORT = 5

        // Picks the name from fileName, or from default when fileName is empty. A null fileName is
        // passed on as null, because the let yields null and the comparison with true fails. An
        // existing file is returned untouched and never overwritten. A null bitmap returns the
        // path without creating anything.
        fun saveBitmapToFile(fileName: String?, bitmap: Bitmap?, default: String? = null): File {
            val maskPath = if (fileName?.let { StringUtils.isEmpty(it) } == true) default else fileName
            val maskFile = File(MediaPaths.buildImagePath(maskPath, 1))
            val maskExists = maskFile.exists()
            ///创建文件
            if (!maskExists && bitmap != null) {
                bitmap.saveToFile(maskFile, Bitmap.CompressFormat.PNG)
            }
            return maskFile
        }
    }


    /**
     * Passed as audioVolume when audio is mixed into the video. Turning recommend mode on sets it
     * to 100.
     */
    var currentIndex = -1

    /** Whether the edited video is playing. */
    var playing = false

    /**
     * In recommend mode, useBgAudioState 2 makes this read 0. State 1, or any other state, returns
     * the stored value, as it always does outside recommend mode.
     */
    var volume: Int = 100
        get() {
            if (isRecommendMode) {
                if (media?.useBgAudioState == 1) {
                    return field
                } else if (media?.useBgAudioState == 2) {
                    return 0
                }
            }
            return field
        }

    var mediaMeta = MediaMeta()

    /**
     * Each inner list is one layer of effects. filterConfigs, hasEffects and reportEffects look
     * only at the last layer.
     */
    val effectLayers = mutableListOf<MutableList<VideoEffect>>()
    /**
     * Keyed by effect type string plus the preview flag. "3true" and "3false" are separate
     * entries, so preview and export instances never share state.
     */
    private val filterCache = mutableMapOf<String, GPUImageOESFilter>()

    /**
     * Replaced together with effectLayers in setEffectData and cleared with them in clearEffects.
     */
    val colorMap = linkedMapOf<String, Int>()
    val svgaEntities: MutableMap<String, SVGAVideoEntity> = linkedMapOf()

    /**
     * A one-pixel placeholder given to the overlay blend filter when it is created, so that filter
     * always has a bitmap set.
     */
    private val defaultBitmapLazy = lazy {
        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
    }

    private val defaultBitmap get() = defaultBitmapLazy.value


    var effectFrame: Frame? = null

    var media: Media? = null

    var filterFrame: Frame? = null

    /**
     * 是否是推荐模式
     * */
    var isRecommendMode = false
        set(value) {
            // Only turning the mode on touches currentIndex. Turning it off leaves currentIndex at
            // whatever it was.
            field = value
            if (value) {
                currentIndex = 100
            }
        }

    /**
     * 最新一层特效，没有时为 null
     * */
    val lastEffectLayer: MutableList<VideoEffect>? get() = effectLayers.lastOrNull()

    /**
     * Rebuilt on every read from the last layer. Each segment gets the export variant of its
     * filter from the cache, so repeated reads reuse the same filter objects.
     */
    val filterConfigs: MutableList<FilterSegment>
        get() {
            val mutableListOf = mutableListOf<FilterSegment>()

            ///取出本次操作总共的特效层
            val lastEffectLayer = lastEffectLayer?.takeIf {
                it.isNotEmpty()
            } ?: return mutableListOf
            var lastFrame: String? = null
            var lastFilter: FilterSegment? = null
            ///相邻且类型相同的滤镜合并为一段
            for (e in lastEffectLayer) {
                // Merging needs the previous segment to have been started by a Filter effect with
                // a non-empty type, and the current effect must be a Filter with that same type.
                // For example, Filter A 0–10, Filter A 10–20 and Filter B 20–30 give two segments:
                // A 0–20 and B 20–30. Order in the list decides this, not whether the times touch.
                val isMerge = lastFilter != null && null != lastFrame &&
                        StringUtils.isNotEmpty(lastFrame)
                        && "Filter" == e.data?.effectType
                        && lastFrame == e.data?.effectFilterType
                if (isMerge) {
                    // Only the end time grows. The merged segment keeps the first effect's start
                    // time and filter.
                    lastFilter?.endTime = e.stopProgress
                } else {
                    val filterConfig = buildFilterConfig(e)
                    mutableListOf.add(filterConfig)
                    lastFilter = filterConfig
                    // Any effect other than Filter clears the remembered type, so the next Filter
                    // always opens a new segment.
                    lastFrame = null
                    if ("Filter" == e.data?.effectType) {
                        lastFrame = e.data?.effectFilterType
                    }
                }
            }
            return mutableListOf
        }


    /**
     *  按起止时间裁剪视频
     * */
    fun extractVideoFrames(
        sourceFilePath: String?,
        startMs: Long,
        endMs: Long,
        onError: ((Int) -> Unit)? = null,
        onSuccess: ((String) -> Unit)
    ) {
        // Passes straight through to the manager, with the start and end in milliseconds.
        VideoEditorManager.cutVideoMS(
            path = sourceFilePath,
            startTime = startMs,
            endTime = endMs,
            onError = onError,
            onSuccess = onSuccess
        )
    }

    /**
     * 应用特效、到视频中
     * */
    fun processEffectFilter(
        sourceFilePath: String,
        filterConfigData : MutableList<FilterSegment>,
        stickerData: MutableList<SitckerInfo>?,
        outWidth: Int? = null,
        outHeight: Int? = null,
        onError: ((Int) -> Unit),
        onSuccess: ((String) -> Unit)
    ) {
        // With no segments, the source path goes to onSuccess unchanged, and no rotation check is
        // made.
        if (filterConfigData.isNotEmpty()) {
            VideoEditorManager.mergeClipsWithStickers(
                context = editorFrag.hostActivity,
                source = sourceFilePath,
                segments = filterConfigData,
                meta = mediaMeta,
                stickers = stickerData,
                onError = onError
            ) {
                ///根据源视频角度计算需要补偿的旋转
                var calcRotate = 0

                VideoHelper(sourceFilePath).apply {
                    // The rotation found maps as follows: 90 gives 270, 180 gives 180, 270 gives
                    // 90, and anything else gives 0. The helper is released before any rotation
                    // runs.
                    calcRotate = when (getRotation()) {
                        90 -> 180 + getRotation()
                        180 -> getRotation()
                        270 -> 90
                        else -> 0
                    }
                    release()
                }
                // The rotation is applied to the merged output path from the manager, not to the
                // source. Its result then reaches onSuccess.
                if (calcRotate > 0) {
                    ///直接旋转角度
                    VideoEditorManager.rotateVideo(editorFrag.hostActivity, it, calcRotate, onError, onSuccess)
                }
                else
                    onSuccess(it)
            }
        } else
            onSuccess(sourceFilePath)
    }

    /**
     * 返回需要预览的滤镜，不需要时为 null
     *
     * @param isShownFilterPreview 是否显示滤镜效果
     * */
    fun getFilterIfNeeded(isShownFilterPreview: Boolean, frame: Frame?) =
        if (isShownFilterPreview && frame != null && "Filter" == frame.effectType
            && frame.effectFilterType?.let { StringUtils.isEmpty(it) } != true
        )
            /**
             * Only reached for a Filter frame with a type that is not empty. A null type also
             * reaches here, and getOrCreateFilter returns null for it. The filter returned is the
             * preview variant.
             */
            getOrCreateFilter(frame.effectFilterType)
        else null


    /**
     * Gives the fraction of one SVGA loop that has elapsed, treating duration as the current time
     * in milliseconds. With no entity the result is 0.0.
     */
    fun calcFrameProgress(entity: SVGAVideoEntity? = null, duration: Long, startMilli: Long): Double {
        if (entity != null) {
            val entityDuration = entity.frames.toDouble() / entity.FPS
            // Example: frames 60 at FPS 30 gives 2.0. An elapsed value of 5000 ms is 5.0 s, and
            // 5 % 2 = 1, so the result is 0.5. A negative elapsed value gives a negative result,
            // because % keeps the dividend's sign.
            return (duration - startMilli) / 1000.0 % entityDuration / entityDuration

        }
        return 0.0
    }

    fun hasEffects(): Boolean {
        // True as soon as any layer exists, even if that layer holds no effects.
        return lastEffectLayer != null
    }

    /**
     * 检查启用的媒体控制时间是否非法
     * */
    fun isTimeRangeInvalid(sourceFilePath: String, mPer1: Long, mPer2: Long): Boolean {
        //判断时间段与视频时长不是全选
        if (mPer1 != 0L) return true
        // Only reached when the start is exactly 0. The helper reads the video's duration and is
        // released at once. The result is true unless the end equals that duration. For example, 0
        // and 15000 on a 15000 ms video gives false.
        val h = VideoHelper(sourceFilePath)
        val duration = h.getDuration()
        h.release()
        return mPer2 != duration
    }

    ///调整速度
    fun processAudio(
        it: String,
        speedFactor: Float?,
        videoDuration: Int,
        onError: ((Int) -> Unit)?,
        onSuccess: ((String) -> Unit)
    ) {
        ///判断原本是否有资源
        val hsVideo = hasValidSource()
        ///如果处理原始视频中
        if (hsVideo && media?.useBgAudioState != 1) {
            // True only for a positive factor other than 1. For example, 2.0 first speeds up the
            // source audio and then mixes it. Null, 0, negative values and 1 mix the original
            // source audio as it is.
            val useBgSound = !(speedFactor == null || speedFactor <= 0 || speedFactor == 1f)

            if (useBgSound) {
                VideoEditorManager.speedAudio(editorFrag.hostActivity, media?.getSourcePath(), speedFactor ?: 1f, onError) { speedPath ->
                    ///继续对视频进行混音加持
                    processVideoFile(it, speedPath, videoDuration, onError, onSuccess)
                }
            }
            else
                processVideoFile(it, media?.getSourcePath(), videoDuration, onError, onSuccess)
        }
        else if (hsVideo)
            // A source exists but useBgAudioState is 1, so the only step is a volume change at the
            // current volume getter value.
            processVideo(it, volume, onError, onSuccess)
        else if (!hsVideo) {
            // With no source audio, recommend mode strips the audio track. Otherwise the media
            // gets local author fields when volume is below 100, and then the volume is adjusted.
            if (isRecommendMode){
                saveVideoCopy(it, onError, onSuccess)
            }
            else {
                ///直接提供本地媒体信息
                if (needsAudioProcessing()) {
                    setLocalAuthor(media)
                }
                processVideo(it, volume, onError, onSuccess)
            }
        }
    }

    /**
     * Needs the media's source path to be non-null and non-empty. getSourcePath is called twice.
     */
    private fun hasValidSource()= media?.getSourcePath() != null && media?.getSourcePath()?.let {
            StringUtils.isNotEmpty(it)
        } == true

    /**
     * Outside recommend mode the volume getter returns the stored value, so this is true when
     * volume is set below 100.
     */
    private fun needsAudioProcessing()= !isRecommendMode && volume < 100

    private fun processVideo(
        it: String,
        volume: Int,
        onError: ((Int) -> Unit)? = null,
        onSuccess: ((String) -> Unit)
    ) {
        ///调整视频音量
        VideoEditorManager.adjustVolume(
            editorFrag.hostActivity, it, volume, mediaMeta,
            onError, onSuccess
        )
    }

    /**
     * Video volume is 0 in recommend mode and the current volume otherwise. currentIndex becomes
     * the audio volume, and curIndex becomes the duration. Null paths are replaced before being
     * wrapped in File.
     */
    private fun processVideoFile(
        it: String?,
        speedPath: String?,
        curIndex: Int,
        onError: ((Int) -> Unit)? = null,
        onSuccess: ((String) -> Unit)
    ) {
        ///继续对视频进行混音加持
        VideoEditorManager.addAudioMixOnVideoFile(
            context = editorFrag.hostActivity,
            videoFile = File(it ?: ""),
            audioFile = File(speedPath ?: ""),
            videoVolume = if (isRecommendMode) 0 else volume,
            audioVolume = this.currentIndex,
            duration = curIndex,
            meta = this.mediaMeta,
            onError = onError,
            onSuccess = onSuccess
        )
    }

    /**
     * The result path comes from the manager's audio-track removal, with mediaMeta attached.
     */
    private fun saveVideoCopy(
        it: String,
        onError: ((Int) -> Unit)? = null,
        onSuccess: ((String) -> Unit)
    ) {
        VideoEditorManager.deleteAudioTrack(
            editorFrag.hostActivity, it,
            mediaMeta,
            onError, onSuccess
        )
    }

    /**
     * In recommend mode, dataType 1 fills the author fields from the media's id and title, tags it
     * "recommend", and copies them into mediaMeta. dataType 0 or a null media gets local
     * authorship, and other dataType values change nothing. Outside recommend mode, both branches
     * set local authorship.
     */
    fun applyMediaAuthor(it: Media?) {
        if (isRecommendMode) {
            if (it != null) {
                when (it.dataType) {
                    1 -> {
                        it.authorTag = "recommend"
                        it.authorId = it.id.toString()
                        it.authorName = it.title
                        mediaMeta.tag = it.authorTag
                        mediaMeta.authorId = it.authorId
                        mediaMeta.authorName = it.authorName
                    }
                    0 -> setLocalAuthor(it)
                }
            } else {
                setLocalAuthor(it)
            }
        } else {
            if (it == null && !needsAudioProcessing()) {
                setLocalAuthor(it)
            } else {
                setLocalAuthor(it)
            }
        }
    }

    /**
     * mediaMeta is updated even when the media is null. The author id and name come from the
     * output and cache directories in MediaConfig2.
     */
    fun setLocalAuthor(it: Media?) {
        it?.authorTag = "local"
        it?.authorId = MediaConfig2.outputDir
        it?.authorName = MediaConfig2.cacheDir
        mediaMeta.tag = "local"
        mediaMeta.authorId = MediaConfig2.outputDir
        mediaMeta.authorName = MediaConfig2.cacheDir
    }

    /**
     * Width is the measured text width clamped between 100.toPx() and half the screen width.
     * Height is twice the measured text height, at least 50.toPx(), capped at that same half
     * width. For example, on a 1080-wide screen, text measuring 800 wide becomes 540. A measured
     * height of 300 doubles to 600 and is capped at 540.
     */
    fun calculateStickerRect(selectedText: String?, textSize: Float): Rect {
        val minWidth = 100.toPx()
        val maxWidth = ScreenUtil.screenWidth() / 2

        // Null or empty text is measured as the placeholder string, so the box never collapses to
        // zero width.
        val textToRender = selectedText?.takeIf { StringUtils.isNotEmpty(it) } ?: "textHint"
        val measuredWidth = TextLineCounter.measureWidth(textToRender, textSize).toInt()
        val width = when {
            measuredWidth < minWidth -> minWidth
            measuredWidth > maxWidth -> maxWidth
            else -> measuredWidth
        }

        val estimatedHeight = (TextLineCounter.measureHeight(textToRender, width, textSize) * 2).coerceAtLeast(50.toPx())
        val height = when {
            estimatedHeight > maxWidth -> maxWidth
            else -> estimatedHeight
        }
        return Rect(0, 0, width, height)
    }

    /**
     * 合成贴纸后继续处理音频
     * */
    fun setVideoSpecialEffert(
        executeId: String?,
        stickerData: MutableList<SitckerInfo>,
        videoWidth: Int? = null,
        videoHeight: Int? = null,
        videoDuration: Int,
        speed: Float?,
        onError: ((Int) -> Unit)? = null,
        cutOffStart: Int? = null,
        cutOffEnd: Int? = null,
        onSuccess: ((String) -> Unit),
    ) {
        // The sticker composite runs first. Its output path then goes through processAudio with
        // the same speed, duration and callbacks.
        VideoEditorManager.setVideoSpecialEffert(
            executeId,
            stickerData,
            cutOffStart = cutOffStart,
            cutOffEnd = cutOffEnd,
            onError = onError
        ) {
            processAudio(it,speed,videoDuration,onError,onSuccess)
        }
    }

    /**
     * Returns the cached instance when present. An unknown type creates nothing and caches
     * nothing, so each later call with that type returns null again.
     */
    fun getOrCreateFilter(selectedEffect: String?, isPreview: Boolean = true): GPUImageOESFilter? {
        if (selectedEffect == null || StringUtils.isEmpty(selectedEffect)) {
            return null
        }

        val filterKey = selectedEffect + isPreview
        return if (filterCache.containsKey(filterKey))
            filterCache[filterKey]
        else {
            when (selectedEffect) {
                "0" -> GPUImageOverlayBlendFilter(isPreview).apply { setBitmap(defaultBitmap) }
                "1" -> GPUImageTimeFilter(isPreview)
                "2" -> b2(isPreview)
                "3" -> GPUImageShakeFilter(isPreview)
                "4" -> GPUImageFlashWhiteFilter(isPreview)
                "5" -> GPUImageGlitchFilter(isPreview)
                "6" -> GPUImageIllusionFilter(isPreview)
                else -> null
            }?.also {
                filterCache[filterKey] = it
                if (it is GPUImageTimeFilter) {
                    // Only GPUImageTimeFilter takes this extra value: 0 for preview, 1 for export.
                    it.setMode(if (isPreview) GPUImageTimeFilter.MODE_PREVIEW else GPUImageTimeFilter.MODE_EXPORT)
                }
            }
        }
    }

    /**
     * The model builds the menu from the indexes, and the fragment shows it. A null list is passed
     * through to the model.
     */
    fun setSelectedIndexes(indexes: List<Int>? = null) {
        editorFrag.setMenuList(model.buildMenu(indexes))
    }

    /**
     * Always uses the export variant of the filter. SVGA effects also carry their frame files,
     * size and fps, so the pipeline can blend them in.
     */
    private fun buildFilterConfig(effect: VideoEffect): FilterSegment {
        val segment = FilterSegment()
        segment.startTime = effect.startProgress
        segment.endTime = effect.stopProgress
        segment.filter = getOrCreateFilter(effect.data?.effectFilterType, false)
        if (effect.data?.effectType == "SVGA") {
            val blendFrames = BlendFrames()
            blendFrames.frameFiles = effect.svgFrames
            blendFrames.width = effect.svgWidth
            blendFrames.height = effect.svgHeight
            blendFrames.fps = effect.svgFps

            segment.frames = blendFrames
        }
        return segment
    }

    /**
     * filterCache is kept, so cached filter instances survive a reset of the effects.
     */
    fun clearEffects() {
        effectLayers.clear()
        colorMap.clear()
    }

    /**
     * Reaches every cached filter, both preview and export variants.
     */
    fun updateFilters(resume: Boolean) {
        for ((_,iType) in filterCache) {
            if (resume) {
                iType.resume()
            }
            else if (!resume) {
                iType.pause()
            }
        }
    }

    /**
     * The outer list and map are refilled in place. The inner layer lists are the caller's own
     * objects, not copies.
     */
    fun setEffectData(data: MutableList<MutableList<VideoEffect>>, color: LinkedHashMap<String, Int>) {
        effectLayers.clear()
        effectLayers.addAll(data)

        colorMap.clear()
        colorMap.putAll(color)
    }

    /**
     * 深拷贝所有特效层
     * */
    fun copyEffectLayers(): MutableList<MutableList<VideoEffect>> {
        // New layer lists are built, and each effect is copied with copyDeep. Edits to the copy
        // therefore leave effectLayers untouched, down to the effect objects.
        val newData = mutableListOf<MutableList<VideoEffect>>()
        for (effects in effectLayers) {
            val nextEffects = mutableListOf<VideoEffect>()
            newData.add(nextEffects)
            for (filter in effects) {
                val filterInstance = filter.copyDeep()
                nextEffects.add(filterInstance)
            }
        }
        return newData
    }


    /**
     * 加载视频缩略图
     * */
    fun getDecoratorVideoThumb(
        executeId:String?,
        peroidL: Long, periodR: Long,
        size:Int=55.toPx(),
        onFrameCount: (Int) -> Unit,
        onSuccess: ((isTemp: Boolean, filePath: String, frames: List<String>) -> Unit)?,
    ) {
        // Forwards the frame count and result callbacks. A null onSuccess simply drops the result.
        VideoEditorManager.getVideoFrame(
            executeId,
            size,
            peroidL,
            periodR,
            onResultCount = { count -> onFrameCount(count) },
            onSuccess = { isTemp, filePath, frames -> onSuccess?.invoke(isTemp, filePath, frames) })
    }

    /**
     * Runs the action on a grant. On a denial it shows the storage permission message through
     * MediaConfig2.callback, if one is set.
     */
    private class PermissionResultConsumer(private val action: (() -> Unit)?) : Consumer<Boolean> {
        override fun accept(isPermit: Boolean) {
            if (isPermit)
                action?.invoke()
            else{
                MediaConfig2.callback?.showMessageRes(R.string.media_ui_permission_storage)
            }
        }
    }

    /**
     * The subscription is not kept, hence the suppression. RxPermissions emits one combined result
     * for both permissions, so the action runs only when both are granted.
     */
    @SuppressLint("CheckResult")
    fun requestStoragePermission(action: (() -> Unit)? = null) {
        (rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
            .subscribe(PermissionResultConsumer(action)))
    }

    /**
     * Only the last layer is reported. Frames are de-duplicated by classId and id joined as a
     * string, with missing values as 0. The first frame per key is kept, in insertion order, and
     * each remaining entry is reported once with the same 0 defaults.
     */
    fun reportEffects() {
        val reportIds = linkedMapOf<String, Frame>()
        for (lastEffect in lastEffectLayer ?: emptyList()) {
            lastEffect.data?.let {
                reportIds.getOrPut("${it.classId ?: 0}${it.id ?: 0}") {
                    it
                }
            }
        }
        for (id in reportIds) {
            val frame = id.value
            ServiceLocator.previewHolder.albumPreviewListener?.reportEffect(frame.classId
                    ?: 0, frame.id
                    ?: 0)
        }
    }
}

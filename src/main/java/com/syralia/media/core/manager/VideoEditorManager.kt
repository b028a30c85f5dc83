/*
 * Wraps the editing engine's operations (cutting, concatenation, speed change, volume, audio
 * replace or mix, stickers, watermark, rotation, transcoding, frame extraction and metadata reads)
 * behind one singleton with callback-style entry points. Each entry point first checks its input
 * files and reports failures through processError. It then builds an output path under baseDir,
 * usually named by the current time, and does the work in one of three ways: it hands an action
 * object to runOnSubThread, it enqueues a task on TaskQueue, or it calls the engine inline on the
 * caller's thread. The cache maps shared across calls are the frame directories keyed by MD5 and
 * the convertKeys list of pending conversions.
 */
package com.syralia.media.core.manager

import android.content.Context
import com.syralia.ext.runOnSubThread
import com.syralia.ext.toFloat
import com.syralia.ext.wrapBlockOnMain
import com.syralia.ffmpeg.FfmpegEditor
import com.syralia.ffmpeg.LTPasterManager
import com.syralia.ffmpeg.MediaMetadata
import com.syralia.ffmpeg.TaskQueue
import com.syralia.ffmpeg.VideoConvertTask
import com.syralia.ffmpeg.VideoEffectTask
import com.syralia.ffmpeg.VideoInfoChecker
import com.syralia.ffmpeg.VideoSpeedChanger
import com.syralia.ffmpeg.WatermarkTask
import com.syralia.ffmpeg.util.MediaInfoReader
import com.syralia.ffmpeg.model.UserLayerUiParam
import com.syralia.ffmpeg.paster.LTGifPaster
import com.syralia.ffmpeg.paster.PngPaster
import com.syralia.ffmpeg.paster.SvgaPasterWriter
import com.syralia.helper.ExecTimeHelper
import com.syralia.helper.VideoHelper
import com.syralia.utils.AppContextHolder
import com.syralia.media.core.bean.MediaMeta
import com.syralia.media.core.bean.SitckerInfo
import com.syralia.media.core.camera.CameraView
import com.syralia.media.core.pipeline.FilterSegment
import com.syralia.media.core.pipeline.VideoFilterPipeline
import com.syralia.utils.Md5Util
import com.syralia.utils.UriUtils
import java.io.File
import kotlin.math.max

/**
 * Success callbacks are not always delivered the same way: the inline operations (adjustVolume,
 * rotateVideo, early returns) call onSuccess on the caller's thread, while speed results go
 * through wrapBlockOnMain.
 */
object VideoEditorManager {

    private const val VIDEO_EDITOR_DIR = "videoEditor/"
    private const val FRAMES_DIR = "Frames/"
    private const val CUTS_DIR = "Cuts/"
    private const val CONCAT_DIR = "Concat/"
    private const val STICKER_DIR = "sticker/"
    private const val SVG_DIR = "Svg/"
    private const val SPEED_DIR = "Speed/"
    private const val COVERT_DIR = "Covert/"
    private const val VIDEO_DIR = "video/"

    /**
     * Computed once when the object is first used, so every output and cache path in this object
     * is rooted under the cache base that existed at that moment.
     */
    private val baseDir = MediaPaths.getCacheBase() + VIDEO_EDITOR_DIR

    /**
     * Only read by clearWorkDirs; adding a new directory constant means adding it here too if it
     * should be created up front.
     */
    private val subDirs = arrayOf(
        FRAMES_DIR, CUTS_DIR, CONCAT_DIR, STICKER_DIR, SVG_DIR,
        SPEED_DIR, COVERT_DIR, VIDEO_DIR
    )

    /**
     * A null path becomes File(""), which does not exist, so null is reported through the same
     * not-found error as a missing file.
     */
    private fun checkSourceExists(path: String?, onError: ((Int) -> Unit)?): Boolean {
        return checkFileExists(File(path ?: ""), onError)
    }

    /**
     * Returns true only for a non-null file that exists; on failure it reports code 90001 with the
     * absolute path, or "null" when the file itself is null, before returning false.
     */
    fun checkFileExists(file: File?, onError: ((Int) -> Unit)?): Boolean {
        if (file != null && file.exists()) {
            return true
        }
        processError(90001, "文件不存在：${file?.absolutePath}", onError)
        return false
    }

    /**
     * 去除音频轨
     */
    fun deleteAudioTrack(
        context: Context,
        path: String?,
        meta: MediaMeta? = null,
        onError: ((Int) -> Unit)? = null,
        onSuccess: (String) -> Unit
    ) {
        // The meta parameter is not passed on; only the target directory, context, source and
        // callbacks reach the action.
        val src = File(path ?: "")
        if (!checkFileExists(src, onError)) return
        runOnSubThread(DeleteAudioTrackAction("$baseDir$VIDEO_DIR", context, src, onError, onSuccess))
    }

    /**
     * 获取音频轨
     */
    fun extractTracks(
        context: Context,
        path: String?,
        onError: ((Int) -> Unit)? = null,
        onSuccess: (String) -> Unit
    ) {
        val src = File(path ?: "")
        if (!checkFileExists(src, onError)) return
        // Unlike deleteAudioTrack, the output file name is fixed here and the directory is created
        // before the action runs.
        val outPath = "$baseDir${VIDEO_DIR}extractTracks_${System.currentTimeMillis()}.aac"
        UriUtils.Instance.ensureDir("$baseDir$VIDEO_DIR")
        runOnSubThread(ExtractTracksAction(context, src, File(outPath), onError, onSuccess))
    }

    /**
     * 获取音视频参数
     */
    fun getMediaMeta(path: String?, onError: ((Int) -> Unit)? = null): MediaMeta? {
        val src = File(path ?: "")
        if (!checkFileExists(src, onError)) return null
        return try {
            // Only the extra fields are loaded here, so the result carries bitrate and frame rate
            // with a null first field; any exception is printed and turned into null without
            // calling onError.
            val meta = MediaMetadata().also { it.loadExtraFromFile(src) }
            MediaMeta(null, meta.bitrate, meta.frameRate, 1)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * 获取完整音视频信息
     */
    fun getMediaMetaWithTags(path: String?, onError: ((Int) -> Unit)? = null): MediaMeta? {
        val src = File(path ?: "")
        if (!checkFileExists(src, onError)) return null
        return try {
            val meta = MediaMetadata().also { it.loadFromFile(src) }
            val colorFormat = meta.colorFormat
            // A color format that is missing or equals the literal text "null" in any case is
            // treated as unreadable metadata, and null is returned.
            if (colorFormat == null || colorFormat.equals("null", ignoreCase = true)) {
                null
            } else {
                MediaMeta(colorFormat, meta.width, meta.height)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * 抽取视频帧，有缓存时直接返回缓存帧路径。
     */
    fun getVideoFrame(
        path: String?,
        frameCount: Int,
        startTimeMs: Long = -1,
        endTimeMs: Long = -1,
        onCachePaths: ((List<String>) -> Unit)? = null,
        onResultCount: ((Int) -> Unit)? = null,
        onError: ((Int) -> Unit)? = null,
        onSuccess: (Boolean, String, List<String>) -> Unit
    ) {
        val src = File(path ?: "")
        if (!checkFileExists(src, onError)) return

        // Negative start times, including the default -1, are clamped to 0 before being used in
        // the cache key and passed to the action.
        val normalizedStart = max(startTimeMs, 0)
        // The time range takes part in the key only when an end time is given: path "/a.mp4",
        // start -1, end 3000 gives key "/a.mp403000", while end -1 gives just "/a.mp4".
        val cacheKey = path + if (endTimeMs > 0) "$normalizedStart$endTimeMs" else ""
        val dir = getFramesDir(cacheKey)

        // The cache is consulted only when the caller supplies onCachePaths, and only when the
        // directory holds exactly frameCount entries; a cache hit reports the count and paths and
        // does not call onSuccess.
        if (onCachePaths != null && hasCachedFrames(dir, frameCount)) {
            val paths = listFilePaths(dir)
            if (paths.isNotEmpty()) {
                onResultCount?.invoke(paths.size)
                onCachePaths.invoke(paths)
                return
            }
        }

        // A cache miss, or a hit whose directory lists no regular files, falls through to
        // extraction into the same MD5-named directory.
        runOnSubThread(GetVideoFrameAction(dir, frameCount, onSuccess, onResultCount, onError, endTimeMs, normalizedStart, src))
    }

    /**
     * The MD5 of the key keeps the directory name a fixed length whatever characters the path
     * contains; the trailing slash lets callers append file names directly.
     */
    private fun getFramesDir(path: String?): String {
        return "$baseDir$FRAMES_DIR${Md5Util.md5(path ?: "")}/"
    }

    /**
     * Returns false for a frameCount of zero or less or for a missing path, so those cases always
     * trigger fresh extraction.
     */
    private fun hasCachedFrames(path: String?, frameCount: Int = 10): Boolean {
        val dir = File(path ?: "")
        if (frameCount <= 0 || !dir.exists()) return false
        // A path that is a single file counts as a complete cache only when one frame is
        // requested.
        if (dir.isFile && frameCount == 1) return true
        // listFiles returns null for a non-directory, and null never equals frameCount, so that
        // case yields false; the count must match exactly, so 9 files for 10 requested frames is a
        // miss.
        return dir.listFiles()?.size == frameCount
    }

    /**
     * Does nothing unless deleteSource is true, so callers can pass their flag through
     * unconditionally.
     */
    internal fun deleteFileIfNeeded(file: File?, deleteSource: Boolean) {
        if (!deleteSource) return
        UriUtils.Instance.deleteFile(file)
    }

    fun getVideoInfo(path: String?): MediaInfoReader.VideoInfoBean? {
        if (!checkSourceExists(path, null)) return null
        // The !! cannot fail here, because a null path makes checkSourceExists return false first.
        return MediaInfoReader.instance.readVideoInfoByPath(path!!)
    }

    /**
     * Reports nothing through callbacks: a missing file, an invalid result and any exception all
     * become false.
     */
    fun isVideoReadable(path: String?): Boolean {
        val src = File(path ?: "")
        if (!src.exists()) return false
        return try {
            MediaInfoReader.instance.readVideoInfo(src).isValid
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    fun canTranscode(path: String?): Boolean {
        if (path == null || !File(path).exists()) return false
        return VideoInfoChecker.getInstance().isValidVideo(path)
    }

    @Deprecated("")
    fun mergeSvgVideo(
        path: String?,
        writer: SvgaPasterWriter?,
        onError: ((Int) -> Unit)? = null,
        onSuccess: (String) -> Unit
    ) {
        val src = File(path ?: "")
        if (!checkFileExists(src, onError)) return

        val dir = "$baseDir$SVG_DIR"
        UriUtils.Instance.ensureDir(dir)
        val output = File(dir, "${System.currentTimeMillis()}.mp4")

        // The task runs through TaskQueue, so this method returns before the merge ends;
        // SvgMergeCallback later delivers the output path or the error.
        TaskQueue.getInstance().enqueue(VideoEffectTask(AppContextHolder.appContext, src.absolutePath, output.absolutePath).apply {
            setCallback(SvgMergeCallback(onError, onSuccess, output))
            setPaster(writer)
            setPasterManager(LTPasterManager(AppContextHolder.appContext))
        })
    }

    fun mergeVideoAudio(
        context: Context,
        videoPath: String?,
        audioPath: String?,
        meta: MediaMeta? = null,
        onError: ((Int) -> Unit)? = null,
        onSuccess: (String) -> Unit
    ) {
        val videoSrc = File(videoPath ?: "")
        if (!checkFileExists(videoSrc, onError)) return

        // The audio file is only checked after the video file passes, so at most one not-found
        // error is reported per call.
        val audioSrc = File(audioPath ?: "")
        if (!checkFileExists(audioSrc, onError)) return

        val dir = "$baseDir$VIDEO_DIR"
        UriUtils.Instance.ensureDir(dir)
        val output = File(dir, "${System.currentTimeMillis()}.mp4")
        runOnSubThread(MergeVideoAudio(videoPath, audioPath, context, videoSrc, audioSrc, output, meta, onError, onSuccess))
    }

    /**
     * Despite its name, this only calls ensureDir on baseDir and each entry in subDirs; it removes
     * nothing itself.
     */
    fun clearWorkDirs() {
        UriUtils.Instance.ensureDir(baseDir)
        subDirs.forEach { UriUtils.Instance.ensureDir("$baseDir$it") }
    }

    fun adjustVolume(
        context: Context,
        path: String?,
        volume: Int = 100,
        meta: MediaMeta? = null,
        onError: ((Int) -> Unit)? = null,
        onSuccess: (String) -> Unit
    ) {
        val src = File(path ?: "")
        if (!checkFileExists(src, onError)) return

        val dir = "$baseDir$VIDEO_DIR"
        UriUtils.Instance.ensureDir(dir)
        val output = File(dir, "${System.currentTimeMillis()}.mp4")

        // Clamps the volume into 0..100, for example 150 becomes 100 and -3 becomes 0.
        val adjustedVolume = when {
            volume < 0 -> 0
            volume > 100 -> 100
            else -> volume
        }

        // Runs synchronously on the calling thread; the optional meta supplies tag and author
        // fields, each of which is null when meta is null.
        val code = FfmpegEditor(context).modifyVideoVolume(
            src,
            adjustedVolume,
            output,
            meta?.tag,
            meta?.authorId,
            meta?.authorName
        )
        // A negative engine result is passed on unchanged as the error code, so callers see the
        // engine's own codes as well as this object's 9000x codes.
        if (code < 0) {
            processError(code, "调节音量", onError)
        } else {
            onSuccess(output.absolutePath)
        }
    }

    /**
     * Clears three trees: the editor cache under baseDir, the ffmpeg folder in external cache
     * (falling back to internal cache), and the editor folder under the files base.
     */
    fun clearCache() {
        UriUtils.Instance.clearDir(baseDir)

        val ffmpegDir = buildString {
            append(AppContextHolder.appContext.externalCacheDir?.absolutePath
                ?: AppContextHolder.appContext.cacheDir?.absolutePath)
            append("/ffmpeg/")
        }
        UriUtils.Instance.clearDir(ffmpegDir)

        UriUtils.Instance.clearDir(MediaPaths.getFilesBase() + VIDEO_EDITOR_DIR)
    }

    fun prepareReplaceAudioCacheFile(
        context: Context,
        src: File?,
        duration: Int = 60,
        onError: ((Int) -> Unit)? = null,
        onSuccess: (String) -> Unit
    ) {
        if (!checkFileExists(src, onError)) return

        val dir = "$baseDir$VIDEO_DIR"
        UriUtils.Instance.ensureDir(dir)
        // The fixed name means each call overwrites the previous prepared audio;
        // replaceAudioOnVideoFile falls back to this same file when no other path is given.
        val output = File(dir, "prepare_audio_tem_cache.aac")

        runOnSubThread(
            PrepareReplaceAudioCache(
                FfmpegEditor(context), src,
                output, duration, onError, onSuccess
            )
        )
    }

    fun addAudioMixOnVideoFile(
        context: Context,
        videoFile: File?,
        audioFile: File?,
        videoVolume: Int = 100,
        audioVolume: Int = 100,
        duration: Int = 60,
        meta: MediaMeta? = null,
        onError: ((Int) -> Unit)? = null,
        onSuccess: (String) -> Unit
    ) {
        // Both files must exist; the && stops after the first missing one, so only one error is
        // reported, and the later !! operators are safe.
        if (checkFileExists(videoFile, onError) && checkFileExists(audioFile, onError)) {
            val dir = "$baseDir$VIDEO_DIR"
            UriUtils.Instance.ensureDir(dir)
            val output = File(dir, "${System.currentTimeMillis()}.mp4")
            // The temporary audio name is fixed and shared by every mix call that uses this
            // directory.
            val tempAudio = File(dir, "tmp.aac")

            runOnSubThread(
                AddAudioMixOnVideoFileTask(
                    FfmpegEditor(context),
                    audioFile!!, tempAudio, duration, onError,
                    videoVolume, audioVolume, videoFile!!, output,
                    meta, onSuccess
                )
            )
        }
    }

    /**
     * Every validation failure in this object funnels through here, so onError receives the code
     * through the ProcessError wrapper instead of being called directly.
     */
    fun processError(code: Int, message: String, onError: ((Int) -> Unit)? = null) {
        wrapBlockOnMain(ProcessError(onError, code, message))
    }

    /**
     * 视频分段处理 + 贴纸合成。
     *
     * @param segments 时间轴分段规则
     * @param decodeStartTimeMS 解码起始时间，与 decodeEndTimeMS 同时非空时生效
     * @param decodeEndTimeMS 解码结束时间
     */
    fun mergeClipsWithStickers(
        context: Context,
        source: String?,
        segments: List<FilterSegment>?,
        meta: MediaMeta? = null,
        stickers: List<SitckerInfo>? = null,
        decodeStartTimeMS: Int? = null,
        decodeEndTimeMS: Int? = null,
        onError: ((Int) -> Unit)? = null,
        onSuccess: (String) -> Unit
    ) {
        val src = File(source ?: "")
        if (!checkFileExists(src, onError)) return

        // 分段列表为空 → 直接返回原路径
        if (segments != null && segments.isEmpty()) {
            source ?: throw NullPointerException()
            onSuccess(source)
            return
        }

        val dir = "$baseDir$VIDEO_DIR"
        UriUtils.Instance.ensureDir(dir)
        val output = File(dir, "${System.currentTimeMillis()}.mp4")

        val pipeline = VideoFilterPipeline(src.absolutePath, output.absolutePath, segments)

        // The decode range is applied only when both bounds are given; one bound alone is ignored.
        if (decodeStartTimeMS != null && decodeEndTimeMS != null) {
            pipeline.setDecodeTimeRange(decodeStartTimeMS, decodeEndTimeMS)
        }

        // The callback must be set before start(); it also receives the pipeline, directory and
        // output so the audio can be processed after the filter pass.
        pipeline.setCallback(ReplaceAudioCallback(pipeline, context, dir, output, source!!, meta, onSuccess, onError))

        // 配置贴纸叠加
        val pasterManager = buildPasterManager(context, onError, stickers)
        // buildPasterManager returns null only for an empty, non-null sticker list; a null list
        // still yields a manager with no stickers.
        if (pasterManager != null) {
            pipeline.setPasterManager(pasterManager)
        }

        pipeline.start()
    }

    /**
     * 用录音替换视频音轨。
     */
    fun replaceAudioOnVideoFile(
        context: Context,
        videoFile: File?,
        audioFile: File?,
        prepareAudioCachePath: String? = null,
        meta: MediaMeta? = null,
        onError: ((Int) -> Unit)? = null,
        onSuccess: (String) -> Unit
    ) {
        if (checkFileExists(videoFile, onError) && checkFileExists(audioFile, onError)) {
            var deleteAfter = false

            val dir = "$baseDir$VIDEO_DIR"
            UriUtils.Instance.ensureDir(dir)
            val output = File(dir, "${System.currentTimeMillis()}.mp4")

            // Defaults to the file written by prepareReplaceAudioCacheFile; a caller-supplied path
            // replaces it only if that file exists.
            var prepareAudioFile = File(dir, "prepare_audio_tem_cache.aac")
            if (prepareAudioCachePath != null) {
                val candidate = File(prepareAudioCachePath)
                if (candidate.exists()) {
                    prepareAudioFile = candidate
                    // Cleanup is requested only for a prepared file supplied by the caller, never
                    // for the shared default cache file.
                    deleteAfter = true
                }
            }

            runOnSubThread(
                ReplaceAudioOnVideo(
                    context,
                    deleteAfter,
                    audioFile,
                    prepareAudioFile,
                    onError,
                    videoFile,
                    output,
                    meta,
                    onSuccess
                )
            )
        }
    }

    fun addMetadataInfo(
        context: Context,
        path: String?,
        meta: MediaMeta?,
        onError: ((Int) -> Unit)? = null,
        onSuccess: (String) -> Unit
    ) {
        if (!checkSourceExists(path, onError)) return

        if (meta == null) {
            processError(90003, "作者信息不能为空", onError)
            return
        }

        val dir = "$baseDir$VIDEO_DIR"
        UriUtils.Instance.ensureDir(dir)
        val output = File(dir, "${System.currentTimeMillis()}.mp4")

        runOnSubThread(AddMetadataInfoTask(context, meta, path!!, output, onError, onSuccess))
    }

    /**
     * 替换视频音轨。
     */
    fun replacePrepareAudioOnVideoFile(
        context: Context,
        videoFile: File?,
        audioFile: File?,
        meta: MediaMeta? = null,
        onError: ((Int) -> Unit)? = null,
        onSuccess: (String) -> Unit
    ) {
        // Unlike the other audio methods, a missing video or audio file gives one generic 90001
        // error, and the path is not included in the message.
        if (videoFile != null && videoFile.exists() && audioFile != null && audioFile.exists()) {
            val dir = "$baseDir$VIDEO_DIR"
            UriUtils.Instance.ensureDir(dir)
            val output = File(dir, "${System.currentTimeMillis()}.mp4")
            runOnSubThread(ReplacePrepareAudio(FfmpegEditor(context), videoFile, audioFile, output, meta, onError, onSuccess))
        } else {
            processError(90001, "文件资源不存在", onError)
        }
    }

    fun addWaterMask(
        context: Context,
        videoFile: File?,
        waterFile: File?,
        outputFile: File?,
        onError: ((Int) -> Unit)? = null,
        onSuccess: (String) -> Unit
    ) {
        // A null output is rejected before the inputs are checked, with the same 90001 code used
        // for missing inputs.
        if (outputFile == null) {
            processError(90001, "文件不存在", onError)
            return
        }
        if (checkFileExists(videoFile, onError) && checkFileExists(waterFile, onError)) {
            // Both inputs exist at this point; the video is also probed, and files the checker
            // rejects fail with 90002 before any task is queued.
            if (!canTranscode(videoFile?.absolutePath)) {
                processError(90002, "不支持转码", onError)
                return
            }

            // The caller chooses the output location, so its parent directories are created here
            // instead of relying on the work directories under baseDir.
            outputFile.parentFile?.mkdirs()

            TaskQueue.getInstance().enqueue(WatermarkTask(context, videoFile?.absolutePath, waterFile?.absolutePath, outputFile.absolutePath).apply {
                setCallback(WaterMaskConvertCallback(onError, onSuccess, outputFile))
            })
        }
    }

    fun rotateVideo(
        context: Context,
        path: String?,
        degrees: Int = 90,
        onError: ((Int) -> Unit)? = null,
        onSuccess: (String) -> Unit
    ) {
        if (!checkSourceExists(path, onError)) return

        val dir = "$baseDir$VIDEO_DIR"
        UriUtils.Instance.ensureDir(dir)
        val output = File(dir, "${System.currentTimeMillis()}.mp4")

        // The timing marks wrap only the engine call; the string from the second mark is not used.
        val perfHelper = ExecTimeHelper().mark("rotateVideo")
        val code = FfmpegEditor(context).rotateVideoFile(path, degrees, output.absolutePath)
        perfHelper.mark("rotateVideo").toString()
        if (code < 0) {
            processError(code, "旋转视频", onError)
        } else {
            onSuccess(output.absolutePath)
        }
    }

    fun concatVideos(
        paths: List<String>?,
        onError: ((Int) -> Unit)? = null,
        onSuccess: (String) -> Unit
    ) {
        // A null or empty list is an error, while a single path is returned as is without copying
        // or re-encoding.
        if (paths.isNullOrEmpty()) {
            processError(90001, "拼接视频资源为空", onError)
            return
        }
        if (paths.size == 1) {
            onSuccess(paths[0])
            return
        }

        val files = mutableListOf<File>()
        var totalDuration = 0L
        val helper = VideoHelper()
        // Validation stops at the first missing file, so later paths are neither checked nor
        // measured.
        for (item in paths) {
            val f = File(item)
            if (!checkFileExists(f, onError)) return
            helper.setSourcePath(item)
            // A duration the helper cannot read adds 0; the helper is reused for each path, so it
            // ends up pointing at the last path when it is handed to the task.
            totalDuration += helper.getDuration() ?: 0L
            files.add(f)
        }

        runOnSubThread(ConcatVideosTask("$baseDir$CONCAT_DIR", files, helper, totalDuration, onError, onSuccess))
    }

    fun setVideoSpecialEffert(
        source: String?,
        stickerData: List<SitckerInfo>,
        svgWriter: SvgaPasterWriter? = null,
        cutOffStart: Int? = null,
        cutOffEnd: Int? = null,
        onError: ((Int) -> Unit)? = null,
        onSuccess: (String) -> Unit
    ) {
        val src = File(source ?: "")
        if (!checkFileExists(src, onError)) return

        // With no stickers and no SVGA writer there is nothing to overlay, so the source path is
        // returned unchanged; the extra "" fallback cannot be reached because a null source fails
        // the file check first.
        if (stickerData.isEmpty() && svgWriter == null) {
            onSuccess(source ?: "")
            return
        }

        val dir = "$baseDir$STICKER_DIR"
        UriUtils.Instance.ensureDir(dir)
        val output = File(dir, "${System.currentTimeMillis()}.mp4")

        TaskQueue.getInstance().enqueue(VideoEffectTask(AppContextHolder.appContext, src.absolutePath, output.absolutePath).apply {
            // Trimming is set only when both bounds are given.
            if (cutOffStart != null && cutOffEnd != null) setCutOff(cutOffStart, cutOffEnd)
            setCallback(SvgMergeCallback(onError, onSuccess, output))

            val manager = LTPasterManager(AppContextHolder.appContext)
            val staticError = StaticPasterErrorCallback2(onError)
            val gifError = GifPasterErrorCallback2(onError)

            if (svgWriter != null) setPaster(svgWriter)

            stickerData.forEach {
                val param = UserLayerUiParam()
                // The player is centred inside its parent, so half the size difference is the
                // player's offset; for example parent width 1080 and player width 720 give 180, so
                // a sticker at x 300 maps to 120 in player coordinates.
                val startX = (it.parentWidth - it.videoPlayerWidth) / 2
                val startY = (it.parentHeight - it.videoPlayerHeight) / 2
                param.apply {
                    videoPlayerPasterLayerX = it.x - startX
                    videoPlayerPasterLayerY = it.y - startY
                    pasterLayerRotate = it.rotate
                    pasterLayerWidth = it.scaleWidth
                    pasterLayerHeight = it.scaleHeight
                    videoPlayerWidth = it.videoPlayerWidth
                    videoPlayerHeight = it.videoPlayerHeight
                    pasterLayerStartTime = it.startTime
                    pasterLayerEndTime = it.endTime
                    hFlip = it.isFlip
                }
                val stickerFile = File(it.source)
                // Type 2 stickers are added as GIFs and types 0 and 1 as PNGs; any other type is
                // skipped without an error.
                when (it.type) {
                    2 -> manager.addGifPaster(LTGifPaster(stickerFile).apply {
                        layerParam = param
                        setErrorListener(gifError)
                    })
                    0, 1 -> manager.addPngPaster(PngPaster(stickerFile).apply {
                        userLayerParam = param
                        setErrorListener(staticError)
                    })
                }
            }

            setPasterManager(manager)
        })
    }

    fun convertVideoDefault(
        source: File?,
        target: File? = null,
        onError: ((Int) -> Unit)? = null,
        onSuccess: (String) -> Unit
    ) {
        // Uses convertVideo's defaults: no reuse of an existing output, no duplicate filtering,
        // automatic encode mode and source dimensions.
        convertVideo(source, target, onError = onError, onSuccess = onSuccess)
    }

    fun speed(
        path: String?,
        multiple: String? = "1.0",
        onError: ((Int) -> Unit)? = null,
        onSuccess: (String) -> Unit
    ) {
        val src = File(path ?: "")
        if (!checkFileExists(src, onError)) return

        val dir = "$baseDir$SPEED_DIR"
        UriUtils.Instance.ensureDir(dir)
        val perfHelper = ExecTimeHelper().mark("videoSpeed")
        val output = File(dir, "${System.currentTimeMillis()}.mp4")
        // Runs synchronously; a null multiple falls back to 1, for example "2.0" requests double
        // speed.
        val code = VideoSpeedChanger().changeSpeed(src, output, multiple?.toFloat() ?: 1f)
        perfHelper.mark("videoSpeed").toString()

        // Both outcomes go through SpeedCallback, which receives the raw result code and decides
        // between onError and onSuccess.
        wrapBlockOnMain(SpeedCallback(code, onError, onSuccess, output))
    }

    /**
     * 转码（压缩 + 格式转换）。
     */
    fun convertVideo(
        sourceFile: File?,
        target: File? = null,
        reuse: Boolean = false,
        filter: Boolean = false,
        encodeMode: Int = 0,
        vWidth: Int = 0,
        vHeight: Int = 0,
        onError: ((Int) -> Unit)? = null,
        onSuccess: (String) -> Unit
    ) {
        if (!checkFileExists(sourceFile, onError)) return

        val sourcePath = sourceFile?.absolutePath ?: ""
        if (!canTranscode(sourcePath)) {
            processError(90002, "不支持转码", onError)
            return
        }

        // Without a target, the name is the MD5 of width, height and source path, for example
        // md5("7201280/a.mp4") for 720x1280, so the same source and size always map to the same
        // file, which is what reuse relies on.
        val outFile = target ?: let {
            val outDir = "$baseDir$COVERT_DIR"
            UriUtils.Instance.ensureDir(outDir)
            File(outDir, "${Md5Util.md5("$vWidth$vHeight${sourceFile?.absolutePath}")}.mp4")
        }

        val outPath = outFile.absolutePath
        // The duplicate key depends only on the source path, so two requests for different sizes
        // of one source still count as duplicates.
        val key = Md5Util.md5(sourceFile?.absolutePath)
        // The duplicate check comes before the reuse check, so a source with a pending filtered
        // task is rejected with 90007 even when its output already exists.
        if (filter && convertKeys.contains(key)) {
            processError(90007, "已添加转码任务", onError)
            return
        }

        // Reuse returns any existing file at the output path without checking that it is complete.
        if (reuse && outFile.exists()) {
            onSuccess(outPath)
            return
        }

        // The key is recorded only in filter mode and only once a task is actually about to be
        // queued; the callback receives the key as well.
        if (filter) convertKeys.add(key)

        val task = VideoConvertTask(sourcePath, outPath)
        // Encode dimensions are applied only when both are positive; the default 0 keeps the
        // source size.
        if (vWidth > 0 && vHeight > 0) {
            task.setEncodeParams(vWidth, vHeight)
        }
        // Only mode 1 changes anything, forcing software encoding; every other value leaves the
        // encoder choice to the task.
        when (encodeMode) {
            1 -> task.setForceSoftware(true)
        }
        task.setCallback(ConvertVideoCallback(onError, key, onSuccess, outPath))
        TaskQueue.getInstance().enqueue(task)
    }

    fun speedAudio(
        context: Context,
        path: String?,
        multiple: Float = 1.0f,
        onError: ((Int) -> Unit)? = null,
        onSuccess: (String) -> Unit
    ) {
        val src = File(path ?: "")
        if (!checkFileExists(src, onError)) return

        val dir = "$baseDir$SPEED_DIR"
        UriUtils.Instance.ensureDir(dir)
        val output = File(dir, "${System.currentTimeMillis()}.aac")
        runOnSubThread(SpeedAudio(context, path, multiple, output, onError, onSuccess))
    }

    /**
     * 分辨率超过目标尺寸或码率超过阈值时，转码压缩视频；否则直接返回原路径。
     */
    fun compressVideoIfNeeded(
        path: String?,
        need: Boolean = false,
        onError: ((Int) -> Unit)? = null,
        onSuccess: (String) -> Unit
    ) {
        if (!checkSourceExists(path, onError)) return

        val helper = VideoHelper(path)
        // The target size comes from the camera size rules for this video's width, height and
        // rotation; the helper is released right after, before the second read of the file.
        val resolution = CameraView.calculateSize(helper.getWidth(), helper.getHeight(), helper.getRotation())
        val targetWidth = resolution.width
        val targetHeight = resolution.height
        helper.release()

        val info = MediaInfoReader.instance.readVideoInfoByPath(path!!)
        // Compares pixel counts: 1920x1080 is 2,073,600, which is more than 921,600 for a 1280x720
        // target, so it is over resolution even when the bitrate is low.
        val overResolution = info.width * info.height > targetWidth * targetHeight
        // Either condition alone triggers compression; a video within both limits is returned
        // unchanged.
        val overBitrate = info.bitrate > 3_000_000
        if (!overResolution && !overBitrate) {
            onSuccess(path ?: "")
            return
        }

        // Compression always uses duplicate filtering and software encoding at the target size;
        // need becomes the reuse flag, so true lets an earlier output for the same source and size
        // be returned at once.
        convertVideo(
            File(path), null, need, true,
            encodeMode = 1,
            vWidth = targetWidth, vHeight = targetHeight,
            onError = onError,
            onSuccess = onSuccess
        )
    }

    /**
     * Returns status codes instead of calling callbacks: 90001 for a missing source or null
     * destination, 90002 for an unsupported video, otherwise whatever runBlocking returns for the
     * task.
     */
    fun convertFileSync(src: File?, dst: File?): Int {
        if (src == null || !src.exists() || dst == null) return 90001
        if (!canTranscode(src.absolutePath)) return 90002
        val task = VideoConvertTask(src.absolutePath, dst.absolutePath)
        return TaskQueue.getInstance().runBlocking(task)
    }

    /**
     * Holds source-path MD5 keys of filtered conversions; it is only read and added to in
     * convertVideo, and each key is also passed to the conversion callback.
     */
    internal val convertKeys = mutableListOf<String>()

    /**
     * The end time defaults to 0; the source file and both times go to the task unchanged.
     */
    fun cutAudio(path: String?, startTime: Int, endTime: Int = 0, onError: ((Int) -> Unit)? = null, onSuccess: (String) -> Unit) {
        val src = File(path ?: "")
        if (!checkFileExists(src, onError)) return
        runOnSubThread(CutAudioTask("$baseDir$CUTS_DIR", src, startTime, endTime, onError, onSuccess))
    }

    /**
     * Takes Int times, while cutVideoMS takes Long millisecond times and uses a separate action;
     * both write under the Cuts directory.
     */
    fun cutVideo(path: String?, startTime: Int, endTime: Int, cutAudio: Boolean = false, onError: ((Int) -> Unit)? = null, onSuccess: (String) -> Unit) {
        val src = File(path ?: "")
        if (!checkFileExists(src, onError)) return
        runOnSubThread(CutVideoAction("$baseDir$CUTS_DIR", src, startTime, endTime, onError, onSuccess, cutAudio))
    }

    fun cutVideoMS(path: String?, startTime: Long, endTime: Long, cutAudio: Boolean = false, onError: ((Int) -> Unit)? = null, onSuccess: (String) -> Unit) {
        val src = File(path ?: "")
        if (!checkFileExists(src, onError)) return
        runOnSubThread(CutVideoMsAction("$baseDir$CUTS_DIR", src, startTime, endTime, onError, onSuccess, cutAudio))
    }

    /**
     * Only regular files are collected, so subdirectories inside a frame folder are neither
     * returned nor counted.
     */
    private fun listFilePaths(dirPath: String): List<String> {
        val result = mutableListOf<String>()
        File(dirPath).listFiles()?.forEach {
            if (it != null && it.isFile) result.add(it.absolutePath)
        }
        // Paths are sorted as strings, so the order follows file names, for example "10.jpg" comes
        // before "2.jpg".
        result.sort()
        return result
    }

    /**
     * 构建 LTPasterManager，注册 GIF/PNG 贴纸；贴纸列表为空时返回 null。
     */
    private fun buildPasterManager(
        context: Context,
        onError: ((Int) -> Unit)?,
        stickers: List<SitckerInfo>?
    ): LTPasterManager? {
        // A null list is not treated as empty: it falls through and returns a manager with no
        // stickers.
        if (stickers != null && stickers.isEmpty()) return null

        val manager = LTPasterManager(context)
        val staticError = StaticPasterErrorCallback(onError)
        val gifError = GifPasterErrorCallback(onError)

        // Uses the same centring offset and type rules as setVideoSpecialEffert, but with the
        // StaticPasterErrorCallback and GifPasterErrorCallback listeners.
        stickers?.forEach { sticker ->
            val param = UserLayerUiParam()
            val startX = (sticker.parentWidth - sticker.videoPlayerWidth) / 2
            val startY = (sticker.parentHeight - sticker.videoPlayerHeight) / 2
            param.apply {
                videoPlayerPasterLayerX = sticker.x - startX
                videoPlayerPasterLayerY = sticker.y - startY
                pasterLayerRotate = sticker.rotate
                pasterLayerWidth = sticker.scaleWidth
                pasterLayerHeight = sticker.scaleHeight
                videoPlayerWidth = sticker.videoPlayerWidth
                videoPlayerHeight = sticker.videoPlayerHeight
                pasterLayerStartTime = sticker.startTime
                pasterLayerEndTime = sticker.endTime
                hFlip = sticker.isFlip
            }

            val stickerFile = File(sticker.source)
            // Types other than 0, 1 and 2 are ignored, so such a sticker never reaches the manager
            // and raises no error.
            when (sticker.type) {
                2 -> manager.addGifPaster(LTGifPaster(stickerFile).apply {
                    layerParam = param
                    setErrorListener(gifError)
                })
                0, 1 -> manager.addPngPaster(PngPaster(stickerFile).apply {
                    userLayerParam = param
                    setErrorListener(staticError)
                })
            }
        }

        return manager
    }
}

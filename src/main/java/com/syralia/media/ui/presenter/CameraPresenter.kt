/*
 * Drives a camera screen's countdown capture, permission requests and the post-recording pipeline
 * that turns recorded clips into one output video. After concatenating the clips, concatVideos
 * runs either processInStep (dual mode) or rotation followed by replaceAudioOnVideoFile. Each step
 * is an asynchronous VideoEditorManager call whose success callback starts the next step, and
 * every branch ends in checkCutVideoLength and then the caller's callback. The mutable fields
 * (mode, media, cameraData, duration, processStep, replacedAudioPath) are set from outside and
 * read when these steps run, so they must be in place before processing starts.
 * prepareReplaceAudioCacheFile can prepare the replacement audio ahead of time and store its path
 * for the audio replacement step.
 */
package com.syralia.media.ui.presenter

import android.Manifest
import android.annotation.SuppressLint
import com.syralia.ext.isValid
import com.syralia.ext.toFloat
import com.syralia.helper.VideoHelper
import com.syralia.media.core.MediaConfig2
import com.syralia.media.core.MediaSettings
import com.syralia.media.core.bean.CameraData
import com.syralia.media.core.bean.Media
import com.syralia.media.core.bean.MediaMeta
import com.syralia.media.core.camera.FlashState
import com.syralia.media.core.manager.VideoEditorManager
import com.syralia.media.ui.R
import com.syralia.media.ui.bean.Frame
import com.syralia.media.ui.view.frag.CameraFrag
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import java.io.File
import java.util.ArrayList
import java.util.concurrent.TimeUnit

class CameraPresenter(private val view: CameraFrag) : BasePresenter() {
    companion object {
        const val MODE_IDLE = 0
        const val MODE_ACTIVE = 1
    }

    var flashState = FlashState.CLOSE

    /**
     * Remaining countdown ticks; it counts down from 3 and is reset to 3 when the countdown ends
     * or is cancelled.
     */
    private var countDown = 3
    var countDownEnabled = false

    /**
     * Non-null while a countdown timer is running; startCountDown checks it to avoid starting a
     * second timer.
     */
    private var timerDisposable: Disposable? = null

    var outputFile: File? = null
    var previewFrame: Frame? = null

    var startFrame: Frame? = null

    var endFrame: Frame? = null
    var media: Media? = null
    var progress = 0
    var mode = MODE_IDLE
    var processStep = 0
    var cacheReady = false
    var replacedAudioPath: String? = null
    var duration = 0L
    var outputWidth = MediaSettings.INSTANCE.beautyBrightness

    var outputHeight = MediaSettings.INSTANCE.beautyBuffing

    var cameraData: CameraData? = null

    val meta = MediaMeta("local", MediaConfig2.instance.outputDir, MediaConfig2.instance.cacheDir)

    /**
     * Created lazily on the first permission request, because it needs the view's host activity.
     */
    private val rxPermissions by lazy {
        RxPermissions(view.hostActivity)
    }

    private fun processInStep(
        path: String,
        speed: String?,
        onError: ((Int) -> Unit)?,
        onSuccess: (String) -> Unit
    ) {
        // Author metadata taken from media; each field is null when media is null.
        val meta = MediaMeta(
            tag = media?.authorTag,
            authorId = media?.authorId,
            authorName = media?.authorName
        )
        // Adds the author metadata first, then writes a second metadata pass with encryption = 1
        // on that result, and only then calls onSuccess.
        val addAuthorMeta: (String) -> Unit = { outputFile ->
            VideoEditorManager.addMetadataInfo(
                view.hostActivity,
                outputFile,
                meta = meta,
                onError
            ) { metaPath ->
                val encryptionMeta = MediaMeta(authorId = MediaConfig2.instance.outputDir, authorName = MediaConfig2.instance.cacheDir, encryption = 1)
                VideoEditorManager.addMetadataInfo(
                    view.hostActivity,
                    metaPath,
                    encryptionMeta,
                    onError,
                    onSuccess
                )
            }
        }

        // Any mode other than the two constants matches no branch, so no callback fires.
        when (mode) {
            MODE_IDLE -> {
                processSpeed(path, speed, onError) { result ->
                    //如果源视频具有可读性，才处理重新合音的操作
                    if (VideoEditorManager.isVideoReadable(media?.getSourcePath())) {
                        VideoEditorManager.replaceAudioOnVideoFile(
                            context = view.hostActivity,
                            videoFile = File(result),
                            audioFile = File(media?.getSourcePath() ?: ""),
                            prepareAudioCachePath = replacedAudioPath,
                            meta = meta,
                            onError = onError,
                            onSuccess = addAuthorMeta
                        )
                    } else {
                        VideoEditorManager.deleteAudioTrack(
                            context = view.hostActivity,
                            path = result,
                            meta = meta,
                            onError = onError,
                            onSuccess = addAuthorMeta
                        )
                    }
                }

            }

            MODE_ACTIVE -> {
                processSpeed(path, speed, onError, addAuthorMeta)
            }
        }
    }

    private fun processSpeed(
        path: String,
        speed: String?,
        onError: ((Int) -> Unit)?,
        onSuccess: (String) -> Unit
    ) {
        // A null speed becomes 0, which skips the speed change, as does exactly 1.0. For example,
        // "2" speeds the clip up, while "1" or null passes the path on unchanged.
        val speedValue = speed?.toFloat() ?: 0.0f
        when {
            //需要进行变速操作
            speedValue > 0 && speedValue != 1.0f -> {
                VideoEditorManager.speed(
                    path,
                    speed,
                    onError,
                    onSuccess
                )
            }
            else -> {
                onSuccess(path)
            }
        }

    }

    private fun replaceAudioOnVideoFile(
        path: String,
        speed: String?,
        onError: ((Int) -> Unit)?,
        onSuccess: (String) -> Unit
    ) {
        // If no audio replacement is needed, only the speed change and the "local" metadata are
        // applied.
        if (!needsAudioReplace()) {
            processSpeed(path, speed, onError) { videoFile ->
                val meta = MediaMeta("local", MediaConfig2.instance.outputDir, MediaConfig2.instance.cacheDir)
                VideoEditorManager.addMetadataInfo(
                    view.hostActivity,
                    videoFile,
                    meta = meta,
                    onError,
                    onSuccess
                )
            }
            return
        }
        val meta = MediaMeta(
            tag = media?.authorTag,
            authorId = media?.authorId,
            authorName = media?.authorName
        )
        // After the audio step, adds author metadata and then applies the speed change, so speed
        // comes last on this path, unlike processInStep.
        val onAudioSuccess: (String) -> Unit = { outputFile ->
            VideoEditorManager.addMetadataInfo(
                view.hostActivity,
                outputFile,
                meta = meta,
                onError
            ) { metaPath ->
                processSpeed(
                    metaPath,
                    speed,
                    onError,
                    onSuccess
                )
            }
        }
        // With takeVideoAudio null, no branch runs and neither onError nor onSuccess is called.
        when (media?.takeVideoAudio) {
            true -> {
                VideoEditorManager.mergeVideoAudio(
                    view.hostActivity,
                    videoPath = path,
                    audioPath = media?.getSourcePath(),
                    meta = meta,
                    onError = onError,
                    onSuccess = onAudioSuccess
                )
            }
            false -> {
                VideoEditorManager.replaceAudioOnVideoFile(
                    view.hostActivity,
                    videoFile = File(path),
                    audioFile = File(media?.getSourcePath() ?: ""),
                    prepareAudioCachePath = replacedAudioPath,
                    meta = meta,
                    onError = onError,
                    onSuccess = onAudioSuccess
                )
            }
            null -> {}
        }

    }

    /**
     * 检查拼接后的视频是否时长超过60，
     * 如果超过60，则进行裁剪操作
     */
    private fun checkCutVideoLength(path: String, onSuccessBlock: (String) -> Unit, onError: ((Int) -> Unit)?) {
        // Reads the duration from a temporary VideoHelper and releases it before the value is
        // used.
        val videoDuration = VideoHelper().run {
            this.setSourcePath(path)
            val length = this.getDuration()
            release()
            length
        }
        // Values under 61 * 1000 pass through unchanged; anything longer is cut to the range 0 to
        // 60 and the cut path is passed on.
        if (videoDuration < 61 * 1000) {
            onSuccessBlock.invoke(path)
        } else {
            VideoEditorManager.cutVideo(path, 0, 60, true, onError) { cutPath ->
                onSuccessBlock.invoke(cutPath)
            }
        }
    }

    /**
     * 计算一次录制步长时间
     * @param multiple 倍数，默认为一倍
     */
    fun computeStepLength(multiple: Float = 1f): Float {
        // The flag is 1 when multiple is at least 1. Outside dual mode that branch returns
        // maxDuration directly, without multiplying. In dual mode, or when multiple is below 1,
        // the base value is multiplied by multiple.
        return (if (multiple >= 1f) 1 else 0).let {
            when {
                isDualMode() -> {
                    // In dual mode the base is duration, capped at minDuration. For example,
                    // duration 20000 with minDuration 15000 gives 15000.
                    val tempTimeLong = if (duration.toFloat() > MediaConfig2.instance.minDuration) MediaConfig2.instance.minDuration.toFloat() else duration.toFloat()
                    tempTimeLong
                }
                else -> {
                    when (it) {
                        1 -> return MediaConfig2.instance.maxDuration.toFloat()
                        0 -> MediaConfig2.instance.maxDuration.toFloat()
                        else -> throw NoWhenBranchMatchedException()
                    }
                }
            } * multiple
        }
    }

    /**
     * 计算一次录制步长时间
     * @param multiple 倍数，默认为一倍
     */
    fun computeSpeedList(multiple: Float = 1f): List<Float> {
        val list = ArrayList<Float>()
        (if (multiple >= 1f) 1 else 0).let { multipleFlag ->
            listOf(4f, 2f, 1f).let {
                // Called with the default multiple, so the base value is never scaled here.
                val computeStepLength = computeStepLength()
                it.forEach { item ->
                    val stepLength = ((((if (isDualMode() || multipleFlag == 0) 1 else 0).let {
                        when (it) {
                            1 -> {
                                computeStepLength / item * multiple
                            }
                            0 -> {
                                computeStepLength / item
                            }
                            else -> throw NoWhenBranchMatchedException()
                        }
                    }) / 1000 ))
                    list.add(stepLength)
                }
            }
        }
        return list
    }

    /**双镜模式*/
    fun isDualMode(): Boolean {
        // Dual mode means cameraData.type equals 2; a null cameraData counts as not dual.
        return cameraData?.type == 2
    }


    /**是否需要替换视频音频*/
    fun needsAudioReplace(): Boolean {
        // Needs a valid source path on media and a camera type other than 2.
        return (media?.getSourcePath()?.isValid() == true) && cameraData?.type != 2
    }

    /**
     * 最短时长支持检查
     */
    fun checkDurationSupported(onNoSupport: () -> Unit): Boolean {
        // Runs onNoSupport and returns false only when duration is strictly greater than
        // minDuration; equal values return true.
        return if (duration > MediaConfig2.instance.minDuration) {
            onNoSupport.invoke()
            false
        } else {
            true
        }
    }
    /**
     * 预处理替换音频的缓存文件
     */
    fun prepareReplaceAudioCacheFile() {
        // Clears any cached audio path and resets processStep when there is no media or source
        // path, when processStep is 0, or when dual mode is active in MODE_ACTIVE.
        if (media == null || media?.getSourcePath() == null || processStep == 0
            || (isDualMode() && mode == MODE_ACTIVE)
        ) {
            replacedAudioPath = null
            processStep = 0
            return
        }
        // processStep 2 is set while preparation is running and 3 after it succeeds, so repeat
        // calls do nothing until it is reset to 0.
        if (processStep == 2 || processStep == 3) {
            return
        }
        if (isDualMode()) {
            if (!VideoEditorManager.isVideoReadable(media?.getSourcePath())) {
                processStep = 0
                return
            }
        }
        // Set before the asynchronous call so that calls arriving in the meantime return early; a
        // failure sets it back to 0 so it can be retried.
        processStep = 2
        VideoEditorManager.prepareReplaceAudioCacheFile(view.hostActivity, File(media?.getSourcePath() ?: ""), onError = {
            processStep = 0
        }) {
            replacedAudioPath = it
            processStep = 3
            // Editing starts from here only if cacheReady is already set; otherwise the stored
            // replacedAudioPath is picked up later.
            if (cacheReady) {
                view.processEditVideo()
            }
        }
    }

    fun toggleCountDown(): Int {
        // Returns the icon for the new state: when the countdown is enabled, it returns the "off"
        // icon and then disables the countdown.
        return (if (countDownEnabled) {
            R.drawable.media_ui_camera_ic_count_down_off
        } else {
            R.drawable.media_ui_camera_ic_count_down
        }).also {
            countDownEnabled = !countDownEnabled
        }
    }

    /**
     * 创建自动水印frame，需要配置mediaSetting初始化水印才会显示
     */
    fun createCameraFrame(): Frame? {
        MediaSettings.INSTANCE.getFilterInfo().apply {
            // The filter info is read by position: index 0 is the start time, 1 the end time and 2
            // a path that is kept only if the file exists. parseLong throws on a missing or
            // non-numeric time.
            val filterPath = this[2].let { if (File(it ?: "").exists()) it else null }
            val startTime = java.lang.Long.parseLong(this[0])
            val endTime = java.lang.Long.parseLong(this[1])
            // A frame is created only when both times are positive and the path exists and is
            // valid; otherwise the result is null.
            if (startTime > 0 && endTime > 0 && filterPath != null && filterPath.isValid()) {
                return Frame(
                    classId = startTime,
                    id = endTime,
                    path = filterPath,
                    type = 2,
                )
            }
            return null
        }
    }

    /**
     * Stops a running countdown timer when the presenter is disposed.
     */
    override fun dispose() {
        timerDisposable?.dispose()
    }

    fun checkDualMode() {
        isDualMode()
    }

    /**
     * Resets the counter and clears the timer so that the next startCountDown can start a new one.
     */
    fun cancelCountDown() {
        countDown = 3
        timerDisposable?.dispose()
        timerDisposable = null
    }

    @SuppressLint("CheckResult")
    fun requestStoragePermission(function: (() -> Unit)? = null) {
        // Both storage permissions are requested together; the consumer receives one combined
        // granted flag.
        rxPermissions.request(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
        ).subscribe(StoragePermissionConsumer(function))
    }

    @SuppressLint("CheckResult")
    fun requestRecordAudioPermission(function: (() -> Unit)? = null) {
        rxPermissions.request(
            Manifest.permission.RECORD_AUDIO
        ).subscribe(RecordAudioConsumer(function))
    }

    /**
     * Without the countdown the photo is taken at once; calls made while a timer is already
     * running are ignored.
     */
    fun startCountDown() {
        when {
            !countDownEnabled -> {
                view.takePhoto()
            }
            countDownEnabled -> {
                if (timerDisposable != null) {
                    return
                }
                // The first tick comes after one second and shows 3, then 2, 1 and 0; the photo is
                // taken on the tick that shows 0, about four seconds after the start.
                timerDisposable = Observable.interval(1, TimeUnit.SECONDS).observeOn(
                    AndroidSchedulers.mainThread()
                ).subscribe {
                    view.setCountDown(countDown)
                    if (countDown <= 0) {
                        timerDisposable?.dispose()
                        timerDisposable = null
                        countDown = 3
                        view.takePhoto()
                    } else {
                        countDown--
                    }
                }
            }
        }


    }


    /**
     * On a granted result, runs the optional action; on a denial, shows the record-audio message
     * through the configured callback if there is one.
     */
    private class RecordAudioConsumer(private val function: (() -> Unit)?) : Consumer<Boolean> {
        override fun accept(granted: Boolean) {
            if (granted) {
                function?.invoke()
            } else {
                MediaConfig2.instance.callback?.showMessageRes(R.string.media_ui_permission_record_audio)
            }
        }
    }

    /**
     * Same handling as the audio consumer, but it shows the storage permission message on denial.
     */
    private class StoragePermissionConsumer(private val function: (() -> Unit)?) :
        Consumer<Boolean> {
        override fun accept(granted: Boolean) {
            if (granted) {
                function?.invoke()
            } else {
                MediaConfig2.instance.callback?.showMessageRes(R.string.media_ui_permission_storage)
            }
        }
    }


    /**
     *
     * @param speed 变速倍数
     * @param rotate 录制时的旋转角度
     * @param onError 错误回调
     * @param onSuccessBlock 视频拼接成功的回调
     */
    fun concatVideos(
        mergerFiles: List<String>?,
        speed: String? = null,
        rotate: Int,
        onError: ((Int) -> Unit)? = null,
        onSuccessBlock: (String) -> Unit
    ) {
        // Every branch ends here, so each finished video goes through the length check before
        // onSuccessBlock.
        val onSuccess: (String) -> Unit = { rotatBlock ->
            checkCutVideoLength(rotatBlock, onSuccessBlock, onError)
        }
        VideoEditorManager.concatVideos(
            paths = mergerFiles,
            onError = onError
        ) { destFile ->
            when {
                // Dual-mode recordings skip rotation and go to the mode-based pipeline in
                // processInStep.
                isDualMode() -> processInStep(destFile, speed, onError, onSuccess)
                else -> {
                    // Maps the recording angle to the correction applied: 90 becomes 270, 270
                    // becomes 90, and 0, 180 or any other value becomes 0.
                    val rotationAngle = when (rotate) {
                        0 -> 0
                        90 -> 270
                        180 -> 0
                        270 -> 90
                        else -> 0
                    }
                    VideoEditorManager.rotateVideo(
                        view.hostActivity,
                        path = destFile,
                        degrees = rotationAngle,
                        onError = onError
                    ) { rotatePath ->
                        replaceAudioOnVideoFile(
                            rotatePath,
                            speed,
                            onError,
                            onSuccess
                        )
                    }
                }
            }
        }
    }
}

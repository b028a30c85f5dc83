/*
 * Each frame flows from the engine's bitmap callback into onFrame. There it gets beauty, then
 * compose adds the followed video and overlay, then it is shown in frameView; the same frame can
 * answer a pending takePhoto and timestamp the running recorder. photoRequest is shared between
 * the caller's thread and the frame thread and is read and cleared under the view's lock. Segments
 * are cut by stopRecord, and doAfterStopped starts the next one. Each new segment takes its size
 * from lastFrame. Touches arrive through handleTouch.
 */
package com.syralia.media.core.camera

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.util.AttributeSet
import android.util.Size
import android.view.MotionEvent
import android.view.TextureView
import android.widget.FrameLayout
import android.widget.ImageView
import com.syralia.ext.saveToFile
import com.syralia.ext.wrapBlockOnMain
import com.syralia.media.core.MediaSettings
import com.syralia.media.core.VideoRecorder
import com.syralia.media.core.bean.MediaData
import com.syralia.media.core.manager.BeautyManager
import com.syralia.media.core.manager.MediaPaths
import jp.co.cyberagent.android.gpuimage.g.GPUImageFilterGroup
import java.io.File
import java.nio.ByteBuffer

/**
 * The camera screen's preview, photo and video recorder. Frames come from [CameraEngineWebRtc];
 * each frame gets beauty (buffing, brightness, lookup filter) and, in "in step" (duet) mode, is
 * laid out next to the frame of the video being followed. A recording is a list of segments
 * (recordData); each stopRecord closes one.
 */
class CameraView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    companion object {
        /**
         * MAX_WIDTH caps the long side and MAX_HEIGHT the short side, whatever the orientation.
         */
        private const val MAX_WIDTH = 1280
        private const val MAX_HEIGHT = 720

        /** Output size for a source size and rotation: fitted into 720x1280, portrait when turned. */
        fun calculateSize(width: Int, height: Int, rotation: Int?): Size {
            // Only 90 and 270 swap the sides; 0, 180 and null keep them.
            val portrait = rotation == 90 || rotation == 270
            val w = if (portrait) height else width
            val h = if (portrait) width else height
            // A zero or negative side falls back to 720 wide by 1280 high.
            if (w <= 0 || h <= 0) return Size(MAX_HEIGHT, MAX_WIDTH)
            val longSide = maxOf(w, h)
            val shortSide = minOf(w, h)
            // Sizes that already fit are only rounded down to even numbers; for example, 641x481
            // becomes 640x480.
            if (longSide <= MAX_WIDTH && shortSide <= MAX_HEIGHT) return Size(w / 2 * 2, h / 2 * 2)
            // One scale is used for both sides, so the aspect ratio holds. For example, 1920x1080
            // at rotation 90 becomes 1080x1920, then scale is min(1280/1920, 720/1080) ≈ 0.667,
            // giving 720x1280.
            val scale = minOf(MAX_WIDTH.toFloat() / longSide, MAX_HEIGHT.toFloat() / shortSide)
            return Size((w * scale).toInt() / 2 * 2, (h * scale).toInt() / 2 * 2)
        }
    }

    private val previewView = TextureView(context)
    private val frameView = ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
    private val engine = CameraEngineWebRtc(context)
    private val pinchZoom = PinchZoomDetector(engine)
    private val beauty = BeautyManager(context)

    private var mode = CameraMode.TAKE_PHOTO
    /**
     * Index 0, 1 or 2, moved on by switchCameraRatio.
     */
    private var ratio = 0
    /**
     * Read by onFrame for every frame, so a change takes effect on the next frame.
     */
    private var brightness = MediaSettings.INSTANCE.beautyBrightness
    private var buffing = MediaSettings.INSTANCE.beautyBuffing
    private var filterPath: String? = null
    private var effectFilterType: String? = null
    private var overlay: Bitmap? = null
    private var focusResource = 0
    private var ratioContentHeight = 0
    /**
     * When false, a tap no longer focuses the camera, though pinch zoom still works.
     */
    private var splitScreenTouch = true

    private var inStep = false
    private var inStepLayout = 0
    private var videoAngle = 0
    private var videoFrameWidth = 0
    private var videoFrameHeight = 0
    /**
     * The latest frame of the followed video; compose reuses it for every camera frame until it is
     * replaced.
     */
    private var videoFrame: Bitmap? = null

    /**
     * File paths of the finished segments, in recording order.
     */
    private val segments = mutableListOf<String>()
    /**
     * Non-null exactly while a segment is being written; isRecording depends on this.
     */
    private var recorder: VideoRecorder? = null
    private var recordPath: String? = null
    /**
     * -1 until the first frame of the current segment arrives, which then becomes time zero.
     */
    private var recordStartPts = -1L
    private var lastPts = 0L
    /**
     * A one-shot request that the next processed frame answers.
     */
    private var photoRequest: ((MediaData?) -> Unit)? = null
    /**
     * The last composed frame; startRecord takes the next segment's size from it.
     */
    private var lastFrame: Bitmap? = null

    private var onViewPrepared: ((Int, Int) -> Unit)? = null
    private var onAddRecordData: ((Long) -> Unit)? = null
    private var onInStepDivider: ((Int) -> Unit)? = null
    private var onFitVideoSize: ((Int, Int) -> Unit)? = null
    private var onMuxerRecordFinish: (() -> Unit)? = null
    private var onRecordFailure: (() -> Unit)? = null

    /** Rotation of the device when recording started, applied when segments are joined. */
    var mobileRotate: Int = 0
        private set

    @get:JvmName("recordDataList")
    val recordData: List<String> get() = segments

    @get:JvmName("cameraModeValue")
    val cameraMode: CameraMode get() = mode

    init {
        addView(previewView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(frameView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        engine.setPreviewView(previewView)
        // The engine's size report is passed on to the screen's onViewPrepared through
        // wrapBlockOnMain.
        engine.setSizeChangedListener { w, h -> wrapBlockOnMain { onViewPrepared?.invoke(w, h) } }
        // Null bitmaps are dropped, and the third int is not used.
        engine.setBitmapCallback { bitmap, rotation, _ -> bitmap?.let { onFrame(it, rotation) } }
    }

    private fun onFrame(frame: Bitmap, rotation: Int) {
        // A null from applyBeauty means the raw frame is used.
        val processed = beauty.applyBeauty(frame, buffing, brightness, filterPath) ?: frame
        val composed = compose(processed)
        lastFrame = composed
        wrapBlockOnMain { frameView.setImageBitmap(composed) }
        // The request is taken and cleared in one locked step, so exactly one frame answers it.
        // The photo is saved as JPEG at quality 95, and the callback gets null when saving fails.
        synchronized(this) { photoRequest.also { photoRequest = null } }?.let { request ->
            val path = MediaPaths.buildImagePath(null, 0)
            val saved = composed.saveToFile(File(path), Bitmap.CompressFormat.JPEG, 95)
            wrapBlockOnMain { request(if (saved) MediaData(path) else null) }
        }
        recorder?.let {
            // Timestamps are wall-clock milliseconds since the segment's first frame. For example,
            // frames at 1000 and 1033 get 0 and 33.
            val pts = System.currentTimeMillis()
            if (recordStartPts < 0) recordStartPts = pts
            lastPts = pts - recordStartPts
            it.setPresentationTimeMs(lastPts)
        }
    }

    /** The camera frame with the followed video beside it (in step) and the effect overlay on top. */
    private fun compose(frame: Bitmap): Bitmap {
        val other = videoFrame
        val top = overlay
        // With nothing to draw, the frame itself is returned and no copy is made.
        if ((!inStep || other == null) && top == null) return frame
        // Drawing happens on a mutable ARGB_8888 copy, so the incoming bitmap is left as it was.
        val result = frame.copy(Bitmap.Config.ARGB_8888, true)
        val canvas = Canvas(result)
        if (inStep && other != null) {
            // The followed frame is stretched into the left half (layout 0) or the top half. For
            // example, a 720x1280 frame with layout 0 gives Rect(0, 0, 360, 1280).
            val half = if (inStepLayout == 0) Rect(0, 0, result.width / 2, result.height)
            else Rect(0, 0, result.width, result.height / 2)
            canvas.drawBitmap(other, null, half, null)
        }
        // The overlay is scaled to cover the whole frame.
        top?.let { canvas.drawBitmap(it, null, Rect(0, 0, result.width, result.height), null) }
        return result
    }

    fun setOnViewPrepared(block: (Int, Int) -> Unit) { onViewPrepared = block }
    fun setOnCameraErrorLister(listener: ErrorListener) = engine.setErrorListener(listener)
    fun setOnScaleCameraListener(listener: CameraGestureListener) = pinchZoom.setListener(listener)
    fun setOnAddRecordData(block: (Long) -> Unit) { onAddRecordData = block }
    fun setOnInStepDivider(block: (Int) -> Unit) { onInStepDivider = block }
    fun setOnFitVideoSize(block: (Int, Int) -> Unit) { onFitVideoSize = block }
    fun setOnMuxerRecordFinish(block: () -> Unit) { onMuxerRecordFinish = block }
    fun setOnRecordFailure(block: () -> Unit) { onRecordFailure = block }
    fun setFocusResource(resId: Int) { focusResource = resId }

    /** Starts the camera, or restarts it after the screen returns. */
    fun onResume() {
        engine.setMediaListener { }
    }

    fun release() {
        // The running segment is closed before the camera closes.
        stopRecord()
        engine.close()
    }

    fun destroy() {
        engine.destroy()
        beauty.release()
    }

    fun getCameraMode(): CameraMode = mode

    fun setCameraMode(mode: CameraMode) {
        this.mode = mode
        engine.setCameraMode(mode)
    }

    fun setCameraType(type: CameraType) {
        // Preview and photos are switched to the same facing.
        engine.switchCamera(type)
        engine.setTakePhotoType(type)
    }

    fun switchCamera() = setCameraType(if (isFrontCamera()) CameraType.BACK else CameraType.FRONT)

    fun isFrontCamera(): Boolean = engine.getCameraType() == CameraType.FRONT

    /**
     * This goes to the engine's torch state, not its flash state.
     */
    fun setFlashState(state: FlashState) = engine.setTorchState(state)

    fun setZoom(progress: Int) = engine.setExposure(progress.toFloat())

    /** Cycles 16:9, 4:3, 1:1. */
    fun switchCameraRatio() {
        ratio = (ratio + 1) % 3
        requestLayout()
    }

    fun getCameraRatio(): Int = ratio

    fun setRatioContentHeight(height: Int) { ratioContentHeight = height }

    fun setBrightnessValue(value: Int) {
        brightness = value
        MediaSettings.INSTANCE.isBeautyBrightnessOn(value)
    }

    fun setBuffingValue(value: Int) {
        buffing = value
        MediaSettings.INSTANCE.isBeautyBuffingOn(value)
    }

    fun setFilterPath(path: String?) { filterPath = path }

    fun setEffectFilterType(type: String?) { effectFilterType = type }

    /** Effect picture drawn over every frame (null removes it). */
    fun setBitmap(bitmap: Bitmap?) { overlay = bitmap }

    fun setEnableSplitScreenTouch(enable: Boolean) { splitScreenTouch = enable }

    fun setEnableInStep(enable: Boolean) { inStep = enable }

    /** 0 puts the followed video on the left, 1 on top; reports where the divider lies. */
    fun setInStepLayout(type: Int) {
        inStepLayout = type
        // The divider position is in this view's pixels; for example, a width of 1080 with layout
        // 0 reports 540.
        onInStepDivider?.invoke(if (type == 0) width / 2 else height / 2)
        // The fitted size is reported only once both video sides are known; for example, 1920x1080
        // at angle 90 gives 720x1280.
        if (videoFrameWidth > 0 && videoFrameHeight > 0) {
            val size = calculateSize(videoFrameWidth, videoFrameHeight, videoAngle)
            onFitVideoSize?.invoke(size.width, size.height)
        }
    }

    fun setVideoAngle(angle: Int?) { videoAngle = angle ?: 0 }
    fun setVideoFrameWidth(width: Int) { videoFrameWidth = width }
    fun setVideoFrameHeight(height: Int) { videoFrameHeight = height }

    /** The followed video's current frame. */
    fun setVideoFrame(bitmap: Bitmap, ts: Long) { videoFrame = bitmap }

    /** The followed video's sound, recorded with the segment. */
    fun setAudioData(buffer: ByteBuffer, pts: Long) {
        // While not recording there is no recorder, and the sound is dropped.
        recorder?.writeAudioBuffer(buffer, pts)
    }

    fun takePhoto(callback: (MediaData?) -> Unit) {
        // A second call before a frame arrives replaces the first callback, which is then never
        // called.
        synchronized(this) { photoRequest = callback }
    }

    fun isRecording(): Boolean = recorder != null

    fun isNotRecording(): Boolean = recorder == null

    fun getRecordData(): List<String> = segments

    /**
     * Runs block once no segment is being written, after starting the next segment (in video
     * mode).
     */
    fun doAfterStopped(block: () -> Unit) {
        // stopRecord adds the closed segment before block runs, so block sees it in recordData.
        stopRecord()
        if (mode == CameraMode.RECORD_VIDEO) startRecord()
        block()
    }

    private fun startRecord() {
        val frame = lastFrame
        // Without any frame yet, the size is 720 wide by 1280 high. A 1280x720 frame already fits
        // and keeps its size.
        val size = calculateSize(frame?.width ?: MAX_HEIGHT, frame?.height ?: MAX_WIDTH, 0)
        val path = MediaPaths.newVideoPath()
        try {
            val writer = VideoRecorder()
            GPUImageFilterGroup().addFilter(writer)
            writer.startRecording(path, size.width, size.height, inStep)
            recorder = writer
            recordPath = path
            // Reset so the first frame of this segment gets time 0.
            recordStartPts = -1L
            mobileRotate = engine.getDisplayRotation()
        } catch (e: Exception) {
            recorder = null
            onRecordFailure?.invoke()
        }
    }

    /** Closes the running segment and adds it to recordData. */
    fun stopRecord() {
        val writer = recorder ?: return
        // Cleared first, so onFrame stops setting times on this writer and a second call returns
        // at once.
        recorder = null
        // Falls back to the path given at start when the writer returns none.
        val path = writer.stopRecording() ?: recordPath
        // A segment counts only if its file exists. onAddRecordData then gets lastPts, the
        // milliseconds from the segment's first to its last frame.
        if (path != null && File(path).exists()) {
            segments.add(path)
            onAddRecordData?.invoke(lastPts)
            onMuxerRecordFinish?.invoke()
        } else {
            onRecordFailure?.invoke()
        }
    }

    /** Drops the last recorded segment. */
    fun restoreCameraState() {
        // On an empty list nothing happens; otherwise the path is removed and its file deleted.
        if (segments.isNotEmpty()) {
            File(segments.removeAt(segments.size - 1)).delete()
        }
    }

    fun clearRecordData() {
        // The segment files are deleted from disk as well as from the list.
        segments.forEach { File(it).delete() }
        segments.clear()
    }

    /** Touches on the preview: pinch zoom, and a tap focuses there. */
    fun handleTouch(event: MotionEvent): Boolean {
        // Only down, move and up are handled; other pointer actions and cancel are ignored.
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> pinchZoom.onTouchDown(event)
            MotionEvent.ACTION_MOVE -> pinchZoom.onPointerMove(event)
            MotionEvent.ACTION_UP -> {
                pinchZoom.onTouchUp(event)
                // Focus takes the tap in view coordinates together with the view's size.
                if (splitScreenTouch) engine.focusAt(event.x, event.y, width, height)
            }
        }
        // Always consumes the touch; CameraTouchListener decides what the touched view returns.
        return true
    }
}

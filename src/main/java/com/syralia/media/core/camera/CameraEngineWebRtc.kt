/*
 * Adapts a CameraHelper to the CameraController interface. The helper is built once with a
 * callback object that looks up this class's stored listeners at event time, so listeners set
 * later are still reached. Flash decisions all go through setFlashState, which reads the stored
 * camera type, the mode and the light value. setTorchState remembers the requested state, and
 * setMediaListener, setFocusMode and setCameraMode replay it. setMediaListener also installs the
 * photo listener and starts capture on the helper, so media is delivered only after it is called.
 */
package com.syralia.media.core.camera

import android.content.Context
import android.graphics.Bitmap
import android.util.Size
import android.view.TextureView
import com.syralia.ext.wrapBlockOnMain
import com.syralia.media.core.MediaConfig2
import com.syralia.media.core.bean.MediaData
import com.syralia.media.core.webrtc.CameraHelper
import com.syralia.media.core.webrtc.PhotoListener
import com.syralia.utils.LogUtil
import java.nio.IntBuffer

/**
 *@Desc : CameraController实现类,使用WebRTC.
 */
class CameraEngineWebRtc(context: Context) : CameraController {

    companion object {
        // 用于判断是否在黑暗环境。亮度小于该值为黑暗环境，开启补光。
        private const val LIGHT_THRESHOLD = 20
    }

    // 回调接口
    private var photoCallback: ((bitmap: Bitmap?, width: Int, height: Int) -> Unit)? = null

    /**
     * Stored by setRawFrameCallback and read through getRawFrameCallback on each raw frame, so
     * replacing it takes effect from the next frame.
     */
    private var bufferCallback: ((buffer: IntBuffer?, width: Int, height: Int) -> Unit)? = null
    private var frameCallback: ((frame: ByteArray, width: Int, height: Int) -> Unit)? = null
    /**
     * Set by setMediaListener and invoked through wrapBlockOnMain with a new, empty MediaData
     * whenever a photo arrives with a non-null bitmap.
     */
    private var dataCallback: ((mediaData: MediaData) -> Unit)? = null

    private var previewView: TextureView? = null
    private var mode: CameraMode = CameraMode.TAKE_PHOTO
    private var flashState: FlashState = FlashState.CLOSE
    private var errorListener: ErrorListener? = null
    /**
     * Changed only by switchCamera, which setTakePhotoType also calls; setCameraType redirects the
     * helper without touching this field, so the front-camera check in setFlashState follows this
     * value.
     */
    private var cameraType: CameraType = CameraType.BACK     // 当前使用的摄像头类型。
    /**
     * Written through setZoom, which OrientationSensor calls with light sensor readings.
     */
    private var light = 0f      // 当前环境亮度。
    /**
     * Written by setSensorOrientation and returned by getCameraIndex; the helper's zoom is set
     * separately through setExposure.
     */
    private var zoom = 0
    /**
     * Last value given to setJpegQuality, which also forwards it to the helper; returned by
     * getDisplayRotation.
     */
    private var rotation = 0
    /**
     * Last code from setPreviewRotation, returned by getPreviewOrientation; OrientationSensor
     * writes codes 0 to 3 here.
     */
    private var orientation = 0

    /**
     * Created eagerly during construction; each override fetches the current listener through a
     * getter, so a null listener simply drops that event.
     */
    private val cameraHelper = CameraHelper(
        context,
        object : CameraHelper.CameraCallback {
            /**
             * 获取到原始数据后，并没有做旋转、镜像，也没有做帧的处理，直接回调到上层。
             *
             * @param buffer IntBuffer?
             * @param width Int
             * @param height Int
             */
            override fun onRawFrame(buffer: IntBuffer?, width: Int, height: Int) {
                getRawFrameCallback()?.invoke(buffer, width, height)
            }

            /**
             * 这里统一给个空实现。
             *
             * @param bitmap Bitmap?
             */
            override fun onBitmap(bitmap: Bitmap?) {}

            /**
             * 获取到原始数据对应的Bitmap对象。
             *
             * @param image Bitmap?
             * @param textureName Int
             * @param width Int
             */
            override fun onBitmapFrame(image: Bitmap?, textureName: Int, width: Int) {
                // Passes image, textureName and width straight through as the callback's three
                // arguments, in that order.
                getBitmapCallback()?.invoke(image, textureName, width)
            }

            override fun onCameraReady() {
                // 通知相机就绪
                getReadyListener()?.onReady()
            }

            override fun onSizeChanged(width: Int, height: Int) {
                getSizeChangedListener()?.invoke(width, height)
            }
        }
    )

    /**
     * 拍照回调.
     */
    private val photoListener = object : PhotoListener {
        // A null bitmap is ignored; otherwise the media callback and startCapture run via
        // wrapBlockOnMain, and the callback gets an empty MediaData rather than the bitmap.
        override fun onPhotoTaken(bitmap: Bitmap?) {
            bitmap?.let {
                wrapBlockOnMain {
                    dataCallback?.invoke(MediaData())
                    startCapture()
                }
            }
        }
    }

    private var sizeCallback: ((width: Int, height: Int) -> Unit)? = null
    private var readyListener: CameraReadyListener? = null

    /**
     * 相机就绪回调.
     */
    interface CameraReadyListener {
        fun onReady()
    }

    /**
     * The callback is stored before capture starts, so a photo arriving right away finds it, and
     * the stored flash state is re-applied first. If the helper's startCapture throws, the trace
     * is printed, error code 4 goes to the error listener and this class's startCapture runs,
     * which only logs; nothing is rethrown.
     */
    override fun setMediaListener(block: (MediaData) -> Unit) {
        this.dataCallback = block
        setFlashState(getFlashState())
        cameraHelper.setPhotoListener(photoListener)
        try {
            cameraHelper.startCapture()
        } catch (e: Exception) {
            e.printStackTrace()
            getErrorListener()?.onError(4)
            startCapture()
        }
    }

    /**
     * Only redirects the helper; getCameraType and the flash front-camera check keep the old type
     * until switchCamera is called.
     */
    override fun setCameraType(cameraType: CameraType) {
        when (cameraType) {
            CameraType.FRONT -> {
                cameraHelper.setDirection(CameraHelper.Direction.FRONT)
            }
            CameraType.BACK -> {
                cameraHelper.setDirection(CameraHelper.Direction.BACK)
            }
        }
    }

    /**
     * 优先使用CameraHelper的尺寸，没有时使用MediaConfig2的配置。
     */
    override fun getSize(): Size {
        // Falls back to MediaConfig2 when the helper has no preview size, with videoHeight as
        // width and videoWidth as height, e.g. videoWidth 1280 and videoHeight 720 give Size(720,
        // 1280).
        return cameraHelper.getPreviewSize()
            ?: Size(
                MediaConfig2.instance.videoHeight,
                MediaConfig2.instance.videoWidth
            )
    }

    override fun getFlashState(): FlashState {
        return flashState
    }

    override fun getCameraType(): CameraType {
        return cameraType
    }

    private fun restartCamera() {
        cameraHelper.restartCamera()
    }

    override fun close() {
        cameraHelper.close()
    }

    /**
     * Only asks the helper to close the flash; every flash-off branch of setFlashState goes
     * through here.
     */
    private fun pauseCamera() {
        cameraHelper.closeFlash()
    }

    override fun destroy() {
        cameraHelper.destroy()
    }

    override fun getErrorListener(): ErrorListener? {
        return errorListener
    }

    override fun setErrorListener(listener: ErrorListener?) {
        this.errorListener = listener
    }

    /**
     * Ignores focusMode and always returns true; its only effect is re-applying the stored flash
     * state.
     */
    override fun setFocusMode(focusMode: String?): Boolean {
        setFlashState(getFlashState())
        return true
    }

    override fun toggleCamera() {
        cameraHelper.toggleCamera()
    }

    /**
     * Stores the value as the display rotation and forwards it to the helper; OrientationSensor
     * passes screen rotation degrees 0, 90, 180 or 270.
     */
    override fun setJpegQuality(rotation: Int) {
        this.rotation = rotation
        cameraHelper.setRotation(rotation)
    }

    /**
     * Turns the flash off, asks the helper to update the flash and always returns null.
     */
    override fun getFocusMode(): String? {
        pauseCamera()
        cameraHelper.updateFlash()
        return null
    }

    override fun switchCamera(cameraType: CameraType) {
        this.cameraType = cameraType
    }

    override fun getDisplayRotation(): Int {
        return rotation
    }

    override fun getPreviewOrientation(): Int {
        return orientation
    }

    /**
     * The float is truncated and sent to the helper as a zoom level; PinchZoomDetector applies its
     * zoom steps here, e.g. 2.9 becomes 2.
     */
    override fun setExposure(degree: Float) {
        cameraHelper.setZoom(degree.toInt())
    }

    override fun setFocusDistance(distance: Float) {
        cameraHelper.setFocusDistance(distance)
    }

    override fun setPictureSize(width: Int, height: Int) {
        cameraHelper.setPictureSize(width, height)
    }

    override fun setPreviewView(view: TextureView?) {
        previewView = view
    }

    override fun getPreviewView(): TextureView? {
        return previewView
    }

    /**
     * Logs a warning and then calls startCapture, which itself only logs.
     */
    @Deprecated("没有实现该方法")
    override fun setPreviewSize(width: Int, height: Int) {
        LogUtil.warn("没有实现该方法")
        startCapture()
    }

    /**
     * Updates the stored camera type first so later flash decisions see the new lens, then asks
     * the helper to switch direction.
     */
    override fun setTakePhotoType(cameraType: CameraType) {
        switchCamera(cameraType)
        when (cameraType) {
            CameraType.FRONT -> cameraHelper.switchDirection(CameraHelper.Direction.FRONT)
            CameraType.BACK -> cameraHelper.switchDirection(CameraHelper.Direction.BACK)
        }
    }

    override fun setFrameCallback(callback: ((ByteArray, Int, Int) -> Unit)?) {
        this.frameCallback = callback
    }

    override fun getFrameCallback(): ((ByteArray, Int, Int) -> Unit)? {
        return frameCallback
    }

    /**
     * Stores the value in zoom, which getCameraIndex returns; nothing is sent to the helper.
     */
    override fun setSensorOrientation(orientation: Int) {
        zoom = orientation
    }

    override fun getCameraIndex(): Int {
        return zoom
    }

    /**
     * The mode is assigned before the check, so setFlashState evaluates the new mode; leaving
     * photo mode leaves the flash as it is.
     */
    override fun setCameraMode(cameraMode: CameraMode) {
        mode = cameraMode
        if (getCameraMode() == CameraMode.TAKE_PHOTO) {
            setFlashState(getFlashState())
        }
    }

    override fun getCameraMode(): CameraMode {
        return mode
    }

    /**
     * A front camera forces the flash off and returns before any mode handling. Under AUTO the
     * flash opens when light is below LIGHT_THRESHOLD, so light 12 opens it and 20 or more closes
     * it; other modes under AUTO leave it unchanged. The requested state is not stored here;
     * setTorchState stores it.
     */
    override fun setFlashState(flashState: FlashState) {
        if (getCameraType() == CameraType.FRONT) {
            pauseCamera()
            return
        }
        when (flashState) {
            FlashState.OPEN -> {
                cameraHelper.openFlash()
            }
            FlashState.CLOSE -> {
                pauseCamera()
            }
            FlashState.AUTO -> {
                when (getCameraMode()) {
                    CameraMode.TAKE_PHOTO -> {
                        val shouldOpen = light < LIGHT_THRESHOLD
                        if (shouldOpen) {
                            cameraHelper.openFlash()
                        } else {
                            pauseCamera()
                        }
                    }
                    CameraMode.RECORD_VIDEO -> {
                        val shouldOpen = light < LIGHT_THRESHOLD
                        if (shouldOpen) {
                            cameraHelper.openFlash()
                        } else {
                            pauseCamera()
                        }
                    }
                    else -> {
                    }
                }
            }
        }
        // In video mode the helper is also asked to update its flash after each back-camera
        // change, which photo mode skips.
        val cameraMode = getCameraMode()
        if (cameraMode == CameraMode.RECORD_VIDEO) {
            cameraHelper.updateFlash()
        }
    }

    /**
     * The state is remembered even outside photo mode, where it is not applied now; setCameraMode
     * re-applies it on returning to photo mode.
     */
    override fun setTorchState(flashState: FlashState) {
        this.flashState = flashState
        if (getCameraMode() == CameraMode.TAKE_PHOTO) {
            setFlashState(flashState)
        }
    }

    override fun startCapture() {
        LogUtil.warn("业务暂时没有用到,没有实现startPreview方法。")
    }

    override fun getLight(): Float {
        return light
    }

    override fun getMaxZoom(): Float {
        return cameraHelper.getMaxZoom()
    }

    /**
     * Coordinates are truncated to Int before being passed on together with the view size.
     */
    override fun focusAt(x: Float, y: Float, width: Int, height: Int) {
        cameraHelper.focusAt(x.toInt(), y.toInt(), width, height)
    }

    /**
     * Stores the argument as the ambient light value that the AUTO branch of setFlashState
     * compares with LIGHT_THRESHOLD; OrientationSensor sends light readings here.
     */
    override fun setZoom(l: Float) {
        light = l
    }

    override fun setSizeChangedListener(callback: ((Int, Int) -> Unit)?) {
        sizeCallback = callback
    }

    override fun setRawFrameCallback(callback: ((IntBuffer?, Int, Int) -> Unit)?) {
        this.bufferCallback = callback
    }

    override fun setBitmapCallback(callback: ((Bitmap?, Int, Int) -> Unit)?) {
        this.photoCallback = callback
    }

    override fun setPreviewRotation(o: Int) {
        orientation = o
    }

    override fun getRawFrameCallback(): ((IntBuffer?, Int, Int) -> Unit)? {
        return bufferCallback
    }

    override fun getBitmapCallback(): ((Bitmap?, Int, Int) -> Unit)? {
        return photoCallback
    }

    override fun getSizeChangedListener(): ((Int, Int) -> Unit)? {
        return sizeCallback
    }

    /**
     * Read by the helper callback's onCameraReady when the event fires, so it can be set after
     * construction.
     */
    fun getReadyListener(): CameraReadyListener? {
        return readyListener
    }

    fun setReadyListener(listener: CameraReadyListener?) {
        readyListener = listener
    }
}

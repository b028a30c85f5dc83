/*
 * Opens one camera through WebRTC's Camera2 capturer and turns its frames into ARGB pixels.
 * startCapture picks a device, builds an EGL context and a SurfaceTextureHelper on it, and starts
 * the capturer with the observer, whose onFrameCaptured hands each frame to deliver. deliver
 * reports size changes, gives the pixels and a bitmap to the CameraCallback, and passes that
 * bitmap to a pending PhotoListener. close tears the capturer, helper and EGL context down and
 * clears them, so startCapture can run again.
 */
package com.syralia.media.core.webrtc

import android.content.Context
import android.graphics.Bitmap
import android.util.Size
import org.webrtc.Camera2Enumerator
import org.webrtc.CameraVideoCapturer
import org.webrtc.CapturerObserver
import org.webrtc.EglBase
import org.webrtc.SurfaceTextureHelper
import org.webrtc.VideoFrame
import java.nio.IntBuffer

/**
 * Camera capture through WebRTC's Camera2 capturer. Every frame is turned into ARGB pixels and a
 * bitmap for the callback; setting a [PhotoListener] asks for a photo, which is the next frame.
 * Flash, zoom and focus are kept as requested state for the capturer's next session.
 */
class CameraHelper(private val context: Context, private val callback: CameraCallback) {

    interface CameraCallback {
        fun onRawFrame(buffer: IntBuffer?, width: Int, height: Int)
        fun onBitmap(bitmap: Bitmap?)
        fun onBitmapFrame(image: Bitmap?, textureName: Int, width: Int)
        fun onCameraReady()
        fun onSizeChanged(width: Int, height: Int)
    }

    enum class Direction { FRONT, BACK }

    companion object {
        private const val WIDTH = 1280
        private const val HEIGHT = 720
        private const val FPS = 30
        private const val MAX_ZOOM = 4f
    }

    private var direction = Direction.BACK
    private var capturer: CameraVideoCapturer? = null
    private var eglBase: EglBase? = null
    private var textureHelper: SurfaceTextureHelper? = null
    /**
     * Set from the caller's thread and read on the frame thread; setPhotoListener and deliver swap
     * it under the lock on this.
     */
    @Volatile
    private var photoListener: PhotoListener? = null
    private var previewSize: Size? = null
    private var pictureSize: Size? = null
    private var rotation = 0
    /**
     * setZoom keeps it in 0..40 (MAX_ZOOM * 10).
     */
    private var zoom = 0
    private var focusDistance = 0f
    var isFlashOn = false
        private set

    private val observer = object : CapturerObserver {
        override fun onCapturerStarted(success: Boolean) {
            // Only a successful start reports readiness; a failed start calls nothing.
            if (success) callback.onCameraReady()
        }

        override fun onCapturerStopped() {}

        override fun onFrameCaptured(frame: VideoFrame) {
            deliver(frame)
        }
    }

    fun setPhotoListener(listener: PhotoListener?) {
        synchronized(this) { photoListener = listener }
    }

    /** Opens the camera of the current direction and starts the frames. */
    fun startCapture() {
        // A second call while capturing does nothing, and pictureSize is read only here, so a new
        // picture size takes effect through restartCamera.
        if (capturer != null) return
        val enumerator = Camera2Enumerator(context)
        // Takes the first device whose facing matches direction, else the first device of any
        // facing, and throws when none is listed.
        val name = enumerator.deviceNames.firstOrNull {
            enumerator.isFrontFacing(it) == (direction == Direction.FRONT)
        } ?: enumerator.deviceNames.firstOrNull() ?: throw IllegalStateException("no camera")
        val egl = EglBase.create().also { eglBase = it }
        val helper = SurfaceTextureHelper.create("CameraHelper", egl.eglBaseContext).also { textureHelper = it }
        val cam = enumerator.createCapturer(name, null)
        cam.initialize(helper, context, observer)
        // Without setPictureSize the request is 1280x720 at 30 fps; deliver takes the size frames
        // really have from each frame.
        val size = pictureSize ?: Size(WIDTH, HEIGHT)
        cam.startCapture(size.width, size.height, FPS)
        // Stored only after startCapture returned, so the guard at the top sees a start that threw
        // as not capturing.
        capturer = cam
    }

    fun restartCamera() {
        close()
        startCapture()
    }

    fun close() {
        // stopCapture may be interrupted; the interrupt flag is restored and the teardown still
        // goes on.
        try {
            capturer?.stopCapture()
        } catch (e: InterruptedException) {
            Thread.currentThread().interrupt()
        }
        // Torn down in reverse order of creation: the capturer uses the texture helper, which was
        // built on the EGL context.
        capturer?.dispose()
        capturer = null
        textureHelper?.dispose()
        textureHelper = null
        eglBase?.release()
        eglBase = null
    }

    fun destroy() {
        // Drops a pending photo request before the camera is closed.
        photoListener = null
        close()
    }

    fun setDirection(direction: Direction) {
        this.direction = direction
    }

    /** Changes the direction and, when capturing, switches the running capturer to it. */
    fun switchDirection(direction: Direction) {
        if (this.direction != direction) {
            this.direction = direction
            // Without a running capturer only direction changes, and the next startCapture uses
            // it.
            capturer?.switchCamera(null)
        }
    }

    fun toggleCamera() = switchDirection(if (direction == Direction.FRONT) Direction.BACK else Direction.FRONT)

    fun getPreviewSize(): Size? = previewSize

    fun setPictureSize(width: Int, height: Int) {
        pictureSize = Size(width, height)
    }

    fun setRotation(rotation: Int) {
        this.rotation = rotation
    }

    fun openFlash() {
        // Only the back camera turns the flag on; with the front one openFlash leaves it off.
        isFlashOn = direction == Direction.BACK
    }

    fun closeFlash() {
        isFlashOn = false
    }

    /** Re-applies the flash state (the front camera has none). */
    fun updateFlash() {
        if (direction == Direction.FRONT) isFlashOn = false
    }

    fun setZoom(zoom: Int) {
        // For example setZoom(55) stores 40 and setZoom(-3) stores 0.
        this.zoom = zoom.coerceIn(0, (MAX_ZOOM * 10).toInt())
    }

    fun getMaxZoom(): Float = MAX_ZOOM

    fun setFocusDistance(distance: Float) {
        focusDistance = distance
    }

    fun focusAt(x: Int, y: Int, width: Int, height: Int) {}

    private fun deliver(frame: VideoFrame) {
        // A null I420 result skips the frame.
        val i420 = frame.buffer.toI420() ?: return
        try {
            val width = i420.width
            val height = i420.height
            // The first frame always differs from the null previewSize, so onSizeChanged fires at
            // start and again whenever the frame size changes.
            if (previewSize?.width != width || previewSize?.height != height) {
                previewSize = Size(width, height)
                callback.onSizeChanged(width, height)
            }
            val pixels = IntArray(width * height)
            val y = i420.dataY
            val u = i420.dataU
            val v = i420.dataV
            for (row in 0 until height) {
                for (col in 0 until width) {
                    // Each chroma sample covers a 2x2 block of luma, hence row / 2 and col / 2;
                    // strides are used because rows may hold more bytes than width, and "and 0xff"
                    // turns each signed byte into 0..255.
                    val yy = (y.get(row * i420.strideY + col).toInt() and 0xff) - 16
                    val uu = (u.get((row / 2) * i420.strideU + col / 2).toInt() and 0xff) - 128
                    val vv = (v.get((row / 2) * i420.strideV + col / 2).toInt() and 0xff) - 128
                    // Fixed-point sums scaled by 256: Y=16 with U=V=128 gives yy=uu=vv=0 and
                    // (0+128) shr 8 = 0 per channel (black); Y=235 gives (298*219+128) shr 8 = 255
                    // (white). coerceIn clips anything outside 0..255.
                    val r = ((298 * yy + 409 * vv + 128) shr 8).coerceIn(0, 255)
                    val g = ((298 * yy - 100 * uu - 208 * vv + 128) shr 8).coerceIn(0, 255)
                    val b = ((298 * yy + 516 * uu + 128) shr 8).coerceIn(0, 255)
                    pixels[row * width + col] = (0xff shl 24) or (r shl 16) or (g shl 8) or b
                }
            }
            callback.onRawFrame(IntBuffer.wrap(pixels), width, height)
            val bitmap = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888)
            // frame.rotation goes into the parameter named textureName.
            callback.onBitmapFrame(bitmap, frame.rotation, width)
            // The listener is read and cleared in one locked step, so a photo request gets exactly
            // one frame, the first one delivered after it was set.
            val listener = synchronized(this) { photoListener.also { photoListener = null } }
            listener?.onPhotoTaken(bitmap)
        } finally {
            // In finally, so the I420 buffer is released even when a callback throws.
            i420.release()
        }
    }
}

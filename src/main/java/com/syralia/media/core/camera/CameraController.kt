/*
 * Sets out the contract for a camera the screen drives. It covers the lifecycle (close, destroy),
 * setup (preview view, preview and picture sizes, orientation, camera type and mode), live
 * controls (flash, torch, zoom, exposure, focus) and frame delivery. Most settings come as
 * setter/getter pairs, so a caller can read back what it set.
 */
package com.syralia.media.core.camera

import android.graphics.Bitmap
import android.util.Size
import android.view.TextureView
import com.syralia.media.core.bean.MediaData
import java.nio.IntBuffer

/** A camera the camera screen drives: preview, photo, flash, zoom and the frame callbacks. */
interface CameraController {
    fun setMediaListener(block: (MediaData) -> Unit)
    fun setCameraType(cameraType: CameraType)
    fun getSize(): Size
    fun getFlashState(): FlashState
    fun getCameraType(): CameraType
    fun close()
    fun destroy()
    fun getErrorListener(): ErrorListener?
    fun setErrorListener(listener: ErrorListener?)
    fun setFocusMode(focusMode: String?): Boolean
    fun toggleCamera()
    fun setJpegQuality(rotation: Int)
    fun getFocusMode(): String?
    fun switchCamera(cameraType: CameraType)
    fun getDisplayRotation(): Int
    fun getPreviewOrientation(): Int
    fun setExposure(degree: Float)
    fun setFocusDistance(distance: Float)
    fun setPictureSize(width: Int, height: Int)
    fun setPreviewView(view: TextureView?)
    fun getPreviewView(): TextureView?
    fun setPreviewSize(width: Int, height: Int)
    fun setTakePhotoType(cameraType: CameraType)
    /**
     * The camera can deliver each frame in three forms: as bytes, as an IntBuffer or as a Bitmap,
     * each with two ints. Every setter takes null and has a matching getter.
     */
    fun setFrameCallback(callback: ((ByteArray, Int, Int) -> Unit)?)
    fun getFrameCallback(): ((ByteArray, Int, Int) -> Unit)?
    fun setSensorOrientation(orientation: Int)
    fun getCameraIndex(): Int
    fun setCameraMode(cameraMode: CameraMode)
    fun getCameraMode(): CameraMode
    fun setFlashState(flashState: FlashState)
    fun setTorchState(flashState: FlashState)
    fun startCapture()
    fun getLight(): Float
    fun getMaxZoom(): Float
    fun focusAt(x: Float, y: Float, width: Int, height: Int)
    fun setZoom(l: Float)
    /**
     * Reports a size as two ints. It may be null, like the frame callbacks.
     */
    fun setSizeChangedListener(callback: ((Int, Int) -> Unit)?)
    fun setRawFrameCallback(callback: ((IntBuffer?, Int, Int) -> Unit)?)
    fun setBitmapCallback(callback: ((Bitmap?, Int, Int) -> Unit)?)
    fun setPreviewRotation(o: Int)
    fun getRawFrameCallback(): ((IntBuffer?, Int, Int) -> Unit)?
    fun getBitmapCallback(): ((Bitmap?, Int, Int) -> Unit)?
    fun getSizeChangedListener(): ((Int, Int) -> Unit)?
}

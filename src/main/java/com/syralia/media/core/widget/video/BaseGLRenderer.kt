/*
 * Abstract GLSurfaceView renderer base that stores the surface size from onSurfaceChanged and
 * offers two ways to read back the current framebuffer as RGBA bytes. The first is a one-shot read
 * handed to pixelListener when a caller has set isReading. The second returns a Bitmap directly.
 * Both readers default to the stored size, so they need onSurfaceChanged to have run first, and
 * like any GLES20 call they must run on the GL thread with the context current.
 */
package com.syralia.media.core.widget.video

import android.content.Context
import android.graphics.Bitmap
import android.opengl.GLES20
import android.opengl.GLSurfaceView

import java.nio.ByteBuffer

import javax.microedition.khronos.opengles.GL10

abstract class BaseGLRenderer(val context: Context) : GLSurfaceView.Renderer {
    /**
     * Width and height stay zero until onSurfaceChanged runs, and they are the default region size
     * for both readers.
     */
    protected var width = 0
    protected var height = 0
    /**
     * One-shot request flag: a caller sets it, and onReadPixel clears it before reading, so each
     * request yields exactly one read.
     */
    var isReading: Boolean = false
    var pixelListener: PixelReadListener? = null
    protected var textureId = 0

    // Reads the pixels once after isReading was set and hands them to the pixel listener.
    protected fun onReadPixel(x: Int = 0, y: Int = 0, w: Int = width, h: Int = height ) {
        if (!isReading) return
        isReading = false
        val buffer = ByteBuffer.allocate(w * h * jp.co.cyberagent.android.gpuimage.util.PixelFormats.Rgba.bytesPerPixel())
        // glReadPixels starts at the lower-left corner, so rows arrive bottom row first.
        GLES20.glReadPixels(x, y, w, h, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buffer)
        pixelListener!!.onPixelsRead(buffer, w, h)
    }

    protected fun readPixel(w: Int = width, h: Int = height): Bitmap {

        // Four bytes per RGBA pixel, so a 1280x720 read allocates 3,686,400 bytes.
        val buffer = ByteBuffer.allocate(w * h * 4)
        GLES20.glReadPixels(0, 0, w, h, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buffer)
        val bm = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        // The bytes are copied into the ARGB_8888 bitmap in the order GL wrote them, with no row
        // reordering.
        bm.copyPixelsFromBuffer(buffer)
        return bm
    }

    /**
     * Only records the size; subclasses that also need a viewport must set it themselves.
     */
    override fun onSurfaceChanged(gl: GL10?, width: Int, height: Int) {
        this.width = width
        this.height = height
    }

    /**
     * Empty hook that subclasses may override to free their GL resources.
     */
    open fun release() {

    }

    interface PixelReadListener {
        /**
         * Receives the raw buffer together with the width and height it was read at, on the thread
         * that called onReadPixel.
         */
        fun onPixelsRead(buffer: ByteBuffer, width: Int, height: Int)
    }



}

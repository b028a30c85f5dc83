/*
 * A GLSurfaceView that acts as its own renderer and draws only on demand. onSurfaceCreated builds
 * an external OES texture, wraps it in a SurfaceTexture and a Surface, and passes the Surface to
 * onSurfaceReady. Each frame posted there calls onFrameAvailable, then requestRender, then
 * onDrawFrame, which latches the frame with updateTexImage and draws it with the current filter
 * over a full-screen quad. surfaceTexture and surface are swapped and released under the view's
 * lock. filter and renderEnabled are volatile because they are written off the GL thread.
 */
package com.syralia.media.core.widget.video

import android.content.Context
import android.graphics.SurfaceTexture
import android.opengl.GLES11Ext
import android.opengl.GLES20
import android.opengl.GLSurfaceView
import android.util.AttributeSet
import android.view.Surface
import jp.co.cyberagent.android.gpuimage.g.GPUImageOESFilter
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10

/**
 * GL view that shows the frames written to its [Surface] (an external OES texture) through a
 * GPUImage filter. A filter given with setFilter is used from the next frame; while rendering is
 * disabled the last frame stays on screen.
 */
open class GLTextureRenderView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : GLSurfaceView(context, attrs), GLSurfaceView.Renderer, SurfaceTexture.OnFrameAvailableListener {

    companion object {
        /**
         * Quad corners in order: bottom-left, bottom-right, top-left, top-right.
         */
        private val CUBE = floatArrayOf(-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f)
        /**
         * Pairs with CUBE corner by corner with v flipped: vertex (-1,-1) samples (0,1).
         */
        private val TEXTURE = floatArrayOf(0f, 1f, 1f, 1f, 0f, 0f, 1f, 0f)

        /** Full-screen quad, x/y pairs in triangle-strip order. */
        fun getCubeVertices(): FloatArray = CUBE

        /**
         * Uses 4 bytes per float, so 8 values take 32 bytes. The position is reset to 0 so GL
         * reads from the start.
         */
        fun floatBuffer(values: FloatArray): FloatBuffer = ByteBuffer.allocateDirect(values.size * 4)
            .order(ByteOrder.nativeOrder()).asFloatBuffer().apply { put(values).position(0) }
    }

    private val cubeBuffer = floatBuffer(CUBE)
    private val textureBuffer = floatBuffer(TEXTURE)
    /**
     * Stays -1 until onSurfaceCreated runs.
     */
    private var textureId = -1
    private var surfaceTexture: SurfaceTexture? = null
    private var surface: Surface? = null
    @Volatile
    private var filter: GPUImageOESFilter? = null
    /**
     * Used only on the GL thread. It is the filter already initialised and sized in the current
     * context.
     */
    private var drawnFilter: GPUImageOESFilter? = null
    @Volatile
    private var renderEnabled = true

    /** Called on the GL thread with the surface frames should be written to. */
    var onSurfaceReady: ((Surface) -> Unit)? = null

    init {
        setEGLContextClientVersion(2)
        setRenderer(this)
        // GLSurfaceView accepts a render mode only after setRenderer. Frames are then drawn only
        // on requestRender.
        renderMode = RENDERMODE_WHEN_DIRTY
    }

    fun setFilter(filter: GPUImageOESFilter?) {
        this.filter = filter
        // Redraws at once, so a new filter shows even while no new video frame arrives.
        requestRender()
    }

    fun enableRender() {
        renderEnabled = true
    }

    fun disableRender() {
        // While disabled, onDrawFrame returns before latching or drawing.
        renderEnabled = false
    }

    override fun onSurfaceCreated(gl: GL10?, config: EGLConfig?) {
        val ids = IntArray(1)
        GLES20.glGenTextures(1, ids, 0)
        textureId = ids[0]
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId)
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR)
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR)
        // onSurfaceCreated runs again after the EGL context is lost, so the texture and its
        // Surface are rebuilt each time.
        val texture = SurfaceTexture(textureId)
        texture.setOnFrameAvailableListener(this)
        val newSurface = Surface(texture)
        val oldTexture: SurfaceTexture?
        val oldSurface: Surface?
        synchronized(this) {
            oldTexture = surfaceTexture
            oldSurface = surface
            surfaceTexture = texture
            surface = newSurface
        }
        // Forces the filter to be initialised again in the new context.
        drawnFilter = null
        // The new Surface is handed over before the old one is released, so the writer switches
        // targets first.
        onSurfaceReady?.invoke(newSurface)
        oldSurface?.release()
        oldTexture?.release()
    }

    override fun onSurfaceChanged(gl: GL10?, width: Int, height: Int) {
        GLES20.glViewport(0, 0, width, height)
        // A filter set later is sized in onDrawFrame from the view's width and height.
        filter?.onOutputSizeChanged(width, height)
    }

    override fun onDrawFrame(gl: GL10?) {
        if (!renderEnabled) return
        // The lock keeps releaseSurface from releasing the texture during the latch.
        synchronized(this) { surfaceTexture?.updateTexImage() }
        // With no filter, the frame is latched but nothing is drawn.
        val current = filter ?: return
        // Compared by identity, so each new filter instance is initialised once on the GL thread.
        if (current !== drawnFilter) {
            current.ifNeedInit()
            current.onOutputSizeChanged(width, height)
            drawnFilter = current
        }
        GLES20.glClearColor(0f, 0f, 0f, 1f)
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)
        current.onDraw(textureId, cubeBuffer, textureBuffer)
    }

    override fun onFrameAvailable(texture: SurfaceTexture?) {
        // May arrive on any thread. requestRender can be called from any thread.
        requestRender()
    }

    open fun releaseSurface() {
        synchronized(this) {
            // After this, onDrawFrame latches nothing because surfaceTexture is null.
            surfaceTexture?.release()
            surfaceTexture = null
            surface?.release()
            surface = null
        }
    }
}

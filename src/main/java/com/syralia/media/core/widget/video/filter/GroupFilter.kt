/*
 * Chains several BaseFilters so that each renders into an offscreen texture that the next one
 * samples, and the last one draws to whatever framebuffer is bound. onOutputSizeChanged has to run
 * first, because it allocates one framebuffer and one RGBA texture per filter at the output size;
 * until then draw stops after the base pass. init, destroy and size changes go to every filter in
 * list order, after the group's own base handling.
 */
package com.syralia.media.core.widget.video.filter

import android.opengl.GLES20
import java.nio.FloatBuffer

@Deprecated(message = "该类为测试类，项目没有使用，不对外开放")
class GroupFilter : BaseFilter() {
    private val filters: MutableList<BaseFilter>

    init {
        filters = ArrayList()
    }

    private var textures: IntArray? = null
    private var framebuffers: IntArray? = null
    /**
     * Setting the arrays to null after deleting them is what makes draw skip the chain until sizes
     * are set again.
     */
    private fun destroyBuffers() {
        if (textures != null) {
            GLES20.glDeleteTextures(textures!!.size, textures, 0)
            textures = null
        }
        if (framebuffers != null) {
            GLES20.glDeleteFramebuffers(framebuffers!!.size, framebuffers, 0)
            framebuffers = null
        }
    }

    private fun forEachFilter(action: (BaseFilter) -> Unit) {
        for (baseFilter in filters) {
            action(baseFilter)
        }
    }

    override fun destroy() {
        super.destroy()
        destroyBuffers()
        forEachFilter { obj: BaseFilter -> obj.destroy() }
    }

    override fun init() {
        super.init()
        forEachFilter { obj: BaseFilter -> obj.init() }
    }

    override fun draw(textureId: Int, mVertexData: FloatBuffer, mTexVertexBuffer: FloatBuffer) {
        super.draw(textureId, mVertexData, mTexVertexBuffer)
        if (!isInitialized || framebuffers == null || textures == null) {
            return
        }
        // With three filters, filter 0 reads textureId and writes textures[0] through
        // framebuffers[0]. Filter 1 then reads textures[0] and writes textures[1], and filter 2
        // reads textures[1] and draws to framebuffer 0.
        var previousTexture = textureId
        for (i in filters.indices) {
            val isNotLast = i < filters.size - 1
            if (isNotLast) {
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffers!![i])
            }
            filters[i].draw(previousTexture, mVertexData, mTexVertexBuffer)
            if (isNotLast) {
                // Going back to framebuffer 0 means the last filter, which binds nothing itself,
                // draws to the default framebuffer.
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)
                previousTexture = textures!![i]
            }
        }
    }

    override fun onOutputSizeChanged(width: Int, height: Int) {
        super.onOutputSizeChanged(width, height)
        destroyBuffers()
        forEachFilter { baseFilter: BaseFilter ->
            baseFilter.onOutputSizeChanged(
                width,
                height
            )
        }
        // With no filters, both arrays stay null, so draw returns right after the base pass.
        if (filters.isEmpty()) return
        framebuffers = IntArray(filters.size)
        textures = IntArray(filters.size)
        for (i in filters.indices) {
            if (textures == null || framebuffers == null) continue
            GLES20.glGenFramebuffers(1, framebuffers, i)
            GLES20.glGenTextures(1, textures, i)
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures!![i])
            // Passing null data allocates storage without uploading pixels: at 1920×1080 that is
            // 1920·1080·4 = 8,294,400 bytes per texture.
            GLES20.glTexImage2D(
                GLES20.GL_TEXTURE_2D,
                0,
                GLES20.GL_RGBA,
                width,
                height,
                0,
                GLES20.GL_RGBA,
                GLES20.GL_UNSIGNED_BYTE,
                null
            )
            // Linear filtering with no mipmap min filter keeps the texture complete without
            // mipmaps, and edge clamping keeps samples at the borders from wrapping.
            GLES20.glTexParameterf(
                GLES20.GL_TEXTURE_2D,
                GLES20.GL_TEXTURE_MAG_FILTER,
                GLES20.GL_LINEAR.toFloat()
            )
            GLES20.glTexParameterf(
                GLES20.GL_TEXTURE_2D,
                GLES20.GL_TEXTURE_MIN_FILTER,
                GLES20.GL_LINEAR.toFloat()
            )
            GLES20.glTexParameterf(
                GLES20.GL_TEXTURE_2D,
                GLES20.GL_TEXTURE_WRAP_S,
                GLES20.GL_CLAMP_TO_EDGE.toFloat()
            )
            GLES20.glTexParameterf(
                GLES20.GL_TEXTURE_2D,
                GLES20.GL_TEXTURE_WRAP_T,
                GLES20.GL_CLAMP_TO_EDGE.toFloat()
            )
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffers!![i])
            GLES20.glFramebufferTexture2D(
                GLES20.GL_FRAMEBUFFER,
                GLES20.GL_COLOR_ATTACHMENT0,
                GLES20.GL_TEXTURE_2D,
                textures!![i], 0
            )
            // Unbinding here leaves the default framebuffer current, so later draws are not
            // captured into the texture just attached.
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0)
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)
        }
    }
}

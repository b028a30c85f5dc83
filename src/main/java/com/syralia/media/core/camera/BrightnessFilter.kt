/*
 * A GPUImage filter that brightens the image with a log curve on each colour channel and leaves
 * alpha as it is. The level is kept on the Kotlin side and sent to the shader's uniform both when
 * it is set and again once the program is initialised.
 */
package com.syralia.media.core.camera

import android.opengl.GLES20
import jp.co.cyberagent.android.gpuimage.g.GPUImageFilter

/** Beauty brightening: lifts dark and mid tones by level (1 = unchanged, up to 5). */
class BrightnessFilter : GPUImageFilter(GPUImageFilter.NO_FILTER_VERTEX_SHADER, FRAGMENT) {
    companion object {
        /**
         * With level 2, a channel at 0.5 becomes log 1.5 / log 2 ≈ 0.58, while 0 and 1 stay where
         * they are. A level of 1 or less skips the curve, which would otherwise divide by log 1 =
         * 0.
         */
        private const val FRAGMENT = "precision mediump float;\n" +
                "varying vec2 textureCoordinate;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "uniform float level;\n" +
                "void main() {\n" +
                "    vec4 c = texture2D(inputImageTexture, textureCoordinate);\n" +
                "    vec3 lifted = log(c.rgb * (level - 1.0) + 1.0) / log(level);\n" +
                "    gl_FragColor = vec4(level > 1.0 ? lifted : c.rgb, c.a);\n" +
                "}"
    }

    private var levelLocation = -1
    private var level = 1f

    override fun onInit() {
        super.onInit()
        levelLocation = GLES20.glGetUniformLocation(programId, "level")
    }

    override fun onInitialized() {
        super.onInitialized()
        // Sends the stored level again, because a value set before onInit went to location -1.
        setBrightness(level)
    }

    fun setBrightness(value: Float) {
        level = value
        setFloat(levelLocation, value)
    }
}

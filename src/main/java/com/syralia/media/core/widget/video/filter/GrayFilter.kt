/*
 * Swaps in a fragment shader that sets each pixel to the mean of its red, green and blue values
 * with alpha 1, so (0.9, 0.3, 0.0) becomes 0.4 gray.
 */
package com.syralia.media.core.widget.video.filter

@Deprecated(message = "该类为测试类，项目没有使用，不对外开放")
class GrayFilter : BaseFilter() {
    init {
        // This init block runs after BaseFilter's initializers, so it replaces the default before
        // init compiles it.
        fragmentShader = GRAY_FRAGMENT_SHADER
    }

    companion object {
        const val GRAY_FRAGMENT_SHADER = """
            #extension GL_OES_EGL_image_external : require
                precision mediump float;
                varying vec2 v_TexCoord;
                uniform samplerExternalOES u_TextureUnit;
                void main() {
                    vec4 src = texture2D(u_TextureUnit, v_TexCoord);
                    float gray = (src.r + src.g + src.b) / 3.0;
                    gl_FragColor =vec4(gray, gray, gray, 1.0);
                }
                """
    }
}

package jp.co.cyberagent.android.gpuimage.g;

import android.opengl.GLES11Ext;

/**
 * Filter that can read either a plain 2D texture or an external (OES) texture, as decoded video
 * frames arrive. M gives the vertex shader and fragmentFor the pass-through fragment shader for each kind;
 * the no-arg filter draws a 2D input unchanged.
 */
public class GPUImageOESFilter extends GPUImageFilter {
    private static final String FRAGMENT_OES = "#extension GL_OES_EGL_image_external : require\n" +
            "precision mediump float;\n" +
            "varying vec2 textureCoordinate;\n" +
            "uniform samplerExternalOES inputImageTexture;\n" +
            "void main()\n" +
            "{\n" +
            "     gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
            "}";

    protected final boolean oes;

    public GPUImageOESFilter() {
        this(false);
    }

    public GPUImageOESFilter(boolean oes) {
        this(vertexShaderFor(oes), fragmentFor(oes), oes);
    }

    public GPUImageOESFilter(String vertexShader, String fragmentShader, boolean oes) {
        super(vertexShader, fragmentShader);
        this.oes = oes;
        if (oes) {
            textureTarget = GLES11Ext.GL_TEXTURE_EXTERNAL_OES;
        }
    }

    /** Resumes a filter that animates over time after pause(); a still filter has nothing to resume. */
    public void resume() {
    }

    /** Pauses a filter that animates over time (its clock stops); a still filter has nothing to pause. */
    public void pause() {
    }

    /** Vertex shader for either input kind; both pass the texture coordinate through. */
    public static String vertexShaderFor(boolean oes) {
        return NO_FILTER_VERTEX_SHADER;
    }

    /** Pass-through fragment shader: samplerExternalOES when oes, sampler2D otherwise. */
    protected static String fragmentFor(boolean oes) {
        return oes ? FRAGMENT_OES : NO_FILTER_FRAGMENT_SHADER;
    }
}

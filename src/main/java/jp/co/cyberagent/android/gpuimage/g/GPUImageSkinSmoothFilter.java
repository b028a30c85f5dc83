/*
 * Smooths the input in one pass. onInit looks up the level and singleStepOffset uniforms, and
 * onInitialized sends the stored level again once they exist. onOutputSizeChanged sets the
 * sampling step from the output size. setSmoothLevel keeps the clamped value in the field, so a
 * level set before initialisation is not lost.
 */
package jp.co.cyberagent.android.gpuimage.g;

import android.opengl.GLES20;

/**
 * Skin smoothing ("磨皮"): averages each pixel with neighbours of similar colour and mixes the
 * result in by the level set with setSmoothLevel, from 0 (off) to 1 (full).
 */
public class GPUImageSkinSmoothFilter extends GPUImageFilter {
    /**
     * Each pixel is averaged with the 24 others of a 5×5 grid. A neighbour's weight falls with
     * colour distance: distance 0.1 gives 1 − 0.4 = 0.6, and a neighbour 0.25 or more away adds
     * nothing, so edges stay sharp.
     */
    private static final String FRAGMENT = "precision highp float;\n" +
            "varying vec2 textureCoordinate;\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "uniform vec2 singleStepOffset;\n" +
            "uniform float level;\n" +
            "void main() {\n" +
            "    vec4 centre = texture2D(inputImageTexture, textureCoordinate);\n" +
            "    vec3 sum = centre.rgb;\n" +
            "    float weight = 1.0;\n" +
            "    for (int x = -2; x <= 2; x++) {\n" +
            "        for (int y = -2; y <= 2; y++) {\n" +
            "            if (x == 0 && y == 0) continue;\n" +
            "            vec3 c = texture2D(inputImageTexture, textureCoordinate + singleStepOffset * vec2(float(x), float(y))).rgb;\n" +
            "            float w = 1.0 - min(distance(c, centre.rgb) * 4.0, 1.0);\n" +
            "            sum += c * w;\n" +
            "            weight += w;\n" +
            "        }\n" +
            "    }\n" +
            "    gl_FragColor = vec4(mix(centre.rgb, sum / weight, level), centre.a);\n" +
            "}";

    private int levelLocation;
    private int stepLocation;
    private float level;

    public GPUImageSkinSmoothFilter() {
        super(NO_FILTER_VERTEX_SHADER, FRAGMENT);
    }

    @Override
    public void onInit() {
        super.onInit();
        levelLocation = GLES20.glGetUniformLocation(getProgram(), "level");
        stepLocation = GLES20.glGetUniformLocation(getProgram(), "singleStepOffset");
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        setSmoothLevel(level);
    }

    @Override
    public void onOutputSizeChanged(int width, int height) {
        super.onOutputSizeChanged(width, height);
        if (width > 0 && height > 0) {
            // The step is two texels: at width 720 it is about 0.0028, so the grid reaches four
            // pixels each way. A zero size is skipped so nothing divides by it.
            setFloatVec2(stepLocation, new float[]{2f / width, 2f / height});
        }
    }

    /** Smoothing level, clamped to [0, 1]. */
    public void setSmoothLevel(float value) {
        level = Math.max(0f, Math.min(1f, value));
        setFloat(levelLocation, level);
    }
}

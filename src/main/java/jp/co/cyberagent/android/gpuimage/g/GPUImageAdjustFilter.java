/*
 * Runs sharpening, contrast, brightness and saturation as one fragment shader pass over the input
 * texture. Each setter stores its value in a field and queues the uniform update through the base
 * class's runOnDraw, so it reaches the GPU at the next draw. onInit looks up the uniform
 * locations, onInitialized sends the stored values again, and onOutputSizeChanged sends the
 * one-pixel step that sharpening uses.
 */
package jp.co.cyberagent.android.gpuimage.g;

import android.opengl.GLES20;

/**
 * Picture adjustments in one pass: sharpness (0 = none, 100 = one full unsharp step), contrast
 * (1 = unchanged), brightness (added to each channel, 0 = unchanged) and saturation (added to the
 * normal saturation of 1, 0 = unchanged).
 */
public class GPUImageAdjustFilter extends GPUImageFilter {
    /**
     * Sharpening adds the difference from the average of the four neighbours one pixel away;
     * contrast scales around mid-grey, so 0.7 at contrast 1.5 becomes 0.8; saturation mixes with
     * the luminance by 1 + saturation, so 0.2 pushes colours 20% further from grey. The result is
     * clamped to 0..1 and the alpha kept.
     */
    private static final String FRAGMENT = "precision highp float;\n" +
            "varying vec2 textureCoordinate;\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "uniform vec2 singleStepOffset;\n" +
            "uniform float sharpness;\n" +
            "uniform float contrast;\n" +
            "uniform float brightness;\n" +
            "uniform float saturation;\n" +
            "const vec3 luminanceWeighting = vec3(0.2125, 0.7154, 0.0721);\n" +
            "void main() {\n" +
            "    vec4 c = texture2D(inputImageTexture, textureCoordinate);\n" +
            "    vec3 blur = (texture2D(inputImageTexture, textureCoordinate + vec2(singleStepOffset.x, 0.0)).rgb\n" +
            "        + texture2D(inputImageTexture, textureCoordinate - vec2(singleStepOffset.x, 0.0)).rgb\n" +
            "        + texture2D(inputImageTexture, textureCoordinate + vec2(0.0, singleStepOffset.y)).rgb\n" +
            "        + texture2D(inputImageTexture, textureCoordinate - vec2(0.0, singleStepOffset.y)).rgb) * 0.25;\n" +
            "    vec3 rgb = c.rgb + (c.rgb - blur) * sharpness;\n" +
            "    rgb = (rgb - vec3(0.5)) * contrast + vec3(0.5);\n" +
            "    rgb = rgb + vec3(brightness);\n" +
            "    float luminance = dot(rgb, luminanceWeighting);\n" +
            "    rgb = mix(vec3(luminance), rgb, 1.0 + saturation);\n" +
            "    gl_FragColor = vec4(clamp(rgb, 0.0, 1.0), c.a);\n" +
            "}";

    /**
     * Uniform locations, valid only after onInit has built the program.
     */
    private int sharpnessLocation;
    private int contrastLocation;
    private int brightnessLocation;
    private int saturationLocation;
    private int stepLocation;
    /**
     * Kept so onInitialized can send them again once the program exists; these defaults leave the
     * picture unchanged.
     */
    private float sharpness = 0f;
    private float contrast = 1f;
    private float brightness = 0f;
    private float saturation = 0f;

    public GPUImageAdjustFilter() {
        super(NO_FILTER_VERTEX_SHADER, FRAGMENT);
    }

    @Override
    public void onInit() {
        super.onInit();
        sharpnessLocation = GLES20.glGetUniformLocation(getProgram(), "sharpness");
        contrastLocation = GLES20.glGetUniformLocation(getProgram(), "contrast");
        brightnessLocation = GLES20.glGetUniformLocation(getProgram(), "brightness");
        saturationLocation = GLES20.glGetUniformLocation(getProgram(), "saturation");
        stepLocation = GLES20.glGetUniformLocation(getProgram(), "singleStepOffset");
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        // Queued after onInit, so each update carries a real uniform location.
        setSharpness(sharpness);
        setContrast(contrast);
        setBrightness(brightness);
        setSaturation(saturation);
    }

    @Override
    public void onOutputSizeChanged(int width, int height) {
        super.onOutputSizeChanged(width, height);
        // A zero size would divide by zero. A 1080-wide output gives a step of 1/1080 in texture
        // coordinates.
        if (width > 0 && height > 0) {
            setFloatVec2(stepLocation, new float[]{1f / width, 1f / height});
        }
    }

    public void setSharpness(float value) {
        sharpness = value;
        // The shader takes a factor: 10 becomes 0.1, and 100 becomes a full step.
        setFloat(sharpnessLocation, value / 100f);
    }

    public void setContrast(float value) {
        contrast = value;
        setFloat(contrastLocation, value);
    }

    public void setBrightness(float value) {
        brightness = value;
        setFloat(brightnessLocation, value);
    }

    public void setSaturation(float value) {
        saturation = value;
        setFloat(saturationLocation, value);
    }
}

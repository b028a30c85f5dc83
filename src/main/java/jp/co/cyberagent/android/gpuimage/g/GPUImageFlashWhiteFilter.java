/*
 * Blends every pixel toward opaque white by a weight that rises from 0 to 1 and falls back over
 * each 0.6-unit period of the Time uniform, so the image flashes white again and again. The
 * constructor chooses one of two shader texts by the input texture kind and passes it, with the
 * vertex shader GPUImageOESFilter.vertexShaderFor gives for the same flag, to GPUImageTimeFilter.
 * The two shader texts are identical apart from the extension line and the sampler type.
 */
package jp.co.cyberagent.android.gpuimage.g;

/**
 * Filter that periodically blends the image toward white with a sinusoidal
 * amplitude, driven by the {@code Time} uniform.
 */
public class GPUImageFlashWhiteFilter extends GPUImageTimeFilter {
    /**
     * The weight is sin(mod(Time, 0.6) * PI / 0.6), and mix gives colour * (1 - weight) + white *
     * weight, alpha included. For example, Time 0.75 gives mod 0.15, weight sin(PI/4) ≈ 0.71, so
     * the pixel is about 71% white. Time 0.3 gives weight 1, a fully white frame. At each multiple
     * of 0.6 the weight is 0 and the original image shows unchanged.
     */
    private final static String FRAGMENT_OES =
            "#extension GL_OES_EGL_image_external : require\n" +
                    "precision highp float;\n" +
                    "uniform samplerExternalOES inputImageTexture;\n" +
                    "varying vec2 textureCoordinate;\n" +
                    "//时间戳\n"+
                    "uniform float Time;\n" +
                    "//PI常量\n"+
                    "const float PI = 3.1415926;\n"+
                    "\n"+
                    "void main(){\n" +
                    "    //一次闪白的时长\n"+
                    "    float duration = 0.6;\n"+
                    "    //将时间戳转换到一个周期内，范围是0 ~ 0.6\n"+
                    "    float time = mod(Time, duration);\n"+
                    "    //白色遮罩\n"+
                    "    vec4 whiteMask = vec4(1.0, 1.0, 1.0, 1.0);\n"+
                    "    // 振幅，范围是0 ~ 1\n"+
                    "//    float amplitude = abs(sin(time * (PI / duration)));\n"+
                    "    float amplitude = sin(time * (PI / duration));\n"+
                    "    \n"+
                    "   //获取纹理坐标对应的纹素颜色值\n"+
                    "    vec4 mask = texture2D(inputImageTexture, textureCoordinate);\n"+
                    "    //利用mix内置函数进行颜色混合，属于线性混合\n"+
                    "    gl_FragColor = mix(mask, whiteMask, amplitude);\n"+
                    "}";

    /**
     * Same effect as FRAGMENT_OES, for a sampler2D input. Keep the two strings in step.
     */
    private final static String FRAGMENT =
            "precision highp float;\n" +
                    "uniform sampler2D inputImageTexture;\n" +
                    "varying vec2 textureCoordinate;\n" +
                    "//时间戳\n"+
                    "uniform float Time;\n" +
                    "//PI常量\n"+
                    "const float PI = 3.1415926;\n"+
                    "\n"+
                    "void main(){\n" +
                    "    //一次闪白的时长\n"+
                    "    float duration = 0.6;\n"+
                    "    //将时间戳转换到一个周期内，范围是0 ~ 0.6\n"+
                    "    float time = mod(Time, duration);\n"+
                    "    //白色遮罩\n"+
                    "    vec4 whiteMask = vec4(1.0, 1.0, 1.0, 1.0);\n"+
                    "    // 振幅，范围是0 ~ 1\n"+
                    "//    float amplitude = abs(sin(time * (PI / duration)));\n"+
                    "    float amplitude = sin(time * (PI / duration));\n"+
                    "    \n"+
                    "   //获取纹理坐标对应的纹素颜色值\n"+
                    "    vec4 mask = texture2D(inputImageTexture, textureCoordinate);\n"+
                    "    //利用mix内置函数进行颜色混合，属于线性混合\n"+
                    "    gl_FragColor = mix(mask, whiteMask, amplitude);\n"+
                    "}";

    /**
     * Defaults to a regular 2D texture input, so the FRAGMENT shader is used.
     */
    public GPUImageFlashWhiteFilter(){
        this(false);
    }

    /**
     * externalTexture picks FRAGMENT_OES over FRAGMENT and is also handed to
     * GPUImageOESFilter.vertexShaderFor and the parent.
     */
    public GPUImageFlashWhiteFilter(boolean externalTexture){
        super(GPUImageOESFilter.vertexShaderFor(externalTexture), fragmentShaderFor(externalTexture), externalTexture);
    }

    /**
     * This is static because it is evaluated inside the super(...) call, where no instance method
     * may be called yet.
     */
    private static String fragmentShaderFor(boolean externalTexture) {
        return externalTexture ? FRAGMENT_OES : FRAGMENT;
    }
}

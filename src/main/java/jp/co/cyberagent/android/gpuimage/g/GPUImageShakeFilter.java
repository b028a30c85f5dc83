/*
 * Each 0.7-unit period of the Time uniform zooms the image in from 1.0x to nearly 1.1x about its
 * centre. At the same time it pulls the red and green channels apart diagonally by up to 0.02
 * texture units, then snaps back to the plain image. The progress value is a sawtooth in [0, 1),
 * so zoom and split grow steadily and reset at each period boundary. The constructors select the
 * OES or sampler2D shader text and the matching vertex shader from one flag and hand both to
 * GPUImageTimeFilter.
 */
package jp.co.cyberagent.android.gpuimage.g;

/**
 * Filter that periodically zooms the image in and splits its colour channels,
 * driven by the {@code Time} uniform.
 */
public class GPUImageShakeFilter extends GPUImageTimeFilter {
    /**
     * Shader for an external OES input. It matches FRAGMENT except for the extension line and the sampler
     * type, so any change to the effect must be made in both.
     */
    private final static String FRAGMENT_OES =
            "#extension GL_OES_EGL_image_external : require\n" +
                    "precision highp float;\n\n" +
                    "uniform samplerExternalOES inputImageTexture;\n" +
                    "varying vec2 textureCoordinate;\n" +
                    "//时间戳\n"+
                    "uniform float Time;\n\n"+
                    "void main(){\n" +
                    "    //一次抖动效果的时长\n"+
                    "    float duration = 0.7;\n"+
                    "    //放大图片的上限\n"+
                    "    float maxScale = 1.1;\n"+
                    "    //颜色偏移的步长\n"+
                    "    float offset = 0.02;\n"+
                    "    \n"+
                    "    //进度 0 ~ 1\n"+
                    "    float progress = mod(Time, duration) / duration;\n"+
                    "    //颜色偏移值0 ~ 0.02\n"+
                    "    vec2 offsetCoords = vec2(offset, offset) * progress;\n"+
                    "    //缩放比例 1.0 ~ 1.1\n"+
                    "    float scale = 1.0 + (maxScale - 1.0) * progress;\n"+
                    "    \n"+
                    "    //放大后的纹理坐标 \n"+
                    "    //下面这种向量相加减的方式 等价于 灵魂出窍滤镜中的单个计算x、y坐标再组合的为纹理坐标的方式\n"+
                    "    vec2 ScaleTextureCoords = vec2(0.5, 0.5) + (textureCoordinate - vec2(0.5, 0.5)) / scale;\n"+
                    "    \n"+
                    "    //获取三组颜色：颜色偏移计算可以随意，只要偏移量很小即可\n"+
                    "    //原始颜色 + offset\n"+
                    "    vec4 maskR = texture2D(inputImageTexture, ScaleTextureCoords + offsetCoords);\n"+
                    "    //原始颜色 - offset\n"+
                    "    vec4 maskB = texture2D(inputImageTexture, ScaleTextureCoords - offsetCoords);\n"+
                    "    //原始颜色\n"+
                    "    vec4 mask = texture2D(inputImageTexture, ScaleTextureCoords);\n"+
                    "\n"+
                    "    //从3组颜色中分别取出 红色R，绿色G，蓝色B，透明度A填充到内置变量gl_FragColor内\n"+
                    "    gl_FragColor = vec4(maskR.r, maskB.g, mask.b, mask.a);\n"+
                    "}";


    /**
     * progress = mod(Time, 0.7) / 0.7, scale = 1 + 0.1 * progress and shift = 0.02 * progress on
     * both axes. Red is read at the zoomed coordinate plus shift, green at it minus shift, and
     * blue and alpha at it unshifted. For example, Time 1.05 gives mod 0.35, progress 0.5, scale
     * 1.05 and shift 0.01. The corner texcoord (1, 1) then maps to 0.5 + 0.5 / 1.05 ≈ 0.976, so
     * red is sampled at ≈ 0.986 and green at ≈ 0.966.
     */
    private final static String FRAGMENT =
            "precision highp float;\n\n" +
                    "uniform sampler2D inputImageTexture;\n" +
                    "varying vec2 textureCoordinate;\n" +
                    "//时间戳\n"+
                    "uniform float Time;\n\n"+
                    "void main(){\n" +
                    "    //一次抖动效果的时长\n"+
                    "    float duration = 0.7;\n"+
                    "    //放大图片的上限\n"+
                    "    float maxScale = 1.1;\n"+
                    "    //颜色偏移的步长\n"+
                    "    float offset = 0.02;\n"+
                    "    \n"+
                    "    //进度 0 ~ 1\n"+
                    "    float progress = mod(Time, duration) / duration;\n"+
                    "    //颜色偏移值0 ~ 0.02\n"+
                    "    vec2 offsetCoords = vec2(offset, offset) * progress;\n"+
                    "    //缩放比例 1.0 ~ 1.1\n"+
                    "    float scale = 1.0 + (maxScale - 1.0) * progress;\n"+
                    "    \n"+
                    "    //放大后的纹理坐标 \n"+
                    "    //下面这种向量相加减的方式 等价于 灵魂出窍滤镜中的单个计算x、y坐标再组合的为纹理坐标的方式\n"+
                    "    vec2 ScaleTextureCoords = vec2(0.5, 0.5) + (textureCoordinate - vec2(0.5, 0.5)) / scale;\n"+
                    "    \n"+
                    "    //获取三组颜色：颜色偏移计算可以随意，只要偏移量很小即可\n"+
                    "    //原始颜色 + offset\n"+
                    "    vec4 maskR = texture2D(inputImageTexture, ScaleTextureCoords + offsetCoords);\n"+
                    "    //原始颜色 - offset\n"+
                    "    vec4 maskB = texture2D(inputImageTexture, ScaleTextureCoords - offsetCoords);\n"+
                    "    //原始颜色\n"+
                    "    vec4 mask = texture2D(inputImageTexture, ScaleTextureCoords);\n"+
                    "\n"+
                    "    //从3组颜色中分别取出 红色R，绿色G，蓝色B，透明度A填充到内置变量gl_FragColor内\n"+
                    "    gl_FragColor = vec4(maskR.r, maskB.g, mask.b, mask.a);\n"+
                    "}";


    /**
     * Uses the sampler2D shader FRAGMENT.
     */
    public GPUImageShakeFilter() {
        this(false);
    }

    /**
     * When externalTexture is true, the input is sampled as samplerExternalOES through FRAGMENT_OES.
     * Otherwise it is sampled as sampler2D through FRAGMENT. The same flag goes to
     * GPUImageOESFilter.vertexShaderFor and to the parent.
     */
    public GPUImageShakeFilter(boolean externalTexture) {
        // fragmentShaderFor must be static because it runs as an argument of super(...), before
        // the instance exists.
        super(GPUImageOESFilter.vertexShaderFor(externalTexture),
                fragmentShaderFor(externalTexture),
                externalTexture);
    }

    /**
     * It returns one of the two fixed shader texts and never builds a new string.
     */
    private static String fragmentShaderFor(boolean externalTexture) {
        return externalTexture ? FRAGMENT_OES : FRAGMENT;
    }
}

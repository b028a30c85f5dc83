/*
 * Draws a pulsing glitch. Time is wrapped into a 0.6 cycle, and the amplitude is the positive half
 * of a sine wave. Each row gets a pseudo-random jitter in [-1, 1) from rand(y), so every pixel in
 * a row moves by the same amount. Rows whose |jitter| is below 0.06 times the amplitude are torn
 * sideways by the full jitter, and the rest move only by jitter × amplitude × 0.006. The red and
 * blue channels are then sampled a little to the right and left of the torn position, while green
 * and alpha come from that position itself.
 */
package jp.co.cyberagent.android.gpuimage.g;

/**
 * Glitch effect that tears rows sideways and splits red from blue, pulsing with the Time uniform.
 */
public class GPUImageGlitchFilter extends GPUImageTimeFilter {
    /**
     * The glitch runs only in the first half of each 0.6 cycle of Time, because amplitude is
     * sin(time*PI/0.3) clamped at zero; Time 0.15 gives 1.0 and Time 0.45 gives 0.
     */
    private static final String FRAGMENT = "precision highp float;\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "varying vec2 textureCoordinate;\n" +
            "//时间戳\n" +
            "uniform float Time;\n" +
            "//PI常量\n" +
            "const float PI = 3.1415926;\n" +
            "//随机数\n" +
            "float rand(float n){\n" +
            "    //fract(x)返回x的小数部分\n" +
            "    //返回 sin(n) * 43758.5453123\n" +
            "    //sin(n) * 极大值，带小数点，想要随机数算的比较低，乘的数就必须较大，噪声随机\n" +
            "    //如果想得到【0，1】范围的小数值，可以将sin * 1\n" +
            "    //如果只保留小数部分，乘以一个极大值\n" +
            "    return fract(sin(n) * 43758.5453123);\n" +
            "}\n" +
            "\n" +
            "void main(){\n" +
            "    //最大抖动上限\n" +
            "    float maxJitter = 0.06;\n" +
            "    //一次毛刺效果的时长\n" +
            "    float duration = 0.3;\n" +
            "    //红色颜色偏移\n" +
            "    float colorROffset = 0.01;\n" +
            "    //绿色颜色偏移\n" +
            "    float colorBOffset = -0.025;\n" +
            "    \n" +
            "    //表示将传入的事件转换到一个周期内，范围是 0 ~ 0.6，抖动时长变成0.6\n" +
            "    float time = mod(Time, duration * 2.0);\n" +
            "    //振幅，随着时间变化，范围是[0, 1]                                                                             \n" +
            "    float amplitude = max(sin(time * (PI / duration)), 0.0);\n" +
            "    \n" +
            "    //像素随机偏移范围 -1 ~ 1，* 2.0 - 1.0是为了得到【-1，1】范围内的随机值\n" +
            "    float jitter = rand(textureCoordinate.y) * 2.0 - 1.0;\n" +
            "    //判断是否需要偏移，如果jitter范围 < 最大范围*振幅\n" +
            "    // abs(jitter) 范围【0，1】\n" +
            "    // maxJitter * amplitude 范围【0， 0.06】\n" +
            "    bool needOffset = abs(jitter) < maxJitter * amplitude;\n" +
            "    \n" +
            "    //获取纹理x坐标，根据needOffset来计算它的x撕裂\n" +
            "    //needOffset = YES，则撕裂大\n" +
            "    //needOffset = NO，则撕裂小，需要降低撕裂 = *振幅*非常细微的数\n" +
            "    float textureX = textureCoordinate.x + (needOffset ? jitter : (jitter * amplitude * 0.006));\n" +
            "    //获取纹理撕裂后的x、y坐标\n" +
            "    vec2 textureCoords = vec2(textureX, textureCoordinate.y);\n" +
            "    \n" +
            "    //颜色偏移：获取3组颜色\n" +
            "    //撕裂后的原图颜色\n" +
            "    vec4 mask = texture2D(inputImageTexture, textureCoords);\n" +
            "    //根据撕裂计算后的纹理坐标，获取纹素\n" +
            "    vec4 maskR = texture2D(inputImageTexture, textureCoords + vec2(colorROffset * amplitude, 0.0));\n" +
            "    //根据撕裂计算后的纹理坐标，获取纹素\n" +
            "    vec4 maskB = texture2D(inputImageTexture, textureCoords + vec2(colorBOffset * amplitude, 0.0));\n" +
            "    \n" +
            "    //颜色主要撕裂，红色和蓝色部分，所以只调整红色\n" +
            "    gl_FragColor = vec4(maskR.r, mask.g, maskB.b, mask.a);\n" +
            "}";

    /**
     * This is the same shader as FRAGMENT, but it samples a samplerExternalOES through
     * GL_OES_EGL_image_external, so any change to the effect has to be made in both strings.
     */
    private static final String FRAGMENT_OES = "#extension GL_OES_EGL_image_external : require\n" +
            "precision highp float;\n" +
            "uniform samplerExternalOES inputImageTexture;\n" +
            "varying vec2 textureCoordinate;\n" +
            "//时间戳\n" +
            "uniform float Time;\n" +
            "//PI常量\n" +
            "const float PI = 3.1415926;\n" +
            "//随机数\n" +
            "float rand(float n){\n" +
            "    //fract(x)返回x的小数部分\n" +
            "    //返回 sin(n) * 43758.5453123\n" +
            "    //sin(n) * 极大值，带小数点，想要随机数算的比较低，乘的数就必须较大，噪声随机\n" +
            "    //如果想得到【0，1】范围的小数值，可以将sin * 1\n" +
            "    //如果只保留小数部分，乘以一个极大值\n" +
            "    return fract(sin(n) * 43758.5453123);\n" +
            "}\n" +
            "\n" +
            "void main(){\n" +
            "    //最大抖动上限\n" +
            "    float maxJitter = 0.06;\n" +
            "    //一次毛刺效果的时长\n" +
            "    float duration = 0.3;\n" +
            "    //红色颜色偏移\n" +
            "    float colorROffset = 0.01;\n" +
            "    //绿色颜色偏移\n" +
            "    float colorBOffset = -0.025;\n" +
            "    \n" +
            "    //表示将传入的事件转换到一个周期内，范围是 0 ~ 0.6，抖动时长变成0.6\n" +
            "    float time = mod(Time, duration * 2.0);\n" +
            "    //振幅，随着时间变化，范围是[0, 1]                                                                             \n" +
            "    float amplitude = max(sin(time * (PI / duration)), 0.0);\n" +
            "    \n" +
            "    //像素随机偏移范围 -1 ~ 1，* 2.0 - 1.0是为了得到【-1，1】范围内的随机值\n" +
            "    float jitter = rand(textureCoordinate.y) * 2.0 - 1.0;\n" +
            "    //判断是否需要偏移，如果jitter范围 < 最大范围*振幅\n" +
            "    // abs(jitter) 范围【0，1】\n" +
            "    // maxJitter * amplitude 范围【0， 0.06】\n" +
            "    bool needOffset = abs(jitter) < maxJitter * amplitude;\n" +
            "    \n" +
            "    //获取纹理x坐标，根据needOffset来计算它的x撕裂\n" +
            "    //needOffset = YES，则撕裂大\n" +
            "    //needOffset = NO，则撕裂小，需要降低撕裂 = *振幅*非常细微的数\n" +
            "    float textureX = textureCoordinate.x + (needOffset ? jitter : (jitter * amplitude * 0.006));\n" +
            "    //获取纹理撕裂后的x、y坐标\n" +
            "    vec2 textureCoords = vec2(textureX, textureCoordinate.y);\n" +
            "    \n" +
            "    //颜色偏移：获取3组颜色\n" +
            "    //撕裂后的原图颜色\n" +
            "    vec4 mask = texture2D(inputImageTexture, textureCoords);\n" +
            "    //根据撕裂计算后的纹理坐标，获取纹素\n" +
            "    vec4 maskR = texture2D(inputImageTexture, textureCoords + vec2(colorROffset * amplitude, 0.0));\n" +
            "    //根据撕裂计算后的纹理坐标，获取纹素\n" +
            "    vec4 maskB = texture2D(inputImageTexture, textureCoords + vec2(colorBOffset * amplitude, 0.0));\n" +
            "    \n" +
            "    //颜色主要撕裂，红色和蓝色部分，所以只调整红色\n" +
            "    gl_FragColor = vec4(maskR.r, mask.g, maskB.b, mask.a);\n" +
            "}";

    /**
     * Defaults to the regular sampler2D shader.
     */
    public GPUImageGlitchFilter() {
        // Passing false builds the variant that expects an ordinary GL_TEXTURE_2D input read
        // through a sampler2D uniform.
        this(false);
    }

    /**
     * isOES picks the fragment source through fragmentShaderFor and is also passed to
     * GPUImageOESFilter.vertexShaderFor and the superclass, so a single flag keeps all three
     * consistent.
     */
    public GPUImageGlitchFilter(boolean isOES) {
        // Both fragment strings read the varying textureCoordinate and a float uniform named Time.
        // The chosen vertex shader has to output that varying under the same name, and whatever
        // feeds the time has to set a uniform called exactly Time, or the effect stays frozen at
        // its starting value.
        super(GPUImageOESFilter.vertexShaderFor(isOES), fragmentShaderFor(isOES), isOES);
    }

    /**
     * true returns the external-texture shader FRAGMENT_OES, and false returns the sampler2D shader FRAGMENT.
     */
    private static String fragmentShaderFor(boolean isOES) {
        // Both strings compute the same pixel, so the flag changes only how the input is sampled.
        // Example at amplitude 1: a row with jitter 0.04 passes the 0.06 test and moves 0.04
        // across, while a row with jitter 0.5 moves only 0.003. Red is read 0.01 further right and
        // blue 0.025 further left. At amplitude 0 no row passes the test, every offset is 0, and
        // the output equals the input.
        return isOES ? FRAGMENT_OES : FRAGMENT;
    }
}

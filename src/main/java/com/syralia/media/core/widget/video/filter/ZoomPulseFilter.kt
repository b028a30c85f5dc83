/*
 * Replaces the vertex shader with one that scales the quad's x and y by a factor that rises from
 * 1.0 to 1.3 and back over every 0.6 units of a Time uniform, which gives a pulsing zoom. init
 * looks up Time once the base program is built and starts the clock. On each draw, once more than
 * interval milliseconds have passed, the current progress is sent as Time and then increased by
 * 0.10.
 */
package com.syralia.media.core.widget.video.filter

import android.opengl.GLES20
import java.nio.FloatBuffer

@Deprecated(message = "该类为测试类，项目没有使用，不对外开放")
class ZoomPulseFilter : BaseFilter() {
    /**
     * 顶点着色器：根据 Time 周期性地放大顶点坐标，形成缩放脉冲效果
     */
    private val vertexShader2 = "\n" +
            "                    attribute vec4 position;\n" +
            "                    attribute vec4 inputTextureCoordinate;\n" +
            "                    varying vec2 textureCoordinate;\n" +
            "                    //时间戳（随着定时器的方法调用及时更新）:从0开始一直递增\n" +
            "                    uniform float Time;\n" +
            "                    const float PI = 3.1415926;\n" +
            "                    \n" +
            "                    void main(){\n" +
            "                        //一次缩放效果的时长\n" +
            "                        float duration = 0.6;\n" +
            "                        //最大缩放幅度\n" +
            "                        float maxAmplitude = 0.3;\n" +
            "                        \n" +
            "                        //表示传入的事件周期，即time的范围被控制在0.0~0.6\n" +
            "                        //mod(a, b)，求模运算 等价于 a%b，GLSL中不支持%求模\n" +
            "                        float time = mod(Time,duration);\n" +
            "                        \n" +
            "                        //amplitude表示振幅，引入PI的目的是为了使用sin函数，将amplitude的范围控制在1.0 ~ 1.3之间，并随着时间变化\n" +
            "                        //这里可以不用取绝对值，因为角度的范围是【0，π】，不会出现负数的情况\n" +
            "                        float amplitude = 1.0 + maxAmplitude * abs(sin(time * (PI / duration)));\n" +
            "                        \n" +
            "                        //放大关键代码：将顶点坐标的x和y分别乘以一个放大系数，即振幅，在纹理坐标不变的情况下，就达到了拉伸的效果\n" +
            "                        //xy放大，zw保持不变\n" +
            "                        gl_Position = vec4(position.x * amplitude, position.y * amplitude, position.zw);\n" +
            "                        \n" +
            "                        //纹理坐标传递给TextureCoordsVarying\n" +
            "                        textureCoordinate = inputTextureCoordinate.xy;\n" +
            "                    }\n" +
            "                    "

    /**
     * This runs before init compiles the shaders, so the base program is built from vertexShader2.
     */
    init {
        vertexShader = vertexShader2
    }

    //需要时间
    private var progress = 0f
    private var timeLocation = -1
    private var lastUpdateTime: Long = 0
    private var initialized2 = false

    //放大间隔
    private var interval = 100

    fun setInterval(interval: Int) {
        this.interval = interval
    }

    override fun init() {
        super.init()
        // A separate flag is needed because the base class keeps its own flag private; it prevents
        // a second Time lookup and clock reset on repeat calls.
        if (initialized2) {
            return
        }
        initialized2 = true
        timeLocation = GLES20.glGetUniformLocation(program, "Time")
        lastUpdateTime = System.currentTimeMillis()
    }

    override fun draw(textureId: Int, mVertexData: FloatBuffer, mTexVertexBuffer: FloatBuffer) {
        super.draw(textureId, mVertexData, mTexVertexBuffer)
        // With the default 100 ms interval and steps of 0.10, one 0.6 pulse takes six updates,
        // each more than 100 ms apart. Time = 0.3 gives sin(π/2) = 1 and the full 1.3 scale. The
        // uniform is set after super.draw has already drawn, so each new value shows on the next
        // frame, and GL keeps it in the program between draws.
        if (System.currentTimeMillis() - lastUpdateTime > interval) {
            lastUpdateTime = System.currentTimeMillis()
            setUniform1f(timeLocation, progress)
            progress += 0.10f
        }
    }
}

/*
 * Draws an external OES texture onto a quad with a GLSL program built from the vertexShader and
 * fragmentShader strings. init compiles and links those strings once through ShaderHelper and
 * looks up the position, texture-coordinate and sampler locations, so subclasses must replace the
 * strings before init runs. draw binds the given vertex and texture-coordinate buffers as
 * two-float attributes, binds the texture to unit 0 and issues a triangle fan. destroy deletes the
 * program and clears the flag so that init can rebuild it.
 */
package com.syralia.media.core.widget.video.filter

import android.opengl.GLES11Ext
import android.opengl.GLES20
import com.syralia.media.core.widget.video.GLTextureRenderView
import com.syralia.media.core.widget.video.ShaderHelper
import java.nio.FloatBuffer

@Deprecated(message = "该类为测试类，项目没有使用，不对外开放")
open class BaseFilter {
    companion object {
        /**
         * 变量修饰符：
         * uniform 只能修饰全局变量，GPU 是不能对其进行修改的，所有着色线程的读取都是同一个值
         * attribute ：修饰每个顶点不同的数据（只能在顶点着色器中使用），eg:世界坐标、法线
         *
         * 着色器程序创建过程
         * 创建空着色器：glCreateShader(type)
         * 添加着色器源码：glShaderSource(shaderId,source)
         * 编译着色器源码：glCompileShader(shaderId)
         * 检查编译结果：glGetShaderiv(shaderId,GL_COMPILE_STATUS,result,offset)
         *
         * 创建一个空的着色器程序对象：glCreateProgram();
         * 绑定想要链入程序的着色器对象：glAttachShader(programId,shaderId)
         * 执行着色器程序的链接操作：glLinkProgram(programId)
         * 检查链接结果：glGetProgramiv(programId,GL_LINK_STATUS,result,resultOffset)
         * 验证链接结果：glValidateProgram(programId)
         */
        private const val DEFAULT_VERTEX_SHADER = """
                attribute vec4 position;
                attribute vec4 inputTextureCoordinate;
                varying vec2 textureCoordinate;
                void main() {
                    textureCoordinate = inputTextureCoordinate.xy;
                    gl_Position = position;
                }
                """
        private const val DEFAULT_FRAGMENT_SHADER = """
                #extension GL_OES_EGL_image_external : require
                precision mediump float;
                varying vec2 textureCoordinate;
                uniform samplerExternalOES inputImageTexture;
                void main() {
                    gl_FragColor = texture2D(inputImageTexture, textureCoordinate);
                }
                """
        /**
         * Both coordinate arrays hold two floats per vertex, which matches the attribute size
         * passed to glVertexAttribPointer.
         */
        private const val COORDS_PER_VERTEX = 2
        private const val COORDS_PER_TEXTURE = 2
    }

    protected var width = 0
    protected var height = 0
    /**
     * Guards init so the program is built only once; destroy clears it again.
     */
    private var initialized = false
    protected var program = 0

    /*
       顶点着色器代码
       顶点：一般指位置信息和一些其他的附加值
       片段：存储的每个像素点的每一个样本点所有的数据，每个像素至少有 1 个样本点，也就是说像素也可以有多个样本点，
       每个样本点都有可能是不同的数据，比如，在处理抗锯齿效果的时候，就需要有多个样本点。
       片段带来的数据：
        1、像素位置
        2、颜色值
        3、深度值
        4、样本掩码，启用了多重采样后，颜色、深度等都允许每个像素有多个片段。、
       顶点着色器的目的就是把一个向量作为输入，一个向量 v = vec3(1.0,0.0,0.0)分量为(x,y,z,w)，w表示向量类型，分为位置向量和方向向量
       位置向量 w = 1.0 ，方向向量 w = 0.0
     */
    protected var vertexShader = """
                attribute vec4 position;
                attribute vec4 inputTextureCoordinate;
                varying vec2 textureCoordinate;
                void main() {
                    textureCoordinate = inputTextureCoordinate.xy;
                    gl_Position = position;
                }
                """

    // 片段着色器代码
    protected var fragmentShader = """
                #extension GL_OES_EGL_image_external : require
                precision mediump float;
                varying vec2 textureCoordinate;
                uniform samplerExternalOES inputImageTexture;
                void main() {
                    gl_FragColor = texture2D(inputImageTexture, textureCoordinate);
                }
                """
    /**
     * These locations are looked up by name in init. GL reports -1 for a name the linked program
     * does not use, and later calls with -1 are ignored.
     */
    private var textureLocation = 0
    private var positionLocation = 0
    private var texCoordLocation = 0

    /**
     * A failed compile returns 0, which still goes to linkProgram, and a failed link leaves
     * program at 0. The Boolean from validateProgram is discarded, so validation shows only in the
     * log.
     */
    private fun createProgram(vertexShader: String, fragmentShader: String) {

        //编译顶点着色器
        val vertex = ShaderHelper.compileVertexShader(vertexShader)
        //编译片段着色器
        val fragment = ShaderHelper.compileFragmentShader(fragmentShader)
        //将顶点着色器，片段着色器链接 OpenGL ES 程序
        program = ShaderHelper.linkProgram(vertex, fragment)
        // 验证program是否有效
        ShaderHelper.validateProgram(program)
    }

    /**
     * 销毁
     */
    open fun destroy() {
        initialized = false
        GLES20.glDeleteProgram(program)
        program = 0
    }

    /**
     * 获取属性值 location，也叫引用
     *
     * @param name String 名称
     */
    protected fun getAttribLocation(name: String): Int {
        return GLES20.glGetAttribLocation(program, name)
    }

    protected fun getUniformLocation(name: String): Int {
        return GLES20.glGetUniformLocation(program, name)
    }

    open fun init() {
        if (initialized) {
            return
        }
        initialized = true
        //创建程序
        createProgram(vertexShader, fragmentShader)
        // These names must match the attribute and uniform names in the shader strings; a shader
        // that names them differently gets -1 here.
        positionLocation = getAttribLocation("position")
        textureLocation = getUniformLocation("inputImageTexture")
        texCoordLocation = getAttribLocation("inputTextureCoordinate")
    }

    val isInitialized: Boolean
        get() = initialized

    open fun draw(textureId: Int, mVertexData: FloatBuffer, mTexVertexBuffer: FloatBuffer) {
        //使用程序
        GLES20.glUseProgram(program)
        if (!initialized) {
            return
        }
/*
       启用顶点的属性
       glVertexAttribPointer: 修改着色器中对应属性的值
       index: 对应需要修改的属性 在着色器中的location(面向属性修改)
       size: 与着色器对应的属性类型 要一致，比如是属性vec2，那么size也是2
       type: 需要更新的属性的数据类型，着色器中定义属性是什么类型，这里也跟着使用什么类型
       normalized: 向量的属性是否要转换成[-1,1]之间,GL_TRUE OR GL_FALSE 是否规范化
       stride: 下一个当前属性的第一个值在多少个字节后，意思就是属性用来渲染的话，间隔有多
       大，如果不需要指定为0
       pointer: 属性在缓存数据中的偏移量，如果顶点数据是从0开始存的，那么这里就是0，这也就意味着，这些顶点数据是可以被局部传递的。
     */
        // 解析顶点坐标
        mVertexData.position(0)
        GLES20.glVertexAttribPointer(
            positionLocation,
            COORDS_PER_VERTEX,
            GLES20.GL_FLOAT,
            false,
            0,
            mVertexData
        )
        GLES20.glEnableVertexAttribArray(positionLocation)
        // 解析纹理坐标
        mTexVertexBuffer.position(0)
        GLES20.glVertexAttribPointer(
            texCoordLocation,
            COORDS_PER_TEXTURE,
            GLES20.GL_FLOAT,
            false,
            0,
            mTexVertexBuffer
        )
        GLES20.glEnableVertexAttribArray(texCoordLocation)
        GLES20.glClearColor(0f, 0f, 0f, 1f)
        GLES20.glEnable(GLES20.GL_BLEND)
        // GL_ONE with GL_ONE_MINUS_SRC_ALPHA gives result = src + dst·(1 − srcAlpha), which suits
        // colors already multiplied by their alpha; a source alpha of 1 fully replaces the
        // destination.
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA)
        // A textureId of -1 skips the binding and the sampler uniform, so whatever is already
        // bound on the active unit stays in use.
        if (textureId != -1) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
            // The external OES target matches samplerExternalOES in the fragment shader, and
            // setting the sampler to 0 makes it read unit GL_TEXTURE0.
            GLES20.glBindTexture(
                GLES11Ext.GL_TEXTURE_EXTERNAL_OES,
                textureId
            )
            GLES20.glUniform1i(textureLocation, 0)
        }
        //绘制
        GLES20.glDrawArrays(
            GLES20.GL_TRIANGLE_FAN, 0,
            GLTextureRenderView.getCubeVertices().size / COORDS_PER_VERTEX
        )
    }

    open fun onOutputSizeChanged(width: Int, height: Int) {
        this.width = width
        this.height = height
    }

    /**
     * This sets the uniform on whichever program is current, so it must come after
     * glUseProgram(program), as it does in subclasses that call it after draw.
     */
    protected fun setUniform1f(location: Int, value: Float) {
        GLES20.glUniform1f(location, value)
    }
}

/*
 * Compiles GLSL source into shader objects, links a vertex and a fragment shader into a program,
 * and validates that program, all through GLES20 calls that need a current GL context on the
 * calling thread. compileVertexShader and compileFragmentShader both go through compileShader,
 * their handles feed linkProgram, and its result can then be passed to validateProgram. Each step
 * reports failure by returning 0 (or false) and writing a warning, and it logs the GL info log
 * either way.
 */
package com.syralia.media.core.widget.video

import android.opengl.GLES20
import com.syralia.utils.LogUtil

object ShaderHelper {
    private const val TAG = "ShaderHelper"

    /**
     * 编译着色器代码，并返回 着色器引用
     *
     * @param shaderType [@link GLES20.GL_VERTEX_SHADER OR GLES20.GL_FRAGMENT_SHADER]
     * @param shaderSource 着色器代码
     * @return 着色器引用
     */
    private fun compileShader(shaderType: Int, shaderSource: String): Int {
        // 1、生成一个新的着色器引用
        val shaderHandle = GLES20.glCreateShader(shaderType)
        // GL never hands out 0 as a shader name, so 0 doubles as the failure value returned to
        // callers.
        if (shaderHandle == 0) {
            LogUtil.instance.warn("Could not create new shader.")
            return 0
        }
        // 2、将读取到的着色器代码加载到着色器引用中
        GLES20.glShaderSource(shaderHandle, shaderSource)
        // 3、编译着色器代码
        GLES20.glCompileShader(shaderHandle)
        // 4、判断是否编译成功
        val compileStatus = IntArray(1)
        GLES20.glGetShaderiv(shaderHandle, GLES20.GL_COMPILE_STATUS, compileStatus, 0)
        // The source and its info log are logged on success too, so driver warnings about a shader
        // that did compile still show up.
        LogUtil.instance.info(
            "Results of compiling source:\n" +
                    shaderSource + "\n:" +
                    GLES20.glGetShaderInfoLog(shaderHandle)
        )
        // 5、若编译失败，则删除此引用
        if (compileStatus[0] == 0) {
            // The failed shader object is freed and callers receive 0, which they may still pass
            // straight to linkProgram.
            GLES20.glDeleteShader(shaderHandle)
            LogUtil.instance.warn("Compilation of shader failed.")
            return 0
        }
        return shaderHandle
    }

    fun compileFragmentShader(shaderCode: String): Int {
        return compileShader(GLES20.GL_FRAGMENT_SHADER, shaderCode)
    }

    fun compileVertexShader(shaderCode: String): Int {
        return compileShader(GLES20.GL_VERTEX_SHADER, shaderCode)
    }

    fun linkProgram(vertex: Int, fragment: Int): Int {
        // 1、生成一个新的程序引用
        val programHandle = GLES20.glCreateProgram()
        if (programHandle == 0) {
            LogUtil.instance.warn("Could not create new program")
            return 0
        }
        // 2、将着色器代码添加到程序引用中
        GLES20.glAttachShader(programHandle, vertex)
        GLES20.glAttachShader(programHandle, fragment)
        // 3、链接着色器代码到程序
        GLES20.glLinkProgram(programHandle)
        // 4、判断是否链接成功
        val linkStatus = IntArray(1)
        GLES20.glGetProgramiv(programHandle, GLES20.GL_LINK_STATUS, linkStatus, 0)
        LogUtil.instance.info(
            "Results of linking program:\n" +
                    GLES20.glGetProgramInfoLog(programHandle)
        )
        // 5、若链接失败则删除此程序
        if (linkStatus[0] == 0) {
            // A program that fails to link is deleted and 0 is returned, so a caller such as
            // BaseFilter ends up holding program 0.
            GLES20.glDeleteProgram(programHandle)
            LogUtil.instance.warn("Linking of program failed.")
            return 0
        }
        return programHandle
    }

    /**
     * 程序验证，这样可以验证 OpenGL 对象的整体状态是否确保当前配置中的 OpenGL 给定程序状态下执行着色器。如果验证为真，则该程序是确保程序适合于 OpenGL 中当前程序状态的执行。如果为假，则表示
     * 着色器未成功，需要更加检查配置状态。
     *
     * @param program 程序引用
     * @return 是否验证成功
     */
    fun validateProgram(program: Int): Boolean {
        // Validation is checked against the GL state current at the time of the call, such as
        // bound textures and sampler settings, so the result depends on when it is called.
        GLES20.glValidateProgram(program)
        val validateStatus = IntArray(1)
        GLES20.glGetProgramiv(program, GLES20.GL_VALIDATE_STATUS, validateStatus, 0)
        LogUtil.instance.info(
            "Results of validating program: " +
                    validateStatus[0] + "\nLog:" + GLES20.glGetProgramInfoLog(program)
        )
        return validateStatus[0] != 0
    }
}

/*
 * Shows video by decoding it with a VideoDecoder and handing each decoded frame to the
 * GPUImageView it extends. The callbacks wired in init carry data back: every frame passes through
 * onFrame, which records the frame size, fires onPrepare and then calls showFrame. Decode and
 * fatal errors both go to the one onError callback. setVideoSource opens the file and then calls
 * prepare, which starts the decoder. Position, duration, pause, seek and release all delegate
 * straight to the decoder.
 */
package com.syralia.media.core.widget

import android.content.Context
import android.util.AttributeSet
import com.syralia.media.core.manager.VideoDecoder
import com.syralia.utils.LogUtil
import jp.co.cyberagent.android.gpuimage.GPUImageView

/**
 * 自定义 VideoView，继承自 GPUImageView。
 * 主要功能：
 * - 初始化和管理视频解码器，设置视频源，准备解码器。
 * - 提供视频播放、暂停、开始、跳转到指定位置的功能，并支持释放资源。
 */
@Deprecated("会卡死")
class EffectVideoView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : GPUImageView(context, attrs) {

    // 视频预处理回调
    var onPrepare: (() -> Unit)? = null
    var onError: ((Int) -> Unit)? = null
    var onComplete: (() -> Unit)? = null

    // 是否完成视频编解码器准备
    private var prepared = false

    // 视频解码器实例
    private val decoder = VideoDecoder()

    // 视频帧宽度
    var videoWidth = -1

    // 视频帧高度
    var videoHeight = -1

    // 获取视频总时长
    val duration: Long
        get() = decoder.duration

    val currentPosition: Long
        get() = decoder.elapsedTime

    /**
     * Runs during construction, so the callbacks are in place before any source can be opened.
     */
    init {
        initVideoDecoder()
    }

    private fun initVideoDecoder() {
        decoder.onDecodeError = {
            onError?.invoke(it)
        }
        decoder.onFatalError = {
            onError?.invoke(it)
        }
        // The size is taken from the first frame that has one and is kept while both values stay
        // positive, so later frames of another size do not change it.
        decoder.onFrame = { frame, _ ->
            // 初始化视频帧宽高
            if (videoWidth <= 0 || videoHeight <= 0) {
                videoWidth = frame.width
                videoHeight = frame.height
            }
            if (!prepared) {
                onPrepare?.invoke()
                prepared = true
            }
            LogUtil.instance.info("onDecoder")
            showFrame(
                frame, frame.width, frame.height
            )
        }

        decoder.onFrameEnd = {
        }

        // 处理字节帧的回调函数，目前为空实现
        decoder.onByteFrame = { _, _ ->
        }

        // 视频编解码器处理结束
        decoder.onDecodeFinished = {

        }
    }

    /**
     * 设置视频源
     */
    fun setVideoSource(filePath: String?) {
        decoder.open(filePath)
        prepare()
    }

    /**
     * 释放视频解码器资源
     */
    fun release() {
        decoder.release()
    }

    /**
     * 获取视频播放状态
     */
    fun isPlaying() = decoder.playing

    /**
     * 暂停视频解码器
     */
    fun pause() {
        decoder.pause()
    }

    /**
     * 跳转到指定时间
     */
    fun seekTo(seekTo: Long) {
        decoder.seek(seekTo)
    }

    /**
     * 准备视频解码器
     */
    fun prepare() {
        decoder.start()
    }

    /**
     * 启动视频解码器
     */
    fun start() {
        decoder.start()
    }

    fun setVolume(left: Float, right: Float) {

    }
}

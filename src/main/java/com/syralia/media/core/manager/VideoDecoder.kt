/*
 * Wraps an LTVideoDecoder for playback and exposes its output as listener lambdas. open() reads
 * the duration, builds the decoder with the shared callback object and fires onPrepared; start,
 * pause, hangup, seek and setOutputSize forward to that decoder and do nothing while it is null.
 * Frames and audio buffers go straight to the listeners, while end-of-stream, frame-end, high-fps
 * and fatal-error notices are wrapped and kept in pendingTasks so release() can cancel them.
 */
package com.syralia.media.core.manager

import android.graphics.Bitmap
import com.syralia.ext.wrapBlockOnMain
import com.syralia.ext.wrapRunnableOnMain
import com.syralia.ffmpeg.LTVideoDecoder
import com.syralia.helper.ThreadHelper
import com.syralia.helper.VideoHelper
import com.syralia.media.core.MediaSettings
import com.syralia.utils.LogUtil
import java.io.File
import java.nio.ByteBuffer
import java.nio.IntBuffer

class VideoDecoder {

    var started: Boolean = false
        private set

    var onPrepared: (() -> Unit)? = null

    var onDecodeError: ((Int) -> Unit)? = null

    var onFatalError: ((Int) -> Unit)? = null

    var onFrame: ((Bitmap,Long) -> Unit)? = null

    var onIntBufferFrame: ((IntBuffer,Long) -> Unit)? = null


    var onFrameEnd: (() -> Unit)? = null

    var onDecodeFinished: (() -> Unit)? =  null

    var onByteFrame: ((ByteBuffer, pts: Long) -> Unit)? = null

    var onHighFps: (() -> Unit)? = null

    var highFpsMode: Boolean = false
        private set

    var elapsedTime = 0L //当前进度
        private set

    var duration = 0L
        private set

    private var openedPath: String? = null

    var path: String? = null
        private set

    /**
     * A non-null speed goes only to the decoder that exists at that moment; null is stored but not
     * forwarded.
     */
    var speed: Float? = null
        set(spd) {
            field = spd
            spd?.also{
                decoder?.setDataSpeed(it)
            }
        }

    var playing = false //播放暂停使用
        private set

    /**
     * Becomes null after release, so later callbacks add nothing through the safe calls.
     */
    private var pendingTasks: MutableList<Runnable>? = arrayListOf()

    /**
     * -1 means no frame has been rendered since this object was created.
     */
    private var startTimestamp: Long = -1 //打开后开始解码的第一帧的时间戳

    private var decoder: LTVideoDecoder? = null


    /**
     * Code 0 is a normal end and clears playing, negative codes are failures, and positive codes
     * do nothing.
     */
    private inner class DecodeStatusTask constructor(private val code: Int): Runnable {

        override fun run() {
            if(code == 0) {
                playing = false
                onDecodeFinished?.invoke()
            }
            else if(code < 0){
                onDecodeError?.invoke(code)
                LogUtil.showToast("code: $code  msg:解码视频失败")
            }
        }

    }

    private inner class FrameEndTask: Runnable {

        override fun run() {
            onFrameEnd?.invoke()
        }

    }

    private var decoderCallback: LTVideoDecoder.DecoderCallback? = object : LTVideoDecoder.DecoderCallback {

        //只有调用了preview才有预览帧
        override fun onPreviewFrame(bitmap: Bitmap?, pts: Long) {
            bitmap?.let {
                onFrame?.invoke(it,pts)
            }
            // The task is queued only when a listener exists, but onFrameEnd is read again when
            // the task runs.
            if (onFrameEnd != null) {
                val task = wrapRunnableOnMain (FrameEndTask() )
                pendingTasks?.add(task)
            }
        }

        override fun onCpuDecoderSlow(pts: Long) {
            //低速解码设备，cpu
            MediaSettings.INSTANCE.isVideoDecoderConfigOn(1)
        }

        override fun onStop() {}

        fun onHighFpsMode() {
            highFpsMode = true
            if (onHighFps != null) {
                val task = wrapBlockOnMain {
                    onHighFps?.invoke()
                }
                pendingTasks?.add(task)
            }
        }

        override fun onPixelBuffer(buffer: IntBuffer?, pts: Long) {
        }

        override fun onAudioBuffer(buffer: ByteBuffer?, pts: Long) {
            buffer?.let {
                onByteFrame?.invoke(it,pts)
            }

        }

        override fun onRendFrame(bitmap: Bitmap, pts: Long) {
            onFrame?.invoke(bitmap,pts)
            // First rendered pts 5000 sets the base, so a later frame with pts 7000 gives
            // elapsedTime 2000.
            if( startTimestamp < 0 ) {
                startTimestamp = pts
            }
            elapsedTime = pts - startTimestamp
        }

        override fun onDecodeStop(code: Int) { //播放结束
            val task = wrapRunnableOnMain(DecodeStatusTask(code))
            pendingTasks?.add(task)
        }

        override fun onError(code: Int) {
            // Only code -1 is reported, always as 90001, and nothing is queued when onFatalError
            // is null at that moment.
            if (code == -1) {
                val task = onFatalError?.let { listener ->
                    wrapBlockOnMain { listener.invoke(90001) }
                }
                task?.let {
                    pendingTasks?.add(it)
                }
            }
        }
    }

    fun seek(pts: Long){
        // Negative positions are ignored silently, as are negative sizes below.
        if (pts<0) return
        decoder?.seekDecoder(pts)
    }

    fun setOutputSize(w: Int,  h: Int) {
        if (w < 0 || h < 0) return
        decoder?.setScaleOutputSize(w,h)
    }

    fun open(path:String?) {
        this.path = path
        // The path is recorded even when the file check fails, and the check reports through
        // onFatalError.
        if (!VideoEditorManager.checkFileExists(File(this.path?: ""),onFatalError)) return
        // Reopening the current path keeps the running decoder and does not fire onPrepared again.
        if(openedPath == this.path) return
        val helper = VideoHelper(this.path)
        duration = helper.getDuration() ?: 0L
        helper.release()
        highFpsMode = false
        // The old decoder is stopped before it is replaced, so only one decoder is in use at a
        // time.
        decoder?.stopDecoder()
        decoder = LTVideoDecoder(this.path,decoderCallback)
        openedPath = this.path
        // GPU mode is switched on after construction, only when the setting equals 1.
        if (MediaSettings.INSTANCE.videoDecoderConfig == 1) {
            decoder?.openGpuDecodeMode()
        }
        onPrepared?.invoke()
    }

    fun requestPreview() = decoder?.requestPreview()

    fun pause() {
        playing = false
        decoder?.pauseDecoder()
    }

    fun start() {
        playing = true
        started = true
        decoder?.startDecoder()
    }

    //player hangup
    fun hangup() {
        // Unlike pause, this also clears started.
        started = false
        playing = false
        decoder?.hangupDecoder()
    }

    fun release() {
        playing = false
        decoder?.stopDecoder()
        decoder = null
        // Clearing openedPath lets a later open of the same path build a new decoder.
        openedPath = null

        this.onPrepared = null
        this.onDecodeError =  null
        this.onFrame = null
        this.onIntBufferFrame = null

        this.onFrameEnd =  null
        this.onDecodeFinished =  null
        this.onByteFrame =  null
        this.decoderCallback = null

        // Queued tasks are cancelled before the list is cleared and dropped.
        ThreadHelper.cancel(this.pendingTasks)
        pendingTasks?.clear()
        pendingTasks = null
    }
}

/*
 * A FrameLayout that stacks a full-size VideoPlayerCore with an ImageView drawn above it, and
 * forwards the core's callbacks to its own nullable listener properties. Control calls such as
 * start, pause, resume, seekTo, replay, release and stop go to the core, and each one keeps
 * isPlaying in step. When the core adds a DKPlayerRenderView, that view's size callback stores
 * videoWidth and videoHeight, resizes the image view to match, and then reports the size and the
 * image position through onSize. Setting onProgress adds a progress hook that also fires
 * onCompletion near the end of playback.
 */
package com.syralia.media.core.widget.video

import android.content.Context
import android.graphics.Bitmap
import android.graphics.RectF
import android.net.Uri
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import com.dueeeke.videoplayer.render.IRenderView
import com.dueeeke.videoplayer.render.RenderViewFactory
import com.syralia.utils.BitmapUtil

/**
 * 视频播放控件
 */
class VideoPlayerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * The core player is added first in init, so it sits beneath the image view.
     */
    val videoView = VideoPlayerCore(context)

    /** 视频播放宽度 */
    var videoWidth = 0
        private set

    /** 视频播放高度 */
    var videoHeight = 0
        private set

    /** 视频播放画面大小 */
    var onSize: ((Int, Int, Float, Float) -> Unit)? = null

    /** 视频播放错误 */
    var onError: (() -> Unit)? = null

    /** 视频加载状态 */
    var onLoading: ((Boolean, Boolean) -> Unit)? = null

    /** 视频准备完毕可以播放 */
    var onPrepared: (() -> Unit)? = null

    /** android热添加播放画面 */
    var onAddDisplay: ((IRenderView?) -> Unit)? = null

    /** 视频播放进度 */
    var onProgress: ((Long) -> Unit)? = null
        set(value) {
            field = value
            if (value == null) {
                videoView.onProgress = null
            } else {
                // Every progress tick goes to the listener, and any tick at or past duration minus
                // completionDuration also calls onCompletion. For example, with a duration of
                // 10000 and a window of 300, ticks from 9700 on trigger it.
                videoView.onProgress = {
                    onProgress?.invoke(it)

                    if (duration > 0 && it >= duration - completionDuration) {
                        onCompletion?.invoke()
                    }
                }
            }
        }

    /** 当前视频播放状态 */
    var isPlaying: Boolean = false
        private set

    /** 当前播放画面 */
    var renderView: IRenderView? = null
        private set

    /** 视频播放完成 */
    var onCompletion: (() -> Unit)? = null

    /** 播放到最后N毫秒时视为结束 */
    var completionDuration = 0

    /** 播放位置 */
    val currentPosition: Long
        get() = videoView.getCurrentProgress()

    /** 视频总时长 */
    val duration: Long
        get() = videoView.getDuration()

    /**
     * 是否禁用音频焦点
     * (不去请求音频焦点，不会主动暂停其他音乐)
     */
    fun muteAudioFocus(mute: Boolean = true) {
        videoView.setEnableAudioFocus(!mute)
    }

    /** 图片画面 */
    private val bitmapView by lazy {
        ImageView(context)
    }

    /** 图片缓存矩形 */
    private val bitmapRectF by lazy {
        RectF(0F, 0F, 0F, 0F)
    }

    /**
     * All core callbacks are wired here before the views are added, so this view's listeners
     * receive every event from the start.
     */
    init {
        videoView.apply {
            setLooping(false)
            onError = {
                this@VideoPlayerView.onError?.invoke()
            }
            onPrepared = {
                this@VideoPlayerView.onPrepared?.invoke()
            }
            onCompletion = {
                this@VideoPlayerView.onCompletion?.invoke()
            }
            onLoading = { isLoading, percent ->
                this@VideoPlayerView.onLoading?.invoke(isLoading, percent)
            }
            // The last render view the core adds is kept in renderView. Only a DKPlayerRenderView
            // gets a size hook.
            onAddDisplay = {
                this@VideoPlayerView.renderView = it
                if (it is DKPlayerRenderView) {
                    it.setOnSize { w, h ->
                        this@VideoPlayerView.videoWidth = w
                        this@VideoPlayerView.videoHeight = h
                        setBitmapSize(w, h)
                        // Posting waits until after the layout pass that the new params trigger,
                        // so bitmapView.x and bitmapView.y reflect the resized image.
                        post {
                            onSize?.invoke(w, h, bitmapView.x, bitmapView.y)
                        }
                    }
                }
                this@VideoPlayerView.onAddDisplay?.invoke(it)
            }
        }
        // Defaults the end window to 300 ms, so playback counts as finished 0.3 s before the real
        // end.
        completionDuration = 300

        addView(videoView,
            LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
            ).apply {
                gravity = Gravity.CENTER
            })

        // Added last so it draws over the video. Its height wraps its content until the size
        // callback sets exact dimensions.
        addView(bitmapView,
            LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.CENTER
            })
        bitmapView.scaleType = ImageView.ScaleType.CENTER_CROP
    }

    /**
     * 设置resize后的画面大小
     */
    private fun setBitmapSize(width: Int, height: Int) {
        // Reassigning layoutParams makes the new width and height take effect. The params already
        // exist because addView ran during init.
        bitmapView.layoutParams = bitmapView.layoutParams.apply {
            this.width = width
            this.height = height
        }
    }

    /**
     * 设置视频播放地址
     */
    fun setVideoURI(uri: Uri?) {
        // A null address is reported through onError instead of reaching the core.
        if (uri == null) {
            onError?.invoke()
            return
        }
        videoView.setUrl(uri.toString())
    }

    /**
     * 设置视频播放地址
     */
    fun setVideoUrl(url: String?) {
        if (url == null) {
            onError?.invoke()
            return
        }
        videoView.setUrl(url)
    }

    /**
     * 设置音量
     *
     * @param volume 音量 (0-100)
     */
    fun setVolume(volume: Int) {
        // Maps 0–100 to a gain of 0–1 on both channels, so 50 becomes 0.5. Values below 0 become 0
        // and values above 100 become 1.
        when {
            volume < 0 -> videoView.setVolume(0f, 0f)
            volume > 100 -> videoView.setVolume(1f, 1f)
            else -> (volume / 100f).let {
                videoView.setVolume(it, it)
            }
        }
    }

    /**
     * 设置视频画面的对齐方式
     */
    fun setVideoGravity(gravity: Int = Gravity.CENTER) {
        // The cast holds because init added videoView with FrameLayout params.
        val params = videoView.layoutParams as LayoutParams
        params.gravity = gravity
        videoView.layoutParams = params
    }

    /**
     * 播放视频
     */
    fun start() {
        videoView.start()
        videoView.resumeProgress()
        isPlaying = true
    }

    /**
     * 设置是否循环播放
     */
    fun setLooping(isLoopIng: Boolean) {
        videoView.setLooping(isLoopIng)
    }

    /**
     * 跳转某个位置播放
     */
    fun seekTo(position: Long, play: Boolean = true) {
        // Positions outside 0..duration are ignored without notice. While duration is 0, any
        // positive position is rejected.
        if (position < 0) return
        if (position > duration) return
        videoView.seekTo(position)

        when {
            play -> start()
            play.not() -> pause()
        }
    }

    /**
     * 重新播放视频
     */
    fun replay(position: Long) {
        if (position < 0) return
        isPlaying = true
        videoView.apply {
            skipPositionWhenPlay(position.toInt())
            replay(false)
            resumeProgress()
        }
    }

    /**
     * 暂停播放
     */
    fun pause() {
        videoView.apply {
            pause()
            pauseProgress()
        }
        isPlaying = false
    }

    /**
     * 恢复播放
     */
    fun resume() {
        videoView.apply {
            resume()
            resumeProgress()
        }
        isPlaying = true
    }

    /**
     * 释放资源
     */
    fun release() {
        // Pausing first also stops the progress updates before the core is released.
        pause()
        videoView.release()
        isPlaying = false
    }

    /**
     * 停止加载
     */
    fun stop() {
        pause()
        // Because pause runs first, isPlaying is false after stopping.
        videoView.stopExoPlayback()
    }

    /**
     * 设置播放速度
     */
    fun setSpeed(speed: Float) {
        videoView.setSpeed(speed)
    }

    /**
     * 支持设置自定义画面
     */
    fun setRenderViewFactory(renderViewFactory: RenderViewFactory) {
        videoView.setRenderViewFactory(renderViewFactory)
    }

    /**
     * 设置显示的图片
     */
    fun setBitmap(bm: Bitmap?) {
        // The crop rectangle takes the image view's current size. Before the first layout, both
        // width and height are 0.
        bitmapRectF.apply {
            right = bitmapView.width.toFloat()
            bottom = bitmapView.height.toFloat()
        }
        val bitmap = BitmapUtil.instance.cropToRect(bm, bitmapRectF)
        bitmapView.setImageBitmap(null)
        bitmapView.setImageBitmap(bitmap)
    }
}

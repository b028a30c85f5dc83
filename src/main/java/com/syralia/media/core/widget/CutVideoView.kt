/*
 * Combines a video player, a trim-range thumbnail strip, a bottom tool area and a duration tip, so
 * that playback stays inside the range picked on the strip. setVideoSource loads the URI into the
 * player and asks VideoEditorManager for frames that fill the strip. When the player reports
 * prepared, it passes the duration to the strip and seeks to the range start. Progress callbacks
 * move the strip's seek marker and stop playback at the range end, and moving the handles re-seeks
 * through refresh. The playing flag, which seekTo sets, decides whether each finished seek resumes
 * or pauses playback.
 */
package com.syralia.media.core.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.RectF
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.view.doOnPreDraw
import androidx.core.view.updateLayoutParams
import com.syralia.ext.hasFormatSpecifier
import com.syralia.ext.isVisible
import com.syralia.ext.setClickListener
import com.syralia.ext.setVisible
import com.syralia.ext.toDecimalDigits
import com.syralia.ext.toPx
import com.syralia.media.core.MediaConfig2
import com.syralia.media.core.R
import com.syralia.media.core.bean.VideoInfo
import com.syralia.media.core.manager.VideoEditorManager
import com.syralia.media.core.widget.video.DKPlayerRenderView
import com.syralia.media.core.widget.video.DKPlayerRenderViewFactory
import com.syralia.media.core.widget.video.VideoPlayerView
import com.syralia.utils.ResourceUtils
import com.syralia.utils.ScreenUtil
import jp.co.cyberagent.android.gpuimage.g.GPUImageOESFilter

/**
 * 裁剪视频组件
 */
class CutVideoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private lateinit var videoPlayer: VideoPlayerView
    private lateinit var videoContainer: FrameLayout
    private lateinit var thumbView: CutVideoThumbView
    private lateinit var toolContainer: View
    private lateinit var shootTipView: TextView
    private val decoratorView by lazy { findViewById<StickerView>(R.id.video_editor_decorator) }
    private val pauseView by lazy { findViewById<ImageView>(R.id.media_ui_pause) }
    private var thumbRes = 0
    private var tipText: String? = null
    /**
     * Used whenever no custom filter is set; release destroys it.
     */
    private val defaultFilter = GPUImageOESFilter()

    /**
     * The setter pushes the filter to the current render view only if that view is a
     * DKPlayerRenderView; onAddDisplay applies the same value to render views created later.
     */
    private var filtert: GPUImageOESFilter? = null
        set(value) {
            field = value
            (videoPlayer.renderView as? DKPlayerRenderView)?.setFilter(field ?: defaultFilter)
        }

    /**
     * Read in onSeekComplete: true resumes playback after a seek, false keeps it paused.
     */
    private var playing = true
    /**
     * An estimate of 112dp in pixels until the first pre-draw measures the real tool container.
     */
    private var toolHeight = 112.toPx()
    /**
     * Stays 0 until the player reports prepared.
     */
    private var videoLength = 0L
    var videoViewX = 0f
        private set
    var videoViewY = 0f
        private set
    var path: String? = ""
    var uri: Uri? = null
    /**
     * playerWidth and playerHeight both start at the screen width, a square, until onSize reports
     * the real size.
     */
    var playerWidth = ScreenUtil.getScreenWidth()
        private set

    var isLooping = true
    var playerHeight = ScreenUtil.getScreenWidth()
        private set
    var onError: (() -> Unit)? = null
    var onCompletion: (() -> Unit)? = null
    var onPrepared: (() -> Unit)? = null
    var onClickVideo: (() -> Unit)? = null
    var onSeekComplete: (() -> Unit)? = null
    var onProgress: ((Int) -> Unit)? = null

    init {
        // Inflation must come first, because every findViewById below reads from the inflated
        // layout.
        LayoutInflater.from(context).inflate(R.layout.media_core_view_cut_video, this, true)
        videoPlayer = findViewById(R.id.media_ui_video)
        videoContainer = findViewById(R.id.media_ui_video_container)
        thumbView = findViewById(R.id.media_ui_video_thumb)
        toolContainer = findViewById(R.id.media_ui_tool_container)
        shootTipView = findViewById(R.id.media_ui_video_shoot_tip)
        initVideo()
        initThumb()
        // Runs once before the first draw, after layout, so toolHeight then holds the measured
        // height.
        doOnPreDraw {
            toolHeight = toolContainer.height
        }
        findViewById<View>(R.id.media_ui_video_click).setClickListener {
            onClickVideo?.invoke()
        }
    }

    private fun initThumb() {
        thumbView.setMinSecond(MediaConfig2.timeInterval)
        // When the last flag is true, only the tip text is updated; otherwise refresh seeks back
        // to the new range start.
        thumbView.setOnSelectCutTime { _, _, _, left ->
            if (left) {
                updateDurationText()
            } else {
                refresh()
            }
        }
        thumbView.setOnStopScroll {
            refresh()
        }
        // onSeekComplete is a public var, so a caller that assigns it replaces this
        // resume-or-pause step.
        onSeekComplete = {
            if (playing) {
                startPlayback()
            } else if (!playing) {
                pausePlayback()
            }
        }
    }

    private fun initVideo() {
        videoPlayer.completionDuration = 10
        videoPlayer.setRenderViewFactory(DKPlayerRenderViewFactory())
        videoPlayer.onError = {
            onError?.invoke()
        }
        // With looping on, pauseVideo goes through refresh and restarts from the range start
        // instead of staying at the end.
        videoPlayer.onCompletion = {
            pauseVideo()
            onCompletion?.invoke()
        }

        // The strip gets the duration before refresh and updateDurationText read its start and end
        // times.
        videoPlayer.onPrepared = {
            videoLength = getDuration().toLong()
            thumbView.setVideoLength(getDuration())
            refresh()
            updateDurationText()
            onPrepared?.invoke()
            updatePauseIcon()
        }
        videoPlayer.onProgress = {
            onProgressUpdate()
        }
        // Each new render surface gets the current filter, or the default one, plus VideoInfo
        // built from path when path is non-null.
        videoPlayer.onAddDisplay = {
            val view = (it as DKPlayerRenderView)
            view.setFilter(filtert ?: defaultFilter)
            path?.let { view.setVideoInfo(VideoInfo(it)) }
        }
        // Stores the reported size and offset and resizes the container to match.
        videoPlayer.onSize = { w, h, vx, vy ->
            playerWidth = w
            playerHeight = h
            videoViewX = vx.toFloat()
            videoViewY = vy.toFloat()
            videoContainer.updateLayoutParams {
                width = w
                height = h
            }
        }
    }

    private fun startPlayback() {
        videoPlayer.start()
        updatePauseIcon()
    }

    /**
     * Unlike pausePlayback, this leaves the icon alone. Example while looping: refresh calls
     * seekTo(startTime, true), which sets playing to true, and onSeekComplete then starts playback
     * again.
     */
    private fun pauseVideo() {
        videoPlayer.pause()
        if (isLooping) {
            refresh()
        }
    }

    /**
     * With false, playback continues from the current position without any seek.
     */
    fun refresh(seekToStart: Boolean = true) {
        updateDurationText()
        if (seekToStart) {
            seekToStart()
        } else if (!seekToStart) {
            startPlayback()
        }
    }

    /**
     * playing must be set before the seek, because onSeekComplete reads it once the seek finishes.
     */
    fun seekTo(time: Long, startImmediately: Boolean = true) {
        playing = startImmediately
        if (playing.not()) {
            pausePlayback()
        }
        videoPlayer.seekTo(time, startImmediately)
        updatePauseIcon()
    }

    private fun seekToStart() {
        seekTo(thumbView.startTime)
    }

    @SuppressLint("SetTextI18n")
    private fun updateDurationText() {
        // Range length in seconds, e.g. start 2000 and end 7500 give 5.5.
        val durationTime = (thumbView.endTime - thumbView.startTime).let {
            return@let it / 1000f
        }
        // Only a tip with a format specifier gets the value, through toDecimalDigits(1); a tip
        // without one is dropped for "5.5 s".
        shootTipView.text = tipText?.let {
            if (it.hasFormatSpecifier()) {
                return@let it.format(durationTime.toString().toDecimalDigits(1))
            }
            return@let "$durationTime s"
        } ?: "$durationTime s"
    }

    private fun updatePauseIcon() {
        pauseView?.setVisible(videoPlayer.isPlaying.not())
    }

    private fun onProgressUpdate() {
        val position = getCurrentPosition().toInt()
        // Negative positions are ignored, so neither the strip nor the listener sees them.
        if (position < 0) return
        onProgress?.invoke(position)
        thumbView.setSeekProgress(position)
        val endTime = thumbView.endTime

        //播放到裁剪结束点时暂停
        if (endTime in 1..position) {
            pauseVideo()
            onCompletion?.invoke()
        }
    }

    //获取播放器当前时间
    fun getCurrentPosition() = videoPlayer.currentPosition

    //释放资源
    fun release() {
        // Stops the player but does not call videoPlayer.release; releasePlayer does that
        // separately.
        resetPlayer()
        defaultFilter?.destroy()
    }

    //获取播放器视频时长
    fun getDuration() = videoPlayer.duration.toInt()

    fun isPlaying() = videoPlayer.isPlaying

    fun pausePlayback() {
        videoPlayer.pause()
        updatePauseIcon()
    }

    /**
     * pauseRender and resumeRender do nothing unless the render view is a DKPlayerRenderView.
     */
    fun pauseRender() {
        val view = (videoPlayer.renderView as? DKPlayerRenderView) ?: return
        view.disableRender()
    }

    fun resumeRender() {
        val view = (videoPlayer.renderView as? DKPlayerRenderView) ?: return
        view.enableRender()
    }

    fun resetPlayer() {
        videoPlayer.stop()
    }

    fun releasePlayer() {
        videoPlayer.release()
    }


    fun moveToolContainer(parentView: RelativeLayout) {
        // The view must leave this parent first, since Android throws when adding a child that
        // still has a parent.
        removeView(toolContainer)
        val params = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
        params.apply {
            addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        }
        parentView.addView(toolContainer, params)
    }

    fun setContainerLayout(gravity: Int, topMargin: Int) {
        // Assumes the container's parent is a FrameLayout; assigning the params back makes the
        // container lay out again.
        val params = videoContainer.layoutParams as FrameLayout.LayoutParams
        params.gravity = gravity
        params.topMargin = topMargin
        videoContainer.layoutParams = params
    }


    fun getVideoContainer() = videoContainer

    fun getDecoratorContainer(): StickerView = decoratorView

    fun getPauseIconView() = pauseView

    fun isToolVisible() = toolContainer.isVisible()

    fun setToolVisible(visible: Boolean) = toolContainer.setVisible(visible)

    /**
     * Returns the 112dp estimate until the first pre-draw has run.
     */
    fun getToolContainerHeight() = toolHeight

    /**
     * 开始时间百分比位置
     */
    fun getStartInterval() = thumbView.startInterval

    /**
     * 结束时间百分比位置
     */
    fun getEndInterval() = thumbView.endInterval

    /**
     * 开始播放点
     */
    fun getStartTime() = thumbView.startTime

    /**
     * 指向结束时间点
     */
    fun getEndTime() = thumbView.endTime

    /**
     * 开始播放 秒
     */
    fun getStartSecondTime() = thumbView.startSecondTime

    /**
     * 结束
     */
    fun getEndSecondTime() = thumbView.endSecondTime

    /**
     * 获取视频的时长
     */
    fun getVideoLength() = videoLength

    fun setVideoSource(uri: Uri?, path: String? = null) {
        // path falls back to the URI's path; a null uri only updates these two fields.
        this.path = path ?: uri?.path
        this.uri = uri
        // The player is paused and stopped before the new URI, then the strip is cleared, looping
        // is turned on, playback starts and thumbnails are requested.
        uri?.let {
            pausePlayback()
            videoPlayer.stop()
            videoPlayer.setVideoURI(it)
            thumbView.clearThumbs()
            isLooping = true
            videoPlayer.setLooping(true)
            startPlayback()
            getVideoCover()
        }
    }

    fun getVideoCover() {
        // The strip is emptied first; onResultCount reports how many frames to expect, at 55dp in
        // pixels, and each frame is added as it arrives.
        thumbView.clearData()
        VideoEditorManager.getVideoFrame(
            path,
            55.toPx(),
            onResultCount = {
                thumbView.updateThumb(it)
            },
            onSuccess = { _, cover, _ ->
                thumbView.addData(cover)
            }
        )
    }

    fun setStartInterval(interval: RectF) {
        thumbView.setLeftInterval(interval)
    }

    //设置右侧间隔百分比位置
    fun setEndInterval(interval: RectF) {
        thumbView.setRightInterval(interval)
    }

    /**
     * Returns null while the default filter is active.
     */
    fun getFilter() = filtert;
    fun setFilter(filter: GPUImageOESFilter?) {
        filtert = filter
    }

    fun setBitmap(bm: Bitmap?) {
        videoPlayer.setBitmap(bm)
    }

    fun setThumb(@DrawableRes thumbImage: Int) {
        thumbRes = thumbImage
        thumbView.setHandler(thumbImage)
    }

    fun setTipText(@StringRes tipText: Int) {
        // Resolved once here; updateDurationText then checks the string for a format specifier.
        this.tipText = ResourceUtils.getStringResource(tipText)
    }

    fun setPauseImageResource(resDrawable: Int) {
        pauseView.setImageResource(resDrawable)
    }

    fun setVolume(volume: Int) {
        videoPlayer.setVolume(volume)
    }
}

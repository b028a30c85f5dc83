/*
 * A video album list item that shows a cover, title, download progress and a use button, and hosts
 * an externally supplied SVGView for the album's animation. An album is bound through setData, or
 * through startDownload, which also queues it with VideoAlbumManager. Download success, failure
 * and progress arrive as LiveEventBus events, and each observer acts only when the event's album
 * is the bound instance. Success loads the album's videoPath into the SVGView. onSvgaReady, called
 * with the loaded path, then marks the item ready, reveals the animation and starts playback.
 * attachSvgView has to run first, because every SVGView call goes through a field that starts out
 * null.
 */
package com.syralia.media.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.lifecycle.Observer
import com.jeremyliao.liveeventbus.LiveEventBus
import com.syralia.ext.StringUtils
import com.syralia.ext.hide
import com.syralia.ext.setOnClick
import com.syralia.ext.setVisible
import com.syralia.media.core.MediaConfig2
import com.syralia.media.core.widget.MarqueeTextView
import com.syralia.media.core.widget.SVGView
import com.syralia.media.ui.R
import com.syralia.media.ui.bean.VideoAlbum
import com.syralia.media.ui.manager.VideoAlbumManager
import com.syralia.media.ui.view.activity.BaseActivity
import com.syralia.utils.LogUtil

class VideoAlbumItemView @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    RelativeLayout(context, attrs, defStyleAttr) {


    /**
     * Child views are resolved lazily by id, so the lookup happens only after init has inflated
     * the layout into this view.
     */
    private val cover: ImageView by lazy { findViewById(R.id.media_ui_video_album_cover) }
    private val loadingView: ProgressBar by lazy { findViewById(R.id.media_ui_video_album_loading) }
    private val tvTitle: MarqueeTextView by lazy { findViewById(R.id.media_ui_video_album_title) }
    private val playStateView: ImageView by lazy { findViewById(R.id.media_ui_video_album_play_state) }
    private val tvUse: TextView by lazy { findViewById<TextView>(R.id.media_ui_video_album_use) }
    private val downloadProgress: SeekBar by lazy { findViewById<SeekBar>(R.id.media_ui_video_album_progress) }
    private val container: RelativeLayout by lazy { findViewById(R.id.media_ui_video_album_container) }
    /**
     * The event observers compare incoming albums to this one by reference, so an equal but
     * distinct instance is ignored.
     */
    private var album: VideoAlbum? = null

    /**
     * 当前视图是否准备好，可以准备播放
     */
    private var ready: Boolean = false

    /**
     * 当前视图是否在下载中
     */
    private var downloading: Boolean = false

    /**
     * 0、播放中
     * 1、已暂停
     */
    private var playState = 0
    /**
     * Null until attachSvgView, and every play, pause and resume call does nothing while it is
     * null.
     */
    private var svgView: SVGView? = null
    /**
     * Event key and observer pairs registered with observeForever, kept so they can be removed on
     * detach and registered again on attach. The list stays empty when the context is a
     * BaseActivity.
     */
    private val foreverObservers = mutableListOf<Pair<String, Observer<VideoAlbum>>>()
    /**
     * Starts true because init has already registered the forever observers; it turns false only
     * after a detach.
     */
    private var observingForever = true

    init {
        LayoutInflater.from(getContext()).inflate(R.layout.media_ui_view_video_album_item, this, true)
        // The use callback fires only when an album is bound.
        setOnClick(tvUse) {
            album?.let {
                onUse?.invoke(it)
            }
        }
        setOnClick(this) {
            // Taps are ignored until onSvgaReady has set ready.
            if (ready.not()) return@setOnClick

            // Flips between 0 and 1: going to 1 pauses and shows the paused icon, going back to 0
            // resumes and hides it.
            playState = 1 - playState
            if ((playState == 1)) {
                pauseSvga()
            } else {
                resetSvga()
            }
            playStateView.setVisible((playState == 1))
        }
        observeDownloadEvents(context)
    }

    private fun observeDownloadEvents(context: Context?) {
        val activity = if (context is BaseActivity) context else null
        val successObserver = Observer<VideoAlbum> {
            if (it === album) {
                LogUtil.instance.info("svga 下载成功准备播放svga$" + album?.name + " == " + album?.videoPath)
                // Success fills the bar and loads the path, but playback itself starts only when
                // onSvgaReady is called with a matching path.
                downloadProgress.progress = 100
                playSvga()
            }
        }
        // With a BaseActivity the observer follows that activity's lifecycle; otherwise it is
        // registered with observeForever while the view is attached to a window.
        if (activity != null) {
            LiveEventBus.get("media_ui_download_video_album_success", VideoAlbum::class.java).observe(activity, successObserver)
        } else {
            LiveEventBus.get("media_ui_download_video_album_success", VideoAlbum::class.java).observeForever(successObserver)
            foreverObservers.add("media_ui_download_video_album_success" to successObserver)
        }
        val failureObserver = Observer<VideoAlbum> {
            if (it === album) {
                // Failure only hides the spinner; the bar and the downloading flag are left
                // unchanged.
                loadingView.hide()
            }
        }
        if (activity != null) {
            LiveEventBus.get("media_ui_download_video_album_failure", VideoAlbum::class.java).observe(activity, failureObserver)
        } else {
            LiveEventBus.get("media_ui_download_video_album_failure", VideoAlbum::class.java).observeForever(failureObserver)
            foreverObservers.add("media_ui_download_video_album_failure" to failureObserver)
        }
        val progressObserver = Observer<VideoAlbum> {
            if (it === album) {
                // The bar hides once progress reaches 100.
                downloadProgress.progress = it.progress
                downloadProgress.setVisible(it.progress < 100)
            }
        }
        if (activity != null) {
            LiveEventBus.get("media_ui_download_video_album_progress", VideoAlbum::class.java).observe(activity, progressObserver)
        } else {
            LiveEventBus.get("media_ui_download_video_album_progress", VideoAlbum::class.java).observeForever(progressObserver)
            foreverObservers.add("media_ui_download_video_album_progress" to progressObserver)
        }
    }

    /**
     * Returns false whenever StringUtils.isEmpty reports source as empty, even if videoPath is
     * equally empty. Otherwise it compares ignoring case, so "A.svga" matches "a.svga".
     */
    private fun isSameVideoPath(source: String?, videoPath: String?): Boolean {
        if (StringUtils.isEmpty(source)) return false
        return source.equals(videoPath, true)
    }

    /**
     * With no album bound, the album side is null and this returns false.
     */
    private fun isCurrentVideo(svgPath: String?) = isSameVideoPath(album?.videoPath, svgPath)

    private fun resetSvga() {
        svgView?.resumePlayback()
    }

    private fun playSvga() {
        svgView?.load(album?.videoPath)
    }

    fun pauseSvga() {
        svgView?.pausePlayback()
    }

    /**
     * A null item only clears album and leaves the views as they were. A cached sourceUrl sets
     * progress to 100 on the passed object itself, which hides both the bar and the spinner.
     */
    fun setData(item: VideoAlbum?) {
        album = item
        item?.let {
            cover.setVisible(true)
            MediaConfig2.instance.listener?.loadImage(cover, it.coverUrl)
            tvUse?.let {
                // The use button is enabled only once a frame count above zero is known;
                // onSvgaReady records that count.
                it.isEnabled = (item.imageCount > 0)
            }
            tvTitle.text = item.name
            playStateView.setVisible(false)
            if (VideoAlbumManager.instance.isCached(item.sourceUrl)) {
                item.progress = 100
            }
            downloadProgress.progress = item.progress
            downloadProgress.setVisible(item.progress < 100)
            loadingView.setVisible(item.progress < 100)
        }
    }

    fun onSvgaReady(svgView: SVGView, svgPath: String?) {
        // A path belonging to another album is logged and ignored, leaving ready unchanged.
        if (!isCurrentVideo(svgPath)) {
            LogUtil.instance.info("svga 准备播放" + svgPath + " == " + album?.videoPath)
            return
        }
        ready = true
        val count = svgView.getImageDataCount()
        // Writing the count back into the album lets later setData and resetState calls restore
        // the button state.
        album?.imageCount = count
        tvUse?.let { it.isEnabled = (count > 0) }
        cover.setVisible(false)
        loadingView.setVisible(false)
        resetPlayState()
        playStateView?.setVisible(false)
        downloadProgress.setVisible(false)
        val videoItemData = svgView.videoItemData
        val videoSize = videoItemData?.videoSize
        if (videoSize != null) {
            // keep the source aspect ratio for the current width
            svgView.post {
                val height = (svgView.width * videoSize.height / videoSize.width).toDouble()
                svgView.setSize(svgView.width, height.toInt())
            }
        }
        svgView.play()
        LogUtil.instance.warn("svga 播放svga 成功$" + album?.name + " == " + (album?.videoPath))
    }

    /**
     * Returns to not ready with play state 0 and hides the cover. The spinner and bar show when
     * progress is below 100, and a null album counts as 0.
     */
    fun resetState(album: VideoAlbum?) {
        ready = false
        downloading = false
        resetPlayState()
        cover.hide()
        tvUse?.let {
            it.isEnabled = (album?.imageCount ?: 0) > 0
        }
        loadingView.setVisible((album?.progress ?: 0) < 100)
        downloadProgress.setVisible((album?.progress ?: 0) < 100)
    }

    fun resetPlayState() {
        playState = 0
        playStateView.setVisible((playState == 1))
    }

    /**
     * Resumes only if the user has not paused it.
     */
    fun refreshSvgaIfIdle() {
        if (playState == 1) return
        resetSvga()
    }

    /**
     * Binds the item, shows the spinner and queues the download tied to owner; the results return
     * through the bus events above.
     */
    fun startDownload(owner: BaseActivity, item: VideoAlbum?) {
        setData(item)
        loadingView.setVisible(true)
        cover.hide()
        downloading = true
        VideoAlbumManager.instance.addAlbum(owner, item)
    }

    fun attachSvgView(svgView: SVGView) {
        this.svgView = svgView
        (svgView.parent as? ViewGroup)?.removeView(svgView)
        container.addView(svgView, 1)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Only observers dropped by a detach are registered again, so the ones from init are never
        // added twice.
        if (!observingForever) {
            foreverObservers.forEach { (key, observer) ->
                LiveEventBus.get(key, VideoAlbum::class.java).observeForever(observer)
            }
            observingForever = true
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Removing the forever observers keeps the bus from holding this view while it is
        // detached. Lifecycle-bound observers are not in the list.
        foreverObservers.forEach { (key, observer) ->
            LiveEventBus.get(key, VideoAlbum::class.java).removeObserver(observer)
        }
        observingForever = false
    }

    /**
     * Receives the bound album when the use button is tapped.
     */
    var onUse: ((VideoAlbum) -> Unit)? = null
}

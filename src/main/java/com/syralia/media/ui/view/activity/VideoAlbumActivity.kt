/*
 * Shows video albums as a vertical, one-page-at-a-time list with pull-to-refresh and load-more. A
 * single shared SVGView is handed to whichever page is selected. When a page asks for playback, a
 * 3-second fallback is armed; if the svga is not prepared in time, the album's local video is
 * loaded into the same view instead. Choosing an album with images opens the album screen. A
 * successful result from that screen is passed back and this activity closes.
 */
package com.syralia.media.ui.view.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.OrientationHelper
import com.jeremyliao.liveeventbus.LiveEventBus
import com.syralia.ext.hideView
import com.syralia.ext.setLightStatusBar
import com.syralia.ext.setOnClick
import com.syralia.ext.showView
import com.syralia.media.core.MediaConfig2
import com.syralia.media.core.widget.RecyclerViewEx
import com.syralia.media.core.widget.SVGView
import com.syralia.media.core.widget.recyclerview.PageChangeListener
import com.syralia.media.core.widget.recyclerview.ViewPagerLayoutManager
import com.syralia.media.ui.MediaConstants
import com.syralia.media.ui.MediaNavigator
import com.syralia.media.ui.R
import com.syralia.media.ui.TitleState
import com.syralia.media.ui.bean.VideoAlbum
import com.syralia.media.ui.manager.VideoAlbumManager
import com.syralia.media.ui.presenter.VideoAlbumPresenter
import com.syralia.media.ui.view.adapter.VideoAlbumAdapter
import com.syralia.media.ui.view.dialog.VideoAlbumGuideDialogFrag
import com.syralia.media.ui.widget.RefreshLayout
import com.syralia.utils.LogUtil
import java.io.File

class VideoAlbumActivity : BaseActivity() {

    companion object {

        /**
         * Request code for the album screen; onActivityResult acts only on this code.
         */
        private val albumRequestCode = MediaConstants.Dimens.requestCode(1)
    }

    /**
     * Set by onPageSelected and read by playSelectedVideo and the download observer; it stays -1
     * until a page is first selected.
     */
    private var selectedPosition = -1

    /**
     * Set when the album screen opens so that the next onResume replays the selected video instead
     * of resuming normally.
     */
    private var needsRefresh = false

    private val refreshView: RefreshLayout by lazy { findViewById<RefreshLayout>(R.id.media_ui_video_album_refresh) }

    private val recyclerView: RecyclerViewEx by lazy { findViewById<RecyclerViewEx>(R.id.media_ui_video_album_rv) }

    private val interceptView by lazy { findViewById<View>(R.id.media_ui_view_intercept) }

    private val presenter by lazy { VideoAlbumPresenter(this) }

    private val emptyView by lazy { LayoutInflater.from(this).inflate(R.layout.media_ui_view_common_empty, null, false) }

    /**
     * One view shared by every page, so releasing or loading it affects whichever item currently
     * holds it.
     */
    private val svgView by lazy {
        SVGView(this).apply {
            autoPlay = false
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            // The svga was prepared in time, so the pending video fallback is cancelled before the
            // view is handed to the current item.
            onPrepare = {
                cancelSvgTimeout()
                adapter.getCurrentItemView()?.onSvgaReady(this, it)
                LogUtil.info("svga 解析成功，播放svga")
            }
            onError = {
                LogUtil.info("svga 解析异常")
            }
        }
    }

    /**
     * An album with no images cannot be opened, so a retry message is shown instead.
     */
    private var adapter = VideoAlbumAdapter().apply {
        onUseListener = { album ->
            if (album.imageCount > 0) {
                openAlbumDetail(album)
            } else {
                MediaConfig2.instance.callback?.showMessageRes(R.string.media_ui_failure_retry)
            }
        }
    }

    /**
     * Posted after a load-more finishes; it scrolls the list back by the footer height.
     */
    private val scrollRunnable = Runnable { recyclerView.scrollBy(0, -refreshView.footerHeight) }

    // Falls back to the album's video when the svga is not ready within the delay
    private val svgTimeoutRunnable = Runnable {
        // Loads the selected album's video into the shared view, but only if its file already
        // exists.
        playSelectedVideo()
        LogUtil.warn("svga 3s解析任务")
    }

    /**
     * On refresh, the completion resets the adapter's current position to -1; on load-more, the
     * scroll-back waits for the refresh layout's animation delay.
     */
    private fun loadAlbums(isRefresh: Boolean, isShowProgress: Boolean) {
        if (isShowProgress) {
            showProgress(true)
        }
        presenter.loadAlbums(isRefresh, adapter, refreshView) {
            if (isRefresh) {
                adapter.currentPosition = -1
            } else if (!isRefresh) {
                recyclerView.postDelayed(scrollRunnable, refreshView.delayedAnimation)
            }
        }
    }

    private fun initRecyclerView() {
        refreshView.apply {
            setEnableRefresh(true)
            // A refresh replaces the list, so any fallback armed for the old page is dropped.
            onRefresh = {
                loadAlbums(true, false)
                cancelSvgTimeout()
            }
            onLoadMore = {
                loadAlbums(false, false)
            }
        }
        recyclerView.apply {
            itemAnimator = null
            adapter = this@VideoAlbumActivity.adapter
            setHasFixedSize(true)
        }
        adapter.bindToRecyclerView(recyclerView)
        adapter.emptyView = emptyView
        adapter.isUseEmpty(false)
        emptyView.setOnClick { loadAlbums(true, true) }

        // Each page change in this manager releases the outgoing page's svga and plays the
        // incoming one.
        recyclerView.layoutManager = ViewPagerLayoutManager(this, OrientationHelper.VERTICAL, 2500).apply {
            setPageChangeListener(object : PageChangeListener {
                override fun onInit() {

                }

                override fun onPageRelease(isNext: Boolean, position: Int) {
                    adapter.releaseSvga(position)
                }

                // Playback is requested only when the page view exists; the adapter's callback
                // arms the 3-second fallback.
                override fun onPageSelected(itemView: View?, position: Int, isBottom: Boolean) {
                    selectedPosition = position
                    itemView?.let {
                        adapter.playSvga(this@VideoAlbumActivity, position, svgView) {
                            scheduleSvgTimeout()
                        }
                    }
                }

                override fun onScrollStart() {

                }

                override fun onScrollEnd() {

                }

                override fun onPageRecycled(itemView: View?, position: Int) {

                }

                override fun onPageAttached(itemView: View?, position: Int) {

                }
            })
        }
        // Starts the first load through onRefresh.
        refreshView.autoRefresh()
    }

    /**
     * Both arming and cancelling go through navBarView, so removeCallbacks finds the runnable that
     * was posted.
     */
    private fun cancelSvgTimeout() {
        navBarView.removeCallbacks(svgTimeoutRunnable)
    }

    /**
     * Cancelling first keeps at most one fallback pending; for example, calls at 0 ms and 1000 ms
     * give a single fallback at 4000 ms.
     */
    private fun scheduleSvgTimeout() {
        cancelSvgTimeout()
        navBarView.postDelayed(svgTimeoutRunnable, 3000L)
    }

    /**
     * The current page's svga and the shared view are released before leaving, and this activity's
     * extras are forwarded to the album screen.
     */
    private fun openAlbumDetail(album: VideoAlbum) {
        needsRefresh = true
        adapter.releaseSvga(adapter.currentPosition)
        svgView.release()
        MediaNavigator.startAlbumActivity(this, album.imageCount, tag = album, requestCode = albumRequestCode, bundle = intent?.extras)
    }

    override fun getLayoutId() = R.layout.media_ui_activity_video_album

    override fun getTitleState() = TitleState.FLOATING

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are ignored, and the user stays on the list.
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            albumRequestCode -> {
                setResult(Activity.RESULT_OK, data)
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setLightStatusBar(window, false)
        setStatusBarColor(Color.TRANSPARENT)
        navBarView.apply {
            setBackResource(R.drawable.media_ui_ic_back)
            setLineVisible(false)
        }

        initRecyclerView()

        // Posted so the guide is checked after layout; it is shown once, marked as shown, and
        // hidden on tap.
        recyclerView.post {
            if (VideoAlbumGuideDialogFrag.canShowGuide) {
                val guideLayout = findViewById<View>(R.id.media_ui_video_album_guide_content)
                guideLayout.showView()
                VideoAlbumGuideDialogFrag.markGuideShown()
                guideLayout.setOnClick {
                    it.hideView()
                }
            }
        }
        // The empty handler makes this overlay swallow taps until it is hidden 500 ms later.
        interceptView.setOnClick {
            //拦截点击 一次性
        }
        interceptView.postDelayed({
            interceptView.hideView()
        }, 500L)
        // If the finished download is the selected album and nothing is animating, the fallback is
        // armed, so the video plays after 3 s unless the svga prepares first.
        LiveEventBus.get("media_ui_download_video_album_success", VideoAlbum::class.java)
                .observe(this, Observer {
                    val currentAlbum = adapter.getAlbum(selectedPosition)
                    val sourceUrl = it.sourceUrl
                    if (sourceUrl != null && sourceUrl == currentAlbum?.sourceUrl && !svgView.isAnimating()) {
                        LogUtil.info("svga 下载从activity开启任务")
                        scheduleSvgTimeout()
                    }
                })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes pending callbacks and pending manager work, and releases the shared view so
        // nothing runs after destruction.
        navBarView.removeCallbacks(scrollRunnable)
        VideoAlbumManager.instance.clearPending()
        svgView.release()
        cancelSvgTimeout()
    }

    override fun onPause() {
        super.onPause()
        adapter.pauseCurrent()
        // The shared view is also paused when the adapter reports no current position.
        if (adapter.currentPosition == -1) {
            svgView.pausePlayback()
        }
    }

    override fun onResume() {
        super.onResume()
        when {
            // Returning from the album screen, whose launch released the shared view, reloads the
            // selected video instead of resuming.
            needsRefresh -> {
                playSelectedVideo()
                needsRefresh = false
            }
            else -> {
                adapter.resumeCurrent()
                if (adapter.currentPosition == -1) {
                    svgView.resumePlayback()
                }
            }
        }
    }

    private fun playSelectedVideo() {
        val album = adapter.getAlbum(selectedPosition)
        val videoPath = album?.videoPath ?: ""
        val file = File(videoPath)
        if (file.exists()) {// 文件存在
            svgView.load(album?.videoPath)
        }
    }

}

/*
 * Previews an SVGA animation with the user's images filled in, then on confirm encodes it into a
 * video and returns the file paths as the activity result. Intent extras supply the source, the
 * image list, the image count and the confirm text. When SVGView reports onPrepare, the presenter
 * builds bitmaps off the main thread, and they are filled into the parsed item before playback
 * starts. On confirm, SvgaParseView loads the same path with presenter.bitmaps and encodes it,
 * reporting through callbacks. presenter.selectedIndex holds the play state: 0 after resuming, 1
 * after pausing.
 */
package com.syralia.media.ui.view.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.syralia.ext.goneView
import com.syralia.ext.hasText
import com.syralia.ext.hideView
import com.syralia.ext.runOnSubThread
import com.syralia.ext.setClickListener
import com.syralia.ext.setStatusBarTransparent
import com.syralia.ext.setVisible
import com.syralia.ext.showView
import com.syralia.ffmpeg.SvgaVideoEncoder
import com.syralia.helper.ExecTimeHelper
import com.syralia.media.core.MediaConfig2
import com.syralia.media.core.bean.Album
import com.syralia.media.core.manager.MediaPaths
import com.syralia.media.core.widget.SVGView
import com.syralia.media.core.widget.SvgaParseView
import com.syralia.media.ui.R
import com.syralia.media.ui.ServiceLocator
import com.syralia.media.ui.TitleState
import com.syralia.media.ui.bean.VideoAlbum
import com.syralia.media.ui.presenter.VideoAlbumPreviewPresenter
import com.syralia.utils.LogUtil
import com.syralia.utils.ResourceUtils
import io.feeeei.circleseekbar.CircleSeekBar

class VideoAlbumPreviewActivity : BaseActivity() {

    /**
     * The first four keys name result extras written in onEncodeVideo; the last four name input
     * extras read by the lazy properties below.
     */
    companion object {
        const val CALLBACK_FILE_PATH_KEY = "callback_file_path"
        const val CALLBACK_COVER_FILE_PATH_KEY = "callback_cover_file_path"
        const val PATH_KEY = "path"
        const val CALLBACK_TAG_KEY = "callback_tag"
        const val IMAGE_DATA_KEY = "param_image_data"
        const val SVGA_SOURCE_KEY = "param_svga_source"
        const val SVGA_IMAGE_COUNT_KEY = "param_svga_image_count"
        const val CONFIRM_TEXT_KEY = "param_confirm_text"
    }

    override fun getLayoutId(): Int {
        return R.layout.media_ui_activity_video_album_preview
    }

    private val svgView by lazy {
        findViewById<SVGView>(R.id.media_ui_video_album_svg)
    }

    private val svgParseView by lazy {
        findViewById<SvgaParseView>(R.id.media_ui_video_album_svga_parse)
    }

    private val backView by lazy {
        findViewById<View>(R.id.media_ui_video_album_back)
    }

    private val confirmView by lazy {
        findViewById<TextView>(R.id.media_ui_video_album_confirm)
    }

    private val playStateView by lazy {
        findViewById<ImageView>(R.id.media_ui_video_album_play_state)
    }

    private val progressContainer by lazy {
        findViewById<View>(R.id.media_ui_video_album_progress_container)
    }

    private val numberProgressView by lazy {
        findViewById<TextView>(R.id.media_ui_video_album_progress_number)
    }

    private val progressView by lazy {
        findViewById<CircleSeekBar>(R.id.media_ui_video_album_progress)
    }

    private val presenter by lazy {
        VideoAlbumPreviewPresenter(this)
    }

    /**
     * When this extra is missing, source is null: both views load a null path and confirm skips
     * onAlbumSelected.
     */
    private val source by lazy {
        intent?.getParcelableExtra<VideoAlbum>(SVGA_SOURCE_KEY)
    }

    /**
     * Falls back to 0 when the extra is absent or the intent is null.
     */
    private val svgaImageCount by lazy {
        intent?.getIntExtra(SVGA_IMAGE_COUNT_KEY, 0) ?: 0
    }

    private val confirmText by lazy {
        intent?.getStringExtra(CONFIRM_TEXT_KEY)
    }

    private val imageDataList by lazy {
        intent?.getParcelableArrayListExtra<Album>(IMAGE_DATA_KEY)
    }

    // Loads the SVGA again when it has not been prepared within the delay
    private val reparseRunnable: Runnable = object : Runnable {
        // It runs once per scheduleReparse call and does not post itself again, so a second slow
        // load gets no further retry.
        override fun run() {
            svgView.load(source?.videoPath)
            LogUtil.instance.info("svga 3s 重新解析")
        }
    }

    override fun getTitleState(): TitleState {
        return TitleState.FLOATING
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setStatusBarTransparent(window, false)
        setStatusBarColor(Color.TRANSPARENT)

        navBarView.setBackResource(R.drawable.media_ui_ic_back)
        navBarView.titleView.setVisible(false)

        // The matching hideProgress call is in onSvgaDecoded, after the custom images are filled
        // in.
        showProgress(true)

        initSvgView()
        initSvgaParseView()

        // Both back controls use this action: it reports cancel, releases the parse view and
        // finishes.
        val backAction = { _: View ->
            ServiceLocator.instance.callback?.onCancel()
            svgParseView.release()
            finish()
        }
        navBarView.backView.setClickListener(backAction)
        backView.setClickListener(backAction)

        // A null confirmText, or one without text, falls back to the finish string resource.
        val isUseCustomText = confirmText?.hasText() == true
        confirmView.text = if (isUseCustomText) confirmText else ResourceUtils.getStringResource(R.string.media_ui_finish)

        // Encoding starts only inside the loadSvga callback, so the parse must finish first.
        // onPreviewStart is called as soon as loadSvga returns.
        confirmView.setClickListener {
            disableInteraction()

            updateProgress(0)

            svgParseView.loadSvga(source?.videoPath, presenter.bitmaps) {
                // Results come back through onEncodeVideo, onEncodeVideoProgress and onError,
                // which are set in initSvgaParseView. onAlbumSelected is reported right after
                // encodeVideo returns.
                svgParseView.encodeVideo(MediaPaths.newVideoPath(), MediaConfig2.instance.sessionId)

                source?.id?.let {
                    ServiceLocator.instance.callback?.onAlbumSelected(it)
                }
            }

            ServiceLocator.instance.callback?.onPreviewStart()
        }
    }

    private fun initSvgView() {
        // With autoPlay off, playback starts only in onSvgaDecoded, after the user images replace
        // the defaults.
        svgView.autoPlay = false
        svgView.onError = {
            LogUtil.instance.info("svga 解析异常")
        }
        svgView.onPrepare = {
            onSvgaDecoded()
        }
        svgView.load(source?.videoPath)

        // Scheduled right after load, so reparseRunnable reloads the SVGA if onPrepare hasn't
        // arrived within 3000 ms.
        scheduleReparse()

        svgView.setClickListener {
            // A tap toggles playback: 0 pauses and shows the play icon, 1 resumes, and any other
            // value is ignored.
            when (presenter.selectedIndex) {
                0 -> stopPreview()
                1 -> resetPreview()
                else -> {

                }
            }
        }
    }

    private var started = false
    private fun onSvgaDecoded() {
        LogUtil.instance.info("svga 解析成功")

        // Each label is marked once when its step starts and again when it ends.
        val execTimeHelper = ExecTimeHelper().apply {
            mark("decodeTotal")
            mark("decode")
        }

        // The reload is cancelled before any early return, so no retry fires after a prepare has
        // arrived.
        cancelReparse()
        if (isDestroyedOrFinishing()) {
            return
        }

        val videoSize = svgView.videoItemData?.videoSize
        // On a missing size, the retry message is shown and the progress stays visible.
        if (videoSize == null) {
            MediaConfig2.instance.mediaCallback?.showMessageRes(R.string.media_ui_failure_retry)
            return
        }
        execTimeHelper.mark("decode")
        // Bitmap conversion runs on a background thread and stores its result in
        // presenter.bitmaps. The destroyed check runs both before posting and again on the UI
        // thread, since the activity can finish in between.
        runOnSubThread {
            execTimeHelper.mark("convertImage")

            presenter.loadBitmaps(imageDataList, svgaImageCount)

            execTimeHelper.mark("convertImage")
            if (isDestroyedOrFinishing()) {
                return@runOnSubThread
            }
            runOnUiThread {
                if (isDestroyedOrFinishing()) {
                    return@runOnUiThread
                }
                // Keep the SVGA aspect ratio at the view's width
                val viewWidth = svgView.width
                // For example, with a view width of 1080 and a 750x1334 video, the height is 1080
                // * 1334 / 750 = 1920.96, truncated to 1920.
                val viewHeight = (viewWidth * videoSize.height / videoSize.width).toInt()
                svgView.setSize(viewWidth, viewHeight)
                execTimeHelper.mark("replaceEntityImages")
                // The item data is checked again here because it can have become null during the
                // background step.
                if (svgView.videoItemData == null) {
                    MediaConfig2.instance.mediaCallback?.showMessageRes(R.string.media_ui_failure_retry)
                    return@runOnUiThread
                }
                // The bitmaps are filled in before play, so even the first frame shows the user's
                // images.
                SvgaVideoEncoder.fillCustomImages(presenter.bitmaps, svgView.videoItemData)
                hideProgress()
                svgView.play()
                execTimeHelper.mark("replaceEntityImages")
                execTimeHelper.mark("decodeTotal").toString()
            }
        }
    }

    private fun resetPreview() {
        svgView.resumePlayback()
        playStateView.hideView()
        presenter.selectedIndex = 0
    }

    /**
     * During encoding, showState is false so the play icon stays hidden behind the progress
     * overlay. Setting index 1 also stops onResume from restarting playback.
     */
    private fun stopPreview(showState: Boolean = true) {
        svgView.pausePlayback()
        if (showState) {
            playStateView.showView()
        }
        presenter.selectedIndex = 1
    }

    private fun initSvgaParseView() {
        // On failure, interaction is restored, which pauses the preview and shows the play icon,
        // so the user can try again.
        svgParseView.onError = {
            enableInteraction()
            MediaConfig2.instance.mediaCallback?.showMessageRes(R.string.media_ui_failure_retry)
        }
        // The encoded path goes under both CALLBACK_FILE_PATH_KEY and PATH_KEY, and the source
        // parcelable is returned as the tag.
        svgParseView.onEncodeVideo = { path, coverFilePath ->
            val intent = Intent()
            intent.putExtra(CALLBACK_FILE_PATH_KEY, path)
            intent.putExtra(CALLBACK_COVER_FILE_PATH_KEY, coverFilePath)
            intent.putExtra(PATH_KEY, path)
            intent.putExtra(CALLBACK_TAG_KEY, source)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
        svgParseView.onEncodeVideoProgress = {
            updateProgress(it)
        }
    }

    private fun updateProgress(progress: Int) {
        // A progress of 42 shows as "42%" and sets the circle to 42.
        numberProgressView.text = "$progress%"
        progressView.setCurProcess(progress)
    }

    private fun enableInteraction() {
        stopPreview()

        progressContainer.goneView()
        backView.isEnabled = true
        confirmView.isEnabled = true
        svgView.isEnabled = true
    }

    private fun disableInteraction() {
        stopPreview(false)

        progressContainer.showView()
        backView.isEnabled = false
        confirmView.isEnabled = false
        svgView.isEnabled = false
    }

    override fun onBackPressed() {
        // The parse view is released as in backAction, but the callback's onCancel is not called
        // here.
        svgParseView.release()
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        svgView.release()
        presenter.dispose()
        // The reload is removed here too, so a pending runnable can't load into the released view.
        cancelReparse()
    }

    override fun onPause() {
        super.onPause()
        svgView.pausePlayback()
    }

    override fun onResume() {
        super.onResume()
        // Playback resumes only if the user hasn't paused it and no encode has set index 1.
        if (presenter.selectedIndex != 1) {
            svgView.resumePlayback()
        }
    }

    private fun scheduleReparse() {
        // Any earlier post is removed first, so at most one reload is pending. Posting and removal
        // both go through navBarView, so the two calls match.
        cancelReparse()
        navBarView.postDelayed(reparseRunnable, 3000)
    }

    private fun cancelReparse() {
        navBarView.removeCallbacks(reparseRunnable)
    }
}

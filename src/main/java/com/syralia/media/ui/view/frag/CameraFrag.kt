/*
 * Runs a camera screen that takes photos and records video segments, and in the presenter's dual
 * mode records beside a decoded video in a split layout. initView reads the CameraData argument
 * and checks its background music file. It builds a Media from it for CameraPresenter, which holds
 * the shared state: media, layout index, processStep, cacheReady, beauty levels and effect frames.
 * Capture mode switches and recording events move the UI between three helpers: resetRecordUi,
 * showRecordInitUi and showRecordResultUi. A finished session goes through processEditVideo, which
 * after a delay calls completeCallback or errorCallback. onPause releases the camera and onResume
 * reapplies the beauty, filter and effect settings.
 */
package com.syralia.media.ui.view.frag

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.doOnPreDraw
import com.syralia.ext.StringUtils
import com.syralia.ext.click
import com.syralia.ext.gone
import com.syralia.ext.drawableRes
import com.syralia.ext.setInvisible
import com.syralia.ext.setVisibleOrGone
import com.syralia.ext.setVisibleOrInvisible
import com.syralia.ext.show
import com.syralia.ext.toFloat
import com.syralia.ext.toPx
import com.syralia.helper.ActivityHelper
import com.syralia.helper.VideoHelper
import com.syralia.media.core.MediaConfig2
import com.syralia.media.core.MediaSettings
import com.syralia.media.core.bean.CameraData
import com.syralia.media.core.bean.Media
import com.syralia.media.core.bean.MediaData
import com.syralia.media.core.camera.CameraGestureListener
import com.syralia.media.core.camera.CameraMode
import com.syralia.media.core.camera.CameraTouchListener
import com.syralia.media.core.camera.CameraType
import com.syralia.media.core.camera.CameraView
import com.syralia.media.core.camera.ErrorListener
import com.syralia.media.core.camera.FlashState
import com.syralia.media.core.manager.VideoDecoder
import com.syralia.media.core.manager.VideoEditorManager
import com.syralia.media.core.widget.RecordProgressView
import com.syralia.media.core.widget.SVGView
import com.syralia.media.core.widget.video.VideoPlayerView
import com.syralia.media.ui.MediaNavigator
import com.syralia.media.ui.R
import com.syralia.media.ui.RequestCode
import com.syralia.media.ui.ServiceLocator
import com.syralia.media.ui.TitleState
import com.syralia.media.ui.bean.Frame
import com.syralia.media.ui.effect.EffectConfigRepository
import com.syralia.media.ui.presenter.CameraPresenter
import com.syralia.media.ui.view.dialog.BeautyDialogFrag
import com.syralia.media.ui.view.dialog.CommonDialog
import com.syralia.media.ui.view.dialog.EffectDialogFrag
import com.syralia.media.ui.view.dialog.FilterDialogFrag
import com.syralia.media.ui.view.dialog.LayoutDialogFrag
import com.syralia.media.ui.view.popupwindow.SpeedPopup
import com.syralia.media.ui.widget.HorizontalMenuView
import com.syralia.media.ui.widget.RecordButtonView
import com.syralia.media.ui.widget.ScaleBar
import com.syralia.utils.LogUtil
import com.syralia.utils.ResourceUtils
import java.io.File

/**
 * Open camera fragment whose owner supplies the callbacks below. Subclasses can show the album
 * entry through isPhotoEntryEnabled and hide tool items through getHiddenItems.
 */
open class CameraFrag : BaseFrag() {

    var autoStart = false
    /**
     * Decides what the album entry does: in MODE_VIDEO it returns a result and finishes the host,
     * otherwise it opens the video album.
     */
    var launchMode = MODE_PHOTO
    internal var pathCallback: ((String) -> Unit)? = null
    /**
     * Called by processEditVideo once at least one recorded segment exists.
     */
    internal var completeCallback: (() -> Unit)? = null
    /**
     * Called by processEditVideo when no recorded segment is present, before loading is stopped.
     */
    protected var errorCallback: (() -> Unit)? = null
    /**
     * Receives the capture result from takePhoto, which may be null.
     */
    protected var mediaCallback: ((MediaData?) -> Unit)? = null
    internal var resultCallback: ((String, Boolean, String) -> Unit)? = null

    /**
     * Built once and reused on every open, and dropped in onDestroyView. The filter and effect
     * dialogs are instead rebuilt on each open.
     */
    private var beautyDialog: BeautyDialogFrag? = null
    private var filterDialog: FilterDialogFrag? = null
    private var effectDialog: EffectDialogFrag? = null
    /**
     * Only created in dual mode, so every call through it is a no-op otherwise.
     */
    private var videoDecoder: VideoDecoder? = null
    /**
     * Created by initVideoPlayer outside dual mode, and used to preview the selected media's
     * audio.
     */
    private var videoPlayerView: VideoPlayerView? = null
    /**
     * Timestamp of the last frame delivered by the decoder's onFrame.
     */
    private var currentTime: Long = 0

    /**
     * Each view is looked up on first access, cast to its widget type and cached.
     */
    private val cameraView: CameraView by lazy { findView(R.id.media_ui_camera) as CameraView }
    private val scaleBar: ScaleBar by lazy { findView(R.id.media_ui_scale_bar) as ScaleBar }
    private val closeIcon: ImageView by lazy { findView(R.id.media_ui_iv_close) as ImageView }
    private val switchText: TextView by lazy { findView(R.id.media_ui_tv_switch) as TextView }
    private val lightText: TextView by lazy { findView(R.id.media_ui_tv_light) as TextView }
    private val countDownText: TextView by lazy { findView(R.id.media_ui_tv_count_down) as TextView }
    private val filterText: TextView by lazy { findView(R.id.media_ui_tv_filter) as TextView }
    private val beautyText: TextView by lazy { findView(R.id.media_ui_tv_beauty) as TextView }
    private val photoView: View by lazy { findView(R.id.media_ui_photo) }
    private val photoIcon: ImageView by lazy { findView(R.id.media_ui_iv_photo) as ImageView }
    private val recordButton: RecordButtonView by lazy { findView(R.id.media_ui_iv_record) as RecordButtonView }
    private val effectsText: TextView by lazy { findView(R.id.media_ui_tv_effects) as TextView }
    private val speedText: TextView by lazy { findView(R.id.media_ui_tv_speed) as TextView }
    private val countDownNumberText: TextView by lazy { findView(R.id.media_ui_tv_count_down_number) as TextView }
    private val cancelIcon: ImageView by lazy { findView(R.id.media_ui_iv_cancel) as ImageView }
    private val deleteIcon: ImageView by lazy { findView(R.id.media_ui_iv_delete) as ImageView }
    private val confirmIcon: ImageView by lazy { findView(R.id.media_ui_iv_confirm) as ImageView }
    private val menuView: HorizontalMenuView by lazy { findView(R.id.media_ui_horizontal_menu) as HorizontalMenuView }
    private val recordProgress: RecordProgressView by lazy { findView(R.id.media_ui_record_progress) as RecordProgressView }
    private val svgView: SVGView by lazy { findView(R.id.media_ui_svg_view) as SVGView }
    private val musicText: TextView by lazy { findView(R.id.media_ui_tv_music) as TextView }
    private val musicLabelText: TextView by lazy { findView(R.id.media_ui_tv_music_label) as TextView }
    private val titleView: View by lazy { findView(R.id.media_ui_camera_title) }
    private val layoutText: TextView by lazy { findView(R.id.media_ui_tv_layout) as TextView }
    private val toggleLayoutText: TextView by lazy { findView(R.id.media_ui_change_layout) as TextView }
    private val ratioText: TextView by lazy { findView(R.id.media_ui_tv_ratio) as TextView }

    /**
     * Null when the fragment was created without this argument, which skips the music setup in
     * initView.
     */
    private val cameraData: CameraData? by lazy { arguments?.getParcelable<CameraData>(ARG_CAMERA_DATA) }
    /**
     * Built on first use by the provider, so reading speed or isShowing creates the popup.
     */
    private val speedPopupWindow: SpeedPopup by lazy(SpeedPopupProvider(this))
    private val layoutDialogFrag: LayoutDialogFrag by lazy(LayoutDialogProvider(this))
    internal val presenter: CameraPresenter by lazy { CameraPresenter(this) }

    /**
     * Speed multiplier from the popup's selected item. It is 1f when nothing is selected or the
     * item has no value.
     */
    val speed: Float
        get() = speedPopupWindow.getSelectedMenu()?.value?.toFloat() ?: 1f

    override fun getTitleState(): TitleState = TitleState.FLOATING

    override fun getLayoutId(): Int = R.layout.media_ui_frag_camera

    /**
     * Gives the presenter its data before the init steps below, several of which ask
     * presenter.isDualMode(). Then wires the views, and in the cameraData block configures music
     * or the dual layout.
     */
    override fun initView(savedInstanceState: Bundle?) {
        // Keeps the display on for as long as the host window has this flag.
        hostActivity.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        navBar.gone()
        presenter.cameraData = cameraData
        initCamera()
        initTool()
        initMenu()
        initVideoDecoder()

        titleView.click {
            // The chosen media comes back in onActivityResult under REQUEST_SELECT_MEDIA.
            MediaNavigator.startMediaActivity(hostActivity, REQUEST_SELECT_MEDIA, presenter.media)
        }

        closeIcon.click {
            hostActivity.finish()
        }

        scaleBar.setOnSeekBarChangeListener { progress, fromUser ->
            if (fromUser) {
                cameraView.setZoom(progress)
            }
        }

        confirmIcon.click {
            processEditVideo()
        }

        deleteIcon.click {
            showRecordInitUi()
        }

        // Outside dual mode a full progress bar ends the session and starts processing. In dual
        // mode the decoder's onDecodeFinished does this instead.
        recordProgress.onComplete = {
            if (!presenter.isDualMode()) {
                finishRecordSession()
                processEditVideo()
            }
        }

        cameraData?.let { data ->
            val musicPath = data.bgMusicPath
            if (musicPath != null) {
                val musicFile = File(musicPath)
                val musicExists = musicFile.exists()
                // Readability is probed only for a file that exists.
                val musicOk = if (musicExists) VideoEditorManager.isVideoReadable(musicPath) else false
                val dataType = cameraData?.type
                // In edit mode only a missing file stops setup, through a dialog that finishes the
                // hostActivity. Readability is not required here, but it still gates track extraction
                // below.
                if (dataType != null && dataType == MODE_EDIT) {
                    if (!musicExists) {
                        showExitDialog(ResourceUtils.getStringResource(R.string.media_ui_failure_no_exist))
                        LogUtil.warn("合拍地址不存在：" + musicFile.absolutePath)
                        return
                    }
                } else if (!musicExists || !musicOk) {
                    MediaConfig2.callback?.showMessageRes(R.string.media_ui_failure_no_find_music)
                    return
                }

                var tag: String?
                var authorId: String?
                var authorName: String?
                val meta = VideoEditorManager.getMediaMetaWithTags(musicPath)
                if (meta?.tag == "local" || meta?.tag == "recommend") {
                    tag = meta?.tag
                    authorId = meta?.authorId
                    authorName = meta?.authorName
                } else {
                    tag = "local"
                    authorId = cameraData?.authorId
                    authorName = cameraData?.authorName
                }
                // A "local" file whose own author name is empty also falls back to cameraData's
                // author. Recommended files keep theirs even when empty.
                if (meta?.tag != "recommend" && StringUtils.isEmpty(authorName)) {
                    authorId = cameraData?.authorId
                    authorName = cameraData?.authorName
                }
                if (StringUtils.isEmpty(tag)) {
                    tag = "local"
                }

                val musicName: String?
                val dataTypeForPath = cameraData?.type
                // Edit mode shows the layout controls, hides the album entry and locks the title.
                // It feeds the video's rotation and size to the camera view and takes its duration
                // before releasing the helper.
                if (dataTypeForPath != null && dataTypeForPath == MODE_EDIT) {
                    layoutText.show()
                    toggleLayoutText.show()
                    musicLabelText.gone()
                    photoView.setInvisible()
                    cameraView.setEnableInStep(true)
                    titleView.isEnabled = false
                    val helper = VideoHelper(musicPath)
                    cameraView.setVideoAngle(helper.getRotation())
                    cameraView.setVideoFrameWidth(helper.getWidth())
                    cameraView.setVideoFrameHeight(helper.getHeight())
                    val widerThanHigh = helper.isWide()
                    presenter.duration = helper.getDuration()
                    helper.release()
                    // Its result is ignored. An unsupported duration only shows the exit dialog
                    // from inside the presenter's check.
                    checkInstepDuration()
                    // Starting layout index: 1 for a video wider than high, 0 otherwise. The
                    // toggle then cycles 0 and 2, or 1 and 3.
                    presenter.progress = if (widerThanHigh) 1 else 0
                    videoDecoder?.open(musicPath)
                    cameraView.setInStepLayout(presenter.progress)
                    val authorMeta = VideoEditorManager.getMediaMeta(musicPath)
                    // The file's own author name is used only when isValidName accepts it. A null
                    // name or a rejected one falls back to cameraData's author.
                    val validName = authorMeta?.authorName?.let { StringUtils.isValidName(it) }
                    val inStepAuthor = if (validName == true) {
                        authorMeta?.authorName
                    } else {
                        cameraData?.authorName
                    }
                    musicName = String.format(ResourceUtils.getStringResource(R.string.media_ui_camera_in_step), inStepAuthor)
                    musicText.text = musicName
                    setMenuStyle(2)
                    // The bar's maximum and segment marks come from the presenter, which takes
                    // them from the duration set above.
                    recordProgress.maxProgress = presenter.computeStepLength()
                    recordProgress.setSegments(presenter.computeSpeedList())
                } else {
                    layoutText.gone()
                    toggleLayoutText.gone()
                    musicLabelText.show()
                    cameraView.setEnableInStep(false)
                    titleView.isEnabled = true
                    // Recommended tracks show the author name alone; local ones add the
                    // original-audio suffix, e.g. "Ann" becomes "Ann" plus that string.
                    musicName = if (tag == "recommend") {
                        authorName
                    } else {
                        authorName + ResourceUtils.getStringResource(R.string.media_ui_camera_origin_audio)
                    }
                }

                // takeVideoAudio starts true and is switched off once a separate track has been
                // extracted below.
                val media = Media(
                    title = musicName,
                    path = musicPath,
                    authorTag = tag,
                    authorId = authorId,
                    authorName = authorName,
                    takeVideoAudio = true
                )
                presenter.media = media
                // Sets presenter.media again and sets processStep from whether the source file
                // exists.
                applySelectedMedia(presenter.media)
                // Extraction needs a readable file, and in dual mode it runs only while the
                // presenter's mode is MODE_PHOTO. In edit mode an unreadable file therefore keeps
                // the original path.
                if (musicOk && (!presenter.isDualMode() || presenter.mode == MODE_PHOTO)) {
                    VideoEditorManager.extractTracks(hostActivity, musicPath) { extractTrack ->
                        presenter.media?.path = extractTrack
                        presenter.media?.takeVideoAudio = false
                        val dt = cameraData?.type
                        // Outside edit mode the new path is reapplied so the file check and player
                        // setup use the extracted track. Edit mode keeps its in-step label
                        // untouched.
                        if (dt == null || dt != MODE_EDIT) {
                            applySelectedMedia(presenter.media)
                        }
                    }
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A picked video is tagged "recommend" with its id and title as author. A picked photo is
        // tagged "local" with the configured directories. A null result clears the selection
        // through applySelectedMedia.
        if (requestCode == REQUEST_SELECT_MEDIA) {
            val media = data?.getParcelableExtra<Media>("callback_media")
            val dataType = media?.dataType
            if (dataType != null && dataType == MODE_VIDEO) {
                media?.authorTag = "recommend"
                media?.authorId = media?.id.toString()
                media?.authorName = media?.title
            } else if (dataType != null && dataType == MODE_PHOTO) {
                media?.authorTag = "local"
                media?.authorId = MediaConfig2.outputDir
                media?.authorName = MediaConfig2.cacheDir
            }
            applySelectedMedia(media)
        } else if (requestCode == REQUEST_FINISH) {
            hostActivity.finish()
        }
    }

    override fun onDestroy() {
        // Clears the helper's state for this host before the base class tears down.
        ActivityHelper.clear(hostActivity)
        super.onDestroy()
    }

    override fun onDestroyView() {
        // Only dual mode has a decoder to release.
        if (presenter.isDualMode()) {
            videoDecoder?.release()
        }
        super.onDestroyView()
        // Releases the camera, presenter work, SVG player and preview player, then dismisses any
        // open dialog or popup.
        cameraView.destroy()
        presenter.dispose()
        svgView.release()
        videoPlayerView?.stop()
        dismissDialog(filterDialog)
        dismissDialog(beautyDialog)
        dismissDialog(effectDialog)
        // Only the beauty dialog reference is cleared; the filter and effect dialogs are replaced
        // on their next open.
        beautyDialog = null
        if (speedPopupWindow.isShowing) {
            speedPopupWindow.dismiss()
        }
    }

    override fun onPause() {
        super.onPause()
        videoPlayerView?.pause()
        MediaSettings.INSTANCE.isBeautyBuffingOn(presenter.outputHeight)
        MediaSettings.INSTANCE.isBeautyBrightnessOn(presenter.outputWidth)
        // Stops a pending countdown and hides its number, so a resumed screen can't fire a late
        // capture.
        presenter.cancelCountDown()
        setCountDown(0)
        // An active video session is closed into its result UI, while photo mode just resets its
        // controls. Then the camera is released.
        when (cameraView.getCameraMode()) {
            CameraMode.RECORD_VIDEO -> finishRecordSession()
            CameraMode.TAKE_PHOTO -> resetRecordUi()
            else -> {}
        }
        cameraView.release()
        // SVG playback stops after a 300 ms delay.
        svgView.postDelayed({ svgView.stopPlayback() }, 300L)
    }

    /**
     * onPause released the camera, so the beauty levels, filter, beauty icon and SVG effect are
     * all pushed back in. Brightness lives in presenter.outputWidth and buffing in
     * presenter.outputHeight.
     */
    override fun onResume() {
        super.onResume()
        cameraView.onResume()
        cameraView.setBrightnessValue(presenter.outputWidth)
        cameraView.setBuffingValue(presenter.outputHeight)
        cameraView.setFilterPath(presenter.previewFrame?.path)
        updateBeautyIcon()
        updateSvgEffect()
        if (cameraView.getCameraMode() == CameraMode.TAKE_PHOTO) {
            resetRecordUi()
        }
    }

    override fun onStop() {
        super.onStop()
        // Dual mode hangs up the decoder when the fragment is no longer visible.
        if (presenter.isDualMode()) {
            videoDecoder?.hangup()
        }
    }

    /**
     * Stores the photo file on the presenter, moves the UI back to photo mode and forwards the raw
     * result, possibly null, to mediaCallback.
     */
    fun takePhoto() {
        cameraView.takePhoto { data ->
            val path = data?.photoFilePath ?: ""
            presenter.outputFile = File(path)
            switchCaptureMode(MODE_PHOTO)
            mediaCallback?.invoke(data)
        }
    }

    private fun initCamera() {
        // Sizes the SVG overlay. Widths over 720 scale to 480 with the aspect kept, and dual mode
        // halves both sides. Example: 1080x1920 gives 480x853 (1920*480/1080 in integer math), and
        // 240x426 in dual mode.
        cameraView.setOnViewPrepared { w, h ->
            var width = w
            var height = h
            if (width > 720) {
                val scaledWidth = 480
                height = height * scaledWidth / width
                width = scaledWidth
            }
            val divisor = if (presenter.isDualMode()) 2 else 1
            svgView.setSize(width / divisor, height / divisor)
        }
        cameraView.setOnCameraErrorLister(object : ErrorListener {
            override fun onError(code: Int) {
                // Codes 2 and 3 also restore the record UI before the message. Code 4 only shows
                // the same message, code 5 shows the camera permission message, and other codes
                // are ignored.
                when (code) {
                    2, 3 -> {
                        restoreRecordState()
                        MediaConfig2.callback?.showMessage(ResourceUtils.getStringResource(R.string.media_ui_error_fast))
                    }
                    4 -> MediaConfig2.callback?.showMessage(ResourceUtils.getStringResource(R.string.media_ui_error_fast))
                    5 -> MediaConfig2.callback?.showMessage(ResourceUtils.getStringResource(R.string.media_ui_permission_camera_all))
                    else -> {}
                }
            }
        })
        cameraView.setFocusResource(R.drawable.media_ui_ic_fouces)
        // Pinch sets the bar's range and shows it, a single tap resets it to 0, scrolling sets it
        // to the x value and a double tap hides it.
        cameraView.setOnScaleCameraListener(object : CameraGestureListener {
            override fun onScale(value: Float) {
                scaleBar.setMax(value.toInt())
                scaleBar.show()
            }

            override fun onSingleTap() {
                scaleBar.setProgress(0)
            }

            override fun onScroll(x: Float, y: Float) {
                scaleBar.setProgress(x.toInt())
            }

            override fun onDoubleTap() {
                scaleBar.hide()
            }
        })
        // Each reported value adds a pause mark to the progress bar.
        cameraView.setOnAddRecordData { value -> recordProgress.addPause(value) }
        // Centres the layout toggle on the split divider. Example: a divider at 800 px and a 60 px
        // view gives a top margin of 770.
        cameraView.setOnInStepDivider { position ->
            val params = toggleLayoutText.layoutParams as ConstraintLayout.LayoutParams
            params.topMargin = position - toggleLayoutText.height / 2
            toggleLayoutText.layoutParams = params
        }
        // The fitted size goes to the decoder only in dual mode.
        cameraView.setOnFitVideoSize { w, h ->
            if (presenter.isDualMode()) {
                videoDecoder?.setOutputSize(w, h)
            }
        }
        // Runs processing again only when processEditVideo has already set cacheReady. This covers
        // a confirm that arrived while the camera was still recording.
        cameraView.setOnMuxerRecordFinish {
            if (presenter.cacheReady) {
                processEditVideo()
            }
        }
        // A failed recording closes the session, so kept segments stay reviewable, and asks the
        // user to retry.
        cameraView.setOnRecordFailure {
            finishRecordSession()
            MediaConfig2.callback?.showMessageRes(R.string.media_ui_failure_retry)
        }
    }

    private fun initTool() {
        switchText.click {
            cameraView.switchCamera()
            // The flash button is shown only for the back camera.
            lightText.setVisibleOrGone(!cameraView.isFrontCamera())
        }
        // Cycles the flash through AUTO, OPEN, CLOSE and back to AUTO, then applies the new state
        // to the camera and updates the icon.
        lightText.click {
            val resId = when (presenter.flashState) {
                FlashState.AUTO -> {
                    presenter.flashState = FlashState.OPEN
                    R.drawable.media_ui_camera_ic_light
                }
                FlashState.OPEN -> {
                    presenter.flashState = FlashState.CLOSE
                    R.drawable.media_ui_camera_ic_light_off
                }
                FlashState.CLOSE -> {
                    presenter.flashState = FlashState.AUTO
                    R.drawable.media_ui_camera_ic_light_auto
                }
            }
            cameraView.setFlashState(presenter.flashState)
            lightText.drawableRes(topResId = resId)
        }
        countDownText.click {
            // The presenter advances the countdown setting and returns the icon for it.
            countDownText.drawableRes(topResId = presenter.toggleCountDown())
        }
        beautyText.click {
            ServiceLocator.analysis?.onBeautyClick()
            showBeautyDialog()
        }
        filterText.click {
            ServiceLocator.analysis?.onFilterClick()
            showFilterDialog()
        }
        // consumes clicks on the countdown number
        countDownNumberText.click { }
        // Tapping again closes an open popup. Otherwise it opens above the record button. Example:
        // a button top at 1500 px, a 200 px popup and 10dp as 30 px give y = 1270.
        speedText.click {
            if (speedPopupWindow.isShowing) {
                speedPopupWindow.dismiss()
                return@click
            }
            val location = IntArray(2)
            recordButton.getLocationInWindow(location)
            val yOffset = location[1] + (-(speedPopupWindow.getHeight() + 10.toPx()))
            val window = (hostActivity as Activity).window
            speedPopupWindow.showAtLocation(window.decorView, 0, speedPopupWindow.padding, yOffset)
        }
        layoutText.click {
            updateLayoutDialog()
        }
        // Steps the layout index through two pairs, 0 and 2, and 1 and 3, so the orientation
        // chosen at setup is kept.
        toggleLayoutText.click {
            val progress = presenter.progress
            val nextState = when (progress) {
                0 -> 2
                1 -> 3
                2 -> 0
                else -> 1
            }
            presenter.progress = nextState
            cameraView.setInStepLayout(nextState)
        }
        ratioText.click {
            cameraView.switchCameraRatio()
            // Ratio indices 0, 1 and 2 pick their icons; any other index falls back to the 16x9
            // icon.
            val resId = when (cameraView.getCameraRatio()) {
                0 -> R.drawable.media_ui_camera_ic_ratio_16x9
                1 -> R.drawable.media_ui_camera_ic_ratio_4x3
                2 -> R.drawable.media_ui_camera_ic_ratio_1x1
                else -> R.drawable.media_ui_camera_ic_ratio_16x9
            }
            ratioText.drawableRes(topResId = resId)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initMenu() {
        // Opens the video album with this fragment's arguments, except in MODE_VIDEO launches,
        // which report MODE_VIDEO back and close.
        photoView.click {
            if (launchMode != MODE_VIDEO) {
                MediaNavigator.startVideoAlbumActivity(hostActivity, REQUEST_FINISH, arguments)
            } else {
                hostActivity.setResult(Activity.RESULT_OK, Intent().putExtra("operate", MODE_VIDEO))
                hostActivity.finish()
            }
            ServiceLocator.analysis?.onBack()
        }
        // Photo mode: (count down and) take a photo; video mode: start or end a segment.
        recordButton.click(MenuItemClick(this))
        // Cancel in record mode rewinds the dual-mode decoder and re-enters video mode, which
        // clears the segments. In any other mode it resets photo mode.
        cancelIcon.click {
            val nextMode = when (cameraView.getCameraMode()) {
                CameraMode.RECORD_VIDEO -> {
                    if (presenter.isDualMode()) {
                        videoDecoder?.seek(0L)
                    }
                    MODE_VIDEO
                }
                else -> MODE_PHOTO
            }
            switchCaptureMode(nextMode)
        }
        // The camera view and the menu strip both send touches to a CameraTouchListener for the
        // camera view, the first with false as its second argument.
        cameraView.setOnTouchListener(CameraTouchListener(cameraView, false))
        menuView.setOnTouchListener(CameraTouchListener(cameraView))
        // Pauses the preview player. The video item enters record mode; any other item closes the
        // speed popup and returns to photo mode.
        menuView.onSelectItemListener = { selected ->
            videoPlayerView?.pause()
            if (selected.id == HorizontalMenuView.INDEX_VIDEO) {
                recordButton.setRecordModel(true)
                switchCaptureMode(MODE_VIDEO)
            } else {
                if (speedPopupWindow.isShowing) {
                    speedPopupWindow.dismiss()
                }
                recordButton.setRecordModel(false)
                switchCaptureMode(MODE_PHOTO)
            }
        }
        effectsText.click {
            showEffectDialog()
        }
        recordButton.doOnPreDraw { }
    }

    /**
     * Dual mode only. The decoder feeds video frames with their timestamps and audio bytes into
     * the camera view, and stops loading at its last frame. A fatal error shows the exit dialog.
     * At decode end it fills the progress bar and closes and processes the session. High
     * frame-rate input hides the speed tool.
     */
    private fun initVideoDecoder() {
        if (!presenter.isDualMode()) {
            return
        }
        videoDecoder = VideoDecoder().apply {
            onDecodeError = { }
            onFatalError = {
                showExitDialog(ResourceUtils.getStringResource(R.string.media_ui_failure_no_exist))
            }
            onFrame = { bitmap, ts ->
                currentTime = ts
                cameraView.setVideoFrame(bitmap, ts)
            }
            onFrameEnd = {
                stopLoading()
            }
            onByteFrame = { buffer, size ->
                cameraView.setAudioData(buffer, size)
            }
            onDecodeFinished = {
                recordProgress.fillProgress()
                finishRecordSession()
                processEditVideo()
            }
            onHighFps = {
                setSpeedVisible(false)
            }
        }
    }

    /**
     * Rebuilds the effect dialog each time, preselecting the SVG frame, or else the filter frame.
     */
    private fun showEffectDialog() {
        dismissDialog(effectDialog)
        var frame: Frame? = null
        effectDialog = null

        val dialog = EffectDialogFrag(hostActivity, this)
        if (presenter.startFrame != null) {
            frame = presenter.startFrame
        } else if (presenter.endFrame != null) {
            frame = presenter.endFrame
        }
        dialog.initialFrame = frame
        dialog.onFrameSelectedListener = { selected, type, position ->
            val config = EffectConfigRepository.loadConfig(selected?.srcUrl)
            when (config?.fileType) {
                "Filter" -> {
                    presenter.startFrame = null
                    updateSvgEffect()
                    presenter.endFrame = selected
                    selected?.effectType = config?.fileType
                    selected?.effectFilterType = config?.fileInfo?.type
                    cameraView.setEffectFilterType(config?.fileInfo?.type)
                }
                "FacePng" -> {}
                else -> {
                    cameraView.setEffectFilterType(null)
                    presenter.endFrame = null
                    presenter.startFrame = selected
                    updateSvgEffect()
                }
            }
            if (selected != null) {
                ServiceLocator.analysis?.onEffectSelect()
                // the first five items of the first page are reported with a 1-based position
                if (type == 0 && position >= 0 && position < 5) {
                    ServiceLocator.analysis?.onEffectClick(position + 1)
                }
            }
        }
        dialog.showInHostActivity()
        effectDialog = dialog
    }

    /**
     * The chosen frame becomes the preview filter on the camera. It is saved to MediaSettings with
     * its path only when the frame is marked selected.
     */
    private fun showFilterDialog() {
        dismissDialog(filterDialog)
        filterDialog = null

        filterDialog = FilterDialogFrag(hostActivity, this).apply {
            initialFrame = presenter.previewFrame
            onFrameSelectedListener = { frame, _, _ ->
                presenter.previewFrame = frame
                cameraView.setFilterPath(frame?.path)
                val path = if (frame != null && frame.selected) frame.path else null
                MediaSettings.INSTANCE.setFilter(frame?.classId, frame?.id, path)
            }
            showInHostActivity()
        }
    }

    /**
     * Creates the dialog once, seeded from the presenter. Buffing is stored in outputHeight and
     * brightness in outputWidth. It is shown only if not already on screen.
     */
    private fun showBeautyDialog() {
        if (beautyDialog == null) {
            beautyDialog = BeautyDialogFrag(hostActivity).apply {
                setBuffingLevel(presenter.outputHeight)
                setBrightnessLevel(presenter.outputWidth)
                setOnBuffingChanged { value ->
                    cameraView.setBuffingValue(value)
                    presenter.outputHeight = value
                    updateBeautyIcon()
                }
                setOnBrightnessChanged { value ->
                    cameraView.setBrightnessValue(value)
                    presenter.outputWidth = value
                    updateBeautyIcon()
                }
            }
        }

        val dialog = beautyDialog
        if (dialog != null && !dialog.isDialogShowing()) {
            dialog.showInHostActivity()
        }
    }

    private fun updateBeautyIcon() {
        // The icon is "on" when either level is above zero.
        val active = presenter.outputWidth > 0 || presenter.outputHeight > 0
        val resId = if (active) R.drawable.media_ui_camera_ic_beauty else R.drawable.media_ui_camera_ic_beauty_off
        beautyText.drawableRes(topResId = resId)
    }

    /**
     * Hidden ids override the requested visibility. Example: getHiddenItems returning [0] keeps
     * the filter tool gone even when visible is true.
     */
    private fun isItemVisible(visible: Boolean, item: Int): Boolean {
        val hidden = getHiddenItems()
        return if (hidden != null && hidden.contains(item)) false else visible
    }

    /**
     * Item ids: 1 is effects, 0 is filter and 2 is title.
     */
    private fun setEffectsVisible(visible: Boolean) = effectsText.setVisibleOrInvisible(isItemVisible(visible, 1))

    private fun setFilterVisible(visible: Boolean) = filterText.setVisibleOrGone(isItemVisible(visible, 0))

    internal fun setTitleVisible(visible: Boolean) = titleView.setVisibleOrGone(isItemVisible(visible, 2))

    private fun setSpeedVisible(visible: Boolean) {
        // The decoder's high frame-rate mode keeps the speed tool gone whatever is requested.
        speedText.setVisibleOrGone(if (videoDecoder?.highFpsMode == true) false else visible)
    }

    /**
     * Returns to an empty video-mode screen: segments and progress are cleared and the tools
     * return. The title is shown after resetRecordUi has hidden it. Callers pass false when the
     * recording has already been stopped.
     */
    private fun showRecordInitUi(clearProgress: Boolean = true) {
        resetRecordUi()
        if (clearProgress) {
            cameraView.stopRecord()
        }
        cameraView.clearRecordData()
        recordProgress.reset()
        updateToolVisibility(true)
        recordButton.endRecord()
        toggleLayoutText.setVisibleOrGone(presenter.isDualMode())
        setTitleVisible(true)
        cameraView.setEnableSplitScreenTouch(true)
    }

    /**
     * The cancel, confirm and delete buttons appear only when visible is true. The tools, album
     * entry and effects are hidden while the button and progress stay.
     */
    private fun showRecordResultUi(visible: Boolean = false) {
        cancelIcon.setVisibleOrInvisible(visible)
        confirmIcon.setVisibleOrInvisible(visible)
        deleteIcon.setVisibleOrInvisible(visible)
        setPhotoVisible(false)
        setEffectsVisible(false)
        updateToolVisibility(false)
        recordButton.show()
        recordProgress.show()
    }

    /**
     * Builds and shows the exit dialog and returns it.
     */
    private fun showExitDialog(message: String): CommonDialog {
        // The dialog can't be cancelled or dismissed by an outside touch, so confirming, which
        // finishes the hostActivity, is the only way out.
        return CommonDialog(hostActivity).apply {
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            setConfirmButton(R.string.media_ui_confirm, R.color.media_ui_cl_3bc3ff)
            setContentText(message)
            setCancelVisible(false)
            setOnConfirmListener {
                hostActivity.finish()
            }
            show()
        }
    }

    /**
     * Ratio shows only outside dual mode, layout only in dual mode, and flash only for the back
     * camera. The countdown tool is always gone here.
     */
    private fun updateToolVisibility(visible: Boolean) {
        ratioText.setVisibleOrGone(visible && !presenter.isDualMode())
        switchText.setVisibleOrInvisible(visible)
        beautyText.setVisibleOrInvisible(visible)
        setFilterVisible(visible)
        lightText.setVisibleOrGone(if (cameraView.isFrontCamera()) false else visible)
        setSpeedVisible(visible)
        layoutText.setVisibleOrGone(visible && presenter.isDualMode())
        countDownText.gone()
    }

    private fun updateLayoutDialog() {
        // Syncs the dialog with the current layout index, then closes it if open and shows it
        // again.
        layoutDialogFrag.layoutType = presenter.progress
        if (layoutDialogFrag.isDialogShowing()) {
            layoutDialogFrag.dismiss()
        }
        layoutDialogFrag.showInHostActivity()
    }

    /**
     * Photo-mode UI: result controls and progress are hidden and the preview tools shown. The
     * album entry never shows in dual mode and elsewhere follows isPhotoEntryEnabled. The title is
     * hidden.
     */
    private fun resetRecordUi() {
        recordProgress.setInvisible()
        cancelIcon.setInvisible()
        confirmIcon.setInvisible()
        deleteIcon.setInvisible()
        showPreviewUi()
        if (presenter.isDualMode()) {
            setPhotoVisible(false)
        } else {
            setPhotoVisible(isPhotoEntryEnabled())
        }
        setEffectsVisible(true)
        recordButton.show()
        menuView.show()
        setTitleVisible(false)
        videoPlayerView?.pause()
    }

    private fun showPreviewUi() {
        // Hides every tool first and then shows the preview set, including the countdown that
        // updateToolVisibility always hides. Speed and layout stay hidden.
        updateToolVisibility(false)
        ratioText.setVisibleOrGone(!presenter.isDualMode())
        switchText.setVisibleOrInvisible(true)
        beautyText.setVisibleOrInvisible(true)
        setFilterVisible(true)
        lightText.setVisibleOrGone(!cameraView.isFrontCamera())
        countDownText.setVisibleOrGone(true)
    }

    private fun setPhotoVisible(visible: Boolean) = photoView.setVisibleOrInvisible(visible)

    /**
     * Default hides the album entry.
     */
    protected open fun isPhotoEntryEnabled(): Boolean = false

    /**
     * Default hides no item.
     */
    protected open fun getHiddenItems(): List<Int>? = null

    /**
     * Accessors for collaborators that drive these views directly.
     */
    internal fun peekCameraView() = cameraView

    internal fun peekMenuView() = menuView

    internal fun peekRecordProgress() = recordProgress

    internal fun peekSpeedPopup() = speedPopupWindow

    internal fun peekVideoDecoder() = videoDecoder

    internal fun peekVideoPlayer() = videoPlayerView

    internal fun peekRecordButton() = recordButton

    internal fun peekToggleLayoutText() = toggleLayoutText

    /** Recording UI: tools hidden, progress shown, no result buttons yet. */
    internal fun prepareRecordUi() = showRecordResultUi(false)

    fun selectMenuItem(id: Int) {
        // Posted so the selection runs after the menu's pending layout work.
        menuView.post { menuView.selectItem(id) }
    }

    fun setCountDown(seconds: Int) {
        // Zero or less hides the number, though its text is still set.
        if (seconds > 0) {
            countDownNumberText.show()
        } else {
            countDownNumberText.setInvisible()
        }
        countDownNumberText.text = seconds.toString()
    }

    fun setCameraType2(type: CameraType) {
        cameraView.setCameraType(type)
    }

    fun setMenuStyle(style: Int = 0) {
        // Dual mode always uses style 2, whatever is requested.
        if (presenter.isDualMode()) {
            menuView.setStyle(2)
            return
        }
        menuView.setStyle(style)
    }

    /**
     * Marks the cache ready and shows loading. While the camera still records nothing more happens
     * here, and the muxer-finish callback calls this again. A processStep of 2 also skips the
     * check below.
     */
    fun processEditVideo() {
        presenter.cacheReady = true
        startLoading(false)
        videoPlayerView?.pause()
        if (presenter.processStep != 2 && cameraView.isNotRecording()) {
            val onError: (Int) -> Unit = {
                errorCallback?.invoke()
                stopLoading()
                presenter.cacheReady = false
            }
            // After 500 ms, a session with no segments goes to errorCallback and clears
            // cacheReady; otherwise completeCallback runs.
            rootView.postDelayed({
                if (cameraView.getRecordData().isEmpty()) {
                    onError(0)
                } else {
                    completeCallback?.invoke()
                }
            }, 500L)
        }
    }

    private fun checkInstepDuration(): Boolean {
        // The presenter decides if the duration is supported and runs the lambda if not. The
        // message uses the minimum in whole seconds, e.g. 3500 ms gives "3".
        return presenter.checkDurationSupported {
            val seconds = MediaConfig2.minDuration / 1000
            val message = String.format(ResourceUtils.getStringResource(R.string.media_ui_camera_more_then_instep_duration), seconds.toString())
            showExitDialog(message)
        }
    }

    /**
     * Stops the progress thread and pauses the decoder in dual mode. The camera recording is
     * stopped only when stopRecord is true, and the button always returns to idle.
     */
    private fun pauseRecord(stopRecord: Boolean = true) {
        recordProgress.stopThread()
        if (presenter.isDualMode()) {
            videoDecoder?.pause()
        }
        if (stopRecord) {
            cameraView.stopRecord()
        }
        recordButton.endRecord()
    }

    /**
     * Outside dual mode the preview player pauses. With segments the result UI shows its buttons;
     * with none the screen returns to the empty video state without stopping the camera again.
     */
    internal fun finishRecordSession() {
        if (!presenter.isDualMode()) {
            videoPlayerView?.pause()
        }
        pauseRecord()
        showRecordResultUi(cameraView.getRecordData().isNotEmpty())
        if (cameraView.getRecordData().isEmpty()) {
            showRecordInitUi(false)
        }
    }

    /**
     * After some camera errors: no segments returns to the empty state; otherwise the result UI is
     * shown and recording is paused without stopping the camera.
     */
    private fun restoreRecordState() {
        if (cameraView.getRecordData().isEmpty()) {
            showRecordInitUi(false)
        } else {
            showRecordResultUi(true)
            pauseRecord(false)
        }
    }

    /**
     * Restarts the preview player on the selected media's source. Dual mode and an empty selection
     * play nothing.
     */
    internal fun playMusicPreview() {
        if (presenter.isDualMode()) {
            return
        }
        videoPlayerView?.stop()
        val music = presenter.media
        if (music != null) {
            videoPlayerView?.setVideoURI(music.getSource())
            videoPlayerView?.start()
        }
    }

    internal fun startVideoPreview() {
        // Resumes the preview only while recording video outside dual mode.
        if (cameraView.getCameraMode() == CameraMode.RECORD_VIDEO && !presenter.isDualMode()) {
            videoPlayerView?.start()
        }
    }

    /**
     * Creates one 1x1 px player at index 0 of rootView, outside dual mode and only once.
     */
    private fun initVideoPlayer() {
        if (presenter.isDualMode()) {
            return
        }
        if (videoPlayerView != null) {
            return
        }
        videoPlayerView = VideoPlayerView(hostActivity)
        videoPlayerView?.setLooping(false)
        videoPlayerView?.layoutParams = ViewGroup.LayoutParams(1.toPx(), 1.toPx())
        rootView.removeView(rootView)
        rootView.addView(videoPlayerView, 0)
    }

    internal fun switchCaptureMode(targetMode: Int) {
        // The UI is reset before the camera mode changes. Values other than MODE_PHOTO and
        // MODE_VIDEO, such as MODE_EDIT, do nothing.
        when (targetMode) {
            MODE_PHOTO -> {
                resetRecordUi()
                cameraView.setCameraMode(CameraMode.TAKE_PHOTO)
            }
            MODE_VIDEO -> {
                showRecordInitUi()
                cameraView.setCameraMode(CameraMode.RECORD_VIDEO)
            }
        }
    }

    /**
     * Media whose source file exists sets processStep to 1, shows its title and prepares the
     * player. Null media or a null or missing path sets processStep to 0, restores the
     * choose-music prompt and stops the player.
     */
    private fun applySelectedMedia(media: Media?) {
        presenter.media = media
        if (media != null && File(media.getSourcePath() ?: "").exists()) {
            presenter.processStep = 1
            musicLabelText.setText(R.string.media_ui_media_in_use)
            musicText.text = media.title
            initVideoPlayer()
            return
        }
        presenter.processStep = 0
        musicLabelText.text = null
        musicText.setText(R.string.media_ui_camera_choose_music)
        videoPlayerView?.stop()
    }

    /**
     * With no start frame, SVG playback stops and the camera overlay is cleared. Otherwise the
     * frame's SVG loads and each rendered bitmap is passed to the camera view.
     */
    private fun updateSvgEffect() {
        val startFrame = presenter.startFrame
        if (startFrame == null) {
            svgView.stopPlayback()
            svgView.onFrame = null
            cameraView.setBitmap(null)
            return
        }
        svgView.load(presenter.startFrame?.path)
        svgView.onFrame = { _, bitmap ->
            cameraView.setBitmap(bitmap)
        }
    }

    companion object {
        const val ARG_CAMERA_DATA = "param_camera_data"
        /**
         * These mode values are compared with launchMode, CameraData.type, Media.dataType and
         * switchCaptureMode's argument.
         */
        const val MODE_PHOTO = 0
        const val MODE_VIDEO = 1
        const val MODE_EDIT = 2
        /**
         * Request codes for the media picker and the album screen, told apart in onActivityResult.
         */
        private val REQUEST_SELECT_MEDIA = RequestCode.generate(1)
        private val REQUEST_FINISH = RequestCode.generate(2)
    }
}

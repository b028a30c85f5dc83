/*
 * Runs a video editing screen. It loads a local or downloaded video into a CutVideoView, and the
 * user can place image, emoji and text stickers on its decorator container, add timed effects and
 * filters, change the background audio and volumes, and trim the clip. Every playback position
 * that CutVideoView reports goes to refreshDecorations and updateEffectsAt. These show or hide
 * each sticker by its DecorationDuration tag and apply the effect whose time range covers that
 * position. The presenter holds the shared edit state (media, volume, effect layers, SVGA cache,
 * filter configs) and does the processing. processEditVideo chains filters, then stickers and
 * trimming, and ends in onEditSuccess, which copies the result and calls onFinish.
 */
package com.syralia.media.ui.view.frag

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.RectF
import android.os.Bundle
import android.view.GestureDetector
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.view.iterator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syralia.ext.toPx
import com.syralia.ext.gone
import com.syralia.ext.invisible
import com.syralia.ext.isEmptyString
import com.syralia.ext.isGifFormat
import com.syralia.ext.isJpegFormat
import com.syralia.ext.isNetUrl
import com.syralia.ext.toDecimalDigits
import com.syralia.ext.onClick
import com.syralia.ext.saveTo
import com.syralia.ext.snapshot
import com.syralia.ext.visible
import com.syralia.helper.VideoHelper
import com.syralia.helper.WorkHelper
import com.syralia.media.core.MediaConfig2
import com.syralia.media.core.bean.IMGStickerData
import com.syralia.media.core.bean.Media
import com.syralia.media.core.bean.MediaMeta
import com.syralia.media.core.bean.SitckerInfo
import com.syralia.media.core.bean.VideoEditor
import com.syralia.media.core.manager.MediaPaths
import com.syralia.media.core.manager.VideoEditorManager
import com.syralia.media.core.widget.CutVideoView
import com.syralia.media.core.widget.RecyclerViewEx
import com.syralia.media.core.widget.SVGView
import com.syralia.media.core.widget.StickerTextImageView
import com.syralia.media.core.widget.StickerView
import com.syralia.media.core.widget.video.VideoPlayerView
import com.syralia.media.core.work.DownloadWorker
import com.syralia.media.ui.MediaNavigator
import com.syralia.media.ui.MediaUi
import com.syralia.media.ui.R
import com.syralia.media.ui.RequestCodes
import com.syralia.media.ui.TitleState
import com.syralia.media.ui.bean.ColorItem
import com.syralia.media.ui.bean.DecorationDuration
import com.syralia.media.ui.bean.Frame
import com.syralia.media.ui.bean.Menu
import com.syralia.media.ui.bean.VideoEffect
import com.syralia.media.ui.presenter.VideoEditorPresenter
import com.syralia.media.ui.loading.LoadingHost
import com.syralia.media.ui.view.adapter.ColorAdapter
import com.syralia.media.ui.view.adapter.ToolbarAdapter
import com.syralia.media.ui.view.dialog.AudioEditorDialogFrag
import com.syralia.media.ui.view.dialog.BaseDialogFrag
import com.syralia.media.ui.view.dialog.CommonDialog
import com.syralia.media.ui.view.dialog.DecoratorDurationDialogFrag
import com.syralia.media.ui.view.dialog.EditTextDialog
import com.syralia.media.ui.view.dialog.EmojiDialogFrag
import com.syralia.media.ui.view.dialog.VideoEditorEffectDialogFrag
import com.syralia.media.ui.widget.emoji.EmojiData
import com.syralia.utils.BitmapUtil
import com.syralia.cca.comp.base.util.FileUtils2
import com.syralia.utils.UriUtils
import com.syralia.utils.LogUtil
import com.syralia.utils.ResourceUtils
import com.syralia.utils.ScreenUtil
import imaging.sticker.listener.OnStickerListener
import java.io.File
import jp.co.cyberagent.android.gpuimage.g.GPUImageOESFilter
import kotlin.math.abs
import me.kareluo.imaging.core.IMGText
import me.kareluo.imaging.view.IMGStickerView

/**
 * Subclasses implement the two emoji hooks, may override getToolbarMenus and downloadNetSource,
 * and wire the protected callbacks and cacheDir. Each callback is invoked with ?.invoke, so one
 * left null is skipped.
 */
abstract class VideoEditorFrag : BaseFrag() {

    companion object {
        /**
         * Arguments key for a VideoEditor parcelable. loadArguments lets its non-null fields
         * override the plain "path" and "param_*" arguments. setVideoSource2 writes the trimmed
         * file path back into it.
         */
        const val PARAM_VIDEO_EDITOR = "param_video_editor"

        /**
         * 动画时长(毫秒)
         */
        private const val ANIM_DURATION = 300L

        /**
         * 选择背景音频的请求码
         */
        private val requestCode = RequestCodes.generate(1)
    }

    /**
     * 视频路径
     */
    private var initialPath: String = ""

    /**
     * 是否使用背景音频
     */
    private var cameraUseBgAudio: Boolean = false

    /**
     * 背景音乐标题
     */
    private var bgMusicTitle: String = ""

    /**
     * 当前编辑的视频文件路径
     */
    var videoPath: String = ""
        /**
         * Subclasses and collaborators can read this but not assign it. It changes only in
         * initView and loadVideo, and loadVideo stores "" for a null path.
         */
        private set

    /**
     * 颜色列表适配器
     */
    private val colorAdapter: ColorAdapter = ColorAdapter()

    /**
     * 功能列表适配器
     */
    private val toolbarAdapter: ToolbarAdapter = ToolbarAdapter()

    /**
     * 播放速度
     */
    private var speed: Float? = null

    /**
     * Presenter
     */
    internal val presenter by lazy { VideoEditorPresenter(this) }

    /**
     * 进度回调
     */
    internal var onProgress: ((progress: Int) -> Unit)? = null

    /**
     * 完成回调
     */
    protected var onFinish: ((path: String) -> Unit)? = null

    /**
     * 编辑失败回调
     */
    protected var onDismiss: (() -> Unit)? = null

    /**
     * 错误码回调
     */
    protected var onError: ((code: Int) -> Unit)? = null

    /**
     * 下载结果回调
     */
    protected var onLoadingChanged: ((isLoading: Boolean) -> Unit)? = null

    /**
     * 缓存目录
     */
    protected var cacheDir: String = ""

    /**
     * 下一步按钮回调
     */
    protected var onShow: (() -> Unit)? = null

    /**
     * 裁剪区间
     */
    private val startInterval = RectF()
    /**
     * Copies of the CutVideoView range handles, taken when the trim panel opens in
     * toggleDurationView. The cancel button writes them back so handle moves made since then are
     * dropped.
     */
    private val endInterval = RectF()

    /**
     * 手势管理
     */
    private val gestureDetector by lazy { GestureDetector(hostActivity, GestureListener()) }

    private class GestureListener : GestureDetector.SimpleOnGestureListener()

    /**
     * 是正在编辑
     */
    private var isEditing: Boolean = false

    /**
     * 是否是裁剪模式
     */
    private var isCutMode: Boolean = false

    /**
     * 音量调节对话框
     */
    private var audioEditorDialog: AudioEditorDialogFrag? = null

    /**
     * 装饰器时间选择对话框
     */
    private var durationDialog: DecoratorDurationDialogFrag? = null

    /**
     * 是否需要重新裁剪
     */
    private var needsRecut: Boolean = false

    /**
     * 表情对话框
     */
    private var emojiDialog: EmojiDialogFrag? = null

    /**
     * 当前选中的装饰器
     */
    private var selectedSticker: IMGStickerView? = null

    /**
     * 特效对话框
     */
    private var effectDialog: VideoEditorEffectDialogFrag? = null

    /**
     * 当前已应用特效的hashCode
     */
    private var lastEffectHash: Int = 0

    /**
     * When non-null, showEmojiDialog opens the emoji dialog on this tab position.
     */
    protected var emojiTabIndex: Int? = null

    /**
     * Stickers outside their display time are hidden by shifting x by this amount rather than by
     * changing visibility. buildStickerInfoList adds the same value to the exported x of such
     * stickers.
     */
    private val offscreenOffset = -10000
    private var titleOffsetY = 0

    /**
     * 暂停图标
     */
    private lateinit var pauseIconView: ImageView

    override fun getLayoutId() = R.layout.media_ui_frag_video_editor

    /**
     * toolbar
     */
    private val toolbarView: View by lazy { findView(R.id.video_editor_toolbar) }

    /**
     * toolbar RecyclerView
     */
    private val toolbarRecycler: RecyclerViewEx by lazy { findView(R.id.video_editor_toolbar_rv) as RecyclerViewEx }

    /**
     * 下一步按钮
     */
    private val finishView: TextView by lazy { findView(R.id.video_editor_finish_tv) as TextView }

    /**
     * title
     */
    private val titleView: TextView by lazy { findView(R.id.media_ui_tv_title) as TextView }

    /**
     * 返回按钮 ImageView
     */
    private val backView: ImageView by lazy { findView(R.id.media_ui_iv_back) as ImageView }

    /**
     * 确定裁剪按钮
     */
    private val confirmView: TextView by lazy { findView(R.id.video_editor_confirm_tv) as TextView }

    /**
     * 颜色列表容器
     */
    private val colorContainer: View by lazy { findView(R.id.video_editor_color_view) }

    /**
     * 颜色列表
     */
    private val colorRecycler: RecyclerView by lazy { findView(R.id.video_editor_color_rv) as RecyclerView }

    /**
     * toolbar包裹容器
     */
    private val toolbarContainer: View by lazy { findView(R.id.video_editor_toolbar_container) }

    /**
     * 视频裁剪CutVideoView
     */
    private val cutVideoView: CutVideoView by lazy { findView(R.id.video_editor_video) as CutVideoView }

    /**
     * 用于生成文字图片的 TextView
     */
    private val textView: TextView by lazy { findView(R.id.video_editor_text) as TextView }

    /**
     * 取消按钮 TextView
     */
    private val cancelView: TextView by lazy { findView(R.id.media_ui_tv_cancel) as TextView }

    /**
     * 编辑文字按钮
     */
    private val editTextView: TextView by lazy { findView(R.id.video_editor_toolbar_tv_text) as TextView }

    /**
     * 背景音频VideoPlayerView
     */
    private val bgAudioView: VideoPlayerView by lazy { findView(R.id.media_ui_video_editor_video_player) as VideoPlayerView }

    /**
     * 特效SVGView
     */
    private val svgView: SVGView by lazy { findView(R.id.video_editor_video_svg_view) as SVGView }

    /**
     * 根节点
     */
    private val rootView2: RelativeLayout by lazy { findView(R.id.media_ui_video_editor_root) as RelativeLayout }

    /**
     * 选中贴图显示时间段
     */
    private val durationView: TextView by lazy {
        findView(R.id.video_editor_video_duration) as TextView
    }

    /**
     * 装饰容器
     */
    private lateinit var decorator: StickerView

    /**
     * 编辑参数
     */
    protected val videoEditor: VideoEditor by lazy {
        // Falls back to an empty VideoEditor when the arguments lack one. Its null fields then
        // leave the plain argument values in place in loadArguments.
        arguments?.getParcelable<VideoEditor>(PARAM_VIDEO_EDITOR) ?: VideoEditor()
    }

    /**
     * 工具栏按钮
     *
     * @return 按钮ID列表
     */
    protected open fun getToolbarMenus(): List<Int>? {
        // The base returns null. Subclasses return the toolbar menu IDs that initToolbar hands to
        // presenter.setSelectedIndexes.
        return null
    }

    /**
     * Called from the emoji dialog's onAddEmoji callback; onEmojiLongClick below is called from
     * its onDeleteEmoji callback.
     */
    abstract fun onEmojiAddClick()
    abstract fun onEmojiLongClick(emojiData: EmojiData)

    /**
     * loadArguments must run before presenter.isRecommendMode and videoPath are set, because both
     * read fields it fills. initCutVideoView runs before initStickerView, which takes the lateinit
     * decorator from cutVideoView. The video itself is loaded later, in onViewReady.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun initView(savedInstanceState: Bundle?) {
        navBar.invisible()

        // 获取传递过来的参数
        loadArguments()

        backView.onClick {
            handleBack()
        }
        finishView.onClick {
            onShow?.invoke()
        }
        presenter.isRecommendMode = cameraUseBgAudio
        videoPath = initialPath
        // getLocationInWindow only returns real coordinates after layout, so the title position is
        // read in a posted block.
        titleView.post {
            val intArray = IntArray(2)
            titleView.getLocationInWindow(intArray)
            titleOffsetY = intArray[1]
        }

        // 初始化颜色列表
        initColorList()
        // 初始化功能工具栏列表
        initToolbar()
        svgView.snapshotType = 1
        bgAudioView.setLooping(true)
        // Runs each time the background player is prepared. A null speed leaves the player's
        // default rate, and zero or a negative value falls back to 1f. For example, 0.5f plays the
        // background audio at half rate. The background volume is then re-applied.
        bgAudioView.onPrepared = {
            speed?.apply {
                if (toFloat() <= 0) {
                    bgAudioView.setSpeed(1f)
                } else {
                    bgAudioView.setSpeed(this)
                }
            }
            applyVolume()
        }

        backView.onClick {
            handleBack()
        }
        // 确定裁剪范围
        confirmView.onClick {
            // The selected state doubles as the "trim confirmed" flag: isConfirmSelected,
            // hasChanges and the export path read it, and setVideoSource2 clears it after a trim
            // has produced a new file.
            confirmView.isSelected = true
            processCutVideo()
        }
        // 取消裁剪
        cancelView.onClick {
            // Leaving cut mode hides the panel, and the saved handle rectangles then undo any
            // handle moves made while it was open.
            exitCutMode()
            cutVideoView.setStartInterval(startInterval)
            cutVideoView.setEndInterval(endInterval)
        }

        // CutVideoView
        initCutVideoView()
        // Decorator
        initStickerView()

        // Clicking the floating duration label hides it and deselects all stickers, then opens the
        // duration dialog for selectedSticker.
        durationView.onClick {
            it.gone()
            // 设置装饰持续时间
            decorator.dismissAll()
            showDecorationDurationDialog()
        }
    }

    override fun onViewReady() {
        super.onViewReady()
        // videoPath was filled in initView, so the first load happens once the view is ready.
        loadVideo(videoPath)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        // This result comes from the media picker opened in showAudioEditorDialog. The chosen
        // Media is marked useBgAudioState = 2. playBgAudio gives any state other than 1 a fresh
        // URI before starting.
        if (requestCode == Companion.requestCode) {
            // 添加音频回调
            val media = data?.getParcelableExtra<Media>("callback_media")
            media?.apply {
                useBgAudioState = 2
            }
            applyMedia(media)
            // Refreshes the open audio dialog so it shows the newly chosen media.
            audioEditorDialog?.setBgAudio(presenter.media)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Both players are stopped here, and any dialog still open is dismissed so it does not
        // outlive the fragment.
        cutVideoView.release()
        bgAudioView.stop()
        // 释放对话框
        dismissDialog(emojiDialog)
        dismissDialog(audioEditorDialog)
        dismissDialog(durationDialog)
        dismissDialog(effectDialog)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The CutVideoView player is released when the view is torn down; onDestroy later calls
        // cutVideoView.release() as well.
        cutVideoView.releasePlayer()
    }

    override fun onPause() {
        super.onPause()
        // Pauses both players and refreshes stickers and effects at the paused position.
        resetPlaybackState()
    }

    override fun onResume() {
        super.onResume()
        // isEditing is true while processEditVideo's export is running. Resuming is skipped then,
        // so returning to the screen does not restart playback mid-export.
        if (!isEditing) {
            processVideoResume()
        }
    }

    /**
     * 读取参数
     */
    private fun loadArguments() {
        // Plain arguments are read first, then any non-null VideoEditor field overrides them. For
        // example, a "path" of "/a.mp4" with videoEditor.path "/b.mp4" ends as "/b.mp4".
        initialPath = arguments?.getString("path") ?: ""
        cameraUseBgAudio = arguments?.getBoolean("param_is_camera_use_bg_audio") ?: false
        bgMusicTitle = arguments?.getString("param_bg_music_title") ?: ""
        // Bundle.getFloat returns 0f when the key is absent, so speed is only null when arguments
        // itself is null. The player's onPrepared then treats 0f as 1f.
        speed = arguments?.getFloat("param_speed")

        initialPath = videoEditor.path ?: initialPath
        cameraUseBgAudio = videoEditor.isCameraUseBgAudio ?: cameraUseBgAudio
        bgMusicTitle = videoEditor.bgMusicTitle ?: bgMusicTitle
        speed = videoEditor.speed ?: speed
    }

    /**
     * 读取视频的音频信息
     */
    private fun loadAudioMeta(path: String) {
        // Copies tag and author fields from VideoEditorManager's metadata into
        // presenter.mediaMeta. When the camera used background audio, it builds a Media that
        // points at the video file itself with useBgAudioState = 1. The title comes from
        // bgMusicTitle, or from the tag when that is empty. For example, tag "local" gives the
        // author name plus the origin-audio string, and an unknown tag gives "".
        val meta = VideoEditorManager.getMediaMeta(path)
        if (meta != null) {
            presenter.mediaMeta.tag = meta.tag
            presenter.mediaMeta.authorId = meta.authorId
            presenter.mediaMeta.authorName = meta.authorName
            if (cameraUseBgAudio) {
                var title = bgMusicTitle
                if (title.isEmptyString()) {
                    title = when (meta.tag) {
                        "recommend" -> meta.authorName ?: ""
                        "local" -> (meta.authorName ?: "") + ResourceUtils.getString(R.string.media_ui_camera_origin_audio)
                        else -> ""
                    }
                }
                presenter.media = (
                    Media(
                        title = title,
                        path = path,
                        authorTag = meta.tag,
                        authorId = meta.authorId,
                        authorName = meta.authorName,
                        useBgAudioState = 1
                    )
                )
            }
        } else {
            // Without metadata, mediaMeta is replaced with a fresh MediaMeta and presenter.media
            // is left as it was.
            presenter.mediaMeta = MediaMeta()
        }
    }

    /**
     * 初始化裁剪视图
     */
    private fun initCutVideoView() {
        setCutVideoHints()
        cutVideoView.setPauseImageResource(R.drawable.media_ui_video_editor_ic_play)
        // When the video is prepared, presenter.volume is applied to it and the video container is
        // shown 400 ms later.
        cutVideoView.onPrepared = {
            // 视频准备完成
            syncVolume()
            cutVideoView.postDelayed({
                cutVideoView.getVideoContainer().visible()
            }, 400L)
        }
        // Each progress tick is forwarded to whichever dialogs are open, then to the sticker and
        // effect refresh for that position.
        cutVideoView.onProgress = {
            durationDialog?.syncProgress(it)
            effectDialog?.seekTo(it)
            updateProgress2(it.toLong())
        }
        // When looping, background audio is restarted on each completion so it starts again with
        // the video. The effects dialog turns looping off on a first selection, and in that state
        // the audio is not restarted.
        cutVideoView.onCompletion = {
            if (cutVideoView.isLooping) {
                playBgAudio()
            }
        }
        // Tapping the video toggles between playing and paused.
        cutVideoView.onClickVideo = {
            setPlayingState(!cutVideoView.isPlaying())
        }
    }

    /**
     *  初始化装饰容器
     */
    private fun initStickerView() {
        // decorator and pauseIconView are lateinit and only assigned here, so any code that
        // touches them before initStickerView would throw.
        decorator = cutVideoView.getDecoratorContainer()
        pauseIconView = cutVideoView.getPauseIconView()
        // The label is positioned in a posted block so the sticker's size and position have been
        // laid out before they are read.
        decorator.onShow = { sticker ->
            selectedSticker = sticker

            sticker.post {
                positionDecorator(sticker)
            }
        }
        decorator.onMoveCenter = { sticker ->
            sticker.post {
                positionDecorator(sticker)
            }
        }
        decorator.onDismiss = {
            durationView.gone()
        }

        // The decorator's raw touches go to gestureDetector, and its return value decides whether
        // the event counts as consumed.
        decorator.setOnTouchListener { _, event ->
            gestureDetector.onTouchEvent(event)
        }
        decorator.setTitleStrRes(R.string.media_ui_video_editor_set_duration,
            R.drawable.media_ui_video_editor_ic_duration, R.drawable.media_ui_shape_video_editor_set_duration)

        decorator.onStickerListener = (object : OnStickerListener {
            // The toolbar is hidden while a sticker is dragged (the label follows it) and shown
            // again when the drag ends.
            override fun onDragEnd(sticker: IMGStickerView?, event: MotionEvent?) {
                toolbarContainer.visible()
            }

            override fun onDragging(sticker: IMGStickerView?, event: MotionEvent?) {
                toolbarContainer.gone()
                positionDecorator(sticker)
            }

            /**
             * 编辑文字贴图
             * @param sticker IMGStickerView
             * @param entity 文字贴图数据
             */
            override fun onEdit(sticker: IMGStickerView?, entity: IMGText?) {
                // Only type-3 stickers that are StickerTextImageView are edited. The old sticker
                // is removed and a new text sticker is added at the same content position, using
                // the dialog's text, color, gravity and bitmap.
                sticker ?: return
                val data = sticker.stickerData ?: return
                if (sticker.stickerType == 3 && sticker is StickerTextImageView) {
                    showEditTextDialog(data) { text, color, gravity, bitmap ->
                        decorator.removeView(sticker)
                        addTextBitmapDecorator(text, color, gravity, bitmap, sticker.contentX, sticker.contentY)
                    }
                }
            }

            // A copy is placed 5.toPx() to the right of and below the original. Types 1 and 2 are
            // copied as image stickers and type 3 as text; any other type is not copied.
            override fun onCopy(sticker: IMGStickerView?, data: IMGStickerData?) {
                if (data != null && sticker != null) {
                    val offset = 5.toPx()
                    val startOffset = sticker.contentX + offset
                    val endOffset = sticker.contentY + offset
                    when (sticker.stickerType) {
                        1, 2 -> {
                            decorator.addImageSticker(data.source, sticker.stickerType, startOffset, endOffset, data)
                        }
                        3 -> {
                            decorator.addTextSticker(data.source, startOffset, endOffset, data)
                        }
                    }
                }
            }

            // The message is formatted with MediaConfig2.maxStickerCount as the limit.
            override fun onExceedMax(count: Int) {
                // 提示已达到可添加的上限
                MediaConfig2.callback?.showMessage(
                    String.format(
                        ResourceUtils.getString(R.string.media_ui_photo_editor_max_add_tip),
                        MediaConfig2.maxStickerCount
                    )
                )
            }

            // Stickers are deselected before the duration dialog opens for selectedSticker.
            override fun onSetDuration(sticker: IMGStickerView?) {
                decorator.dismissAll()
                showDecorationDurationDialog()
            }

            // A tap on a sticker deselects all stickers and toggles playback.
            override fun onClick(sticker: IMGStickerView?) {
                decorator.dismissAll()
                setPlayingState(!cutVideoView.isPlaying())
            }

            // Touching a sticker makes it the target of later duration edits.
            override fun onTouchDown(sticker: IMGStickerView?, event: MotionEvent?) {
                // 选中
                selectedSticker = sticker
            }
        })
    }

    /**
     * 设置装饰器显示或隐藏(移出屏幕外)
     *
     * @param isVisible 是否可见
     * @param decorator IMGStickerView
     */
    private fun setStickerVisible(isVisible: Boolean, decorator: IMGStickerView) {
        // Hiding adds 10000 to x (x -= -10000), and showing subtracts it again. For example, 120
        // becomes 10120 and then 120. Each direction shifts only in one isOutOfDisplayTime() branch; the other
        // branch leaves x as is. This keeps repeated calls with the same visibility from stacking
        // shifts.
        if (isVisible) { // 显示
            val isMove = decorator.isOutOfDisplayTime()
            if (isMove) { // 之前隐藏了
                decorator.x += offscreenOffset
            } else { // 之前显示了
                decorator.x = decorator.x
            }
        } else { // 隐藏
            val isMove = decorator.isOutOfDisplayTime()
            if (isMove) { // 之前隐藏了
                decorator.x = decorator.x
            } else { // 之前显示了
                decorator.x -= offscreenOffset
            }
        }
    }

    /**
     * 初始化Bottom Menu Toolbar
     */
    private fun initToolbar() {
        // Each click builds a new ToolbarItemListener with this fragment; it handles the click
        // through the internal accessors below.
        toolbarRecycler.setAdapter(toolbarAdapter)
        // Menu item click
        toolbarAdapter.setOnItemClickListener { _, _, position ->
            onToolbarItemClick(position)
        }
        // 设置Menu Data
        presenter.setSelectedIndexes(getToolbarMenus())
    }

    /**
     * Menu Toolbar点击事件
     *
     * @param position 当前选中
     */
    private fun onToolbarItemClick(position: Int) {
        ToolbarItemListener(this).onItemClick(toolbarAdapter, toolbarRecycler, position)
    }

    /**
     * 是否有特效或滤镜
     */
    private fun hasActiveFilter(): Boolean {
        // True while an SVGA overlay is animating or a GL filter is set. updateEffectsAt uses it
        // to decide whether lastEffectHash still reflects an applied effect.
        return svgView.isAnimating() || cutVideoView.getFilter() != null
    }

    /**
     * 重置特效动画
     */
    private fun resetFilter() {
        // Clears only the SVGA overlay. Dropping onFrame stops frames from being pushed into
        // cutVideoView. The GL filter is left alone; resetFilterState clears both.
        if (svgView.isAnimating()) {
            svgView.stopPlayback()
        }
        svgView.onFrame = null
        cutVideoView.setBitmap(null)
    }

    /**
     * 是否确定了裁剪范围
     */
    private fun isConfirmSelected(): Boolean {
        return confirmView.isSelected
    }

    /**
     * 显示贴图持续时间对话框
     */
    private fun showDecorationDurationDialog() {
        // The dialog is rebuilt on every open. The video is first seeked to the trim start and
        // paused. The dialog gets the trim bounds and the sticker's current DecorationDuration,
        // and the chosen duration is stored in the sticker's tag. refreshDecorations and
        // buildStickerInfoList both read that tag.
        dismissDialog(durationDialog)
        durationDialog = null
        updateProgress(cutVideoView.getStartTime())
        resetPlaybackState()
        durationDialog = DecoratorDurationDialogFrag(hostActivity).apply {
            startOffset = cutVideoView.getStartTime()
            endOffset = cutVideoView.getEndTime()
            // A tag that is not a DecorationDuration yields null, meaning the sticker has no time
            // range yet.
            originalDuration = selectedSticker?.tag as? DecorationDuration
            durationCallback = { duration ->
                selectedSticker?.tag = duration
            }
            progressCallback = { progress, _ ->
                updateProgress(progress)
            }
            playStateCallback = {
                setPlayingState(it)
            }
            // On dismiss, stickers are deselected, the video zooms back to full size, playback
            // restarts, and the reference is dropped.
            onDismiss = {
                decorator.dismissAll()
                animateZoom()
                processVideoResume()
                durationDialog = null
            }
            onShow = DecoratorDurationCallback(this, this@VideoEditorFrag)
            showDialog()
        }
    }

    /**
     * Seeks both players, refreshes stickers and effects for the new position, and marks the
     * presenter as not playing.
     */
    private fun updateProgress(progress: Long) {
        cutVideoView.seekTo(progress, false)
        bgAudioView.seekTo(progress, false)
        updateProgress2(progress)
        presenter.playing = false
    }

    /**
     * 更新进度
     *
     * @param progress 进度
     */
    private fun updateProgress2(progress: Long) {
        // 更新贴图显示与隐藏
        refreshDecorations(progress)
        // 更新特效
        updateEffectsAt(progress)
    }

    /**
     * 根据进度更新贴图显示与隐藏
     *
     * @param progress 进度
     */
    private fun refreshDecorations(progress: Long) {
        // Only IMGStickerView children are handled. For the selected sticker, while the duration
        // dialog is open, the dialog's unsaved range is used so the preview follows the edit. A
        // sticker without a range is always shown.
        for (view in decorator) {
            if (view !is IMGStickerView) {
                continue
            }
            // 正在设置时间的贴图使用对话框中的时间段
            val duration: DecorationDuration? =
                if (view === selectedSticker && durationDialog?.isShowing() == true && durationDialog?.duration != null) {
                    durationDialog?.duration!!
                } else {
                    view.tag as? DecorationDuration
                }
            if (duration == null) {
                setStickerVisible(true, view)
                view.setInDisplayTime(true)
                continue
            }
            // The range is inclusive. With 1000..3000, progress 3000 shows the sticker and 3001
            // hides it. A hidden sticker that is selected is also deselected.
            val isVisible = progress >= duration.startTime && progress <= duration.endTime
            setStickerVisible(isVisible, view)
            view.setInDisplayTime(isVisible)
            if (!isVisible && decorator.isSelectedSticker(view)) {
                decorator.dismissSticker(view)
            }
        }
    }

    /**
     * 根据进度更新特效
     *
     * @param progress 进度
     */
    private fun updateEffectsAt(progress: Long) {
        // While the effects dialog is open, its current effects are used, and nothing is done
        // while it reports isDirty. Otherwise presenter.lastEffectLayer is used.
        val effects: Iterator<VideoEffect>? = if (effectDialog?.isShowing() == true) {
            if (effectDialog?.isDirty == true) {
                return
            }
            effectDialog?.currentEffects?.iterator()
        } else {
            presenter.lastEffectLayer?.iterator()
        }
        // With no overlay or filter active, the remembered hash is forgotten so the next matching
        // effect is applied again.
        if (!hasActiveFilter()) {
            lastEffectHash = 0
        }
        var currentEffect: VideoEffect? = null
        while (effects != null && effects.hasNext()) {
            val effect = effects.next()
            // An effect is skipped when progress is outside [start, stop] or when start >= stop.
            // For example, with 2000..5000, progress 3000 matches, and an effect with start equal
            // to stop is never chosen.
            if (progress < effect.startProgress || progress > effect.stopProgress
                || effect.startProgress - effect.stopProgress >= 0L) {
                continue
            }
            // 当前时间段效果已应用
            if (lastEffectHash == effect.hashCode()) {
                return
            }
            // The hash is stored before the type check below, so a FacePng effect is also
            // remembered as applied.
            lastEffectHash = effect.hashCode()
            currentEffect = effect
            break
        }
        if (currentEffect == null) {
            resetFilterState()
            return
        }
        // "Filter" effects become a GL filter, and "FacePng" needs no action here. Any other type
        // is drawn as an SVGA overlay: animated while playing, or rendered as a single frame while
        // paused.
        when (currentEffect.data?.effectType) {
            "Filter" -> {
                resetFilter()
                cutVideoView.setFilter(presenter.getFilterIfNeeded(true, currentEffect.data))
                return
            }
            "FacePng" -> return
        }
        cutVideoView.setFilter(null)
        if (cutVideoView.isPlaying()) {
            // 播放中自动播放动画
            processAutoSvg(currentEffect.data?.path)
        } else {
            // 暂停时显示对应帧
            applyEffect(currentEffect, progress)
        }
    }

    /**
     * 重置滤镜
     */
    private fun resetFilterState() {
        resetFilter()
        cutVideoView.setFilter(null)
        lastEffectHash = 0
    }

    /**
     * 应用特效
     *
     * @param effect VideoEffect
     * @param progress 进度位置
     */
    private fun applyEffect(effect: VideoEffect, progress: Long) {
        // Uses the cached SVGA entity for the effect's path. It seeks to the frame that
        // presenter.calcFrameProgress derives from progress and the effect's start, then hands
        // that frame to cutVideoView as a still bitmap.
        resetFilterState()
        val data = effect.data
        val path = data?.path
        val svgaVideoEntity = presenter.svgaEntities[path]
        svgView.setVideoItem(svgaVideoEntity, path)
        // 移动到指定位置
        svgView.seekTo(presenter.calcFrameProgress(svgaVideoEntity, progress, effect.startProgress))
        cutVideoView.setBitmap(svgView.drawToBitmap())
    }

    /**
     * 将时间显示框定位到贴图上方
     */
    private fun positionDecorator(decorator: IMGStickerView?) {
        // Centers the label above the sticker. offsetX = (stickerWidth - labelWidth) / 2, so
        // widths 200 and 80 give 60. The container's left and top are added because sticker
        // coordinates are relative to the video container.
        decorator ?: return
        durationView.visible()
        val offsetX = (decorator.width - durationView.width) / 2
        val scaleX = cutVideoView.getVideoContainer().left
        val scaleY = cutVideoView.getVideoContainer().top
        durationView.x = scaleX + decorator.x + offsetX
        durationView.y = scaleY + decorator.contentRotateY
    }

    /**
     * 根据文本添加文字贴图
     * @param text 文本
     * @param color 文本颜色
     * @param gravity 文本方位
     * @param bitmap 文本位图
     * @param startOffset X坐标
     * @param endOffset Y坐标
     */
    private fun addTextBitmapDecorator(
        text: String = "",
        color: Int? = null,
        gravity: Int = 1,
        bitmap: Bitmap?,
        startOffset: Float = Float.MAX_VALUE,
        endOffset: Float = Float.MAX_VALUE
    ) {
        // The cache key is text and color joined. For example, "Hi" with a null color gives
        // "Hinull". A null color is stored as -1, and a null bitmap gives a size of 0×0. The
        // Float.MAX_VALUE default position goes straight to addTextSticker.
        val file = VideoEditorPresenter.saveBitmapToFile("$text$color", bitmap, cacheDir)
        val data = IMGStickerData()
        data.text = text
        data.color = color ?: -1
        data.gravity = gravity
        data.source = file
        data.width = bitmap?.width ?: 0
        data.height = bitmap?.height ?: 0
        decorator.addTextSticker(file, startOffset, endOffset, data)
    }

    /**
     * 裁剪视频
     */
    private fun processCutVideo() {
        // When no recut is pending, the confirm flag stays set, and the trim range is applied
        // later at export. When the video exceeded the length limit, the trimmed clip is extracted
        // now and loaded in place of the original.
        if (!needsRecut) {
            exitCutMode()
            processVideoResume()
            return
        }
        // Cleared before the asynchronous extraction, and set again by the failure callback, so a
        // failed trim can be retried.
        needsRecut = false
        resetPlaybackState()
        startLoading()
        presenter.extractVideoFrames(videoPath, cutVideoView.getStartTime(),
            cutVideoView.getEndTime(), {
                // 裁剪失败
                needsRecut = true
                MediaConfig2.callback?.showMessageRes(R.string.media_ui_failure_retry)
                stopLoading()
            }) {
            // 裁剪成功
            exitCutMode()
            setVideoSource2(it)
            stopLoading()
        }
    }

    /**
     * 进入裁剪模式，已有装饰或特效时需确认清除
     */
    private fun processCutVideoDuration() {
        // With no stickers and no effects, cut mode opens directly. Otherwise it opens only after
        // the user confirms a dialog, and all stickers and effects are removed first.
        if (decorator.childCount <= 0 && !presenter.hasEffects()) {
            enterCutMode()
            return
        }
        val dialog = CommonDialog(hostActivity)
        dialog.setContent(R.string.media_ui_video_editor_cut_duration_tip)
        dialog.setOnConfirmListener {
            // 清除所有装饰
            decorator.removeAllStickers()
            // 清除特效
            presenter.clearEffects()
            enterCutMode()
        }
        dialog.show()
    }

    /**
     * 应用特效帧
     */
    private fun applyFrame(first: Boolean, effectImgFilter: GPUImageOESFilter?) {
        // On a non-first selection, the overlay's snapshot and item data are handed back to the
        // effects dialog. With no effectFrame, the overlay is cleared; otherwise the frame's SVGA
        // is played.
        if (!first) {
            effectDialog?.setEffectSvgData(svgView.snapshotDiskData, svgView.videoItemData)
        }
        if (presenter.effectFrame == null) {
            resetFilter()
            return
        }
        val frame = presenter.effectFrame
        processAutoSvg(frame?.path)
    }

    /**
     * 背景音量
     */
    private fun applyVolume() {
        // A currentIndex of -1 leaves the background volume untouched.
        presenter.currentIndex.takeIf { it != -1 }?.also {
            bgAudioView.setVolume(it)
        }
    }

    /**
     * 自动播放SVGA动画
     */
    private fun processAutoSvg(path: String?) {
        // 重置之前的动画
        resetFilter()
        // 显示当前动画
        var loaded = false
        // On a cache hit, the stored entity is shown and played from frame 0. On a miss, the path
        // is loaded and its entity cached on onPrepare. The source == path check keeps an earlier
        // load from caching under a newer request.
        if (presenter.svgaEntities.containsKey(path)) {
            val video = presenter.svgaEntities[path]
            if (video != null) {
                svgView.setVideoItem(video, path, false)
                svgView.seekTo(0.0, true)
                loaded = true
            }
        }
        if (!loaded) {
            svgView.load(path)
            svgView.onPrepare = { source ->
                if (source == path) {
                    svgView.videoItemData?.also {
                        presenter.svgaEntities[source] = it
                    }
                }
            }
        }

        // Overlay frames reach cutVideoView only while it is playing; a paused view keeps the
        // frame drawn by applyEffect.
        svgView.onFrame = { _, bitmap ->
            if (cutVideoView.isPlaying()) {
                // 处于播放状态
                cutVideoView.setBitmap(bitmap)
            }
        }
    }

    /**
     * 裁剪完成后替换视频
     */
    private fun setVideoSource2(path: String) {
        // The new file is already trimmed, so the confirm flag is cleared and the export will not
        // trim again.
        confirmView.isSelected = false
        videoEditor.path = path
        arguments?.getParcelable<VideoEditor>(PARAM_VIDEO_EDITOR)?.path = path
        loadVideo(path)
    }

    /**
     * 播放或暂停
     */
    private fun setPlayingState(isPlaying: Boolean) {
        if (isPlaying) {
            processVideoResume(false)
        } else {
            resetPlaybackState()
        }
    }

    private fun playBgAudio() {
        // The background player is stopped first, so each call restarts it. Media with
        // useBgAudioState 1 is started without setting a new URI; other states load
        // item.getSource(). With no media, the player stays stopped.
        bgAudioView.stop()
        val item = presenter.media
        if (item != null) {
            if (item.useBgAudioState != 1) {
                bgAudioView.setVideoURI(item.getSource())
            }
            bgAudioView.start()
        }
    }

    /**
     * 暂停播放
     */
    private fun resetPlaybackState() {
        bgAudioView.pause()
        cutVideoView.pausePlayback()
        presenter.playing = false
        // The refresh after pausing makes stickers and effects match the exact paused frame.
        updateProgress2(cutVideoView.getCurrentPosition())
    }

    /**
     * 处理贴纸合成，确定了裁剪且没有贴纸时先裁剪
     */
    private fun handleEffectList(destPath: String, onError: (code: Int) -> Unit) {
        // There are three cases. If the trim is not confirmed, stickers are merged into destPath
        // as is. If it is confirmed and there are stickers, processEffect passes the cut bounds
        // along. If it is confirmed with no stickers, the trimmed range is extracted first, then
        // processEffect runs on that file.
        val list = buildStickerInfoList()
        val isConfirmSelected = isConfirmSelected()
        if (!isConfirmSelected) {
            processEffect(destPath, list, onError)
        } else {
            if (list.isNotEmpty()) {
                processEffect(destPath, list, onError)
                return
            }
            presenter.extractVideoFrames(destPath, cutVideoView.getStartTime(),
                cutVideoView.getEndTime(), onError) {
                processEffect(it, list, onError)
            }
        }
    }

    /**
     * 合成贴纸
     */
    private fun processEffect(path: String, list: List<SitckerInfo>, onError: (code: Int) -> Unit) {
        // Cut bounds are only sent when the trim is confirmed. The duration is divided by 1000 as
        // an integer, so 15000 becomes 15.
        val startTime: Int?
        val endTime: Int?
        if (isConfirmSelected()) {
            startTime = cutVideoView.getStartTime().toInt()
            endTime = cutVideoView.getEndTime().toInt()
        } else {
            startTime = null
            endTime = null
        }
        presenter.setVideoSpecialEffert(path, list.toMutableList(), videoDuration = cutVideoView.getDuration() / 1000, speed = speed,
            onError = onError, cutOffStart = startTime, cutOffEnd = endTime) { effectPath ->
            onEditSuccess(effectPath)
        }
    }

    /**
     * 将装饰视图转换为贴纸信息集合
     */
    private fun buildStickerInfoList(): List<SitckerInfo> {
        // The loading indicator is started here, before the conversion, so it covers the export
        // that follows.
        startLoading(false)
        val scaleX = cutVideoView.getVideoContainer().left
        val scaleY = cutVideoView.getVideoContainer().top
        val infos = mutableListOf<SitckerInfo>()
        val vd = decorator
        for (i in 0 until vd.childCount) {
            val child = vd.getChildAt(i)
            if (child is IMGStickerView) {
                val data = child.stickerData
                var tempPath = data?.source?.toString() ?: ""
                // 文件原始宽度
                val originalWidth = data?.width ?: 0
                val originalHeight = data?.height ?: 0
                // 缩放后宽度
                var scaleBitmapWidth = (child.contentWidth).toInt()
                var scaleImageHeight = (scaleBitmapWidth * originalHeight) / originalWidth
                var radioY = (child.contentHeight - scaleImageHeight) / 2f
                val radioX: Float
                if (originalHeight > originalWidth) {
                    // 高大于宽
                    scaleImageHeight = child.contentHeight.toInt()
                    scaleBitmapWidth = (originalWidth * scaleImageHeight) / originalHeight
                    radioX = (child.contentWidth - scaleBitmapWidth) / 2f
                    radioY = 0f
                } else {
                    radioX = 0f
                }
                // When isOutOfDisplayTime() is true, offscreenOffset (-10000) is added to the reported x. This is
                // the same isOutOfDisplayTime() case in which setStickerVisible shifts the view by
                // -offscreenOffset, so the two shifts pair up.
                val type = if (child.isOutOfDisplayTime()) {
                    // 隐藏的
                    offscreenOffset
                } else {
                    0
                }
                LogUtil.debug("scaleImageWidth:$scaleBitmapWidth scaleImageHeight:$scaleImageHeight")
                // The exported type codes are GIF → 2, JPEG → 1, anything else → 0. They come from
                // data.format, not from the view's stickerType.
                val sticketType = when {
                    data?.format?.isGifFormat() == true -> 2
                    data?.format?.isJpegFormat() == true -> 1
                    else -> 0
                }

                // A flipped non-GIF sticker is decoded, flipped horizontally and saved under a
                // "flip_" path from MediaPaths.buildImagePath. If that file already exists, it is
                // reused without re-encoding. JPEG keeps JPEG compression (isPng 0), and all other
                // formats are saved as PNG (isPng 1).
                if (data != null && data.isFlip) {
                    val format = data.format
                    if (format != null && !format.isGifFormat()) {
                        // 水平翻转
                        val bitmap = ResourceUtils.decodeBitmap(data.source.toString())
                        val flipped = BitmapUtil.flipBitmap(bitmap, true, false)
                        var compressFormat = Bitmap.CompressFormat.PNG
                        val isPng = if (data.format?.isJpegFormat() == true) {
                            compressFormat = Bitmap.CompressFormat.JPEG
                            0
                        } else 1
                        tempPath = MediaPaths.buildImagePath(tempPath, isPng, "flip_")
                        if (!File(tempPath).exists() && flipped != null) {
                            flipped.saveTo(tempPath, compressFormat)
                        }
                    }
                }
                // 显示时间段(秒)
                val duration = child.tag as? DecorationDuration
                // Times are converted to seconds and cut to one decimal digit with
                // toDecimalDigits. A sticker without a range starts at 0 and ends at the trim end.
                val startSeconds = ((duration?.realStartTime ?: 0L) / 1000f).toString()
                    .toDecimalDigits(1).toFloat()
                val endSeconds = ((duration?.realEndTime ?: cutVideoView.getEndTime()) / 1000f).toString()
                    .toDecimalDigits(1).toFloat()
                // x adds the container's left, the centering offset and the offscreen shift; y
                // adds the container's top and the centering offset.
                val sticker = SitckerInfo(
                    sticketType,
                    data?.width ?: 0,
                    data?.height ?: 0,
                    scaleBitmapWidth,
                    scaleImageHeight,
                    child.rotation.toInt(),
                    child.contentRotateX.toInt() + scaleX + radioX.toInt() + type,
                    child.contentRotateY.toInt() + scaleY + radioY.toInt(),
                    tempPath,
                    cutVideoView.playerWidth,
                    cutVideoView.playerHeight,
                    0,
                    0,
                    cutVideoView.width,
                    cutVideoView.height,
                    startSeconds,
                    endSeconds,
                    data?.isFlip ?: false
                )
                infos.add(sticker)
            }
        }
        return infos
    }

    /**
     * A null media removes the background audio. Otherwise the presenter takes the new author data
     * and media, and playback restarts so playBgAudio picks it up.
     */
    private fun applyMedia(media: Media?) {
        presenter.applyMediaAuthor(media)
        presenter.media = media
        bgAudioView.stop()
        syncVolume()
        processVideoResume()
    }

    private fun syncVolume() {
        cutVideoView.setVolume(presenter.volume)
    }

    /**
     * 恢复视频播放
     *
     * @param isRestartBgAudio 是否重新播放背景音频
     */
    private fun processVideoResume(isRestartBgAudio: Boolean = true) {
        // true restarts the background audio from the start through playBgAudio; false resumes it
        // where it paused, as the tap-to-toggle path does.
        cutVideoView.refresh(isRestartBgAudio)
        presenter.playing = true
        if (isRestartBgAudio) {
            playBgAudio()
        } else {
            bgAudioView.resume()
        }
    }

    /**
     * 进入裁剪模式
     */
    private fun enterCutMode() {
        // Both cut-mode methods call toggleDurationView, which flips on
        // cutVideoView.isToolVisible() rather than on isCutMode, so enter and exit must alternate.
        isCutMode = true
        cancelView.visible()
        backView.gone()
        toggleDurationView()
    }

    private fun exitCutMode() {
        isCutMode = false
        cancelView.gone()
        backView.visible()
        toggleDurationView()
    }

    /**
     * 初始化颜色列表
     */
    private fun initColorList() {
        colorContainer.setBackgroundColor(Color.parseColor("#7f000000"))
        val layoutManager = LinearLayoutManager(colorRecycler.context)
        // The horizontal color list stacks from the end, and tapping an item marks it selected in
        // the adapter.
        layoutManager.setStackFromEnd(true)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        colorRecycler.layoutManager = layoutManager
        colorRecycler.adapter = colorAdapter
        colorAdapter.run {
            setOnItemClickListener { _, _, position ->
                getItem(position)?.also { colorAdapter.selectItem(it) }
            }
        }
    }

    private fun setCutVideoHints() {
        cutVideoView.setThumb(R.drawable.media_ui_video_editor_ic_cut_thumbnail)
        cutVideoView.setTipText(R.string.media_ui_video_editor_cut_tip)
    }

    /**
     * 设置颜色数据
     *
     * @param list 数据
     */
    fun setColorList(list: List<ColorItem>) {
        // Replaces the color adapter's data.
        colorAdapter.setNewData(list)
    }

    /**
     * 设置Menu Data
     *
     * @param list 数据
     */
    fun setMenuList(list: List<Menu>) {
        // Replaces the toolbar adapter's data.
        toolbarAdapter.setNewData(list)
    }

    /**
     * 设置下一步按钮文字
     *
     * @param titleRes 文字Resource
     */
    protected fun setTitleText(@StringRes titleRes: Int) {
        finishView.setText(titleRes)
    }

    @Deprecated("\u4e0d\u518d\u5f00\u653e\u8be5\u63a5\u53e3")
    protected fun setTitleRes(@DrawableRes iconRes: Int, @StringRes titleRes: Int) {
    }

    /**
     * 返回标题状态
     */
    override fun getTitleState(): TitleState = TitleState.FLOATING

    /**
     * 设置特效帧
     */
    fun setFrame(frame: Frame?) {
        // Stores the frame that applyFrame will play as an SVGA overlay.
        presenter.effectFrame = frame
    }

    /**
     * 是否有未保存的编辑
     */
    fun hasChanges(): Boolean {
        // Only stickers and a confirmed trim count as changes; effects, filters and audio settings
        // do not.
        return decorator.childCount > 0 || confirmView.isSelected
    }

    /**
     * 返回
     */
    fun handleBack() {
        // With changes, the user must confirm discarding them; otherwise the activity finishes at
        // once.
        if (hasChanges()) {
            showExitDialog()
        } else {
            hostActivity.finish()
        }
    }

    /**
     * 切换裁剪视图
     *
     * @param isAnimate 是否动画
     * @param videoHeight 视频显示高度
     */
    protected fun toggleDurationView(isAnimate: Boolean = true, videoHeight: Int = 0) {
        // If the trim panel is visible, it is hidden, the toolbar returns and the video zooms
        // back. Otherwise the confirm button shows, the video is fitted above the panel, and the
        // current handle ranges are saved for cancel.
        if (cutVideoView.isToolVisible()) {
            toolbarContainer.visible()
            cutVideoView.setToolVisible(false)
            animateZoom()
            confirmView.invisible()
        } else {
            confirmView.visible()
            toolbarContainer.invisible()
            fitVideoDecorationDuration(cutVideoView.getToolContainerHeight(), isAnimate, videoHeight)
            cutVideoView.setToolVisible(true)
            startInterval.set(cutVideoView.getStartInterval())
            endInterval.set(cutVideoView.getEndInterval())
        }
    }

    /**
     * 根据底部面板高度调整视频位置和缩放
     *
     * @param height 底部面板高度
     * @param isAnimate 是否动画
     * @param videoHeight 视频显示高度
     */
    private fun fitVideoDecorationDuration(height: Int, isAnimate: Boolean = true, videoHeight: Int = 0) {
        decorator.dismissAll()
        val playerHeight = if (videoHeight != 0) videoHeight else cutVideoView.playerHeight
        // space is the height left for the panel: root - title - player. With 2000 - 150 - 1200 =
        // 650 and a 500 panel, the video gets a top margin of 75. With an 800 panel, the overflow
        // is 150, and a 1200-tall container scales to 1050/1200 = 0.875 from its top center.
        val space = rootView2.height - titleView.height - playerHeight
        if (space >= height) {
            cutVideoView.setContainerLayout(Gravity.TOP or Gravity.CENTER_HORIZONTAL, (space - height) / 2)
            return
        }
        val overflow = abs(space - height)
        val videoContainer = cutVideoView.getVideoContainer()
        val width = videoContainer.width
        val containerHeight = videoContainer.height
        videoContainer.pivotX = width / 2f
        videoContainer.pivotY = 0f
        cutVideoView.setContainerLayout(Gravity.TOP or Gravity.CENTER_HORIZONTAL, 0)
        val scale = (containerHeight - overflow).toFloat() / containerHeight
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(
            ObjectAnimator.ofFloat(videoContainer, "scaleX", 1f, scale),
            ObjectAnimator.ofFloat(videoContainer, "scaleY", 1f, scale)
        )
        // isAnimate false gives a zero-length animator, which jumps straight to the final scale.
        animatorSet.duration = if (isAnimate) ANIM_DURATION else 0L
        animatorSet.start()
    }

    /**
     * 加载视频
     *
     * @param path 视频路径
     */
    protected fun loadVideo(path: String?) {
        // A network URL is downloaded first, and this method runs again with the local file path.
        // A missing file reports 90001, and a non-positive duration reports 90002.
        videoPath = path ?: ""
        if (path != null && path.isNetUrl()) {
            downloadNetSource(path)
            return
        }
        if (path != null && File(path).exists()) {
            var duration = 0L
            var width = 0
            var height = 0
            val info = VideoEditorManager.getVideoInfo(path)
            if (info != null) {
                // durationUs is divided by 1000, so duration is kept in milliseconds in both
                // branches.
                duration = info.durationUs / 1000
                width = info.width
                height = info.height
            } else {
                val retriever = VideoHelper(path)
                duration = retriever.getDuration()
                width = retriever.getWidth()
                height = retriever.getHeight()
                retriever.release()
            }
            if (duration <= 0L) {
                onError?.invoke(90002)
                return
            }
            // Scales the video size to the screen width. For example, 1080×1920 on a 720-wide
            // screen becomes 720×1280.
            height = height * ScreenUtil.getScreenWidth() / width
            width = ScreenUtil.getScreenWidth()
            cutVideoView.setVideoSource(UriUtils.getUri(path), path)
            loadAudioMeta(path)
            cutVideoView.post {
                // Runs after layout so the measured cutVideoView width gives the on-screen video
                // height.
                val videoHeight = cutVideoView.width * height / width
                val limit = MediaConfig2.maxDuration + 1000L
                // 超过时长限制需要裁剪
                if (duration >= limit) {
                    needsRecut = true
                    toggleDurationView(false, videoHeight)
                }
            }
            return
        }
        onError?.invoke(90001)
    }

    /**
     * 下载网络视频
     */
    protected open fun downloadNetSource(url: String?) {
        // The loading UI is shown only if the host activity implements LoadingHost. A failure
        // reports 90005. On success, the downloaded file path is read from the
        // "callback_file_path" output and loaded.
        val loading = hostActivity as? LoadingHost
        loading?.showLoading(false)
        WorkHelper.enqueueWork(
            DownloadWorker::class.java,
            DownloadWorker.buildArgs(url, MediaPaths.newDownloadVideoPath(url)),
            this,
            {
                onError?.invoke(90005)
                onLoadingChanged?.invoke(false)
                loading?.hideLoading()
            }
        ) {
            onLoadingChanged?.invoke(true)
            loadVideo(it.getString("callback_file_path"))
            loading?.hideLoading()
        }
    }

    /**
     * 编辑视频
     */
    protected fun processEditVideo() {
        // On any export error, the editing flag is cleared, onDismiss is called, loading stops and
        // playback resumes.
        val onEditError: (Int) -> Unit = {
            isEditing = false
            onDismiss?.invoke()
            stopLoading()
            processVideoResume()
        }
        cutVideoView.pausePlayback()
        bgAudioView.pause()
        presenter.playing = false
        startLoading(false)
        isEditing = true
        val list = presenter.filterConfigs
        // With no filter configs, export goes straight to the sticker and trim stage. Otherwise
        // presenter.processEffectFilter runs first, and its output path goes through
        // handleEffectList.
        if (list.isEmpty()) {
            handleEffectList(videoPath, onEditError)
        } else {
            if (isConfirmSelected()) {
                cutVideoView.getStartTime()
                cutVideoView.getEndTime()
            }
            presenter.processEffectFilter(
                videoPath, list, buildStickerInfoList().toMutableList(),
                onError = onEditError,
                onSuccess = { path -> handleEffectList(path, onEditError) }
            )
        }
    }

    /**
     * 恢复视频原始大小
     */
    private fun animateZoom() {
        // Animates from the current scale back to 1 over ANIM_DURATION, pivoting at the top
        // center, after the container is re-centered.
        cutVideoView.setContainerLayout(Gravity.CENTER, 0)
        val videoContainer = cutVideoView.getVideoContainer()
        val measuredWidth = videoContainer.width
        val animatorSet = AnimatorSet()
        videoContainer.pivotX = (measuredWidth / 2.toFloat())
        videoContainer.pivotY = 0f
        val scaleRatio: Float = videoContainer.scaleY
        val animatorX = ObjectAnimator.ofFloat(videoContainer, "scaleX",
            scaleRatio, 1f)
        val animatorY = ObjectAnimator.ofFloat(videoContainer, "scaleY",
            scaleRatio, 1f)
        animatorSet.playTogether(animatorX, animatorY)
        animatorSet.duration = ANIM_DURATION
        animatorSet.start()
    }

    private fun applyStickerFile(url: String, sticker: IMGStickerData) {
        // Only the image bounds are decoded to get the size. The format is the extension with a
        // leading dot, so "b.gif" gives ".gif".
        val options = ResourceUtils.decodeBounds(url)
        sticker.width = options.outWidth
        sticker.height = options.outHeight
        sticker.format = ".${FileUtils2.getExtension(url, null)}"
        sticker.source = url
    }

    /**
     * When editing, the dialog is prefilled from the sticker's data; for new text, all fields
     * start null.
     */
    private fun showEditTextDialog(stickerData: IMGStickerData? = null,
                                   callback: ((text: String, color: Int?, gravity: Int,
                                               bitmap: Bitmap?) -> Unit)? = null) {
        val dialog = EditTextDialog(hostActivity)
        dialog.initialText = stickerData?.text
        dialog.selectedColor = stickerData?.color
        dialog.gravity = stickerData?.gravity
        dialog.doneCallback = callback
        dialog.show()
    }

    /**
     * 显示音频调节弹窗
     */
    internal fun showAudioEditorDialog() {
        // The dialog is built once and reused. Its callbacks write volume and media into the
        // presenter and apply them to the players. "Add" opens the media picker, whose result
        // arrives in onActivityResult.
        if (audioEditorDialog == null) {
            audioEditorDialog = AudioEditorDialogFrag(hostActivity).apply {
                setVideoVolume(presenter.volume)
                setBgVolume(presenter.currentIndex)
                setAudioState(presenter.media?.useBgAudioState)
                setOnBgVolumeChanged {
                    // 设置背景音量
                    presenter.currentIndex = it
                    applyVolume()
                }
                setOnVideoVolumeChanged {
                    // 设置音量
                    presenter.volume = it
                    syncVolume()
                }
                setOnDeleteAudio {
                    // 删除背景音频
                    applyMedia(null)
                }
                setOnAddAudio {
                    // 添加背景音频
                    MediaNavigator.startMediaActivity(hostActivity, requestCode, presenter.media)
                }
                onShow = {
                    audioEditorDialog?.setBgAudio(presenter.media)
                }
            }
        }
        audioEditorDialog?.apply {
            if (!isShowing()) showDialog()
        }
    }

    /**
     * 特效弹窗
     */
    private fun showEffectsDialog() {
        // The dialog is rebuilt each time and opens paused, using the trim bounds. Its dismiss and
        // back actions turn looping back on.
        dismissDialog(effectDialog)
        effectDialog = null
        resetPlaybackState()
        effectDialog = VideoEditorEffectDialogFrag(hostActivity, this@VideoEditorFrag).apply {
            startTime = cutVideoView.getStartTime()
            endTime = cutVideoView.getEndTime()
            positionChangeListener = EffectPositionCallback(this, this@VideoEditorFrag)
            onDismiss = {
                decorator.dismissAll()
                animateZoom()
                processVideoResume()
                effectDialog = null
                cutVideoView.isLooping = true
            }
            onShow = EffectPanelCallback(this, this@VideoEditorFrag)
            backListener = {
                cutVideoView.isLooping = true
            }
            // A first selection notifies MediaUi, turns looping off, stores the frame and plays; a
            // later call clears the frame and pauses. "Filter" sets only a GL filter, and
            // "FacePng" only changes the play state. Any other type drops the GL filter and goes
            // through applyFrame.
            frameSelectListener = onEffectSelected@{ first, frame, _ ->
                if (first) {
                    MediaUi.getListener()?.onEffectSelected()
                    cutVideoView.isLooping = false
                }
                when (frame.effectType) {
                    "Filter" -> {
                        resetFilter()
                        cutVideoView.setFilter(presenter.getFilterIfNeeded(first, frame))
                        setPlayingState(first)
                        return@onEffectSelected
                    }
                    "FacePng" -> {
                        setPlayingState(first)
                        return@onEffectSelected
                    }
                }
                val effectImgFilter = presenter.getOrCreateFilter("0")
                cutVideoView.setFilter(null)
                if (first) {
                    presenter.effectFrame = frame
                } else {
                    presenter.effectFrame = null
                }
                applyFrame(first, effectImgFilter)
                setPlayingState(first)
            }
            finishListener = {
                setPlayingState(!cutVideoView.isPlaying())
            }
            // The dialog's effect layers are copied into mutable lists before the presenter stores
            // them.
            colorDataListener = { effects, colors ->
                presenter.setEffectData(effects.map { it.toMutableList() }.toMutableList(), colors)
            }
            showDialog()
        }
    }

    /**
     * 显示表情弹窗
     */
    private fun showEmojiDialog() {
        // The dialog is rebuilt each time and opens on emojiTabIndex when set. An entry with id
        // -3L is rendered as text into an image sticker; any other entry becomes an image sticker.
        dismissDialog(emojiDialog)
        emojiDialog = null
        emojiDialog = EmojiDialogFrag(hostActivity).apply {
            this@VideoEditorFrag.emojiTabIndex?.also {
                currentPosition = it
            }
            emojiList = MediaUi.getEmojiProvider()?.getEmojis()?.toMutableList()
            onEmojiSelected = { data ->
                if (data.id == -3L) {
                    addEmojiTextImageDecorator(data.content, Float.MAX_VALUE, Float.MAX_VALUE)
                } else {
                    addImageDecorator(data)
                }
            }
            onAddEmoji = {
                onEmojiAddClick()
            }
            onDeleteEmoji = {
                onEmojiLongClick(it)
            }
            showDialog()
        }
    }

    /**
     * 刷新表情列表
     */
    protected fun refreshEmojis(index: Int) {
        // Reloads emojis from the provider into the open dialog at the given tab.
        MediaUi.getEmojiProvider()?.getEmojis()?.also {
            emojiDialog?.updateData(it.toMutableList(), index)
        }
    }

    /**
     * 添加图片贴图
     *
     * @param data 表情数据
     */
    protected fun addImageDecorator(data: EmojiData?) {
        // The image source is chosen in order: iconResId (decoded and saved to a file), then
        // iconPath, then iconUrl. applied is non-null when either of the first two ran. A network
        // URL is downloaded first, and the sticker is added in the callback before returning.
        val sticker = IMGStickerData()
        sticker.source = EmojiData.sourceOf(data)
        val applied = data?.iconResId?.let {
            val bitmap = ResourceUtils.decodeResource(it)
            val targetPath = VideoEditorPresenter.saveBitmapToFile(it.toString(), bitmap).absolutePath
            applyStickerFile(targetPath, sticker)
        } ?: data?.iconPath?.let {
            applyStickerFile(it, sticker)
        }
        if (applied == null && data != null) {
            val url = data.iconUrl
            if (url != null) {
                if (url.isNetUrl()) {
                    // 先下载网络图片
                    startLoading()
                    MediaConfig2.listener?.downloadFile(url) { file ->
                        stopLoading()
                        applyStickerFile(file.absolutePath, sticker)
                        decorator.addImageSticker(sticker.source, data = sticker)
                    }
                    return
                }
                applyStickerFile(url, sticker)
            }
        }
        decorator.addImageSticker(sticker.source, data = sticker)
    }

    /**
     * 编辑完成，复制到输出目录并通知上层
     *
     * @param destPath 目标文件路径
     */
    private fun onEditSuccess(destPath: String) {
        // The exported file is copied to a new video path before onFinish gets it, and the
        // presenter is disposed first.
        isEditing = false
        stopLoading()
        val videoInsetPath = MediaPaths.newVideoPath()
        UriUtils.copyFile(destPath, videoInsetPath, true)
        presenter.dispose()
        onFinish?.invoke(videoInsetPath)
        MediaUi.getListener()?.onEditFinished()
    }

    private fun showExitDialog() {
        // Confirming finishes the host activity without saving.
        val dialog = CommonDialog(hostActivity)
        dialog.show()
        dialog.setContent(R.string.media_ui_photo_editor_del_edit_text_hint)
        dialog.setCancelButton(R.string.media_ui_photo_editor_text_cancel,
                R.color.media_ui_cl_3bc3ff)
        dialog.setConfirmButton(R.string.media_ui_photo_editor_text_confirm,
                R.color.media_ui_cl_ff3b30)
        dialog.setOnConfirmListener {
            hostActivity.finish()
        }
    }

    /**
     * Accessors for same-module collaborators that receive this fragment, such as
     * ToolbarItemListener, to reach private state and actions.
     */
    internal fun isConfirmSelectedFrom() = isConfirmSelected()

    internal fun getCutVideoViewFrom() = cutVideoView

    internal fun getSpeedFrom() = speed

    internal fun onEditSuccessFrom(path: String) = onEditSuccess(path)

    internal fun seekPreview(panelHeight: Int) = fitVideoDecorationDuration(panelHeight)

    internal fun seekToFrom(position: Long) = updateProgress(position)

    internal fun syncVolumeFrom() = syncVolume()

    internal fun getBgAudioViewFrom() = bgAudioView

    internal fun getToolbarAdapterFrom() = toolbarAdapter

    internal fun getColorContainerFrom() = colorContainer

    internal fun showEmojiDialogFrom() = showEmojiDialog()

    internal fun showEffectsFragDialog() = showEffectsDialog()

    internal fun showTextEditor(callback: ((text: String, color: Int?, gravity: Int, bitmap: Bitmap?) -> Unit)?) =
        showEditTextDialog(callback = callback)

    internal fun addTextDecorator(text: String, color: Int?, gravity: Int, bitmap: Bitmap?) =
        addTextBitmapDecorator(text, color, gravity, bitmap)

    internal fun processCutDurationFrom() = processCutVideoDuration()

    internal fun fillStickerDataFrom(path: String, sticker: IMGStickerData) = applyStickerFile(path, sticker)

    internal fun getStickerViewFrom() = decorator

    /**
     * Renders the text in the hidden textView at 60sp in white, snapshots it, saves it under a
     * cache key built from the text, and adds it as a type-2 image sticker.
     */
    protected fun addEmojiTextImageDecorator(
        text: String?,
        startOffset: Float = Float.MAX_VALUE,
        endOffset: Float = Float.MAX_VALUE
    ) {
        textView.run {
            this.text = text
            textSize = 60F
            setTextColor(Color.WHITE)

            textView.snapshot {
                val file = VideoEditorPresenter.saveBitmapToFile(text, it, cacheDir)
                val sticker = IMGStickerData()
                sticker.source = file.absolutePath
                sticker.width = it?.width ?: 0
                sticker.height = it?.height ?: 0
                decorator.addImageSticker(file, 2, startOffset, endOffset, sticker)
            }
        }
    }
}

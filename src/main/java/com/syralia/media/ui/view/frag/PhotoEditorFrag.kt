/*
 * Hosts an image editor view and connects it to a toolbar, a color bar, crop controls and several
 * dialogs. initView wires the navigation bar, editor listeners, color bar, toolbar and crop
 * buttons, and onViewReady then finds the image path and passes it to PhotoEditorPresenter for
 * loading. Each toolbar tap switches the editor mode or opens a filter, emoji, frame, beauty or
 * text dialog, and each dialog writes its choice back into photoEditor and the presenter. The
 * presenter holds the shared state: currentFrame for photo frames, selectedFrame for filters, and
 * the smooth and whiten levels. Finish exports the editor bitmap, or a cropped snapshot when a
 * frame is shown, through bitmapCallback, while subclasses supply menus, emoji handling and
 * sticker-click interception.
 */
package com.syralia.media.ui.view.frag

import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syralia.ext.captureBitmap
import com.syralia.ext.gone
import com.syralia.ext.hide
import com.syralia.ext.onClick
import com.syralia.ext.runOnMainThread
import com.syralia.ext.setEnabledState
import com.syralia.ext.show
import com.syralia.ext.toPx
import com.syralia.media.core.MediaConfig2
import com.syralia.media.core.bean.IMGStickerData
import com.syralia.media.core.bean.MediaData
import com.syralia.media.core.widget.RecyclerViewEx
import com.syralia.media.core.widget.SizeImageView
import com.syralia.media.core.widget.StickerTextImageView
import com.syralia.media.ui.MediaUi
import com.syralia.media.ui.R
import com.syralia.media.ui.bean.ColorItem
import com.syralia.media.ui.bean.Frame
import com.syralia.media.ui.bean.Menu
import com.syralia.media.ui.presenter.PhotoEditorPresenter
import com.syralia.media.ui.presenter.VideoEditorPresenter
import com.syralia.media.ui.view.adapter.ColorAdapter
import com.syralia.media.ui.view.adapter.ToolbarAdapter
import com.syralia.media.ui.view.dialog.BeautyDialogFrag
import com.syralia.media.ui.view.dialog.CommonDialog
import com.syralia.media.ui.view.dialog.EditTextDialog
import com.syralia.media.ui.view.dialog.EmojiDialogFrag
import com.syralia.media.ui.view.dialog.FilterDialogFrag
import com.syralia.media.ui.view.dialog.PhotoFrameDialogFrag
import com.syralia.media.ui.widget.emoji.EmojiData
import com.syralia.utils.ResourceUtils
import com.syralia.utils.BitmapUtil
import com.syralia.utils.UriUtils
import j.a.a.OnStickerEventListener
import j.a.a.OnUndoListener
import me.kareluo.imaging.core.IMGMode
import me.kareluo.imaging.core.IMGText
import me.kareluo.imaging.view.IMGStickerView
import me.kareluo.imaging.view.IMGView

/**
 * 图片编辑，包括马赛克、画刷、文本、贴纸、表情、裁剪等功能
 */
abstract class PhotoEditorFrag : BaseFrag() {

    /**
     * PARAM_MEDIA_DATA is the argument key for a MediaData, which processLoadImage tries last as a
     * source for the image path.
     */
    companion object {
        const val PARAM_MEDIA_DATA = "param_media_data"
    }

    /**
     * Each view is looked up with findView on first access, and Kotlin's lazy keeps that reference
     * for every later use.
     */
    private val toolbar: RecyclerViewEx by lazy { findView(R.id.photo_editor_toolbar_rv) }
    private val photoEditor: IMGView by lazy { findView(R.id.media_ui_photo_editor) }
    private val colorView: RecyclerView by lazy { findView(R.id.photo_editor_color_rv) }
    private val rotateLeft: ImageView by lazy { findView(R.id.photo_editor_rotate_left_iv) }
    private val rotateRight: ImageView by lazy { findView(R.id.photo_editor_rotate_right_iv) }
    private val cancelCutView: ImageView by lazy { findView(R.id.photo_editor_close_iv) }
    private val confirmCutView: ImageView by lazy { findView(R.id.photo_editor_confirm_iv) }
    private val resetView: TextView by lazy { findView(R.id.photo_editor_reset_tv) }
    private val clipView: View by lazy { findView(R.id.photo_editor_clip) }
    private val toolbarView: View by lazy { findView(R.id.photo_editor_toolbar) }
    private val undoView: View by lazy { findView(R.id.photo_editor_undo_iv) }
    private val finishView: TextView by lazy { findView(R.id.photo_editor_finish_tv) }
    private val colorContainerView: View by lazy { findView(R.id.photo_editor_color_view) }
    private val frameView: SizeImageView by lazy { findView(R.id.media_ui_frame) }
    private val snapshotFrame: View by lazy { findView(R.id.media_ui_frame_snapshot) }
    private val textDrawable: TextView by lazy { findView(R.id.photo_editor_text) }

    /**
     * The three image sources are read once from the fragment arguments. processLoadImage tries
     * them in this order: the string path, then the Uri converted by UriUtils.getPath, then
     * MediaData.photoFilePath.
     */
    private val imagePathOrUrl: String? by lazy { arguments?.getString("imagePathOrUrl") }
    private val imageUri: Uri? by lazy { arguments?.getParcelable<Uri>("imageUri") }
    private val mediaData: MediaData? by lazy { arguments?.getParcelable<MediaData>(PARAM_MEDIA_DATA) }

    /**
     * The color bar shares one adapter for two kinds of items: pen colors after
     * presenter.refreshColors and mosaic radii after presenter.refreshRadius.
     */
    private val colorAdapter = ColorAdapter()
    private val toolbarAdapter = ToolbarAdapter()

    /**
     * 点击菜单后回调菜单 id
     */
    protected var intCallback: ((Int) -> Unit)? = null

    /**
     * 图片加载失败时回调，未设置时弹出失败提示框
     */
    protected var onNextCallback: (() -> Unit)? = null

    /**
     * 点击完成后回调，获取编辑后的图片
     */
    protected var bitmapCallback: ((Bitmap?) -> Unit)? = null

    /**
     * beautyDialog is built once and reused. The filter, frame and emoji dialogs are dismissed and
     * rebuilt each time they open, and all four are dismissed in onDestroyView.
     */
    private var beautyDialog: BeautyDialogFrag? = null
    private var filterDialog: FilterDialogFrag? = null
    private var photoFrameDialog: PhotoFrameDialogFrag? = null
    private var emojiDialog: EmojiDialogFrag? = null

    /**
     * When a subclass sets emojiIndex, each newly built emoji dialog starts at that position. When
     * it is null, the dialog keeps its own starting position.
     */
    protected var emojiIndex: Int? = null

    // 主要处理逻辑
    protected val presenter: PhotoEditorPresenter by lazy { PhotoEditorPresenter(this) }

    /**
     * Sets up the crop bar that menu 5 shows. Each rotate button turns the image by 90 degrees,
     * and cancel and confirm both swap the crop bar back out for the toolbar.
     */
    private fun initClipView() {
        rotateLeft.onClick {
            photoEditor.doRotate(-90)
        }

        rotateRight.onClick {
            photoEditor.doRotate(90)
        }

        cancelCutView.onClick {
            photoEditor.cancelClip()
            // showFrame is called only while a frame is active.
            if (presenter.currentFrame != null) {
                photoEditor.showFrame()
            }
            // Hiding the crop bar and showing the toolbar reverses the visibility change that the
            // crop menu makes in initToolbar.
            clipView.hide()
            toolbarView.show()
        }

        confirmCutView.onClick {
            // doClip gets true only while the presenter holds a current frame.
            photoEditor.doClip(presenter.currentFrame != null)
            clipView.hide()
            toolbarView.show()
        }

        resetView.onClick {
            photoEditor.resetClip()
        }
    }

    /**
     * The list scrolls horizontally. stackFromEnd makes a short list line up against the end side
     * rather than the start.
     */
    private fun initColorView() {
        colorView.let {
            it.layoutManager = LinearLayoutManager(it.context).apply {
                stackFromEnd = true
                orientation = RecyclerView.HORIZONTAL
            }

            it.adapter = colorAdapter
        }

        // The item is marked as selected before its value is applied. Type 2 items set the mosaic
        // width from their radius, and all other types set the pen color.
        colorAdapter.setOnItemClickListener { _, _, position ->
            colorAdapter.getItem(position)?.let {
                colorAdapter.selectItem(it)
                // 类型 2 为马赛克粗细
                if (it.type != 2) {
                    setPenColor2(it.color)
                } else {
                    setMosaicWidth2(it.radius)
                }
            }
        }
    }

    /**
     * Takes the frame rate from MediaConfig2. The undo listener keeps presenter.currentFrame in
     * step with the editor's history, and it drives the enabled state of the undo button.
     */
    private fun initPhotoEditor() {
        photoEditor.let {
            it.frameRate = MediaConfig2.instance.frameRate
            it.setOnUndoListener(object : OnUndoListener {
                override fun onUndo(item: Any?) { // 被撤销的节点
                    // This branch runs only when the undone node is the current frame. The
                    // subclass hook runs first, while the presenter still holds the frame.
                    if (presenter.currentFrame == item) {
                        onUndoRemoved(item)
                        // currentFrame is cleared before setPhotoFrame(null), so the call that
                        // follows passes null to removeFrame, then hides the frame and clears
                        // frameView.
                        presenter.currentFrame = null
                        setPhotoFrame(null)
                    }
                }

                override fun onHistoryChanged(empty: Boolean) {
                    // The undo button is enabled only while the history has entries.
                    undoView.setEnabledState(!empty)
                }
            })

            // Only onEdit, onCopy and onExceedMax act. The other callbacks are left empty.
            it.setOnStickerListener(object : OnStickerEventListener {
                // 点击贴纸
                override fun onEdit(view: IMGStickerView?, item: IMGText?) {
                    if (view != null) {
                        // 子类可拦截贴纸点击
                        if (isStickerIntercepted(view, item?.text, item?.color)) {
                            return
                        }
                        // A sticker without stickerData is ignored. Of the rest, only type 3
                        // stickers that are StickerTextImageView reopen the text dialog, with
                        // their saved text, color and gravity.
                        val stickerData = view.stickerData ?: return
                        // 重新编辑文本贴纸
                        if (view.stickerType == 3 && view is StickerTextImageView) {
                            val text = IMGText(stickerData.text, stickerData.color)
                            text.gravity = stickerData.gravity
                            showEditTextDialog(text) { textContent, color, gravity, bitmap ->
                                val file = VideoEditorPresenter.saveBitmapToFile(textContent + color, bitmap)
                                stickerData.text = textContent
                                stickerData.color = color
                                stickerData.gravity = gravity
                                stickerData.source = file
                                stickerData.width = bitmap?.width ?: 0
                                stickerData.height = bitmap?.height ?: 0
                                view.setSource(file)
                            }
                        }
                    }
                }

                override fun onCopy(view: IMGStickerView?, data: IMGStickerData?) {
                    if (data != null && view != null) {
                        // 在原贴纸位置上偏移后添加
                        val offset = 5.toPx()
                        val offsetX = view.contentX + offset
                        val offsetY = view.contentY + offset
                        // Branches on view.stickerType. A value of 0 is copied through addTextSticker with the text
                        // fields. Values 1 and 2 go through addStickerImage, which is passed the
                        // same value. A value of 3 goes through addTextImageSticker. Any other value copies nothing,
                        // but the relayout below still runs.
                        when (view.stickerType) {
                            0 -> {
                                photoEditor.addTextSticker(
                                    data.text,
                                    data.color,
                                    data.gravity,
                                    offsetX,
                                    offsetY,
                                    data
                                )
                            }

                            1, 2 -> {
                                addStickerImage(data.source, view.stickerType, offsetX, offsetY, data)
                            }

                            3 -> {
                                photoEditor.addTextImageSticker(data.source, offsetX, offsetY, data)
                            }
                        }
                        // 添加贴纸后重新布局
                        requestLayoutSticker()
                    }
                }

                override fun onExceedMax(maxCount: Int) {
                    // Nothing is shown when MediaConfig2 has no callback set.
                    MediaConfig2.instance.callback?.let {
                        val message = String.format(
                            ResourceUtils.getString(R.string.media_ui_photo_editor_max_add_tip),
                            MediaConfig2.instance.frameRate
                        )
                        it.showMessage(message)
                    }
                }

                override fun onDragEnd(view: IMGStickerView?, event: MotionEvent?) {
                }

                override fun onDragging(view: IMGStickerView?, event: MotionEvent?) {
                }

                override fun onSetDuration(view: IMGStickerView?) {
                }

                override fun onClick(view: IMGStickerView?) {
                }

                override fun onTouchDown(view: IMGStickerView?, event: MotionEvent?) {
                }
            })
        }
    }

    /**
     * Every tap toggles the item's selection, hides the color bar, sets the mode to NONE and only
     * then runs the branch for the menu id. After the branch, intCallback receives the id,
     * including ids that match no branch.
     */
    private fun initToolbar() {
        // 顶部图标工具
        toolbar.adapter = toolbarAdapter
        toolbarAdapter.setOnItemClickListener { _, _, position ->
            val menu = toolbarAdapter.getItem(position) ?: return@setOnItemClickListener
            toolbarAdapter.toggleSelection(menu)

            colorContainerView.hide()
            photoEditor.mode = IMGMode.NONE
            // Every menu except text (6) calls endTextInput() before switching.
            if (menu.id != 6) {
                photoEditor.endTextInput()
            }
            when (menu.id) {
                // 滤镜
                0 -> {
                    MediaUi.instance.logger?.onFilterClick()
                    showFilterFragDialog()
                }
                // 表情
                1 -> {
                    showEmojiDialog()
                    MediaUi.instance.logger?.onEmojiClick()
                    MediaUi.instance.logger?.onStickerClick()
                }
                // 相框
                2 -> {
                    MediaUi.instance.logger?.onPhotoFrameClick()
                    showPhotoFrameFragDialog()
                }
                // 画笔
                3 -> {
                    // The pen and mosaic menus (3 and 4) enter their mode only when the toggle
                    // left them selected. A second tap on the same menu therefore leaves the mode
                    // at NONE and the color bar hidden.
                    if (menu.selected) {
                        photoEditor.mode = IMGMode.DOODLE
                        presenter.refreshColors()
                        showColorView()
                        MediaUi.instance.logger?.onDoodleClick()
                    }
                }
                // 马赛克
                4 -> {
                    if (menu.selected) {
                        photoEditor.mode = IMGMode.MOSAIC
                        presenter.refreshRadius()
                        showColorView()
                        MediaUi.instance.logger?.onMosaicClick()
                    }
                }
                // 裁剪
                5 -> {
                    photoEditor.mode = IMGMode.CLIP
                    // The toolbar is set to GONE and the crop bar to VISIBLE. The crop bar's
                    // cancel and confirm buttons swap them back.
                    toolbarView.visibility = View.GONE
                    clipView.visibility = View.VISIBLE
                    MediaUi.instance.logger?.onClipClick()
                }
                // 文本
                6 -> {
                    // The text menu never stays selected. Its result becomes a text-image sticker
                    // placed at Float.MAX_VALUE on both axes, the same default the other add
                    // helpers use when no position is given.
                    menu.selected = false
                    MediaUi.instance.logger?.onTextClick()
                    showEditTextDialog { text, color, gravity, bitmap ->
                        val file = VideoEditorPresenter.saveBitmapToFile(text + color, bitmap)
                        val data = IMGStickerData()
                        data.text = text
                        data.color = color
                        data.gravity = gravity
                        data.source = file
                        data.width = bitmap?.width ?: 0
                        data.height = bitmap?.height ?: 0

                        photoEditor.addTextImageSticker(file, Float.MAX_VALUE, Float.MAX_VALUE, data)
                    }
                }
                // 美颜
                7 -> {
                    MediaUi.instance.logger?.onBeautyClick()
                    showBeautyDialog()
                }
            }

            intCallback?.invoke(menu.id)
        }
        // The presenter receives a mutable copy of defaultMenuIds, or null when the subclass keeps
        // the default.
        presenter.showFrameList(defaultMenuIds?.toMutableList())

        // 颜色栏只拦截点击
        colorContainerView.onClick {
        }

        // 撤销
        undoView.onClick {
            photoEditor.undo()
        }

        // 完成
        finishView.onClick { view ->
            photoEditor.endTextInput()
            // Both calls run before the delayed export, whether or not a bitmapCallback is set.
            photoEditor.stickAll()
            // Without a bitmapCallback, finish stops after endTextInput() and stickAll() and produces no result.
            bitmapCallback?.let { callback ->
                startLoading(false)
                // 延迟 300 毫秒后获取编辑结果
                view.postDelayed({
                    // With no frame, saveBitmap() is returned directly. With a frame, the snapshot view is
                    // captured as RGB_565, which uses 2 bytes per pixel and has no alpha. The
                    // capture is then cut to frameView.size.
                    if (presenter.currentFrame == null) {
                        callback(photoEditor.saveBitmap())
                    } else {
                        // frameView.getSize() sets the crop rectangle, so the result covers only
                        // the framed area of the snapshot.
                        snapshotFrame.captureBitmap(Bitmap.Config.RGB_565) { bitmap ->
                            callback(BitmapUtil.cropToRect(bitmap, frameView.getSize()))
                        }
                    }
                    stopLoading()
                    MediaUi.instance.logger?.onFinishClick()
                }, 300L)
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.media_ui_frag_photo_editor
    }

    /**
     * Sets up the navigation bar, sends the back arrow through onBackClicked so unsaved edits get
     * a confirmation first, and then runs the four init steps.
     */
    override fun initView(savedInstanceState: Bundle?) {
        navBar.apply {
            setTitle(R.string.media_ui_edit, -1)
            setBackResource(R.drawable.media_ui_ic_back)
            setBackgroundColor(ResourceUtils.getColor(R.color.media_ui_cl_131313))
            setLineVisible(false)
        }.backView.onClick {
            onBackClicked()
        }

        initPhotoEditor()
        initColorView()
        initToolbar()
        initClipView()
    }

    override fun onViewReady() {
        super.onViewReady()
        processLoadImage()
    }

    /**
     * If imagePathOrUrl is missing but a Uri is present, UriUtils.getPath converts it, and a null
     * from that call falls through to mediaData. If no path is found at all, the error dialog
     * opens without showing the loading indicator. Otherwise the indicator stays until the
     * presenter reports back, and a false result opens the error dialog.
     */
    private fun processLoadImage() {
        val path = imagePathOrUrl
            ?: imageUri?.let { UriUtils.getPath(it) }
            ?: mediaData?.photoFilePath
        if (path == null) {
            processLoadImageErrorDialog()
            return
        }
        startLoading()
        val result: (Boolean) -> Unit = { success ->
            stopLoading()
            if (!success) {
                processLoadImageErrorDialog()
            }
        }
        presenter.processImage(path, result)
    }

    private fun processLoadImageErrorDialog() {
        // A set onNextCallback replaces the dialog completely. Without one, the dialog cannot be
        // cancelled, and its confirm button finishes the host activity.
        onNextCallback?.let {
            it()
            return
        }
        CommonDialog(hostActivity).apply {
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            setMessage(R.string.media_ui_photo_editor_edit_fail)
            setOnConfirmListener {
                hostActivity.finish()
            }
            show()
        }
    }

    fun isModified() = photoEditor.isModified()

    /**
     * With edits, the back tap asks for confirmation first. Without edits, it finishes the host
     * activity at once.
     */
    fun onBackClicked() {
        if (isModified()) {
            showExitDialog()
        } else {
            hostActivity.finish()
        }
    }

    protected fun resetMode() {
        // Leaves all drawing, mosaic and crop input off until a menu selects a mode again.
        photoEditor.mode = IMGMode.NONE
    }

    /** Deselects every toolbar menu, leaves the current mode and hides the color bar. */
    fun resetMenuState() {
        toolbarAdapter.data.forEach { it.selected = false }
        toolbarAdapter.notifyDataSetChanged()
        // resetMode sets the editor mode to IMGMode.NONE.
        resetMode()
        showColorView(false)
    }

    fun setPhotoBitmap(bitmap: Bitmap?) {
        photoEditor.setImageBitmap(bitmap)
    }

    protected fun setFinishText(@StringRes resId: Int) {
        finishView.setText(resId)
    }

    protected fun setInputHint(@StringRes resId: Int) {
        photoEditor.setInputHintText(resId)
    }

    fun setMosaicWidth2(radius: Int) {
        // The editor gets twice the radius, so a radius of 6 gives a width of 12f.
        photoEditor.setMosaicWidth(radius * 2f)
    }

    fun setPenColor2(color: Int) {
        photoEditor.setPenColor(color)
    }

    /**
     * Draws the emoji string in the helper TextView: size 60, white, on a transparent background.
     * post waits until that text is laid out, then the view is captured, saved under the emoji
     * string and added as an emoji sticker. x and y default to Float.MAX_VALUE.
     */
    protected fun addEmojiTextImageDecorator(emoji: String?, x: Float = Float.MAX_VALUE, y: Float = Float.MAX_VALUE) {
        textDrawable.run {
            text = emoji
            textSize = 60f
            setTextColor(Color.WHITE)
            setBackgroundColor(Color.TRANSPARENT)

            post {
                captureBitmap { bitmap ->
                    val file = VideoEditorPresenter.saveBitmapToFile(emoji, bitmap)
                    photoEditor.addEmojiSticker(file, x, y)
                }
            }
        }
    }

    /**
     * selectedFrame is the filter choice. The filter dialog reads it, and applyBeauty receives its
     * path. Photo frames use currentFrame instead.
     */
    fun setFrame(frame: Frame?) {
        presenter.selectedFrame = frame
    }

    /**
     * 相框功能
     */
    fun setPhotoFrame(frame: Frame?) {
        // A null frame removes the current one. removeFrame receives the frame still held by the presenter,
        // because currentFrame is only updated at the end.
        if (frame == null) {
            photoEditor.removeFrame(presenter.currentFrame)
            photoEditor.hideFrame()
            frameView.setImageBitmap(null)
        } else {
            // The frame is shown and applied in the editor even when no MediaConfig2 listener is
            // set. In that case only the frame image in frameView is not loaded.
            photoEditor.showFrame()
            photoEditor.applyFrame(frame)
            MediaConfig2.instance.listener?.run {
                loadImage(frameView, frame.path)
            }
        }
        presenter.currentFrame = frame
    }

    /**
     * Callers that pass only a source get type 2 and the Float.MAX_VALUE position.
     */
    protected fun addStickerImage(source: Any?, type: Int = 2, offsetX: Float = Float.MAX_VALUE, offsetY: Float = Float.MAX_VALUE, data: IMGStickerData? = null) {
        photoEditor.addImageSticker(source, type, offsetX, offsetY, data)
    }

    fun showColorView(visible: Boolean = true) {
        // true shows the color bar and false hides it with gone().
        when (visible) {
            true -> colorContainerView.show()
            false -> colorContainerView.gone()
        }
    }

    /**
     * Subclasses override this to pick the menus passed to presenter.showFrameList. The default is
     * null.
     */
    protected open val defaultMenuIds: List<Int>?
        get() = null

    /**
     * Runs when undo removes the current frame, before the presenter clears it.
     */
    open fun onUndoRemoved(item: Any?) {

    }

    /**
     * Runs from the emoji dialog's add action. onEmojiSelected below is wired to that dialog's
     * onDeleteEmoji.
     */
    abstract fun onAddCustomText()

    // 子类回调
    abstract fun onEmojiSelected(emoji: EmojiData)

    /**
     * Calls photoEditor.isModified(), the same query isModified makes.
     */
    protected fun hasUnsavedEdits() = photoEditor.isModified()

    fun setColorItems(items: List<ColorItem>) {
        // Replaces all items in the color bar. The presenter's refresh calls fill it for pen or
        // mosaic mode.
        colorAdapter.setNewData(items)
    }

    // 是否拦截贴纸的点击回调
    open fun isStickerIntercepted(view: IMGStickerView, text: String?, color: Int?): Boolean {
        // Return true to skip the default handling of a sticker tap.
        return false
    }

    /**
     * Slider levels are read from the presenter only when the dialog is first built, and later
     * opens reuse that dialog. Each slider change calls applyBeauty with both levels and the
     * selected filter path, so beauty and filter are always applied together.
     */
    private fun showBeautyDialog() {
        MediaUi.instance.logger?.onBeautyDialogShow()
        if (beautyDialog == null) {
            beautyDialog = BeautyDialogFrag(hostActivity).apply {
                setBrightnessLevel(presenter.whitenLevel)
                setBuffingLevel(presenter.smoothLevel)
                setOnBrightnessChanged {
                    presenter.whitenLevel = it
                    photoEditor.applyBeauty(presenter.smoothLevel, presenter.whitenLevel, presenter.selectedFrame?.path)
                }
                setOnBuffingChanged {
                    presenter.smoothLevel = it
                    photoEditor.applyBeauty(presenter.smoothLevel, presenter.whitenLevel, presenter.selectedFrame?.path)
                }
                onDismiss = {
                    requestLayoutSticker()
                }
            }
        }
        val dialog = beautyDialog
        // A dialog that is already showing is not shown a second time.
        if (dialog != null && !dialog.isShowing()) {
            beautyDialog?.showDialog()
        }
    }

    /**
     * Dismisses any earlier frame dialog and builds a new one that starts at the current frame. A
     * selection calls setPhotoFrame, which updates the editor, frameView and
     * presenter.currentFrame.
     */
    private fun showPhotoFrameFragDialog() {
        dismissDialog(photoFrameDialog)
        photoFrameDialog = null
        PhotoFrameDialogFrag(hostActivity, this).apply {
            initialFrame = presenter.currentFrame
            onFrameSelectedListener = { frame, _, _ ->
                setPhotoFrame(frame)
            }
            onDismiss = {
                requestLayoutSticker()
            }
            showDialog()
            photoFrameDialog = this
        }
    }

    private fun showEmojiDialog() {
        dismissDialog(emojiDialog)
        emojiDialog = null
        EmojiDialogFrag(hostActivity).apply {
            emojiIndex?.let {
                currentPosition = it
            }
            // The emoji list is fetched again each time the dialog is built. It is null when
            // MediaUi has no sticker source.
            emojiList = MediaUi.instance.stickerSource?.fetchEmojiSource()?.toMutableList()

            onEmojiSelected = {
                // id 为 -3 时按文字表情处理
                if (it.id == -3L) {
                    addEmojiTextImageDecorator(it.content)
                } else {
                    addStickerImage(EmojiData.toStickerSource(it))
                }
            }
            onAddEmoji = {
                onAddCustomText()
            }
            onDeleteEmoji = {
                this@PhotoEditorFrag.onEmojiSelected(it)
            }
            onDismiss = {
                requestLayoutSticker()
            }
            showDialog()
            emojiDialog = this
        }
    }

    /**
     * Requests a layout of the editor 200 ms later on the main thread. Dialog dismissals and
     * sticker copies all lead here.
     */
    private fun requestLayoutSticker() {
        runOnMainThread(200L, this) {
            photoEditor.requestLayout()
        }
    }

    protected fun updateEmojiList(index: Int) {
        // Does nothing when there is no sticker source or no emoji dialog has been built.
        MediaUi.instance.stickerSource?.fetchEmojiSource()?.let {
            emojiDialog?.updateData(it.toMutableList(), index)
        }
    }

    fun setMenus(items: List<Menu>) {
        toolbarAdapter.setNewData(items)
    }

    private fun showFilterFragDialog() {
        MediaUi.instance.logger?.onFilterDialogShow()
        dismissDialog(filterDialog)
        filterDialog = null
        // The dialog starts at presenter.selectedFrame. A selection stores the new frame and
        // applies it at once through applyBeauty with the current smooth and whiten levels.
        FilterDialogFrag(hostActivity, this).apply {
            initialFrame = presenter.selectedFrame
            onFrameSelectedListener = { frame, _, _ ->
                presenter.selectedFrame = frame
                photoEditor.applyBeauty(presenter.smoothLevel, presenter.whitenLevel, presenter.selectedFrame?.path)
            }
            onDismiss = {
                requestLayoutSticker()
            }
            showDialog()
            filterDialog = this
        }
    }

    private fun showExitDialog() {
        // The dialog is shown first, and its message and buttons are set afterwards. Its confirm
        // button finishes the host activity and throws away the edits.
        CommonDialog(hostActivity).apply {
            show()
            setMessage(R.string.media_ui_photo_editor_del_edit_text_hint)
            setCancelButton(R.string.media_ui_photo_editor_text_cancel, R.color.media_ui_cl_3bc3ff)
            setConfirmButton(R.string.media_ui_photo_editor_text_confirm, R.color.media_ui_cl_ff3b30)
            setOnConfirmListener {
                hostActivity.finish()
            }
        }
    }

    /**
     * A null item opens the dialog empty. A null color from the dialog becomes 0 before the
     * callback runs.
     */
    private fun showEditTextDialog(item: IMGText? = null, callback: (String, Int, Int, Bitmap?) -> Unit) {
        val dialog = EditTextDialog(hostActivity)
        dialog.initialText = item?.text
        dialog.selectedColor = item?.color
        dialog.gravity = item?.gravity
        dialog.doneCallback = { text, color, gravity, bitmap -> callback(text, color ?: 0, gravity, bitmap) }
        dialog.show()
    }

    /**
     * Dismisses all four dialog references, but leaves the fields set.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        dismissDialog(beautyDialog)
        dismissDialog(filterDialog)
        dismissDialog(emojiDialog)
        dismissDialog(photoFrameDialog)
    }
}

/*
 * Records time-ranged video effects on a clip segment bounded by startTime and endTime. The seek
 * bar and EffectColorView use progress relative to startTime, while the listeners, setEffects and
 * the finish action use absolute times, so times are shifted by startTime on the way in and out.
 * Selecting a frame starts recording an effect and sets isDirty; applyEffect stops it and pushes a
 * deep-copied snapshot onto effectList. Undo drops the last snapshot and cancel clears them all.
 * startTime and endTime must be set before onCreatedActivity, which derives duration from them.
 */
package com.syralia.media.ui.view.dialog

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import androidx.core.view.doOnPreDraw
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syralia.ext.disableView
import com.syralia.ext.enableView
import com.syralia.ext.setOnClickAction
import com.syralia.ext.setVisible
import com.syralia.ext.toPx
import com.syralia.ext.wrapBlockOnMain
import com.syralia.media.core.db.AppDatabase
import com.syralia.media.core.widget.RecyclerViewEx
import com.syralia.media.ui.view.adapter.ThumbAdapter
import com.syralia.media.ui.R
import com.syralia.media.ui.ServiceLocator
import com.syralia.media.ui.bean.Frame
import com.syralia.media.ui.bean.VideoEffect
import com.syralia.media.ui.effect.EffectConfigRepository
import com.syralia.media.ui.widget.EffectColorView
import com.syralia.media.ui.widget.TitleView
import com.syralia.utils.LogUtil
import com.syralia.utils.ResourceUtils
import com.syralia.utils.StatusBarUtils
import com.opensource.svgaplayer.SVGAVideoEntity
import java.io.File

class VideoEditorEffectDialogFrag(fragActivity: FragmentActivity, owner: LifecycleOwner?): EffectDialogFrag(fragActivity, owner) {

    /**
     * Absolute start of the edited window; every relative progress is offset by it, e.g. startTime
     * 1000 and progress 2500 give 3500.
     */
    var startTime: Long = 0
    var endTime: Long = 0
    /**
     * Receives an absolute time and a flag that is true only for the final position when a user
     * drag is released.
     */
    var positionChangeListener: ((Long, Boolean) -> Unit)? = null
    var colorDataListener: ((List<List<VideoEffect>>, LinkedHashMap<String, Int>) -> Unit)? = null
    var backListener: (() -> Unit)? = null
    var frameSelectListener: ((categoryClicked: Boolean, frame: Frame, showColor: Boolean) -> Unit)? = null
    var finishListener: (() -> Unit)? = null

    private var duration: Long = 0
    private var currentPosition: Int = 0

    /**
     * True from selectFrame until applyEffect, i.e. while an effect is being recorded on the color
     * bar.
     */
    var isDirty: Boolean = false
        private set

    private val navBarView by lazy {
        findView<TitleView>(R.id.media_ui_decorator_duration_nav_bar)
    }

    private val videoThumb by lazy {
        findView<RecyclerViewEx>(R.id.media_ui_video_editor_effect_preview_video_thumb)
    }

    private val positionView by lazy {
        findView<SeekBar>(R.id.media_ui_video_editor_effect_preview_seek_position)
    }

    private val containerBGView by lazy { findView<View>(R.id.media_ui_frame_content_view) }

    private val colorView by lazy { findView<EffectColorView>(R.id.media_ui_video_editor_effect_color) }

    private val lineView by lazy { findView<View>(R.id.media_ui_frame_line) }

    private val thumbAdapter by lazy { ThumbAdapter() }


    // 每次应用效果后的快照，用于撤销
    private val effectList: MutableList<List<VideoEffect>> = mutableListOf()

    var pendingHeight: Int = 0

    /**
     * Milliseconds between blocking the nav bar and dismissing, used by every close path.
     */
    private val dismissDelay = 10L

    private fun dismissWithCallback(callback: (() -> Unit)? = null) {
        // The bar goes through disableView before the delayed dismiss; onResume later passes it to
        // enableView after 450 ms.
        disableView(navBarView)
        navBarView.postDelayed({
            dismiss()
            callback?.invoke()
        }, dismissDelay)
    }

    init {
        effectType = 2
        mode = 1
        // A frame reported here starts recording only while the playhead is short of the segment
        // end.
        onFrameDownloadListener = { frame ,_ ->
            if (!isProgressAtEnd()) {
                selectFrame(frame)
            }
        }
        // Deleting a frame first closes any effect being recorded, with changed set to true, then
        // notifies backListener.
        onFrameDeleteListener = { _, _ ->
            applyEffect(true)
            backListener?.invoke()
        }
        onFrameMissingListener = {
        }
    }

    /**
     * Falls back to 240 dp converted by toPx until the posted measurement in onCreatedActivity
     * replaces it with the container's real height.
     */
    var containerHeight = toPx(240)
        private set

    private fun initNavBar() {
        // Posted so the root view has been laid out before its screen position is read.
        navBarView.post {
            val location = IntArray(2)
            getView()?.getLocationOnScreen(location)

            // A root view sitting at screen y 0 would be covered by the status bar, so the nav bar
            // is pushed down by its height. Only RelativeLayout and FrameLayout parents are
            // adjusted.
            if (location[1] == 0) {
                navBarView.run {
                    when (val layoutParams = layoutParams) {
                        is RelativeLayout.LayoutParams -> {
                            (navBarView.layoutParams as RelativeLayout.LayoutParams).apply {
                                topMargin = StatusBarUtils.statusBarHeight()
                                // Reassigning the params makes the view lay itself out again with
                                // the new margin.
                                navBarView.layoutParams = this
                            }
                        }
                        is FrameLayout.LayoutParams -> {
                            (navBarView.layoutParams as FrameLayout.LayoutParams).apply {
                                topMargin = StatusBarUtils.statusBarHeight()
                                navBarView.layoutParams = this
                            }
                        }
                        else -> {

                        }
                    }
                }
            }
        }
        setOnBackCallback {
            dismissWithCallback()
        }
        navBarView.setTitle(R.string.media_ui_edit, -1)
        navBarView.setBackResource(null)
        navBarView.setBackText(R.string.media_ui_cancel, -1, 14f)
        navBarView.onClickBack = {
            dismissWithCallback()
        }
        navBarView.setMenuVisible(true)
        navBarView.setMenuText(
            R.string.media_ui_finish,
            ResourceUtils.AppResources.getColor(R.color.media_ui_cl_3bc3ff),
            14f
        )
        navBarView.onClickMenu = {
            dismissWithCallback {
                // 将数据消费回去。
                effectList.forEach {
                    it.forEach {
                        // 恢复为绝对时间，然后交由外层处理。
                        it.startProgress += startTime
                        it.stopProgress += startTime
                    }
                }
                colorDataListener?.invoke(effectList, colorView.effectColorData)
                ServiceLocator.albumPreviewListener()?.onEffectsSaved()
            }
        }

        navBarView.setLineVisible(false)
    }

    private fun initVideoThumb() {
        videoThumb.adapter = thumbAdapter
        videoThumb.layoutManager = LinearLayoutManager(hostActivity, RecyclerView.HORIZONTAL, false)

    }

    override fun getLayoutId(): Int = R.layout.media_ui_frag_frame_video_editor_effects

    override fun onCreatedActivity(bundle: Bundle?) {
        super.onCreatedActivity(bundle)
        initNavBar()

        initVideoThumb()

        setTitleRes(R.string.media_ui_video_editor_effect_title)

        // Taps on the root view outside the content end the dialog through finishListener.
        findView<View>(R.id.media_ui_frame_root_view).setOnClickAction {
            finishListener?.invoke()
        }

        // Setting even a null click listener makes the view clickable, so taps on the content are
        // consumed there and don't reach the root view's finish action.
        containerBGView.setOnClickListener(null)

        // The seek bar and the color bar share one relative range, e.g. start 1000 and end 6000
        // give max 5000.
        duration = endTime - startTime
        positionView.max = duration.toInt()
        colorView.max = duration

        positionView.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {

            var isTracking: Boolean = false

            // 此刻返回的是正确的时间进度
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Remembers whether the latest change came from the user, so programmatic seekTo
                // updates don't produce a final report when touch stops.
                isTracking = fromUser
                if (fromUser) {
                    positionChangeListener?.invoke(startTime + progress, false)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                // 此刻返回最后进度/并且是真实进度
                if (isTracking) {
                    positionChangeListener?.invoke(startTime + positionView.progress, true)
                }
            }

        })
        containerBGView.post {
            containerHeight = containerBGView.height
        }

        // Undo takes the default flag and drops only the latest snapshot.
        setUndoClickListener {
            undoOrRedoByFlag()
        }

        // Cancel passes true and clears every snapshot and color entry.
        setCancelClickListener {
            undoOrRedoByFlag(true)
        }

    }

    override fun setCancelVisible(visible: Boolean) {
        // Undo and cancel are always shown or hidden together.
        super.setCancelVisible(visible)
        setUndoVisible(visible)
    }

    fun setEffectSvgData(frames: MutableMap<Int, String>, entity: SVGAVideoEntity?) {
        // A null entity leaves width, height and fps at 0. The frame map is copied, so later edits
        // to the caller's map don't reach the effect.
        colorView.currentEffect?.let {
            it.svgWidth = entity?.videoSize?.width?.toInt() ?: 0
            it.svgHeight = entity?.videoSize?.height?.toInt() ?: 0
            it.svgFps = entity?.FPS ?: 0
            it.svgFrames = mutableMapOf<Int, String>().apply {
                frames.forEach { entry -> this[entry.key] = entry.value }
            }
        }
    }

    /**
     * Scans every snapshot for an effect whose data maps through colorView.keyOf to the entry's
     * key. Effects without data are skipped.
     */
    private fun hasEffectForEntry(entry: Map.Entry<String, Int>): Boolean {
        effectList.forEach { effects ->
            effects.forEach { effect ->
                val data = effect.data ?: return@forEach
                if (colorView.keyOf(data) == entry.key) {
                    return true
                }
            }
        }
        return false
    }

    val currentEffects: List<VideoEffect>?
        get() = if (effectList.isEmpty()) null else effectList[effectList.size - 1]

    /**
     * Replaces the color map and all snapshots with the given absolute-time data, shifting the
     * passed-in effects in place to relative time before storing them.
     */
    fun setEffects(
        data: List<List<VideoEffect>>,
        colorData: LinkedHashMap<String, Int>
    ) {
        colorView.effectColorData.apply {
            clear()
            putAll(colorData)
        }
        effectList.clear()
        // 将各项时间转换为相对于 startTime 的进度
        data.forEach {
            it.forEach {
                it.startProgress -= startTime
                it.stopProgress -= startTime
            }
        }
        effectList.addAll(data)
        // 加载最新的快照并设定进度
        undoOrRedo(3)
    }

    fun bindThumbWidth(itemWidth: Int) {
        videoThumb.doOnPreDraw {
            // The argument divides the view width, so a width of 1000 and an argument of 10 give
            // items 100 px wide. Integer division truncates, and 0 would throw.
            thumbAdapter.itemWidth = it.width / itemWidth
            thumbAdapter.notifyDataSetChanged()
        }
    }

    fun setThumbData(thumb: String?) {
        // Null thumbs are ignored; the add itself is wrapped by wrapBlockOnMain.
        thumb?.let {
            wrapBlockOnMain { thumbAdapter.addData(it) }
        }
    }

    override fun onResume() {
        super.onResume()
        navBarView?.postDelayed({
            enableView(navBarView)
        }, 450)
    }

    fun seekTo(position: Int) {
        // Calls arriving before the view exists or after the fragment is detached are dropped.
        if (isAdded && contentView != null) {
            currentPosition = position
            // Takes an absolute time. With startTime 1000, position 800 clamps to 0 and 3500
            // becomes 2500.
            val diff = position - startTime
            val currentProgress = if (diff < 0) 0L else diff
            positionView.progress = currentProgress.toInt()
            // Reads the value back from the seek bar, which SeekBar clamps to max, so a time past
            // endTime leaves both bars at duration.
            colorView.progress = positionView.progress.toLong()

            // Reaching the end while an effect is recording closes it automatically.
            if (canEditNow()) {
                applyEffect(false)
            }
        }
    }

    /**
     * True only when the playhead has reached the segment end and an effect is still recording.
     */
    private fun canEditNow(): Boolean = isProgressAtEnd() && isDirty

    private fun isProgressAtEnd(): Boolean {
        return positionView.progress >= duration
    }

    /***
     * 按相对进度跳转，并通知外层当前的绝对时间
     */
    private fun onSeekProgress(progress: Int) {
        val currentProgress = startTime + progress
        seekTo(currentProgress.toInt())
        positionChangeListener?.invoke(currentProgress, false)
    }

    override fun setEmptyVisible(visible: Boolean) {
        super.setEmptyVisible(visible)
        setVisible(lineView, !visible)
    }

    private fun updateButtons() {
        setUndoSelected(effectList.isNotEmpty())
        setCancelSelected(effectList.isNotEmpty())
    }

    private fun undoOrRedoByFlag(undo: Boolean = false) {
        // With no snapshots both buttons do nothing.
        if (effectList.isEmpty()) {
            return
        }

        val type = if (undo) 1 else 2
        undoOrRedo(type)
    }

    /***
     * 1. 刷新 effectlist
     * 2. 颜色按照比对移除，如果有则保持，没有则移除。3、强制设定时间
     */
    private fun undoOrRedo(type: Int) {
        var tempEffectList: List<VideoEffect>? = null
        // Type 1 clears all snapshots and colors. Type 2 drops the latest snapshot and prunes
        // colors no longer used. Type 3 only reloads the latest snapshot.
        when(type) {
            1 -> {
                effectList.clear()
                colorView.effectColorData.run {
                    clear()
                }
            }
            2 -> {
                if (effectList.isNotEmpty()) {
                    effectList.removeAt(effectList.size - 1)
                    pruneColorData()
                    if (effectList.isNotEmpty()) {
                        tempEffectList = effectList[effectList.size - 1]
                    }
                } else {
                    colorView.effectColorData.clear()
                }
            }
            3 -> {
                if (effectList.isNotEmpty()) {
                    tempEffectList = effectList[effectList.size - 1]
                }
            }
        }
        // The color bar shows only the latest remaining snapshot, or nothing when none is left.
        val currentRange =  colorView.loadEffects(tempEffectList)
        // 强制设定时间
        val position = currentRange?.stopProgress ?: 0L
        if (positionChangeListener != null) {
            getView()?.post {
                onSeekProgress(position.toInt())
            }
        }
        updateButtons()
    }

    private fun pruneColorData() {
        val colorMap = colorView.effectColorData
        if (colorMap.isEmpty()) {
            return
        }
        // 直接遍历删除
        val iterator = colorMap.iterator()
        while (iterator.hasNext()) {
            val item = iterator.next()
            // 此刻应该从effectList获取 data 然后判断是否一致
            if (!hasEffectForEntry(item)) {
                iterator.remove()
            }
        }
    }

    /***
     * 选中一个效果：文件缺失时删除记录，否则补全类型并开始记录该效果
     */
    private fun selectFrame(frame: Frame) {
        // When the effect file is absent, the frame is handled as missing and its database record
        // is looked up by class id and id, with null ids treated as 0 and deleted if found, and
        // nothing is recorded.
        if (!File(frame.path).exists()) {
            handleMissingFrame(frame)
            // 需要将其删除
            AppDatabase.getInstance().effectDao().findByClassAndSource(frame.classId ?: 0, frame.id ?: 0)?.let {
                AppDatabase.getInstance().effectDao().delete(it)
            }
            return
        }
        // 补全效果类型
        if (frame.effectType == null) {
            // The type comes from the config for the source URL. FacePng keeps its type, Filter
            // also copies the filter type, and any other or missing config becomes SVGA.
            val config = EffectConfigRepository.loadConfig(frame.srcUrl)
            frame.effectType = config?.fileType
            when(config?.fileType) {
                "FacePng" -> {}
                "Filter" -> { frame.effectFilterType = config.fileInfo?.type }
                else -> {
                    frame.effectType = "SVGA"
                    frame.effectFilterType = "0"
                }
            }
        }
        isDirty = true
        frameSelectListener?.invoke(true, frame, true)
        // 开始在颜色条上记录该效果
        colorView.startEffect(frame)
    }

    private fun applyEffect(changed: Boolean) {
        if (!isDirty) {
            return
        }
        // The flag is cleared before any callback, so a seekTo triggered by a listener can't apply
        // the same effect twice.
        isDirty = false
        val frame = colorView.currentEffect?.data
        // The !! throws if colorView has no current effect data at this point.
        frameSelectListener?.invoke(false, frame!!, changed)
        val data = colorView.stopEffect()
        // stopEffect's result becomes the next snapshot, which undoOrRedo later reloads on its
        // own.
        pushEffectSnapshot(data)
    }

    /***
     * 1、需要对settings进行拷贝，防止后续内存共享所导致的难以跟踪的问题
     * 2、添加effect
     * 3、更新按钮状态
     */
    private fun pushEffectSnapshot(list: List<VideoEffect>) {
        val subset = mutableListOf<VideoEffect>()
        list.forEach {
            // Each effect is deep-copied, so later changes to the color bar's objects don't alter
            // stored snapshots. The log line records whether the copy is a separate object.
            val subEffect = it.copyDeep()
            LogUtil.instance.info("copy state:${it !== subEffect}")
            subset.add(subEffect)
        }
        effectList.add(subset)
        updateButtons()
    }
}

/*
 * A bottom dialog that shows frame categories as tabs over a ViewPager2, with one FrameFrag page
 * per category, and reports which frame the user picks. setClassData fills the tab indicator and
 * the page adapter. The adapter's page factory creates each FrameFrag, stores it in a weak map
 * keyed by category id and wires its callbacks back into this dialog. setClassFrames then pushes a
 * category's frames into its stored page. A click goes through a file-existence check before the
 * selection is reported. A download action records a pending selection, and the LiveEventBus
 * success event restores it once the file arrives.
 */
package com.syralia.media.ui.view.dialog

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.viewpager2.widget.ViewPager2
import com.jeremyliao.liveeventbus.LiveEventBus
import com.syralia.ext.hide
import com.syralia.ext.setOnClick
import com.syralia.ext.setOnClickOrClear
import com.syralia.ext.setVisible
import com.syralia.ext.setVisibleOrInvisible
import com.syralia.ext.show
import com.syralia.media.core.MediaConfig2
import com.syralia.media.core.db.AppDatabase
import com.syralia.media.ui.R
import com.syralia.media.ui.bean.Frame
import com.syralia.media.ui.bean.toFrame
import com.syralia.media.ui.manager.FrameDownloadManager
import com.syralia.media.ui.view.adapter.BaseFragStateAdapter
import com.syralia.media.ui.view.frag.FrameFrag
import com.syralia.media.ui.widget.IndicatorView
import com.syralia.utils.ResourceUtils
import java.io.File
import java.util.WeakHashMap

/**
 * 图片选择对话框的基础类
 **/
open class FrameDialogFrag(fragActivity: FragmentActivity) : BaseBottomDialogFrag(fragActivity) {

    companion object {

        /**
         * [图片类型][Frame.type]为普通图片时
         */
        const val TYPE_DB: Int = 0

        /**
         * [图片类型][Frame.type]为特效图片时
         */
        const val TYPE_EFFECT: Int = 1

        /**
         * 按类型预加载和下载图片
         *
         * @param type  图片类型
         * @param owner 生命控制
         */
        private fun loadFramesByType(
                type: Int,
                owner: LifecycleOwner? = null
        ) {
            // Only the two named constants and the literal 2 read a table. Any other type value
            // downloads nothing.
            when (type) {
                TYPE_DB -> AppDatabase.getInstance()
                        .frameDbDao()
                        .all
                        .forEach {
                            // Every stored row is converted to a Frame and queued for download,
                            // tied to the given owner. The owner is null when the caller passes
                            // none.
                            FrameDownloadManager.download(owner, it.toFrame())
                        }
                TYPE_EFFECT -> {
                    AppDatabase.getInstance()
                            .effectDao()
                            .all
                            .forEach {
                                FrameDownloadManager.download(owner, it.toFrame())
                            }
                }
                2 -> {
                    AppDatabase.getInstance()
                            .filterDao()
                            .all
                            .forEach {
                                FrameDownloadManager.download(owner, it.toFrame())
                            }
                }
                else -> {
                }
            }
        }
    }

    /**
     * 清除所有[FrameFrag]的选中状态
     */
    private fun resetFragments() {
        // Only pages still present in the weak map are refreshed. A page that has not been created
        // yet is skipped.
        fragments.forEach { (_, frag) -> frag.refresh() }
    }

    /**
     * 界面标题
     */
    private val titleView: TextView by lazy { findViewById(R.id.media_ui_frame_title) }

    /**
     * 取消选择控件
     *
     */
    private val cancelView: ImageView by lazy { findViewById(R.id.media_ui_frame_cancel) }

    /**
     * 图片类型
     */
    private val classView: IndicatorView by lazy { findViewById(R.id.media_ui_frame_class) }

    /**
     * 图片内容
     */
    private val frameView: ViewPager2 by lazy { findViewById(R.id.media_ui_frame) }

    /**
     * 空视图
     */
    private val emptyView: TextView by lazy { findViewById(R.id.media_ui_tv_empty) }

    /**
     * 图片类型和内容的容器
     */
    private val classFrameView: View by lazy { findViewById(R.id.media_ui_frame_class_view) }

    /**
     * 撤销按钮
     */
    private val undoView: View by lazy { findViewById(R.id.media_ui_frame_undo) }

    /**
     * 加载视图
     */
    private val loadingView: View by lazy { findViewById(R.id.media_ui_frame_loading_container) }

    /**
     * 缓存所有的[FrameFrag]
     */
    private val fragments: WeakHashMap<String, FrameFrag> = WeakHashMap()

    /**
     * 已经选中的图片所在的页
     */
    private var selectedPage = -1

    /**
     * 已经选中的图片所在的位置
     */
    private var selectedItemIndex = -1

    /**
     * 已经选中的图片
     */
    private var selectedFrame: Frame? = null

    /**
     * [图片类型][Frame.type]，默认是[TYPE_DB]
     */
    var frameType: Int = TYPE_DB

    /**
     * 选择的模式，为0时会标出已经选择的值，为1时不会重新选中下载完成的图片
     */
    var mode = 0

    /**
     * 已经选择的图片，用于初始化
     */
    var initialFrame: Frame? = null

    /**
     * 图片分类初始化监听
     */
    var classIdListener: ((String) -> Unit)? = null

    /**
     * 关闭
     */
    var onCloseListener: (() -> Unit)? = null

    /**
     * 图片选中监听
     */
    var onFrameSelectedListener: ((Frame?, Int, Int) -> Unit)? = null

    /**
     * 图片丢失监听
     */
    var onFrameMissingListener: ((Frame) -> Unit)? = null

    /**
     * 图片下载
     */
    protected var onFrameDownloadListener: ((Frame, Int) -> Unit)? = null

    /**
     * 图片删除
     */
    protected var onFrameDeleteListener: ((Frame, Int) -> Unit)? = null

    /**
     * The lazy adapter is created on first use. Its page factory runs once per category page, when
     * ViewPager2 asks for that page.
     */
    private val frameAdapter by lazy {
        BaseFragStateAdapter<Frame>(fragActivity).apply {
            setPageFactory { data, _ ->
                val id = data.id.toString()
                // mode and frameType are read when the page is built. Changing either later does
                // not reach pages that already exist.
                FrameFrag.newInstance(id, mode).apply {
                    onInitListener = classIdListener
                    // This registration lets setClassFrames and refreshFragmentById reach the page
                    // through its category id string.
                    fragments[id] = this
                    itemType = frameType
                    // The page passes only the item index, so the page number is taken from the
                    // pager's current item.
                    onItemClick = { f, index ->
                        handleFrameClick(f, frameView.currentItem, index)
                    }
                    // The pending selection is stored before the download starts, so reselectFrame
                    // can match it when the success event arrives.
                    onItemAction = { f, index ->
                        selectedFrame = f
                        selectedPage = frameView.currentItem
                        selectedItemIndex = index
                        FrameDownloadManager.download(fragActivity, f)
                    }
                    // These listeners are captured at page creation. A listener assigned
                    // afterwards is not passed to existing pages.
                    onPreSelect = onFrameDownloadListener
                    onPostSelect = onFrameDeleteListener
                }
            }
        }
    }

    /**
     * 重置所有分类的选中状态后，通知[frame]的选中结果
     */
    private fun notifySelection(frame: Frame, currentPage: Int, currentIndex: Int) {
        // resetFragments clears selection on every page, which may include this frame. Its own
        // flag is saved first and restored afterwards.
        val selected = frame.selected
        resetFragments()
        frame.selected = selected
        // A selected frame is reported with its position, for example (frame, 2, 5). A deselected
        // one is reported as (null, 2, 5).
        onFrameSelectedListener?.invoke(
                if (frame.selected) {
                    frame
                } else {
                    null
                }, currentPage, currentIndex
        )
        // The cancel button's selected state follows the clicked frame, so it can later clear the
        // selection.
        setCancelSelected(frame.selected)
    }

    private fun handleFrameClick(frame: Frame, currentPage: Int, currentIndex: Int) {
        // Only a frame that is selected after the click has its local file checked. A selected
        // frame whose file is gone is treated as missing instead of being reported.
        val isLose = if (frame.selected) {
            File(frame.path ?: "").exists().not()
        } else {
            false
        }
        if (isLose) {
            handleMissingFrame(frame)
        } else {
            notifySelection(frame, currentPage, currentIndex)
        }
    }

    private fun reselectFrame(frame: Frame?) {
        // Reselection is skipped while the dialog is hidden, and in mode 1.
        if (frame != null && isShowing() && mode != 1) {
            selectedFrame?.run {
                // The downloaded frame is matched to the pending one by type, category and id, not
                // by object identity.
                if (type == frame.type && classId == frame.classId && id == frame.id) {
                    // The frame is marked selected so that handleFrameClick checks its file and
                    // then reports it as chosen.
                    selected = true
                    handleFrameClick(this, selectedPage, selectedItemIndex)
                }
            }
        }
    }

    protected fun handleMissingFrame(it: Frame) {
        it.apply {
            // The frame is reset to state 0 and deselected, and the cancel button loses its
            // selected state to match.
            state = 0
            selected = false
        }
        setCancelSelected(it.selected)
        refreshFragment(it.classId)
        // The message is shown only if a global callback is registered.
        MediaConfig2.instance.callback?.showMessageRes(R.string.media_ui_failure_no_exist)
        onFrameMissingListener?.invoke(it)
    }

    open fun setClassData(data: List<Frame>, type: Int? = null): Boolean {
        var initialPage = 0
        val names = data.mapIndexed { index, item ->
            item.classId = item.id
            type?.run {
                item.type = this
            }
            // The initial page is the index of the category whose id equals initialFrame's
            // classId. If several match, the last one wins. For three categories where the second
            // matches, initialPage is 1.
            if (item.id == initialFrame?.classId) {
                initialPage = index
            }
            item.name ?: ""
        }.also {
            setCancelVisible(data.isNotEmpty())
        }
        classView.run {
            setData(names)
            setLineWidth(24f)
            setLineHeight(2f)
            setLineColor(Color.WHITE)
            setNormalTextColor(ResourceUtils.getColor(R.color.media_ui_cl_999999))
            setSelectTextColor(Color.WHITE)
            setTextSize(12)
            setSelectTextSize(12)
            setFixed(false)
        }
        // The new data is given to the adapter before the indicator is bound to the pager, so the
        // tabs and pages describe the same list.
        frameAdapter.setNewData(data.toMutableList())
        classView.setViewPager2(frameView)
        showDataView(data.isEmpty())
        // The page switch is posted so that it runs after the adapter has taken the new data. The
        // returned Boolean is post's result, which tells whether the runnable was queued.
        return frameView.post {
            if (data.isNotEmpty()) {
                frameView.currentItem = initialPage
            }
        }
    }

    override fun onCreatedActivity(bundle: Bundle?) {
        // A tap on the root closes the dialog. The content view's empty handler keeps taps inside
        // from reaching the root.
        findViewById<View>(R.id.media_ui_frame_root_view).setOnClick { dismiss() }
        // 拦截内容区域的点击，避免关闭对话框
        findViewById<View>(R.id.media_ui_frame_content_view).setOnClick { }
        // Cancel acts only while it is selected. It clears every page and reports (null, -1, -1).
        setCancelClickListener {
            if (it.isSelected) {
                resetFragments()
                it.isSelected = false
                onFrameSelectedListener?.invoke(null, -1, -1)
            }
        }
        // Tapping the empty view hides it and notifies the close listener.
        emptyView.setOnClickOrClear {
            setEmptyVisible(false)
            onCloseListener?.invoke()
        }
        frameView.adapter = frameAdapter

        // The observers are bound to this dialog's lifecycle, so events stop arriving once it is
        // destroyed.
        LiveEventBus.get("media_ui_download_frame_success", Frame::class.java)
                .observe(
                        this,
                        Observer {
                            //刷新选择图片后，需要更新选择状态
                            reselectFrame(it)
                            // The page is refreshed after reselection, so the page also shows the
                            // restored selected flag.
                            refreshFragment(it.classId)
                        }
                )
        LiveEventBus.get("media_ui_download_frame_failure", Frame::class.java)
                .observe(
                        this,
                        Observer {
                            refreshFragment(it.classId)
                        }
                )
    }

    /**
     * 刷新指定[classId]的[Frame][FrameFrag]数据
     */
    open fun setClassFrames(
            classId: String,
            frames: List<Frame>?
    ) {
        // A null list is ignored, and the page keeps its current data.
        frames ?: return
        var initialPage = 0
        // In mode 0 the frame that equals initialFrame in both category and id is marked selected.
        // Its index becomes the start position, so with frames [a, b, c] and b matching,
        // initialPage is 1.
        if (mode == 0) {
            frames.forEachIndexed { index, frame ->
                val isSelected = frame.classId == initialFrame?.classId && frame.id == initialFrame?.id
                if (isSelected) {
                    initialPage = index
                    frame.selected = true
                    setCancelSelected(true)
                }
            }
        }
        // If this category's page has not been created yet, the frames are not stored anywhere.
        fragments[classId]?.setFrameData(frames, initialPage)
    }

    protected fun setCancelClickListener(listener: ((View) -> Unit)?) {
        cancelView.setOnClickOrClear(listener)
    }

    protected fun setUndoClickListener(listener: ((View) -> Unit)?) {
        undoView.setOnClickOrClear(listener)
    }

    fun setTitleRes(@StringRes titleRes: Int) {
        titleView.setText(titleRes)
    }

    protected fun setUndoSelected(chosen: Boolean) {
        undoView.isSelected = chosen
    }

    /**
     * 取消按钮是否显示
     *
     * @param visible 是否显示
     */
    protected open fun setCancelVisible(visible: Boolean) {
        cancelView.setVisible(visible)
    }

    /**
     * 加载视图是否显示
     *
     * @param visibleValue 是否显示
     */
    protected fun setLoadingVisible(visibleValue: Boolean) {
        loadingView.setVisibleOrInvisible(visibleValue)
    }

    /**
     * 撤销视图是否显示
     *
     * @param visibleValue 是否显示
     */
    protected fun setUndoVisible(visibleValue: Boolean) {
        undoView.setVisible(visibleValue)
    }

    override fun dismiss() {
        super.dismiss()
        // The pending selection is cleared, so a success event that arrives after closing does not
        // reselect anything.
        selectedFrame = null
    }

    protected fun setCancelSelected(chosen: Boolean) {
        cancelView.isSelected = chosen
    }

    override fun onDestroyView() {
        // The page cache is emptied before the view is torn down, so stale pages are not refreshed
        // later.
        fragments.clear()
        super.onDestroyView()
    }

    override fun onLoadData() {
        super.onLoadData()
        // Each data load queues downloads for every stored record of the current frameType.
        loadFramesByType(frameType, getLifecycleOwner())
    }

    override fun getLayoutId() = R.layout.media_ui_frag_frame

    override fun getDialogHeight(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    //显示空页面和图片列表页面
    private fun showDataView(empty: Boolean = true) {
        // Showing data hides the empty view and shows cancel. Showing empty does the opposite and
        // also hides the tabs and pager.
        setEmptyVisible(empty)
        setCancelVisible(empty.not())
        if (empty) {
            classFrameView.hide()
            frameView.hide()
            emptyView.show()
        } else {
            classFrameView.show()
            frameView.show()
        }
    }

    /**
     * 刷新指定分类的数据
     *
     * @param classId 分类id
     */
    private fun refreshFragment(classId: Long?) {
        // The Long classId is turned into a string to match the keys used by the page factory.
        classId?.run {
            refreshFragmentById(toString())
        }
    }

    /**
     * 刷新指定分类的数据
     *
     * @param classId Frame和Filter中的[classId]字段
     */
    private fun refreshFragmentById(classId: String?) {
        classId?.run {
            // Only a page still held in the cache is told to redraw. An unknown or collected id is
            // ignored.
            fragments[this]?.run {
                notifyDataChanged()
            }
        }
    }

    /**
     * This method is open, so subclasses can change how the empty state is shown.
     */
    open fun setEmptyVisible(visible: Boolean) {
        emptyView.setVisible(visible)
    }

}

/*
 * Runs a media picker that fills a fixed number of slots shown in a horizontal strip, lets the
 * user filter the grid by folder through a title dropdown, and, when the launch tag is a
 * VideoAlbum, renders an SVGA template with the picked previews into a video.
 * AlbumPhotoActPresenter owns the selection; resultAdapter displays presenter.getAlbums(),
 * folderAdapter shows loader cursors with per-folder counts from the presenter, and the single
 * AlbumPhotoFrag page receives folder keywords and album updates. The adapters are built during
 * construction, but their listeners only touch lazy properties when they fire. Picks made in the
 * preview screen come back through onActivityResult and are written into the presenter before the
 * adapters are refreshed.
 */
package com.syralia.media.ui.view.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.chad.library.adapter.base.listener.OnItemDragListener
import com.syralia.ext.gone
import com.syralia.ext.isViewVisible
import com.syralia.ext.onClick
import com.syralia.ext.runOnMainThread
import com.syralia.ext.drawableRes
import com.syralia.ext.setLightStatusBar
import com.syralia.ext.toPx
import com.syralia.ext.visible
import com.syralia.media.core.MediaConfig2
import com.syralia.media.core.bean.Album
import com.syralia.media.core.bean.Folder
import com.syralia.media.core.manager.FolderLoaderManager
import com.syralia.media.core.manager.MediaPaths
import com.syralia.media.core.widget.RecyclerViewEx
import com.syralia.media.core.widget.SvgaParseView
import com.syralia.media.ui.Dimens
import com.syralia.media.ui.MediaNavigator
import com.syralia.media.ui.R
import com.syralia.media.ui.ServiceLocator
import com.syralia.media.ui.bean.VideoAlbum
import com.syralia.media.ui.presenter.AlbumPhotoActPresenter
import com.syralia.media.ui.presenter.AlbumPhotoActPresenter.Companion.isValidAlbum
import com.syralia.media.ui.view.adapter.AlbumFolderAdapter
import com.syralia.media.ui.view.adapter.AlbumResultAdapter
import com.syralia.media.ui.view.adapter.AlbumResultDragAndSwipeCallback
import com.syralia.media.ui.view.adapter.BaseFragStateAdapter
import com.syralia.media.ui.view.dialog.CommonDialog
import com.syralia.media.ui.view.frag.AlbumPhotoFrag
import com.syralia.media.ui.widget.IndicatorView
import com.syralia.utils.HapticUtils
import com.syralia.utils.RecyclerViewAnimator
import com.syralia.utils.ResourceUtils
import com.syralia.utils.UriUtils
import io.feeeei.circleseekbar.CircleSeekBar

class AlbumActivity : BaseActivity() {

    /**
     * Strip of selected slots; it is assigned in init, so it is ready before any lazy view is
     * looked up.
     */
    private var resultAdapter: AlbumResultAdapter
    private lateinit var folderAdapter: AlbumFolderAdapter

    /**
     * Runs at construction, before onCreate. The listeners refer to presenter, photoFrag and lazy
     * views, which resolve only when a listener is invoked.
     */
    init {
        resultAdapter = AlbumResultAdapter().apply {
            // Tapping a slot opens the preview over the whole numbered selection at the tapped
            // position; the edited selection returns under REQUEST_SELECT.
            setOnItemClickListener { _, _, i ->
                getItem(i)?.run {
                    // Slots that fail isValidAlbum do not open the preview.
                    if (!isValidAlbum()) {
                        return@setOnItemClickListener
                    }

                    MediaNavigator.startAlbumPreview(
                        this@AlbumActivity,
                        presenter.getNumberedSelection(),
                        i,
                        operate = 1,
                        maxSelectCount = maxSelect,
                        requestCode = REQUEST_SELECT
                    )
                }
            }
            // Drag is switched on or off for the pressed position before the touch helper can
            // start a drag; returning false leaves the long click unconsumed.
            setOnItemLongClickListener { _, _, i ->
                setDragEnabled(presenter.isAlbumValidAt(i, data))
                false
            }
            // The copy is taken before onAlbumSelected runs, so the fragment receives the album as
            // it was at the click.
            clickListener = { album ->
                val newAlbum = album.copy()
                onAlbumSelected(album)
                photoFrag?.updateAlbum(newAlbum)
            }

            setOnItemDragListener(object : OnItemDragListener {
                override fun onItemDragMoving(
                    source: RecyclerView.ViewHolder?,
                    from: Int,
                    target: RecyclerView.ViewHolder?,
                    to: Int
                ) {
                }

                // Short haptic pulse to confirm the drag has started.
                override fun onItemDragStart(viewHolder: RecyclerView.ViewHolder?, pos: Int) {
                    HapticUtils.vibrate(80)
                }

                // Once the order changes, folder counts and the fragment's selection marks are
                // redrawn because both read from the presenter.
                override fun onItemDragEnd(viewHolder: RecyclerView.ViewHolder?, pos: Int) {
                    folderAdapter.notifyDataSetChanged()
                    photoFrag?.refreshSelection()
                }
            })
        }

        folderAdapter = AlbumFolderAdapter().apply {
            // Choosing a folder closes the dropdown and filters the fragment by folder id.
            // isSelected is cleared before updateTitleIcon so the arrow points down again.
            folderClickListener = { folder ->
                navBarView.titleView.isSelected = false
                RecyclerViewAnimator.hide(dirView)
                photoFrag?.setKeyword(folder.id)
                updateTitle(folder)
                updateTitleIcon()
            }
            // Each folder row asks the presenter how many selected items it holds.
            countProvider = { folderId ->
                presenter.getCountForBucket(folderId)
            }
        }
    }

    private val indicatorView: IndicatorView by lazy { findViewById(R.id.media_ui_album_type) }
    private val viewPager: ViewPager2 by lazy { findViewById(R.id.media_ui_album_vp) }
    private val videoAlbumCount: TextView by lazy { findViewById(R.id.media_ui_album_count) }
    private val tvOperate: TextView by lazy { findViewById(R.id.media_ui_album_tv_operate) }
    private val recyclerView: RecyclerViewEx by lazy { findViewById(R.id.media_ui_album_select) }
    private val dirView: RecyclerViewEx by lazy { findViewById(R.id.media_ui_album_dir) }
    private val svgParseView: SvgaParseView by lazy {
        findViewById(R.id.media_ui_video_album_svga_parse)
    }
    private val progressContainer: View by lazy {
        findViewById(R.id.media_ui_video_album_progress_container)
    }
    private val numberProgressView: TextView by lazy {
        findViewById(R.id.media_ui_video_album_progress_number)
    }
    private val progressView: CircleSeekBar by lazy {
        findViewById(R.id.media_ui_video_album_progress)
    }
    /**
     * Covers the screen while encoding; the empty click listener set in initSvgaParseView makes it
     * swallow taps.
     */
    private val interceptView: View by lazy { findViewById(R.id.media_ui_album_progress_intercept) }

    /**
     * Launch tag; only a VideoAlbum makes the operate button start encoding.
     */
    private val tag by lazy {
        intent?.getParcelableExtra<Parcelable>(PARAM_TAG)
    }

    /**
     * Slot count; it falls back to 1 when the extra or the intent is missing. It also caps
     * selection in the preview screen.
     */
    private val maxSelect by lazy {
        intent?.getIntExtra(PARAM_MAX_SELECT_COUNT, 1) ?: 1
    }

    /**
     * Chooses the loader's media type and mime types; defaults to DATA_TYPE_ALL.
     */
    private val dataType by lazy {
        intent?.getIntExtra(PARAM_DATA_TYPE, DATA_TYPE_ALL) ?: DATA_TYPE_ALL
    }

    /**
     * Preset paths or uris from the caller; null means nothing is preselected.
     */
    private val defaultSelectData by lazy {
        intent?.getStringArrayListExtra(PARAM_DEFAULT_SELECT_DATA)
    }

    private val presenter: AlbumPhotoActPresenter by lazy { AlbumPhotoActPresenter() }

    /**
     * Created and attached to the strip on first use, which is the setDragEnabled(true) call at
     * the end of initRecyclerView.
     */
    private val itemTouchHelper: ItemTouchHelper by lazy {
        ItemTouchHelper(
            AlbumResultDragAndSwipeCallback(
                resultAdapter
            )
        ).apply {
            attachToRecyclerView(recyclerView)
        }
    }

    /**
     * Spacer 15.toPx() wide added after the last slot.
     */
    private val footerView: View by lazy {
        View(this).apply {
            layoutParams = ViewGroup.LayoutParams(15.toPx(), ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    /**
     * Set by the page factory; it stays null until ViewPager2 builds the page, hence the safe
     * calls throughout.
     */
    private var photoFrag: AlbumPhotoFrag? = null

    /**
     * Each page the factory builds is a new AlbumPhotoFrag that replaces photoFrag. With one title
     * there is one page.
     */
    private val frameAdapter: BaseFragStateAdapter<String> by lazy {
        BaseFragStateAdapter<String>(this).apply {
            setPageFactory { _, _ ->
                photoFrag = AlbumPhotoFrag.newInstance()
                photoFrag!!
            }
        }
    }

    override fun getLayoutId() = R.layout.media_ui_activity_album

    /**
     * Views are wired before the operate action and the folder loader, whose callbacks use
     * folderAdapter and the lazy views.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setLightStatusBar(false)
        initNavBar()
        initViewPager()
        initRecyclerView()
        initDirView()
        initSvgaParseView()

        // Has an effect only when the tag is a VideoAlbum. Input is locked and progress reset to 0
        // before loading; once the SVGA is loaded it is encoded to a new path under the current
        // session id.
        tvOperate.onClick {
            val v = tag
            if (v is VideoAlbum) {
                ServiceLocator.albumPreviewListener()?.onVideoPreview()
                disableOperate()
                updateProgress(0)
                svgParseView.clearState()
                svgParseView.loadSvga(v.videoPath, presenter.getPreviewBitmaps()) {
                    svgParseView.encodeVideo(MediaPaths.newVideoPath(), MediaConfig2.sessionId())

                    // A null id skips the onVideoSelected report, but encoding still runs.
                    v.id?.run {
                        ServiceLocator.albumPreviewListener()?.onVideoSelected(this)
                    }
                }
            }
        }

        videoAlbumCount.text = presenter.getCountText()

        // Media type and mime types are set before the callbacks. The reset callback swaps in null
        // so folderAdapter lets go of the old cursor.
        FolderLoaderManager(this).run {
            mediaType = dataType
            updateMimeTypes(AlbumPhotoActPresenter.getMimeTypes(dataType))
            dataCallback = { cursor ->
                folderAdapter.swapCursor(cursor)
            }

            resetCallback = {
                folderAdapter.swapCursor(null)
            }
        }
    }

    /**
     * Locks the screen during encoding: the blocker and progress are shown, and the operate button
     * and title dropdown are disabled.
     */
    private fun disableOperate() {
        interceptView.visible()
        progressContainer.visible()
        tvOperate.isEnabled = false
        navBarView.titleView.isEnabled = false
    }

    private fun initSvgaParseView() {
        interceptView.onClick { }
        // On failure the screen is unlocked so the user can retry.
        svgParseView.onError = {
            enableOperate()
            MediaConfig2.config()?.showMessageRes(R.string.media_ui_failure_retry)
        }
        // The encoded result goes to the edit launch callback under REQUEST_VIDEO with this
        // activity's extras. The screen is unlocked only after the 300 delay; a RESULT_OK for that
        // request later finishes this activity.
        svgParseView.onEncodeVideo = { v, extra ->
            ServiceLocator.editLaunchCallback()?.onEditLaunch(
                this,
                v,
                extra,
                REQUEST_VIDEO,
                intent?.extras
            )
            runOnMainThread(300) {
                enableOperate()
            }
        }
        svgParseView.onEncodeVideoProgress = { v ->
            updateProgress(v)
        }
    }

    /**
     * For example, 42 shows "42%" and moves the circle bar to 42.
     */
    private fun updateProgress(v: Int) {
        numberProgressView.text = "$v%"
        progressView.curProcess = v
    }

    private fun enableOperate() {
        interceptView.gone()
        progressContainer.gone()
        tvOperate.isEnabled = true
        navBarView.titleView.isEnabled = true
    }

    /**
     * Up arrow while the dropdown is open (title selected), down arrow otherwise; the drawable
     * goes in the third compound slot.
     */
    private fun updateTitleIcon() {
        navBarView.titleView.drawableRes(
            null, null, when (navBarView.titleView.isSelected) {
                true -> R.drawable.media_ui_album_ic_up
                else -> R.drawable.media_ui_album_ic_down
            }, null
        )
    }

    private fun initDirView() {
        dirView.apply {
            adapter = folderAdapter
            layoutManager = LinearLayoutManager(this@AlbumActivity)
        }
    }

    /**
     * Saving state and swiping are off. The one title list feeds both the indicator and
     * frameAdapter, so tabs and pages stay in step.
     */
    private fun initViewPager() {
        viewPager.apply {
            isSaveEnabled = false
            isUserInputEnabled = false
            adapter = frameAdapter
        }

        indicatorView.apply {
            val titles = arrayListOf(ResourceUtils.getStringResource(R.string.media_ui_photo))
            setData(titles)
            setLineWidth(20f)
            setLineHeight(0f)
            setLineColor(ResourceUtils.getColor(R.color.media_ui_cl_3bc3ff))
            setNormalTextColor(ResourceUtils.getColor(R.color.media_ui_cl_white))
            setSelectTextColor(ResourceUtils.getColor(R.color.media_ui_cl_white))
            setTextSize(16)
            setSelectTextSize(16)
            frameAdapter.setNewData(titles)
            setViewPager2(viewPager)
        }
    }

    /**
     * Order matters. Placeholders for maxSelect slots come first, then margins sized for that
     * count, then presets restored into the first slots. Only after that is the presenter list
     * handed to the adapter.
     */
    private fun initRecyclerView() = recyclerView.apply {
        adapter = resultAdapter
        layoutManager =
            LinearLayoutManager(this@AlbumActivity, RecyclerView.HORIZONTAL, false)
        resultAdapter.addFooterView(footerView, -1, LinearLayout.HORIZONTAL)

        presenter.addPlaceholders(maxSelect)
        resultAdapter.updateMargin(maxSelect)
        // The caller's preset (paths or uris) fills the first slots.
        presenter.restoreSelection(defaultSelectData?.map { Album(uri = UriUtils.getUri(it)) })

        resultAdapter.setNewData(presenter.getAlbums())
        setDragEnabled(true)
    }

    /**
     * Attaches or detaches the touch helper on resultAdapter.
     */
    private fun setDragEnabled(enabled: Boolean) {
        if (enabled) {
            resultAdapter.enableDragItem(itemTouchHelper)
        } else if (!enabled) {
            resultAdapter.disableDragItem()
        }
    }

    /**
     * Tapping the title toggles the folder dropdown; isSelected records whether it is open. The
     * view is made visible first so the animator can work on it. The list is shown with the
     * strip's top as maxY.
     */
    private fun initNavBar() {
        setStatusBarColor(Color.BLACK)
        navBarView.apply {
            setBackgroundColor(Color.BLACK)
            setBackResource(R.drawable.media_ui_ic_back)
            lineView.setBackgroundColor(ResourceUtils.getColor(R.color.media_ui_cl_333333))
            setTitle(
                R.string.media_ui_all, -1
            ) {
                if (!dirView.isViewVisible()) {
                    dirView.visible()
                }

                val isSelected = it.isSelected
                if (isSelected) {
                    RecyclerViewAnimator.hide(dirView)
                } else if (!isSelected) {
                    RecyclerViewAnimator.show(dirView, maxY = recyclerView.top)
                }
                it.isSelected = !isSelected
                updateTitleIcon()
            }
            updateTitleIcon()

            titleView.updateLayoutParams<ViewGroup.LayoutParams> {
                this.width = ViewGroup.LayoutParams.WRAP_CONTENT
            }

            // The back view notifies the listener and releases the SVGA view before finishing.
            backView.onClick {
                ServiceLocator.albumPreviewListener()?.onBack()
                svgParseView.release()
                finish()
            }
        }
    }

    /**
     * REQUEST_SELECT is handled whatever the result code, provided data carries the album list.
     * restoreSelection returns the slot to scroll to, and updateAlbum(null) tells the fragment to
     * refresh.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            REQUEST_SELECT -> {
                val dataCallback = data ?: return
                val callbackData = dataCallback.getParcelableArrayListExtra<Album>(
                    CALLBACK_SELECT_DATA
                ) ?: return
                val index = presenter.restoreSelection(callbackData)
                refreshAdapters()
                photoFrag?.updateAlbum(null)
                recyclerView.smoothScrollToPosition(index)
            }

            else -> {}
        }

        // Preview and video results are passed on only on RESULT_OK, and this activity then
        // closes.
        if (resultCode != Activity.RESULT_OK) {
            return
        }

        when (requestCode) {
            REQUEST_PREVIEW -> {
                setResult(Activity.RESULT_OK, data)
                finish()
            }

            REQUEST_VIDEO -> {
                setResult(Activity.RESULT_OK, data)
                finish()
            }
        }
    }

    override fun shouldRemoveFragmentsState() = true

    fun getAlbums() = presenter.getNumberedSelection()

    fun getAlbumMap() = presenter.getSelectedMap()

    /**
     * Returns whether every slot is filled; when withToast is true and it is full, the limit
     * dialog is also shown.
     */
    fun isSelectionFull(withToast: Boolean = false) = presenter.isFullyFilled().also { full ->
        if (withToast && full) {
            showMaxSelectTip()
        }
    }

    fun getMaxSelectCount() = maxSelect

    fun getSelectDataType() = dataType

    fun getMimTypes() = AlbumPhotoActPresenter.getMimeTypes(dataType)

    private fun refreshAdapters() {
        resultAdapter.notifyDataSetChanged()
        folderAdapter.notifyDataSetChanged()
        updateOperateEnabled()
    }

    /**
     * The count shown is the size of presenter.getAlbums(), the list the strip displays.
     */
    private fun showMaxSelectTip() {
        presenter.getAlbums().size.also { count ->
            showMaxSelectTip(this@AlbumActivity, count)
        }
    }

    /**
     * A null folder leaves the title unchanged.
     */
    private fun updateTitle(folder: Folder?) {
        folder ?: return
        navBarView.titleView.text = when (folder.id) {
            // "-1" is the folder holding all media
            "-1" -> ResourceUtils.getStringResource(R.string.media_ui_all)
            else -> folder.name.orEmpty()
        }
    }

    /**
     * The second value of the presenter's pair is the slot index to scroll to. The adapters are
     * refreshed first so the strip shows the change.
     */
    fun onAlbumSelected(album: Album?) {
        val index = presenter.deselectAlbum(album, resultAdapter).second
        refreshAdapters()
        recyclerView.smoothScrollToPosition(index)
    }

    /**
     * The operate button is enabled only while the presenter reports a valid selection.
     */
    private fun updateOperateEnabled() {
        tvOperate.isEnabled = presenter.hasValidSelection()
    }

    /**
     * Selects the album in the presenter, then refreshes the adapters and scrolls to the slot it
     * landed in.
     */
    fun scrollToAlbum(album: Album?) {
        val index = presenter.selectAlbum(album).second
        refreshAdapters()
        recyclerView.smoothScrollToPosition(index)
    }

    /**
     * The SVGA view is released on system back as well as in onDestroy and from the back view.
     */
    override fun onBackPressed() {
        svgParseView.release()
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        svgParseView.release()
    }

    /**
     * Intent extra keys, data type codes and request codes shared with callers and the preview
     * screen.
     */
    companion object {
        const val PARAM_TAG = "param_tag"
        const val PARAM_MAX_SELECT_COUNT = "param_max_select_count"
        const val ALBUM_PREVIEW_CONFIRM_TEXT = "album_preview_confirm_text"
        const val PARAM_DEFAULT_SELECT_DATA = "param_default_select_data"
        const val PARAM_DATA_TYPE = "param_data_type"
        const val CALLBACK_SELECT_DATA = "callback_select_data"

        const val DATA_TYPE_VIDEO = 3
        const val DATA_TYPE_PHOTO = 1
        const val DATA_TYPE_ALL = 2

        private val REQUEST_SELECT = Dimens.requestCode(1)
        private val REQUEST_PREVIEW = Dimens.requestCode(2)
        private val REQUEST_VIDEO = Dimens.requestCode(3)

        /**
         * The dialog hides its cancel button and gets its text after show(), with count formatted
         * into the max-select template.
         */
        fun showMaxSelectTip(context: Context, count: Int) {
            CommonDialog(context).run {
                setCancelVisible(false)
                show()

                String.format(ResourceUtils.getStringResource(R.string.media_ui_album_max_tip), count)
                    .also { setContentText(it) }
            }
        }
    }
}

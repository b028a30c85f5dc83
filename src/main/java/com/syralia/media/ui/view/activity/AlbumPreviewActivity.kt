/*
 * A full-screen image pager that lets the user pick or unpick images and hands the picked list
 * back when it finishes. Pages come from one of two sources: the selection passed in the intent
 * (operate 1), or a bucket query whose cursor is turned into Album items once. Each page change
 * refreshes the title and the select badge, and resets zoom on the page just left. The click
 * toggle edits selectData in place, and finish returns that same list.
 */
package com.syralia.media.ui.view.activity

import android.content.Intent
import android.database.Cursor
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.syralia.ext.isViewSelected
import com.syralia.ext.setClickListener
import com.syralia.ext.setLightStatusBar
import com.syralia.ext.setVisible
import com.syralia.media.core.bean.Album
import com.syralia.cca.comp.album.bean.MimeType
import com.syralia.media.core.manager.MediaLoaderManager
import com.syralia.media.ui.R
import com.syralia.media.ui.TitleState
import com.syralia.media.ui.presenter.AlbumPhotoActPresenter
import com.syralia.media.ui.presenter.AlbumPhotoActPresenter.Companion.isSameAlbum
import com.syralia.media.ui.view.adapter.BaseFragStatePagerAdapter
import com.syralia.media.ui.view.frag.AlbumPreviewImageFrag
import com.syralia.media.ui.widget.AlbumViewPager

open class AlbumPreviewActivity : BaseActivity() {


    /**
     * Views are looked up on first use, so they must not be touched before the layout from
     * getLayoutId is inflated.
     */
    private val viewPager: AlbumViewPager by lazy {
        findViewById(R.id.media_ui_album_vp)
    }

    private val selectStateContainer: View by lazy {
        findViewById(R.id.media_ui_album_state_container)
    }

    private val ivSelectState: ImageView by lazy {
        findViewById(R.id.media_ui_album_state)
    }

    private val tvSelectNumber: TextView by lazy {
        findViewById(R.id.media_ui_album_count)
    }

    private val tvTotalSelectCount: TextView by lazy {
        findViewById(R.id.media_ui_album_select_count)
    }

    private val tvConfirm: TextView by lazy {
        findViewById(R.id.media_ui_album_confirm)
    }

    /**
     * Intent extras are read once, on first access; a missing int extra becomes 0.
     */
    private val bucketId: String? by lazy {
        intent?.getStringExtra(PARAMS_BUCKET_ID)
    }

    private val position: Int by lazy {
        intent?.getIntExtra(PARAM_POSITION, 0) ?: 0
    }

    private val operate: Int by lazy {
        intent?.getIntExtra(PARAM_OPERATE, 0) ?: 0
    }

    /**
     * This one list instance is changed by the select toggle and returned in finish. When the
     * extra is missing it stays null, and adds and removes then do nothing.
     */
    private val selectData: ArrayList<Album>? by lazy {
        intent?.getParcelableArrayListExtra(PARAM_DATA)
    }

    private val maxSelectCount: Int by lazy {
        intent?.getIntExtra(PARAM_MAX_SELECT_COUNT, 0) ?: 0
    }

    /**
     * Holds the last page reported by onPageSelected; -1 means no page yet, so there is no
     * previous page to reset.
     */
    protected var currentPosition: Int = -1

    /**
     * Each page is an AlbumPreviewImageFrag built from the item's uri; the position argument is
     * ignored.
     */
    private val frameAdapter: BaseFragStatePagerAdapter<Album> by lazy {
        BaseFragStatePagerAdapter<Album>(supportFragmentManager).apply {
            setPageFactory { item, _ ->
                AlbumPreviewImageFrag.newInstance(item.uri)
            }
        }
    }

    /**
     * The loader only delivers cursors, and they are routed to loadCursorData, which fills the
     * pager.
     */
    private val mediaLoaderManager: MediaLoaderManager by lazy {
        MediaLoaderManager(activity = this).apply {
            mediaType = MediaLoaderManager.TYPE_IMAGE
            onCursorLoaded = { cursor ->
                loadCursorData(cursor)
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.media_ui_activity_album_preview

    override fun getTitleState(): TitleState {
        return TitleState.FLOATING
    }

    /**
     * RESULT_OK is always set, carrying selectData as it is now, including when it is null.
     */
    override fun finish() {
        val intent = Intent().apply {
            putParcelableArrayListExtra(CALLBACK_SELECT_DATA, selectData)
        }
        setResult(RESULT_OK, intent)
        super.finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setLightStatusBar(window, false)
        setStatusBarColor(Color.TRANSPARENT)
        navBarView.setBackResource(R.drawable.media_ui_ic_back)
        navBarView.setLineVisible(false)
        // post defers this until after layout, so navBarView.y holds its measured position when
        // the container is aligned to it.
        navBarView.post {
            selectStateContainer.y = navBarView.y
        }
        setupViewPager()
        // operate 1 only shows the passed selection; otherwise the bucket is loaded
        if (operate != 1) {
            mediaLoaderManager.bucketId = bucketId

            // The image type and mime filter are set on the loader before any cursor arrives.
            mediaLoaderManager.mediaType = MediaLoaderManager.TYPE_IMAGE
            mediaLoaderManager.setMimeTypes(mimeTypes = MimeType.ofVideoAlbumImageAll())
        } else {
            val currentData = selectData
            if (!currentData.isNullOrEmpty()) {
                frameAdapter.replaceItems(currentData)
                // If position is 0 on a fresh pager, setCurrentItem may not fire onPageSelected,
                // so title and badge are refreshed directly.
                viewPager.setCurrentItem(position, false)
                updateTitle()
                updateSelectState()
            }
        }

        setClickListener(selectStateContainer) {
            val album = frameAdapter.getItems()[viewPager.currentItem]
            // The select mark shows while the item is not picked (updateSelectState), so a tap then picks it.
            val isSelect = ivSelectState.visibility == View.VISIBLE
            // A visible mark means the image is not picked yet. If either presenter size check
            // returns true, the tap is ignored silently.
            if (isSelect) {
                if (AlbumPhotoActPresenter.checkMinSize(album) || AlbumPhotoActPresenter.checkMaxFileSize(album)) {
                    return@setClickListener
                }

                if (isSelectionFull()) {
                    AlbumActivity.showMaxSelectTip(this, maxSelectCount)
                    return@setClickListener
                } else {
                    selectData?.add(album)
                }

            } else {
                // The image is already picked, so the tap unpicks it.
                removeSelectedAlbum(album)
            }
            updateSelectState()
        }

        setClickListener(tvConfirm) {
            finish()
        }
    }

    private fun setupViewPager() {
        viewPager.adapter = frameAdapter
        // Keeps one page on each side alive, so neighbouring fragments exist while swiping.
        viewPager.offscreenPageLimit = 1
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            override fun onPageSelected(position: Int) {
                updateTitle()
                updateSelectState()
                //将上一个滑动的还原
                if (currentPosition != -1 && currentPosition != position) {
                    val instantiateItem =
                        frameAdapter.instantiateItem(
                            viewPager,
                            currentPosition
                        ) as AlbumPreviewImageFrag
                    instantiateItem.resetScale()
                }
                this@AlbumPreviewActivity.currentPosition = position
            }
        })
    }


    private fun updateTitle() {
        val count = this.frameAdapter.count
        // For example, currentItem 2 of 10 pages gives "3/10"; an empty adapter gives "0/0".
        val currentItem = if (count <= 0) 0 else (viewPager.currentItem + 1)
        navBarView.setTitle("$currentItem/$count", -1)
    }

    private fun updateSelectState() {
        val album = frameAdapter.getItems()[viewPager.currentItem]
        // The index gives the pick order. For example, the third picked image shows badge 3. An
        // unpicked image shows the mark, and its number text is set to 1 but stays hidden.
        val index = selectData?.indexOfFirst {
            album.isSameAlbum(it)
        } ?: -1
        val isSelect = index >= 0
        val number = if (isSelect) index + 1 else 1
        ivSelectState.setVisible(!isSelect)
        tvSelectNumber.setVisible(isSelect)
        tvSelectNumber.text = "$number"

        val totalCount = selectData?.size ?: 0
        tvTotalSelectCount.text = "$totalCount"
        // The total counter is hidden while nothing is picked.
        tvTotalSelectCount.setVisible(totalCount > 0)
    }

    private fun isSelectionFull(): Boolean {
        // This is an equality test, so the selection counts as full only when its size reaches
        // exactly maxSelectCount, for example 9 of 9.
        return (selectData?.size ?: 0) == maxSelectCount
    }

    private fun loadCursorData(cursor: Cursor?) {
        // Cursors that arrive after the activity is destroyed, or after pages are already filled,
        // are dropped, so a later delivery never replaces the pages.
        if (isDestroyed) {
            return
        }
        if (frameAdapter.count > 0) {
            return
        }
        try {
            val list = ArrayList<Album>()
            // A null cursor skips the loop and gives an empty page list. An exception anywhere in
            // this block is printed and swallowed.
            while (cursor?.moveToNext() == true) {
                list.add(MediaLoaderManager.cursorToAlbum(MediaLoaderManager.TYPE_IMAGE, cursor))
            }
            frameAdapter.replaceItems(list)
            viewPager.setCurrentItem(position, false)
            updateTitle()
            updateSelectState()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun removeSelectedAlbum(album: Album) {
        // Matches by isSameAlbum rather than by object equality, and removes only the first match.
        val currentSelectData = selectData ?: return
        val find = currentSelectData.firstOrNull {
            album.isSameAlbum(it)
        } ?: return
        currentSelectData.remove(find)
    }

    override fun onDestroy() {
        // The loader is released before super.onDestroy; page listeners are cleared afterwards.
        mediaLoaderManager.release()
        super.onDestroy()
        viewPager.clearOnPageChangeListeners()
    }

    companion object {
        /**
         * These intent keys are shared with callers that start this screen and read its result.
         */
        const val CALLBACK_SELECT_DATA = "callback_select_data"
        const val PARAM_POSITION = "param_position"
        const val PARAMS_BUCKET_ID = "params_bucket_Id"
        const val PARAM_DATA = "param_data"
        const val PARAM_OPERATE = "param_operate"
        const val PARAM_MAX_SELECT_COUNT = "param_max_select_count"
    }
}

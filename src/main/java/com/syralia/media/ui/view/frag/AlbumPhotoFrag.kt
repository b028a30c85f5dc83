/*
 * A fragment that shows a three-column grid of media items from a cursor-backed loader, filtered
 * by a bucket id, and lets the user select items or open a preview. The host AlbumActivity holds
 * the selection: its album map is copied into the adapter, and its limits decide when the grid
 * enters multi-select mode. initView builds the grid and the loader. Each onResume calls
 * setKeyword, which reloads the loader, and the loader's callbacks swap cursors into the adapter.
 */
package com.syralia.media.ui.view.frag

import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import com.syralia.ext.processNavBarForStatusBar
import com.syralia.ext.toPx
import com.syralia.media.core.bean.Album
import com.syralia.cca.comp.album.bean.MimeType
import com.syralia.media.core.manager.MediaLoaderManager
import com.syralia.media.core.widget.RecyclerViewEx
import com.syralia.media.core.widget.recyclerview.DividerGridDecoration
import com.syralia.media.ui.MediaConstants
import com.syralia.media.ui.MediaNavigator
import com.syralia.media.ui.R
import com.syralia.media.ui.ServiceLocator
import com.syralia.media.ui.TitleState
import com.syralia.media.ui.presenter.AlbumPhotoActPresenter
import com.syralia.media.ui.presenter.AlbumPhotoPresenter
import com.syralia.media.ui.view.activity.AlbumActivity
import com.syralia.media.ui.view.adapter.AlbumMediaAdapter

class AlbumPhotoFrag : BaseFrag() {

    /**
     * Stored so that onResume can apply it again. It is also passed on to the preview screen.
     */
    private var keyword: String? = null
    private var loaderManager: MediaLoaderManager? = null

    private val recyclerView: RecyclerViewEx by lazy {
        findView(R.id.media_ui_album_rv) as RecyclerViewEx
    }
    private val presenter by lazy {
        AlbumPhotoPresenter()
    }
    private val adapter by lazy {
        AlbumMediaAdapter().also {
            it.spanCount = 2
            it.itemClickListener = { media, position ->
                openPreview(media, position)
            }
            it.selectListener = {
                selectAlbum(it)
            }
            // Deselection goes to the host first, so updateAlbum then works from the host's
            // updated album map and fullness state.
            it.unselectListener = {
                getAlbumActivity()?.onAlbumSelected(it)
                updateAlbum(it)
            }
        }
    }

    /**
     * Returns null outside AlbumActivity, so every host call below falls back to a default instead
     * of failing.
     */
    private fun getAlbumActivity(): AlbumActivity? = if (hostActivity is AlbumActivity) {
        hostActivity as AlbumActivity
    } else {
        null
    }

    private fun setupRecyclerView() {
        recyclerView.itemAnimator = null
        recyclerView.adapter = adapter
        recyclerView.layoutManager = GridLayoutManager(hostActivity, 3)
        // A 3 dp gap becomes the divider height, and colour 0 makes the divider transparent.
        val offset = 3.toPx()
        val divider = DividerGridDecoration().also {
            it.setDividerColor(0)
            it.dividerHeight = offset
        }
        recyclerView.addItemDecoration(divider)
        // The size the decoration reports before drawing becomes the adapter's thumbnail size.
        divider.addPreDrawCallback(recyclerView) {
            adapter.thumbSize = it
        }
    }

    private fun restoreSelection() {
        // Multi-select is on only while the host reports a full selection. It is off when there is
        // no host.
        adapter.multiSelect = getAlbumActivity()?.isSelectionFull() ?: false
        refreshSelection()
    }

    private fun selectAlbum(album: Album) {
        // An album that fails either size check is ignored without any feedback.
        if (AlbumPhotoActPresenter.checkMinSize(album) || AlbumPhotoActPresenter.checkMaxFileSize(album)) {
            return
        }
        // If the host already reports full, the album is not selected and the grid only switches
        // to multi-select.
        if (getAlbumActivity()?.isSelectionFull(true) == true) {
            adapter.multiSelect = true
            return
        }
        getAlbumActivity()?.scrollToAlbum(album)
        // This second check comes after scrollToAlbum, so the album that fills the limit is still
        // marked selected while the grid switches mode.
        if (getAlbumActivity()?.isSelectionFull() == true) {
            adapter.multiSelect = true
        }
        album.state = 1
        adapter.selectedAlbums = getAlbumActivity()?.getAlbumMap()
        ServiceLocator.getAlbumPresenter()?.notifySelectionChanged()
    }

    private fun openPreview(album: Album, position: Int) {
        if (getAlbumActivity()?.isSelectionFull() == true && !adapter.isSelected(album)) {
            // 当前处于多选模式，并且当前Cover没有处于选中状态，
            return
        }
        // Opens the preview at the tapped position over the host's albums, with the current
        // keyword and a maximum count of 1 when there is no host.
        MediaNavigator.startAlbumPreview(
            hostActivity,
            getAlbumActivity()?.getAlbums(),
            position,
            keyword,
            0,
            getAlbumActivity()?.getMaxSelectCount() ?: 1,
            requestCode
        )
    }

    override fun initView(savedState: Bundle?) {
        processNavBarForStatusBar(navBar)
        setupRecyclerView()
        loaderManager = MediaLoaderManager(this).also {
            it.mediaType = MediaLoaderManager.TYPE_IMAGE
            it.onCursorLoaded = { cursor ->
                adapter.swapCursor(cursor)
            }
            it.onReset = {
                adapter.swapCursor(null)
            }
        }
        loaderManager?.mediaType = getAlbumActivity()?.getSelectDataType() ?: 2
        loaderManager?.setMimeTypes(getAlbumActivity()?.getMimTypes() ?: MimeType.ofVideoAlbumImageAll())
    }

    fun setKeyword(keyword: String?) {
        this.keyword = keyword
        // The keyword is the loader's bucket filter. Before initView the loader is null, so the
        // value is only stored.
        loaderManager?.bucketId = keyword
        loaderManager?.reload()
    }

    /**
     * Clears multi-select state for the album, then recomputes the mode and the selected map from
     * the host.
     */
    fun updateAlbum(album: Album?) {
        adapter.exitMultiSelect(album)
        restoreSelection()
    }

    fun refreshSelection() {
        adapter.selectedAlbums = getAlbumActivity()?.getAlbumMap()
    }

    override fun getLayoutId(): Int {
        return R.layout.media_ui_frag_album_photo
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The manager is kept (initView runs once per instance, BaseFrag reuses the view), so the
        // setKeyword in onResume restarts the released loader when the view comes back.
        loaderManager?.release()
    }

    override fun onResume() {
        super.onResume()
        // Re-applying the stored keyword reloads the loader on every resume, including after the
        // view was recreated and its loader released.
        setKeyword(keyword)
    }

    override fun getTitleState(): TitleState = TitleState.FLOATING

    companion object {
        /**
         * Kept in the companion object, so every instance opens the preview with the same request
         * code.
         */
        private val requestCode = MediaConstants.createRequestCode(1)

        fun newInstance() = AlbumPhotoFrag()
    }
}

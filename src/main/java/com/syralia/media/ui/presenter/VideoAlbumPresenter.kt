/*
 * Requests pages of video albums from the EmojiSource held by ServiceLocator and keeps the paging
 * offset between calls. Each call builds a PageResult bound to the adapter and refresh layout. The
 * result's position listener stores the next offset, so a later non-refresh call continues from
 * there.
 */
package com.syralia.media.ui.presenter

import androidx.lifecycle.LifecycleOwner
import com.syralia.media.ui.EmojiSource
import com.syralia.media.ui.ServiceLocator
import com.syralia.media.ui.bean.VideoAlbum
import com.syralia.media.ui.result.PageResult
import com.syralia.media.ui.view.adapter.BaseAdapter
import com.syralia.media.ui.widget.RefreshLayout

class VideoAlbumPresenter(private val owner: LifecycleOwner) : BasePresenter() {

    private var pageOffset: Long = 0

    fun loadAlbums(refresh: Boolean, adapter: BaseAdapter<*>, layout: RefreshLayout?, onResult: ((MutableList<VideoAlbum>) -> Unit)? = null) {
        val result = PageResult<MutableList<VideoAlbum>>(owner, null, successCallback = onResult)
        // Written back when the source reports a position, before the next page is requested.
        result.positionListener = {
            pageOffset = it
        }
        if (refresh) {
            pageOffset = 0
        }
        result.cursor = pageOffset
        result.adapter = adapter
        result.refresh = refresh
        result.refreshLayout = layout
        val source: EmojiSource? = ServiceLocator.instance.getEmojiSource()
        // With no source, nothing loads and no callback runs.
        source?.loadVideoAlbums(result)
    }
}

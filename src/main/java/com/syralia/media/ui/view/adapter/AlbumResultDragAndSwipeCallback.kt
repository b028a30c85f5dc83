/*
 * Restricts drag-and-drop in the album result list so a dragged item can land only at or before
 * the last valid album, keeping trailing invalid entries at the end.
 */
package com.syralia.media.ui.view.adapter

import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseItemDraggableAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback
import com.syralia.media.core.bean.Album
import com.syralia.media.ui.presenter.AlbumPhotoActPresenter.Companion.isValidAlbum

class AlbumResultDragAndSwipeCallback(val adapter: BaseItemDraggableAdapter<Album, BaseViewHolder>?) :
    ItemDragAndSwipeCallback(adapter) {


    /**
     * 找到位置最靠后的有效item， 作为可拖拽到的最后一个目标
     */
    private fun findLastSelectableIndex(): Int {
        var size = (adapter?.data?.size ?: 0)
        // A null adapter, empty data or no valid album all give 0, so only the target at position
        // 0 passes canDropOver.
        if (size <= 0) return 0
        for (index in (size - 1) downTo 0) {
            if (adapter?.data?.get(index).isValidAlbum()) {
                return index
            }
        }
        return 0
    }

    override fun canDropOver(
        recyclerView: RecyclerView,
        current: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        if (target.layoutPosition > findLastSelectableIndex()) return false
        return super.canDropOver(recyclerView, current, target)
    }
}

/*
 * Binds Album items into draggable rows showing an icon with a selection stroke, a selection mark
 * and a close button. Each icon's start margin comes from margin, which updateMargin recomputes
 * from the screen width and item count through BaseAdapter.computeOffset. convert reads margin
 * only at bind time, so rows already on screen keep the old margin until they are bound again.
 * Images load through MediaConfig2.listener when one is set, and close taps pass the bound album
 * to clickListener.
 */
package com.syralia.media.ui.view.adapter

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.chad.library.adapter.base.BaseItemDraggableAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.syralia.ext.onClick
import com.syralia.ext.toPx
import com.syralia.ext.visible
import com.syralia.media.core.MediaConfig2
import com.syralia.media.core.bean.Album
import com.syralia.media.core.widget.ImageViewEx
import com.syralia.media.ui.R
import com.syralia.media.ui.presenter.AlbumPhotoActPresenter.Companion.isValidAlbum
import com.syralia.utils.ScreenUtil

class AlbumResultAdapter : BaseItemDraggableAdapter<Album, BaseViewHolder>(R.layout.media_ui_frag_item_album_result, arrayListOf<Album?>()) {

    private val strokeWidth = toPx(1).toFloat()

    var clickListener: ((Album) -> Unit)? = null

    private var margin: Int = toPx(10)

    private val iconSize = toPx(65)

    /**
     * The margin is recomputed from the initial 10dp on each call.
     */
    fun updateMargin(itemCount: Int) {
        // Does not notify the adapter, so callers must refresh rows for the new margin to show.
        margin = BaseAdapter.computeOffset(ScreenUtil.width(), iconSize, itemCount, toPx(10).toFloat()).toInt()
    }

    override fun convert(viewHolder: BaseViewHolder, item: Album?) {
        item ?: return
        val icon = viewHolder.getView<ImageViewEx>(R.id.media_ui_album_icon)
        val lp = icon.layoutParams as RelativeLayout.LayoutParams
        lp.marginStart = margin
        icon.layoutParams = lp

        icon.cornerSizes = 8
        icon.setStrokeWidth(strokeWidth)

        // Only state 1 counts as selected and gets the blue stroke and visible mark; every other
        // state gets a transparent stroke and hidden mark.
        if (item.state == 1) {
            icon.setStrokeColorResource(R.color.media_ui_cl_3bc3ff)
        } else {
            icon.setStrokeColorResource(R.color.media_ui_cl_transparency)
        }
        viewHolder.getView<View>(R.id.media_ui_album_mark).visible(item.state == 1)
        // With no listener set, the icon is left without a new image.
        MediaConfig2.listener?.also {
            it.loadImageCropped(
                icon.context,
                iconSize,
                iconSize,
                R.drawable.media_ui_ic_album_default_video,
                icon,
                item.uri ?: R.drawable.media_ui_ic_album_default_video
            )
        }

        viewHolder.getView<ImageView>(R.id.media_ui_album_close).apply {
            visible(item.isValidAlbum())

            onClick {
                clickListener?.invoke(item)
            }
        }
    }
}

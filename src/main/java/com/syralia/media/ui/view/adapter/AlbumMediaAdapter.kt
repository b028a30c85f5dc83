/*
 * Binds a cursor of media items to a grid of thumbnails, converting each row to an Album with
 * MediaLoaderManager using spanCount. Selection state lives outside the adapter: the host passes
 * selectedAlbums keyed by album key. Taps on a cell's state area are reported through
 * selectListener or unselectListener; this class never changes the map itself. Replacing
 * selectedAlbums or toggling multiSelect redraws every row, which refreshes the count badge, the
 * state icon and the mask. thumbSize sets the requested image size for each cell.
 */
package com.syralia.media.ui.view.adapter

import android.database.Cursor
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.syralia.ext.setOnSingleClickListener
import com.syralia.ext.gone
import com.syralia.ext.visible
import com.syralia.media.core.MediaConfig2
import com.syralia.media.core.bean.Album
import com.syralia.media.core.manager.MediaLoaderManager
import com.syralia.media.core.widget.recyclerview.RecyclerViewCursorAdapter
import com.syralia.media.ui.R
import com.syralia.utils.ScreenUtil

internal class AlbumMediaAdapter : RecyclerViewCursorAdapter<RecyclerView.ViewHolder>(null) {

    private val maxThumbSize = 200

    companion object {
        private const val TYPE_FIRST = 1
        private const val TYPE_SECOND = 2
    }

    var itemClickListener: ((Album, Int) -> Unit)? = null
    var spanCount = 2

    var selectListener: ((Album) -> Unit)? = null

    var unselectListener: ((Album) -> Unit)? = null

    var multiSelect = false
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Only non-null maps are taken. Assigning null keeps the previous map and triggers no redraw.
     */
    var selectedAlbums : Map<String, Album>? = null
        set(value) {
            if (value != null) {
                field = value
                notifyDataSetChanged()
            }
        }

    /**
     * The setter caps values at maxThumbSize, so 300 becomes 200 and 150 stays 150. The initial
     * third of the screen width does not pass through the setter, so it is not capped.
     */
    var thumbSize: Int = ScreenUtil.screenWidth / 3
        set(value) {
            field = if (value > 200) maxThumbSize else value
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context
        val view = LayoutInflater.from(context).inflate(R.layout.media_ui_frag_item_album_photo, parent, false)
        return MediaViewHolder(view)
    }

    override fun getItemViewType(position: Int, cursor: Cursor?): Int {
        return TYPE_SECOND
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder?, cursor: Cursor?) {
        if (cursor != null && holder is MediaViewHolder) {
            val album = MediaLoaderManager.cursorToAlbum(spanCount, cursor)
            val stateContainer = holder.stateContainer
            val tvCount = holder.tvCount
            val ivState = holder.ivState
            val mask = holder.mask

            if (itemClickListener != null) {
                holder.itemView.setOnSingleClickListener {
                    itemClickListener?.invoke(album, holder.layoutPosition)
                }
            }

            MediaConfig2.instance.listener?.loadImageCropped(
                holder.icon.context,
                thumbSize,
                thumbSize,
                R.drawable.media_ui_ic_album_default_video,
                holder.icon,
                album.uri ?: R.drawable.media_ui_ic_album_default_video
            )
            // For a selected album, its map entry supplies the badge number. An unselected album
            // shows the state icon instead.
            val n = selectedAlbums?.get(album.key)
            val selected = (n != null)
            tvCount.visible = selected
            ivState.visible = !selected
            tvCount.text = n?.number
            // Tapping the state area selects an unselected item and deselects a selected one.
            stateContainer.setOnSingleClickListener {
                // selected is captured at bind time, so a tap acts on the state shown until the
                // row is bound again.
                if (selected) {
                    unselectListener?.invoke(album)
                } else {
                    selectListener?.invoke(album)
                }
            }
            // In multi-select mode the mask covers every unselected item; otherwise the mask is
            // removed from layout.
            if(multiSelect) {
                mask.visible = !selected
            } else {
                mask.gone()
            }
        }
    }

    /**
     * Returns true only when the album is non-null and its key is in selectedAlbums. Returns false
     * while no map has been set.
     */
    fun isSelected(album: Album?): Boolean {
        return (album != null) && selectedAlbums?.get(album.key) != null
    }

    /**
     * Turning multiSelect off redraws all rows through its setter. A null album leaves both the
     * mode and the item state unchanged.
     */
    fun exitMultiSelect(album: Album?) {
        if (album != null) {
            multiSelect = false
            album.state = 0
        }
    }

    private class MediaViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val icon: ImageView by lazy { itemView.findViewById<ImageView>(R.id.media_ui_album_icon) }
        val stateContainer: View by lazy { itemView.findViewById<View>(R.id.media_ui_album_state_container) }
        val tvCount: TextView by lazy { itemView.findViewById<TextView>(R.id.media_ui_album_count) }
        val ivState: ImageView by lazy { itemView.findViewById<ImageView>(R.id.media_ui_album_state) }
        val mask: View by lazy { itemView.findViewById<View>(R.id.media_ui_album_mask) }
    }

}

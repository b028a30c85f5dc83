/*
 * Binds a cursor of media folders to list rows. Each row is parsed into a Folder by
 * FolderLoaderManager and shown with a rounded cover, a title, a media count and an optional
 * selected-count badge. The host supplies countProvider for the badge numbers and
 * folderClickListener for taps. Both are read while rows are bound, so they should be set before
 * binding. Rows come from the cursor held by the RecyclerViewCursorAdapter base, which starts with
 * none.
 */
package com.syralia.media.ui.view.adapter

import android.database.Cursor
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.syralia.ext.setOnSingleClickListener
import com.syralia.ext.visible
import com.syralia.ext.toPx
import com.syralia.media.core.MediaConfig2
import com.syralia.media.core.bean.Folder
import com.syralia.media.core.manager.FolderLoaderManager
import com.syralia.media.core.widget.ImageViewEx
import com.syralia.media.core.widget.recyclerview.RecyclerViewCursorAdapter
import com.syralia.media.ui.R
import com.syralia.utils.ResourceUtils

internal class AlbumFolderAdapter : RecyclerViewCursorAdapter<RecyclerView.ViewHolder>(null) {

    private val allLabel = ResourceUtils.AppResources.getStringResource(R.string.media_ui_all)

    /**
     * Cover requests use a fixed 64dp square, converted to pixels once when the adapter is
     * created.
     */
    private val coverSize = 64.toPx()

    /**
     * Maps a folder id to how many of its items are selected; a null result counts as zero.
     */
    var countProvider: ((folder: String)->Int?)? = null

    var folderClickListener: ((Folder) -> Unit)? = null


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context
        val view = LayoutInflater.from(context).inflate(R.layout.media_ui_frag_item_album_dir, parent, false)
        return FolderViewHolder(view)
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder?, cursor: Cursor?) {
        if (cursor != null && holder is FolderViewHolder) {
            val folder = FolderLoaderManager.parseFolder(cursor)

            // The tap handler is attached only if a listener is set at bind time. The listener is
            // read again on each tap, so clearing it later stops callbacks.
            if (folderClickListener != null) {
                holder.itemView.setOnSingleClickListener {
                    folderClickListener?.invoke(folder)
                }
            }

            val tvSelectCount = holder.tvSelectCount
            holder.icon.cornerSizes = 8
            MediaConfig2.instance.listener?.loadImageCropped(
                holder.icon.context,
                coverSize,
                coverSize,
                R.drawable.media_ui_ic_album_default_video,
                holder.icon,
                folder.coverPath ?: R.drawable.media_ui_ic_album_default_video
            )
            // A folder with no id is looked up under an empty key. With no provider or a null
            // answer the count is 0, so the badge is hidden.
            val selectCount = countProvider?.invoke(folder.id ?: "") ?: 0
            tvSelectCount.visible = selectCount > 0
            tvSelectCount.text = selectCount.toString()
            // "-1" is the folder that holds all media
            val cover = if (folder.id == "-1") allLabel else folder.name ?: ""
            holder.tvTitle.text = cover
            holder.tvCount.text = folder.count.toString()
        }
    }

    override fun getItemViewType(position: Int, cursor: Cursor?): Int {
        return 0
    }

    private class FolderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Each view is looked up on first access and then cached for the holder's life.
         */
        val icon: ImageViewEx by lazy { itemView.findViewById<ImageViewEx>(R.id.media_ui_album_icon) }
        val tvSelectCount: TextView by lazy { itemView.findViewById<TextView>(R.id.media_ui_album_select_count) }
        val tvCount: TextView by lazy { itemView.findViewById<TextView>(R.id.media_ui_album_count) }
        val tvTitle: TextView by lazy { itemView.findViewById<TextView>(R.id.media_ui_album_title) }
    }

}

/*
 * Drives FolderCursorManager through the activity's LoaderManager under one fixed loader id and
 * hands results to the caller through callbacks. Callers set mediaType, dataCallback and
 * resetCallback and then call startLoading. updateMimeTypes and restart rebuild the loader, so
 * onCreateLoader picks up the current settings.
 */
package com.syralia.media.core.manager

import android.database.Cursor
import android.os.Bundle
import android.provider.MediaStore
import androidx.appcompat.app.AppCompatActivity
import androidx.loader.app.LoaderManager
import androidx.loader.content.Loader
import com.syralia.media.core.bean.Folder
import com.syralia.cca.comp.album.bean.MimeType
import com.syralia.utils.LogUtil
import java.util.LinkedHashSet

internal class FolderLoaderManager(private val owner: AppCompatActivity) :
    LoaderManager.LoaderCallbacks<Cursor> {

    // 2: images only
    var mediaType: Int = 2
    var resetCallback: (() -> Unit)? = null

    var dataCallback: ((data: Cursor?) -> Unit)? = null

    private var mimeTypes: MutableSet<MimeType>? = null

    companion object {
        private const val LOADER_ID = 2

        /**
         * Reads one row of the cursor that FolderCursorManager returns; the all-media row yields
         * bucket id -1 and name ALL.
         */
        fun parseFolder(data: Cursor): Folder {
            val bucketId = data.getString(data.getColumnIndex(MediaStore.MediaColumns.BUCKET_ID))
            val uri = data.getString(data.getColumnIndex(MediaStore.MediaColumns.DATA))
            val name =
                data.getString(data.getColumnIndex(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME))
            val count = data.getLong(data.getColumnIndex(FolderCursorManager.COUNT_COLUMN))
            return Folder(bucketId, name, uri, count)
        }
    }

    fun destroy() {
        LoaderManager.getInstance(owner).destroyLoader(LOADER_ID)
    }

    fun startLoading() {
        // initLoader reuses an existing loader with this id, so changed settings only take effect
        // through updateMimeTypes or restart.
        LoaderManager.getInstance(owner).initLoader(LOADER_ID, null, this)
    }

    /**
     * Passing null leaves the set empty, which removes the MIME filter on the next load.
     */
    fun updateMimeTypes(typeSet: Set<MimeType>? = null) {
        mimeTypes?.clear()
        typeSet?.let {
            if (mimeTypes == null) {
                mimeTypes = LinkedHashSet()
            }
            mimeTypes?.addAll(it)
        }
        LoaderManager.getInstance(owner).restartLoader(LOADER_ID, null, this)
    }

    override fun onLoadFinished(loader: Loader<Cursor>, data: Cursor?) {
        val id = loader.id
        // Results from loaders with other ids are ignored.
        if (LOADER_ID != id) {
            return
        }
        dataCallback?.invoke(data)
        LogUtil.instance.info("folder count:${data?.count}")
    }

    fun restart() {
        LoaderManager.getInstance(owner).restartLoader(LOADER_ID, Bundle.EMPTY, this)
    }

    override fun onCreateLoader(id: Int, args: Bundle?): Loader<Cursor> {
        return FolderCursorManager(owner, mediaType, mimeTypes)
    }

    override fun onLoaderReset(loader: Loader<Cursor>) {
        resetCallback?.invoke()
    }
}

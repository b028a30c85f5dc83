/*
 * Queries the external MediaStore files table with a cursor loader and turns the rows into Media
 * objects for the caller. The fragment, if given, supplies the context and LoaderManager;
 * otherwise the activity does. Set mediaType, bucketId and MIME types before the loader is
 * created, because onCreateLoader builds them into the SQL selection. Path suffixes are matched
 * later, against resolved paths, once the cursor arrives. onLoadFinished passes the raw cursor to
 * onCursorLoaded first, then passes the filtered list to onMediaLoaded.
 */
package com.syralia.media.core.manager

import android.annotation.SuppressLint
import android.content.ContentUris
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.loader.app.LoaderManager
import androidx.loader.content.CursorLoader
import androidx.loader.content.Loader
import com.syralia.ext.isValid
import com.syralia.utils.AppContextHolder
import com.syralia.media.core.MediaConfig2
import com.syralia.media.core.bean.Album
import com.syralia.media.core.bean.Media
import com.syralia.cca.comp.album.bean.MimeType
import com.syralia.utils.LogUtil
import com.syralia.utils.UriUtils
import java.io.File

class MediaLoaderManager(private val fragment: Fragment? = null, private val activity: FragmentActivity? = null) :
    LoaderManager.LoaderCallbacks<Cursor> {

    companion object {
        private const val LOADER_ID = 1
        const val TYPE_AUDIO = 0
        const val TYPE_VIDEO = 1
        const val TYPE_IMAGE = 2
        const val TYPE_FILE = 3
        /**
         * Newest first by date taken; this order is used for every type except audio, which
         * onCreateLoader sorts by display name instead.
         */
        private const val SORT_ORDER = MediaStore.Files.FileColumns.DATE_TAKEN + " DESC"
        private const val DEFAULT_TYPE = TYPE_AUDIO
        /**
         * Only this value makes buildItem return an Album; any other value, such as the 0 passed
         * by cursorToMedia, yields a Media.
         */
        private const val TYPE_ALBUM = 1

        /**
         * Reads one row at the cursor's current position. The cursor must already be moved onto a
         * row, and it must carry the id, MIME type, bucket, display name and size columns.
         */
        private fun buildItem(mediaType: Int, data: Cursor, type: Int = TYPE_ALBUM, needDuration: Boolean = true): Any {
            val id = data.getLong(data.getColumnIndex(MediaStore.Files.FileColumns._ID))
            val mimeType = data.getString(data.getColumnIndex(MediaStore.Files.FileColumns.MIME_TYPE))
            val bucketId = data.getString(data.getColumnIndex(MediaStore.Files.FileColumns.BUCKET_ID))
            var albumName = ""
            var albumId = -1L
            var duration: Long = 0
            // Only video and audio rows read a duration, so images and other files keep 0. Only
            // audio fills the artist and album id.
            when (mediaType) {
                TYPE_VIDEO -> {
                    duration = data.getLong(data.getColumnIndex(MediaStore.Video.Media.DURATION))
                }
                TYPE_AUDIO -> {
                    try {
                        albumName = data.getString(data.getColumnIndex(MediaStore.Audio.AudioColumns.ARTIST)) ?: ""
                        albumId = data.getLong(data.getColumnIndex(MediaStore.Audio.AudioColumns.ALBUM_ID))
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    duration = data.getLong(data.getColumnIndex(MediaStore.Images.Media.DURATION))
                }
            }

            // The collection is chosen by substring of the MIME type: "video/mp4" gives the video
            // URI, and a type matching none of the three falls back to the generic external files
            // URI.
            val contentUri = when {
                mimeType.contains("image") -> {
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                }
                mimeType.contains("video") -> {
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                }
                mimeType.contains("audio") -> {
                    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                }
                else -> {
                    MediaStore.Files.getContentUri("external")
                }
            }
            val uri = ContentUris.withAppendedId(contentUri, id)
            var path: String? = null
            // The path lookup runs only when needDuration is true. cursorToAlbum passes false, so
            // its Albums always have a null path.
            if (needDuration) {
                path = UriUtils.instance.getPath(uri)
            }
            val title = data.getString(data.getColumnIndex(MediaStore.Files.FileColumns.DISPLAY_NAME))
            val size = data.getLong(data.getColumnIndex(MediaStore.Files.FileColumns.SIZE))

            return if (type == TYPE_ALBUM) {
                Album(
                    id,
                    bucketId,
                    title,
                    mimeType,
                    path,
                    uri,
                    size,
                    duration
                )
            } else {
                Media(
                    id,
                    bucketId,
                    title,
                    mimeType,
                    path,
                    uri,
                    size,
                    duration,
                    albumId,
                    getAlbumArtPath(albumId),
                    albumName
                )
            }
        }

        @SuppressLint("Recycle")
        fun getAlbumArtPath(albumId: Long): String? {
            // A negative id means no album is known, for example the -1 default left on non-audio
            // rows, so no query is made.
            if (albumId < 0) {
                return null
            }
            val projection = arrayOf(MediaStore.Audio.AlbumColumns.ALBUM_ART)
            val cursor = AppContextHolder.appContext.contentResolver.query(
                Uri.parse("content://media/external/audio/albums/$albumId"),
                projection,
                null,
                null,
                null
            )

            if (cursor != null) {
                var path: String? = null
                // Only the first row's first column is read. That column is the only one
                // projected, so it holds the album-art path.
                if (cursor.count > 0 && cursor.columnCount > 0) {
                    cursor.moveToNext()
                    path = cursor.getString(0)
                }
                cursor.close()
                if (path == null) {
                    return null
                }
                // A path is returned only if the file still exists on disk. Otherwise the result
                // is null.
                if (File(path).exists()) {
                    return path
                }
            }
            return null
        }

        fun cursorToAlbum(mediaType: Int, data: Cursor) = buildItem(mediaType, data, TYPE_ALBUM, false) as Album

        fun mediaToAlbum(media: Media) = media.run {
            Album(
                id,
                bucketId,
                title,
                mimeType,
                path,
                uri,
                size,
                duration
            )
        }

        /**
         * Passing 0 as the type, not TYPE_ALBUM, makes buildItem return a Media. needDuration
         * keeps its default of true, so the path is resolved, which the suffix filter depends on.
         */
        fun cursorToMedia(mediaType: Int, data: Cursor) = buildItem(mediaType, data, 0) as Media
    }

    var mediaType = DEFAULT_TYPE
    var onMediaLoaded: ((media: List<Media>) -> Unit)? = null
    var onCursorLoaded: ((cursor: Cursor?) -> Unit)? = null
    var onReset: (() -> Unit)? = null
    var bucketId: String? = null

    // Path suffixes used to filter the loaded media; empty means no filtering
    private val format by lazy { ArrayList<String>() }
    /**
     * Null until setMimeTypes first receives a set. After that it is reused and cleared, not
     * replaced.
     */
    private var mimeTypes: MutableSet<MimeType>? = null

    /**
     * requireContext throws if the fragment is not attached, so the activity is only a fallback
     * when no fragment was given.
     */
    private fun resolveContext(): Context? = fragment?.requireContext() ?: activity

    private fun resolveLoaderManager(): LoaderManager? = fragment?.let { LoaderManager.getInstance(it) }
        ?: activity?.let { LoaderManager.getInstance(it) }

    override fun onCreateLoader(id: Int, args: Bundle?): Loader<Cursor> {
        val projection = if (mediaType == TYPE_AUDIO) {
            null
        } else {
            null
        }

        // Only audio gets the configured minimum duration. Every other type passes 0, which
        // buildSelection treats as no duration limit.
        val duration = if (mediaType == TYPE_AUDIO) MediaConfig2.instance.minDuration else 0

        val sortOrder = if (mediaType == TYPE_AUDIO) "_display_name" else SORT_ORDER

        // A loader cannot be created without a context, so a manager built with neither a fragment
        // nor an activity fails here.
        val context = resolveContext() ?: throw NullPointerException()

        val selection = buildSelection(duration)

        val selectionArgs: Array<String>? = null

        return CursorLoader(
            context,
            MediaStore.Files.getContentUri("external"),
            projection,
            selection,
            selectionArgs,
            sortOrder
        )
    }

    private fun buildSelection(duration: Int? = null): String {
        //文件大小
        val fileSelection = StringBuilder()
        fileSelection.append(MediaStore.Files.FileColumns.SIZE + ">0")

        //MimeType类型
        val mimeTypeSelection = StringBuilder()

        //查询指定的MimeType类型
        mimeTypes?.let {
            // Each type is followed by the separator "','". For example, {image/png, image/gif}
            // becomes "image/png','image/gif','" here.
            it.forEach { mimeType ->
                mimeTypeSelection.append(mimeType.mMimeTypeName).append("'").append(",").append("'")
            }
        }

        if (mimeTypeSelection.isNotEmpty()) {
            // Dropping the trailing three-character separator and wrapping the rest gives, for the
            // example above, mime_type in ('image/png','image/gif').
            mimeTypeSelection.delete(mimeTypeSelection.length - 3, mimeTypeSelection.length)
            fileSelection.append(" and ").append(MediaStore.Files.FileColumns.MIME_TYPE)
                .append(" in ('" + mimeTypeSelection + "')")
        }

        //媒体类型
        val mediaTypeSelection = StringBuilder()

        // TYPE_FILE and any unknown value match both images and videos. The parentheses added
        // below keep this "or" from binding to the size and MIME clauses.
        when (mediaType) {
            TYPE_AUDIO -> {
                mediaTypeSelection.append(MediaStore.Files.FileColumns.MEDIA_TYPE)
                mediaTypeSelection.append(" = ")
                mediaTypeSelection.append(MediaStore.Files.FileColumns.MEDIA_TYPE_AUDIO)
            }
            TYPE_VIDEO -> {
                mediaTypeSelection.append(MediaStore.Files.FileColumns.MEDIA_TYPE)
                mediaTypeSelection.append(" = ")
                mediaTypeSelection.append(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO)
            }
            TYPE_IMAGE -> {
                mediaTypeSelection.append(MediaStore.Files.FileColumns.MEDIA_TYPE)
                mediaTypeSelection.append(" = ")
                mediaTypeSelection.append(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE)
            }
            else -> {
                mediaTypeSelection.append(MediaStore.Files.FileColumns.MEDIA_TYPE).append(" = ")
                    .append(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE).append(" or ")
                    .append(MediaStore.Files.FileColumns.MEDIA_TYPE).append(" = ")
                    .append(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO)
            }
        }

        if (mediaTypeSelection.isNotEmpty()) {
            fileSelection.append(" and ($mediaTypeSelection)")
        }

        // An invalid bucket id, or "-1", means all buckets, so no bucket clause is added.
        if (bucketId?.isValid() == true && bucketId != "-1") {
            fileSelection.append(" and ")
            fileSelection.append(" bucket_id = ")
            fileSelection.append(bucketId)
        }

        //音乐是否达到对应时长
        if (duration != null && duration > 0 && (mediaType == TYPE_AUDIO || mediaType == TYPE_VIDEO)) {
            // In practice only audio reaches this clause, because onCreateLoader passes 0 for
            // every other type.
            fileSelection.append(" and ")
            fileSelection.append(MediaStore.Video.Media.DURATION)
            fileSelection.append(">=$duration")
        }

        return fileSelection.toString()
    }

    @Deprecated("旧版音乐媒体库专用")
    private fun buildLegacySelection(): String {
        val mimeTypeSelection: StringBuilder = StringBuilder()
        if (mimeTypeSelection.length > 1) {
            mimeTypeSelection.deleteCharAt(mimeTypeSelection.length - 1)
        }

        //如果指定MimeType
        val hasMimeTypeSelection: Boolean = null !== null

        val selection = StringBuilder()

        if (hasMimeTypeSelection) {
            selection.append(MediaStore.Video.Media.MIME_TYPE)
                .append(" in (").append(mimeTypeSelection).append(") and ")
        }

        // Audio and video rows must last at least the configured minimum duration. Other types get
        // no condition and return an empty string.
        if (mediaType == TYPE_AUDIO || mediaType == TYPE_VIDEO) {
            selection.append(MediaStore.Video.Media.DURATION)
            //指定的音乐时长与文件夹的最小时长比较
            selection.append(">=${MediaConfig2.instance.minDuration}")
        }

        return selection.toString()
    }

    override fun onLoadFinished(loader: Loader<Cursor>, data: Cursor?) {
        // Callbacks from any other loader id are ignored.
        if (LOADER_ID != loader.id) return
        onCursorLoaded?.invoke(data)
        LogUtil.instance.info("photo count:${data?.count}")
        deliverMedia(data)
    }

    private fun deliverMedia(data: Cursor?) {
        // The list is built only when a listener is set. A null or empty cursor still delivers an
        // empty list.
        onMediaLoaded?.apply {
            val media = ArrayList<Media>()
            // moveToFirst handles the first row, and the loop walks the rest, so every row is
            // checked exactly once.
            if (data != null && data.count > 0) {
                data.moveToFirst()
                addFilteredMedia(data, media)
                while (data.moveToNext()) {
                    addFilteredMedia(data, media)
                }
                this.invoke(media)
            } else {
                this.invoke(media)
            }
        }
    }

    private fun addFilteredMedia(data: Cursor, media: ArrayList<Media>) {
        val image = cursorToMedia(mediaType, data)
        val path = image.path
        // Items are matched case-insensitively on their path's ending. With suffixes "mp3" and
        // "flac", "Song.MP3" is kept. An item whose path is null is dropped whenever any suffix is
        // set.
        val emptySuffix = format.isEmpty()
        when {
            emptySuffix -> media.add(image)
            !emptySuffix -> for (suffix in format) {
                if (path != null && path.endsWith(suffix, true)) {
                    media.add(image)
                    break
                }
            }
        }
    }

    override fun onLoaderReset(loader: Loader<Cursor>) {
        onReset?.invoke()
    }

    fun release() {
        // Destroying the loader stops further onLoadFinished calls for LOADER_ID.
        resolveLoaderManager()?.destroyLoader(LOADER_ID)
    }

    fun reload() {
        // restartLoader discards the old loader and calls onCreateLoader again, so the current
        // mediaType, bucketId, MIME types and duration take effect. The Bundle argument is not
        // read.
        resolveLoaderManager()?.restartLoader(LOADER_ID, Bundle.EMPTY, this)
    }

    fun setSuffixes(vararg format: String) {
        this.format.clear()
        this.format.addAll(format)
        // initLoader reuses an existing loader with this id, so new suffixes apply only to cursors
        // delivered after this call. They do not change the query.
        resolveLoaderManager()?.initLoader(LOADER_ID, null, this)
    }

    fun setMimeTypes(mimeTypes: Set<MimeType>? = null) {
        if (this.mimeTypes != null) {
            this.mimeTypes?.clear()
        }
        // Passing null leaves an existing set empty, which removes the MIME clause from the next
        // selection.
        if (mimeTypes != null) {
            if (this.mimeTypes == null) {
                this.mimeTypes = LinkedHashSet()
            }
            this.mimeTypes?.addAll(mimeTypes)
        }
        // Because initLoader keeps an existing loader, a changed MIME set only reaches the query
        // once the loader is first created or reload() is called.
        resolveLoaderManager()?.initLoader(LOADER_ID, null, this)
    }
}

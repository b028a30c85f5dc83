/*
 * Loads media-store folders for an album picker. The query selects non-empty files of the
 * requested media kind and optional MIME types, newest first. loadInBackground turns that result
 * into one row per bucket, each with a cover path and item count, and puts a synthetic all-media
 * row in front. Below Android Q the database groups rows by bucket and counts them in SQL; from Q
 * on every file row comes back and the counts are built in code. Both paths return a merged cursor
 * shaped like RESULT_COLUMNS, which FolderLoaderManager.parseFolder reads.
 */
package com.syralia.media.core.manager

import android.content.Context
import android.database.Cursor
import android.database.MatrixCursor
import android.database.MergeCursor
import android.os.Build
import android.provider.MediaStore
import android.text.TextUtils
import androidx.loader.content.CursorLoader
import com.syralia.cca.comp.album.bean.MimeType

/**
 * The projection and selection are fixed when the loader is constructed, so a different media type
 * or format set needs a new instance.
 */
internal class FolderCursorManager(
    context: Context,
    type: Int,
    formatSet: Set<MimeType>? = null
) :
    CursorLoader(
        context,
        FILES_URI,
        pickProjection(),
        buildWhereClause(type, formatSet),
        null,
        SORT_ORDER
    ) {
    companion object {
        /**
         * Shared with FolderLoaderManager.parseFolder, which reads the per-bucket count under this
         * name on both Android paths.
         */
        const val COUNT_COLUMN = "count"

        /**
         * Columns of the result cursor.
         *
         * `_id`: id of the cover file
         * `bucket_id`
         * `bucket_display_name`
         * `_data`: cover path
         * `count`: item count
         */
        private val RESULT_COLUMNS = arrayOf(
            "_id", "bucket_id", "bucket_display_name", "_data", COUNT_COLUMN
        )

        /**
         * Columns for querying the buckets together with their item counts
         * (used below Android Q with a GROUP BY clause).
         */
        private val AGGREGATE_PROJECTION = arrayOf(
            "_id", "bucket_id", "bucket_display_name", "_data", "COUNT(*) AS " + COUNT_COLUMN
        )

        /**
         * Columns for querying single files on Android Q and above,
         * where the counts are computed in code.
         */
        private val BASE_PROJECTION = arrayOf(
            "_id", "bucket_id", "bucket_display_name", "_data"
        )
        private val FILES_URI = MediaStore.Files.getContentUri("external")
        /**
         * Newest first, so the first row met for each bucket becomes its cover.
         */
        private const val SORT_ORDER = MediaStore.MediaColumns.DATE_TAKEN + " DESC"
        /**
         * Marks the synthetic all-media row and fills both its _id and bucket_id columns.
         */
        const val ALL_BUCKET_ID = "-1"
        private const val ALL_BUCKET_NAME = "ALL"

        /**
         * Must agree with buildWhereClause: the COUNT(*) projection only works with the GROUP BY
         * that the clause adds below Q.
         */
        private fun pickProjection(): Array<String> {
            return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) AGGREGATE_PROJECTION else BASE_PROJECTION
        }

        fun buildWhereClause(
            imageType: Int,
            formatSet: Set<MimeType>?,
            durationMS: Int? = null
        ): String? {
            val whereBuilder = StringBuilder()
            // Always present, so every later condition can be joined with a leading and.
            val emptyClause = MediaStore.MediaColumns.SIZE + ">0"
            whereBuilder.append(emptyClause)
            val mimeWhere = StringBuilder()
            // Each type is followed by the separator ','. For {image/jpeg, image/png} the builder
            // ends as image/jpeg','image/png','. Deleting the last three characters and wrapping
            // the result in (' and ') yields in ('image/jpeg','image/png'). A null or empty set
            // adds no MIME filter.
            if (formatSet != null) {
                val iterator = formatSet.iterator()
                while (iterator.hasNext()) {
                    val type = iterator.next()
                    mimeWhere.append(type.mMimeTypeName)
                    mimeWhere.append("'")
                    mimeWhere.append(",")
                    mimeWhere.append("'")
                }
            }
            if (mimeWhere.isNotEmpty()) {
                mimeWhere.delete(mimeWhere.length - 3, mimeWhere.length)
                whereBuilder.append(" and ")
                whereBuilder.append(MediaStore.MediaColumns.MIME_TYPE)
                whereBuilder.append(" in ('$mimeWhere')")
            }
            val type =
                MediaStore.Files.FileColumns.MEDIA_TYPE + " = ${MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE}"
            val video =
                MediaStore.Files.FileColumns.MEDIA_TYPE + " = ${MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO}"
            val audio =
                MediaStore.Files.FileColumns.MEDIA_TYPE + " = ${MediaStore.Files.FileColumns.MEDIA_TYPE_AUDIO}"
            val fileWhere = StringBuilder()
            // 0: audio, 1: video, 2: image, anything else: image or video
            when (imageType) {
                0 -> {
                    fileWhere.append(audio)
                }
                1 -> {
                    fileWhere.append(video)
                }
                2 -> {
                    fileWhere.append(type)
                }
                else -> {
                    fileWhere.append(type)
                        .append(" or ")
                        .append(video)
                }
            }
            // Every branch above appends, so this always holds. The parentheses keep the or of the
            // default case from binding to the earlier and terms.
            if (fileWhere.isNotEmpty()) {
                whereBuilder.append(" and ")
                    .append("(")
                    .append(fileWhere)
                    .append(")")
            }
            // The minimum duration only applies to audio and video queries; null, zero or negative
            // values add nothing.
            if (durationMS != null && durationMS > 0 && (imageType == 0 || imageType == 1)) {
                whereBuilder.append(" and ")
                    .append(MediaStore.Video.VideoColumns.DURATION)
                    .append(">=" + durationMS)
            }
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                // These unbalanced parentheses form valid SQL only once the selection is enclosed
                // in parentheses. The tail then reads GROUP BY (bucket_id), so each returned row
                // is one bucket with its COUNT(*).
                whereBuilder.append(") GROUP BY (bucket_id")
            }
            return whereBuilder.toString()
        }
    }

    /**
     * The first row of the returned cursor is the all-media entry and the remaining rows are the
     * buckets.
     */
    override fun loadInBackground(): Cursor? {
        val superCursor = super.loadInBackground()
        val result = MatrixCursor(RESULT_COLUMNS)
        //add first all column data
        val allResult: MergeCursor
        var coverPath = ""
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // First pass counts files per bucket id; rows from buckets A, A, B give A=2 and B=1.
            val countMap = HashMap<Long, Long>()
            if (superCursor != null) {
                while (superCursor.moveToNext()) {
                    val folderId =
                        superCursor.getLong(superCursor.getColumnIndex(MediaStore.MediaColumns.BUCKET_ID))
                    countMap[folderId] = (countMap[folderId] ?: 0L) + 1L
                }
            }
            val bucketResult = MatrixCursor(RESULT_COLUMNS)
            var allCount = 0
            // Second pass treats the first row of each bucket as its newest file and uses it as
            // the cover. Later rows of the same bucket are skipped through ids. With A=2 and B=1
            // the all-media count comes to 3.
            if (superCursor != null && superCursor.moveToFirst()) {
                val ids = HashSet<Long>()
                do {
                    val folderId =
                        superCursor.getLong(superCursor.getColumnIndex(MediaStore.MediaColumns.BUCKET_ID))
                    if (!ids.contains(folderId)) {
                        val fileId =
                            superCursor.getLong(superCursor.getColumnIndex(MediaStore.MediaColumns._ID))
                        val folderName =
                            superCursor.getString(superCursor.getColumnIndex(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME))
                        val fileUri =
                            superCursor.getString(superCursor.getColumnIndex(MediaStore.MediaColumns.DATA))
                        // The first pass counted every row, so each bucket id seen here has an
                        // entry.
                        val count = countMap[folderId]!!
                        // The very first row overall is the newest file, so it becomes the
                        // all-media cover.
                        if (TextUtils.isEmpty(coverPath)) {
                            coverPath = fileUri
                        }
                        bucketResult.addRow(
                            arrayOf(
                                fileId.toString(),
                                folderId.toString(),
                                folderName,
                                fileUri,
                                count.toString()
                            )
                        )
                        ids.add(folderId)
                        allCount += count.toInt()
                    }
                } while (superCursor.moveToNext())
            }
            // Every needed value has been copied into MatrixCursors by now, so the source cursor
            // is closed here.
            superCursor?.close()
            result.addRow(
                arrayOf(
                    ALL_BUCKET_ID, ALL_BUCKET_ID, ALL_BUCKET_NAME, coverPath, allCount.toString()
                )
            )
            allResult = MergeCursor(arrayOf(result, bucketResult))
        } else {
            // Below Q each row is already a bucket, so summing its count column gives the total
            // for the all-media row.
            var allCount = 0
            if (superCursor != null) {
                while (superCursor.moveToNext()) {
                    allCount += superCursor.getInt(superCursor.getColumnIndex(COUNT_COLUMN))
                }
                // The loop left the cursor past the end, so it is rewound to read the first
                // bucket's _data as the all-media cover.
                if (superCursor.moveToFirst()) {
                    coverPath =
                        superCursor.getString(superCursor.getColumnIndex(MediaStore.MediaColumns.DATA))
                }
            }
            // add all column data
            result.addRow(
                arrayOf(
                    ALL_BUCKET_ID,
                    ALL_BUCKET_ID,
                    ALL_BUCKET_NAME,
                    coverPath,
                    allCount.toString()
                )
            )
            // The grouped cursor is returned as it is after the all-media row and is not closed
            // here.
            allResult = MergeCursor(arrayOf(result, superCursor))
        }
        return allResult
    }


}

/*
 * Finds the path of the newest image in MediaStore's external images. getLatestPhotoPath queries
 * up to three folders (the caller's bucket, the default image directory and optionally the extra
 * one from UriUtils), takes the newest row of each, then keeps the one with the latest
 * modification time. getLastImagePath instead takes the image with the highest row id over all
 * external images. Both return "" when nothing is found.
 */
package com.syralia.utils

import android.content.ContentResolver
import android.provider.MediaStore
import java.util.Locale

object GalleryUtil {

    /**
     * Orders pairs ascending by their first value, the modification time. T must really be a
     * Pair<Long, String>.
     */
    class DateModifiedComparator<T> : Comparator<T> {
        override fun compare(o1: T, o2: T): Int {
            val left = o1 as Pair<Long, String>
            val right = o2 as Pair<Long, String>
            return (left.first).compareTo(right.first)
        }
    }

    /**
     * The query matches bucket_id against this hash of the lowercased string, so "/DCIM/Camera"
     * and "/dcim/camera" give the same id.
     */
    private fun hashBucket(bucket: String): String {
        return bucket.toLowerCase(Locale.ROOT).hashCode().toString()
    }

    /**
     * A null bucket or no matching row gives null. Rows come sorted by DATE_MODIFIED descending,
     * so the first one is the newest, and the cursor is closed on both paths.
     */
    private fun queryLatestImage(bucket: String?): Pair<Long, String>? {
        if(bucket == null) return null
        AppContextHolder.appContext.contentResolver.query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            arrayOf(
                MediaStore.Files.FileColumns.DATA,
                MediaStore.Files.FileColumns.DATE_MODIFIED
            ),
            "bucket_id = ?",
            arrayOf(hashBucket(bucket)),
            MediaStore.Files.FileColumns.DATE_MODIFIED + " DESC"
        )?.apply {
            if (moveToFirst()) {
                val time: Long = getLong(getColumnIndex(MediaStore.Files.FileColumns.DATE_MODIFIED))
                val imagePath = getString(getColumnIndex(MediaStore.Files.FileColumns.DATA))
                close()
                return Pair(time, imagePath)
            }

            close()
        }
        return null
    }

    fun getLatestPhotoPath(bucket: String? = null, includeExtra: Boolean = true): String {
        val paths = ArrayList<Pair<Long, String>>() // Pair<dateTimeModified, imagePath>

        queryLatestImage(bucket)?.apply { paths.add(this) }
        queryLatestImage(UriUtils.instance.defaultImageDirPath())?.apply { paths.add(this) }
        if (includeExtra) {
            queryLatestImage(UriUtils.instance.extraImageDirPath())?.apply { paths.add(this) }
        }

        if (paths.isEmpty())
            return ""

        if (paths.size > 1)
            // The ascending sort leaves the newest entry last, which is returned below. The sort
            // is stable, so on equal times the later query wins: the extra directory, then the
            // default one, then the caller's bucket.
            paths.sortWith(DateModifiedComparator())

        return paths.last().second
    }

    /**
     * 获取系统相册中最近一张图片的地址
     *
     * @return 最近一张图片的地址
     */
    fun getLastImagePath() : String {
        var lastPath = ""
        val context = AppContextHolder.appContext
        val contentResolver: ContentResolver = context.contentResolver
        val cursor = contentResolver.query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            null,
            null,
            null,
            MediaStore.Images.Media._ID + " " + "desc"
        )

        if(cursor!=null&&cursor.count>0){
            // Rows are sorted by _ID descending, so this is the most recently inserted image, not
            // necessarily the most recently modified one.
            if (cursor.moveToNext()){
                lastPath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA)) ?: ""
            }
        }
        cursor?.close()
        return lastPath
    }
}

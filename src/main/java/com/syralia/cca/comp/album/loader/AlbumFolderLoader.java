/*
 * Builds the album-folder list for a picker from the external MediaStore files table: one
 * synthetic "ALL" row followed by one row per bucket, each with an id, bucket id, display name,
 * file path and item count. newFolderLoader picks a selection string for the running SDK, and the
 * constructor picks the matching projection. loadInBackground then shapes the query result into
 * the FOLDER_COLUMNS layout. On Q and newer the grouping and counting happen in Java over every
 * matching file; below Q the query itself groups by bucket and counts with COUNT(*).
 */
package com.syralia.cca.comp.album.loader;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.MergeCursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.loader.content.CursorLoader;

import com.syralia.media.ui.bean.AlbumFolder;
import com.syralia.cca.comp.album.bean.MimeType;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * 专辑文件夹加载
 */

public class AlbumFolderLoader extends CursorLoader {

    /**
     * count查询列名
     */
    public static final String COUNT_COLUMN = "count";


    /**
     * 查询结果排序语句
     */
    private static final String SORT_ORDER = MediaStore.Files.FileColumns.DATE_TAKEN + " DESC";

    /**
     * The external volume's files table holds images and videos together, so the media-type filter
     * in the selection does the narrowing.
     */
    private static final Uri CONTENT_URI = MediaStore.Files.getContentUri("external");

    /**
     * 查询结果列
     */
    private static final String[] FOLDER_COLUMNS = {
            MediaStore.Files.FileColumns._ID,
            MediaStore.Files.FileColumns.BUCKET_ID,
            MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME,
            MediaStore.MediaColumns.DATA,
            COUNT_COLUMN
    };

    /**
     * Android Q以下后面多的一列count
     */
    private static final String[] LEGACY_FOLDER_PROJECTION = {
            MediaStore.Files.FileColumns._ID,
            MediaStore.Files.FileColumns.BUCKET_ID,
            MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME,
            MediaStore.MediaColumns.DATA,
            "COUNT(*) AS " + COUNT_COLUMN,
    };

    /**
     * Projection used on Q and newer: plain per-file columns without an aggregate, because
     * loadInBackground counts buckets itself.
     */
    private static final String[] BASE_PROJECTION = {
            MediaStore.Files.FileColumns._ID,
            MediaStore.Files.FileColumns.BUCKET_ID,
            MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME,
            MediaStore.MediaColumns.DATA,
    };

    /**
     * 私有构造函数
     *
     * @param context 上下文
     * @param selection 查询语句
     * @param selectionArgs 查询参数
     */
    private AlbumFolderLoader(Context context, String selection, String[] selectionArgs) {
        // This SDK check must agree with the one in newFolderLoader, because the legacy COUNT(*)
        // only yields per-folder counts together with the GROUP BY that buildSelection appends
        // below Q.
        super(context, CONTENT_URI, Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? BASE_PROJECTION : LEGACY_FOLDER_PROJECTION, selection, selectionArgs, SORT_ORDER);
    }

    /**
     * new文件夹加载者
     *
     * @param context   context
     * @param mimeTypes mimeType set
     * @return CursorLoader
     */
    public static CursorLoader newFolderLoader(Context context, Set<MimeType> mimeTypes) {
        // Selection args are null because the mime types and media-type constants are written
        // directly into the selection string.
        return new AlbumFolderLoader(context, buildSelection(mimeTypes, Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q), null);
    }

    /**
     * Left empty so MediaStore change notifications do not trigger a reload; the list stays as the
     * last load returned it.
     */
    @Override
    public void onContentChanged() {
    }

    /**
     * 构建查询语句
     *
     * @param mimeTypes mimeTypes
     * @param isAndroidQ 是否Android Q
     * @return 查询语句
     */
    private static String buildSelection(Set<MimeType> mimeTypes, boolean isAndroidQ) {

        // Precondition: mimeTypes must be non-empty; with none, the length minus three goes
        // negative and substring throws.
        StringBuilder mimeTypeConditionBuilder = new StringBuilder();
        for (MimeType mimeType : mimeTypes) {
            mimeTypeConditionBuilder.append(mimeType.mMimeTypeName).append("'").append(",").append("'");
        }
        // Trims the separator after the last entry: for {image/jpeg, image/png} the builder holds
        // image/jpeg','image/png',' and this leaves image/jpeg','image/png, which the quotes added
        // next turn into a quoted SQL list.
        String mimeTypeCondition = mimeTypeConditionBuilder.substring(0, mimeTypeConditionBuilder.length() - ("'" + "," + "'").length());

        StringBuilder sb = new StringBuilder("mime_type in ('");
        sb.append(mimeTypeCondition);
        // Below Q the text ends with an unbalanced ") GROUP BY (bucket_id". It relies on the
        // provider wrapping the selection in parentheses: the extra parenthesis closes the WHERE
        // clause and the grouping applies, giving one row per bucket with COUNT(*) filled in.
        sb.append("') and (")
                .append(MediaStore.Files.FileColumns.MEDIA_TYPE).append(" = ").append(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE)
                .append(" or ")
                .append(MediaStore.Files.FileColumns.MEDIA_TYPE).append(" = ").append(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO)
                .append(") and ").append(MediaStore.Files.FileColumns.SIZE).append(">0").append(isAndroidQ ? "" : ") GROUP BY (bucket_id");
        return sb.toString();
    }

    @Override
    public Cursor loadInBackground() {
        // Rows arrive sorted by DATE_TAKEN descending, so within each bucket the first row seen is
        // its most recent item.
        Cursor result = super.loadInBackground();
        MatrixCursor allAlbum = new MatrixCursor(FOLDER_COLUMNS);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // First pass counts rows per bucket id; for example, rows in buckets A, B, A give A=2
            // and B=1.
            Map<Long, Long> countMap = new HashMap<>();
            if (result != null) {
                while (result.moveToNext()) {
                    long bucketId = result.getLong(result.getColumnIndex(MediaStore.Files.FileColumns.BUCKET_ID));
                    Long itemCount = countMap.get(bucketId);
                    if (itemCount == null) {
                        countMap.put(bucketId, 0L);
                        itemCount = 0L;
                    }
                    ++itemCount;
                    countMap.put(bucketId, itemCount);
                }
            }

            MatrixCursor matrixCursor = new MatrixCursor(FOLDER_COLUMNS);

            String coverUri = "";
            int totalCount = 0;
            // Second pass, rewound with moveToFirst because the counting loop left the cursor past
            // the end; only the first row of each bucket is kept, so its _ID and path serve as
            // that folder's cover.
            if (result != null && result.moveToFirst()) {
                Set<Long> bucketSet = new HashSet<>();
                do {
                    long bucketId = result.getLong(result.getColumnIndex(MediaStore.Files.FileColumns.BUCKET_ID));
                    if (!bucketSet.contains(bucketId)) {
                        long id = result.getLong(result.getColumnIndex(MediaStore.Files.FileColumns._ID));
                        String bucketDisplayName = result.getString(result.getColumnIndex(MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME));
                        String data = result.getString(result.getColumnIndex(MediaStore.Files.FileColumns.DATA));

                        // Always present, because the counting pass visited every row.
                        long itemCount = countMap.get(bucketId);

                        // Only the very first row overall sets the cover for the ALL row.
                        if (TextUtils.isEmpty(coverUri)) {
                            coverUri = data;
                        }

                        matrixCursor.addRow(new String[]{Long.toString(id), Long.toString(bucketId), bucketDisplayName, data, String.valueOf(itemCount)});
                        bucketSet.add(bucketId);
                        // The sum of per-bucket counts equals the number of matching rows; in the
                        // A, B, A example the folder rows carry 2 and 1 and the total is 3.
                        totalCount += itemCount;
                    }
                } while (result.moveToNext());
            }

            if (result != null) {
                // Closed here because every needed value has already been copied into
                // matrixCursor.
                result.close();
            }

            allAlbum.addRow(new String[]{AlbumFolder.ALBUM_ID_ALL, AlbumFolder.ALBUM_ID_ALL, "ALL", coverUri, String.valueOf(totalCount)});
            // The ALL row comes first, then the folders in order of their newest item.
            return new MergeCursor(new Cursor[]{allAlbum, matrixCursor});

        } else {
            int totalCount = 0;
            String coverUri = "";
            // Here the query already returns one grouped row per bucket with its count, so only
            // the total and the cover need computing.
            if (result != null) {
                while (result.moveToNext()) {
                    totalCount += result.getInt(result.getColumnIndex(COUNT_COLUMN));
                }

                if (result.moveToFirst()) {
                    coverUri = result.getString(result.getColumnIndex(MediaStore.MediaColumns.DATA));
                }
            }
            allAlbum.addRow(new String[]{AlbumFolder.ALBUM_ID_ALL, AlbumFolder.ALBUM_ID_ALL, "ALL", coverUri, String.valueOf(totalCount)});
            // The grouped result is not closed; it stays open as the second part of the merged
            // cursor.
            return new MergeCursor(new Cursor[]{allAlbum, result});
        }
    }
}

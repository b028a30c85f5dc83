/*
 * Loads the media items shown in the picker grid from the external MediaStore files table, newest
 * first by DATE_TAKEN. newGridLoader builds one of two selection strings. For the ALL folder it
 * filters by mime type, image-or-video media type and non-zero size. For any other folder it also
 * matches the folder's bucket id. All values are written inline, so no selection arguments are
 * passed.
 */
package com.syralia.cca.comp.album.loader;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.loader.content.CursorLoader;

import com.syralia.media.ui.bean.AlbumFolder;
import com.syralia.cca.comp.album.bean.MimeType;

import java.util.Set;

/**
 * 专辑网格视图载入loader
 */

public class AlbumGridLoader extends CursorLoader {

    /**
     * 查询列
     */
    private static final String[] PROJECTION = {
            MediaStore.Files.FileColumns._ID,
            MediaStore.MediaColumns.TITLE,
            MediaStore.MediaColumns.DISPLAY_NAME,
            MediaStore.MediaColumns.MIME_TYPE,
            MediaStore.MediaColumns.SIZE,
            MediaStore.MediaColumns.DURATION
    };


    /**
     * 查询语句排序
     */
    private static final String SORT_ORDER = MediaStore.Files.FileColumns.DATE_TAKEN + " DESC";

    private static final Uri CONTENT_URI = MediaStore.Files.getContentUri("external");

    /**
     * 私有构造函数
     *
     * @param context       上下文
     * @param selection     查询语句
     * @param selectionArgs 查询参数
     */
    private AlbumGridLoader(Context context, String selection, final String[] selectionArgs) {
        // Each row carries only _ID, title, display name, mime type, size and duration; code
        // reading this cursor has nothing else available.
        super(context, CONTENT_URI, PROJECTION, selection, selectionArgs, SORT_ORDER);
    }

    /**
     * New Grid Loader
     *
     * @param context   上下文
     * @param album     专辑
     * @param mimeTypes MimeType集合
     * @return CursorLoader
     */
    public static CursorLoader newGridLoader(Context context, AlbumFolder album, Set<MimeType> mimeTypes) {
        String selection;
        // Only non-ALL folders filter by bucket; the ALL entry selects across every bucket.
        if (album.isAll()) {
            selection = buildAllSelection(mimeTypes);
        } else {
            selection = buildFolderSelection(mimeTypes, album.getId());
        }
        return new AlbumGridLoader(context, selection, null);
    }

    /**
     * Empty so MediaStore changes do not reload the grid automatically.
     */
    @Override
    public void onContentChanged() {
    }

    /**
     * Build Grid Selection All
     *
     * @param mimeTypes MimeType集合
     * @return 查询语句
     */
    private static String buildAllSelection(Set<MimeType> mimeTypes) {


        // Same quoting as the folder loader: mimeTypes must be non-empty, and {image/jpeg,
        // video/mp4} yields mime_type in ('image/jpeg','video/mp4').
        StringBuilder mimeTypeConditionBuilder = new StringBuilder();
        for (MimeType mimeType : mimeTypes) {
            mimeTypeConditionBuilder.append(mimeType.mMimeTypeName).append("'").append(",").append("'");
        }
        String mimeTypeCondition = mimeTypeConditionBuilder.substring(0, mimeTypeConditionBuilder.length() - ("'" + "," + "'").length());

        StringBuilder sb = new StringBuilder();
        sb.append("mime_type in ('");
        sb.append(mimeTypeCondition);
        sb.append("') and (")
                .append(MediaStore.Files.FileColumns.MEDIA_TYPE).append(" = ").append(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE)
                .append(" or ").append(MediaStore.Files.FileColumns.MEDIA_TYPE).append(" = ").append(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO)
                .append(") and ").append(MediaStore.MediaColumns.SIZE).append(">0");
        return sb.toString();
    }

    /**
     * Build Grid Selection
     *
     * @param mimeTypes MimeType集合
     * @param folderId  文件夹ID
     * @return 查询语句
     */
    private static String buildFolderSelection(Set<MimeType> mimeTypes, String folderId) {

        StringBuilder mimeTypeConditionBuilder = new StringBuilder();
        for (MimeType mimeType : mimeTypes) {
            mimeTypeConditionBuilder.append(mimeType.mMimeTypeName).append("'").append(",").append("'");
        }
        String mimeTypeCondition = mimeTypeConditionBuilder.substring(0, mimeTypeConditionBuilder.length() - ("'" + "," + "'").length());

        StringBuilder sb = new StringBuilder();
        sb.append("mime_type in ('");
        sb.append(mimeTypeCondition);

        sb.append("') and (")
                .append(MediaStore.Files.FileColumns.MEDIA_TYPE).append(" = ").append(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE)
                .append(" or ").append(MediaStore.Files.FileColumns.MEDIA_TYPE).append(" = ").append(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO).append(")")
                .append(" and  ")
                .append(MediaStore.Files.FileColumns.BUCKET_ID).append(" = ").append(folderId).append(" and ")
                .append(MediaStore.MediaColumns.SIZE).append(">0");
        return sb.toString();
    }

    @Override
    public Cursor loadInBackground() {
        // Returns the query cursor unchanged, unlike the folder loader, which reshapes its result.
        return super.loadInBackground();
    }
}

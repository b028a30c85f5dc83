/*
 * Each cursor row from AlbumFolderLoader becomes an AlbumFolder in getItemFromCursor, and bindItem
 * fills the folder row layout from it. The base CursorKtlAdapter calls these hooks: it reads the
 * item from the cursor, builds a BaseViewHolder on the layout from getItemLayoutId, then binds.
 * The listener field is read only when a row is tapped, so a listener set after the rows are bound
 * still receives taps.
 */
package com.syralia.cca.comp.album.adapter;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syralia.cca.comp.album.R;
import com.syralia.cca.comp.album.loader.AlbumFolderLoader;
import com.syralia.cca.comp.database.widget.CursorKtlAdapter;
import com.syralia.media.ui.bean.AlbumFolder;

import org.jetbrains.annotations.NotNull;

/**
 * The album's folder list (AlbumFolderLoader rows: bucket, name, newest picture, count); a tap
 * reports the folder.
 */
public class AlbumFolderAdapter extends CursorKtlAdapter<AlbumFolder, BaseViewHolder> {

    public interface OnFolderSelectedListener {
        void onFolderSelected(AlbumFolder folder);
    }

    private final Context context;

    private OnFolderSelectedListener listener;

    public AlbumFolderAdapter(Context context, Cursor cursor, int flags) {
        this.context = context;
        // The base adapter already observes its cursors (swapCursor needs those observers), so
        // the cursor is swapped in rather than re-initialised with the caller's flags.
        if (cursor != null) {
            swapCursor(cursor);
        }
    }

    public void setOnFolderSelectedListener(OnFolderSelectedListener listener) {
        this.listener = listener;
    }

    @NotNull
    @Override
    public AlbumFolder getItemFromCursor(@NotNull Cursor cursor) {
        // getColumnIndex returns -1 when the column is absent, so a cursor without the count
        // column still gives folders, with a null count. The three getColumnIndexOrThrow columns
        // are required, and a cursor missing one throws IllegalArgumentException.
        int countIndex = cursor.getColumnIndex(AlbumFolderLoader.COUNT_COLUMN);
        return new AlbumFolder(
                cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.BUCKET_ID)),
                cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME)),
                cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA)),
                countIndex >= 0 ? cursor.getLong(countIndex) : null,
                0L);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.album_item_album_folder;
    }

    @NotNull
    @Override
    public BaseViewHolder createViewHolder(@NotNull View view, int viewType) {
        return new BaseViewHolder(view);
    }

    @Override
    public void bindItem(@NotNull BaseViewHolder holder, AlbumFolder item) {
        Glide.with(context).load(item.getCoverPath()).into((ImageView) holder.getView(R.id.album_cover));
        holder.setText(R.id.album_name, item.getDisplayName(context));
        // A null count shows as empty text rather than "null"; a count of 12 shows "12".
        holder.setText(R.id.album_count, item.getCount() == null ? "" : String.valueOf(item.getCount()));
        // The click listener is replaced on every bind, so a recycled row reports the folder it
        // now shows, not the one it showed before.
        holder.itemView.setOnClickListener(v -> {
            // With no listener set, a tap does nothing.
            if (listener != null) {
                listener.onFolderSelected(item);
            }
        });
    }
}

/*
 * A draggable RecyclerView adapter that shows a list of media paths as square thumbnails. Each
 * path is loaded with Glide using the RequestOptions the caller supplied. When the MIME type marks
 * the path as a video, a flag icon is shown and a duration label is filled in. Every item view is
 * sized itemSize by itemSize when it is inflated.
 */
package com.syralia.cca.mvp.ui.adapter;

import android.media.MediaMetadataRetriever;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syralia.cca.R;
import com.syralia.cca.comp.base.util.FileUtils2;
import com.syralia.cca.module.base.util.TimeFormatUtil;

import java.util.List;

public class ShareImageAdapter extends BaseItemDraggableAdapter<String, BaseViewHolder> {
    /**
     * Width and height in pixels for every cell, applied in getItemView.
     */
    private int itemSize;
    private RequestOptions requestOptions;

    public ShareImageAdapter(int itemSize, List<String> data, RequestOptions requestOptions) {
        super(R.layout.item_share_img, data);
        this.itemSize = itemSize;
        this.requestOptions = requestOptions;
    }

    /**
     * This runs on the calling thread each time a video cell is bound. It reads metadata key 9
     * from the file and parses it as a long. If parsing fails, for example because the key is
     * absent and null is passed to parseLong, the RuntimeException is caught and the method
     * returns -1. The retriever is released on both paths.
     */
    private long extractDuration(String path) {
        try {
            MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
            try {
                mediaMetadataRetriever.setDataSource(path);
                long duration = Long.parseLong(mediaMetadataRetriever.extractMetadata(9));
                mediaMetadataRetriever.release();
                return duration;
            } catch (RuntimeException e) {
                e.printStackTrace();
                mediaMetadataRetriever.release();
                return -1;
            }
        } catch (Throwable th) {
            // release() may declare a checked exception; it is passed on unchanged
            throw rethrowUnchecked(th);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // The image is loaded first, for videos as well as images, so every cell gets a thumbnail.
        Glide.with(this.mContext).load(item).apply(this.requestOptions).into((ImageView) helper.getView(R.id.image_iv));
        long duration = -1;
        String type = FileUtils2.getMimeType(item, "image/jpeg");
        // Only types starting with "video" count as video; anything else, including the fallback
        // type, is treated as a still image.
        boolean isVideo = type.startsWith("video");
        // With visible set to true, setGone shows the flag; otherwise it hides it with GONE, so
        // the flag appears only on videos.
        helper.setGone(R.id.flag_iv, isVideo);
        if (isVideo) {
            duration = extractDuration(item);
            helper.setText(R.id.time_tv, TimeFormatUtil.formatDuration(duration));
        }
        // The label stays hidden for images, which keep the starting value -1, and for videos
        // whose duration could not be read, which also give -1.
        helper.setVisible(R.id.time_tv, duration > -1);
    }

    @Override // com.chad.library.adapter.base.BaseQuickAdapter
    protected View getItemView(int layoutResId, ViewGroup parent) {
        View view = this.mLayoutInflater.inflate(layoutResId, parent, false);
        int size = this.itemSize;
        // The item is forced to be square, whatever the layout file says.
        view.setLayoutParams(new ViewGroup.LayoutParams(size, size));
        return view;
    }

    /**
     * Because of erasure, the cast to T is never checked, so the Throwable is thrown as it is. The
     * RuntimeException return type only lets callers write "throw"; the method never returns
     * normally.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

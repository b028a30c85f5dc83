/*
 * Feeds a draggable RecyclerView grid of media picked for a post. Each cell is a square of
 * layoutSize pixels showing a low-priority, 200 px, center-cropped thumbnail. Items with a file
 * path load from it and the rest from their URI, and videos get a play icon. The delete icon asks
 * for confirmation, removes the item, then tells the DeleteListener which item went.
 */
package com.syralia.cca.module.moment.mvp.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syralia.cca.comp.base.bean.MediaBean;
import com.syralia.cca.module.base.view.BottomMenuDialog;
import com.syralia.cca.module.moment.R;

import java.util.List;

public class PublishImageAdapter extends BaseItemDraggableAdapter<MediaBean, BaseViewHolder> {

    private DeleteListener deleteListener;
    private int layoutSize;
    private RequestOptions imageOptions;

    public PublishImageAdapter(int layoutSize, List<MediaBean> data) {
        super(R.layout.moment_item_publish_image, data);
        this.layoutSize = layoutSize;
        imageOptions = new RequestOptions()
                .priority(Priority.LOW)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .override(200)
                .centerCrop()
                .dontAnimate();
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, MediaBean item) {
        if (!TextUtils.isEmpty(item.path)) {
            Glide.with(mContext)
                    .load(item.path)
                    .apply(imageOptions)
                    .into(((ImageView) helper.getView(R.id.image_iv)));
        } else {
            Glide.with(mContext)
                    .load(item.getUri())
                    .apply(imageOptions)
                    .into(((ImageView) helper.getView(R.id.image_iv)));
        }

        // Video is detected only by a mime type starting with "video"; an empty mime type counts
        // as an image.
        boolean isVideo = !TextUtils.isEmpty(item.mimeType) && item.mimeType.startsWith("video");

        helper.setGone(R.id.play_iv, isVideo);

        helper.addOnClickListener(R.id.delete_iv);

        helper.getView(R.id.delete_iv).setOnClickListener(view ->
                new BottomMenuDialog(mContext)
                        .setTitleText(isVideo ? R.string.base_ask_delete_video : R.string.base_ask_delete_photo)
                        .hideList()
                        .setDeleteButton(R.string.base_sure, view1 -> {
                            // The position is read when the delete is confirmed, not at bind time,
                            // so it stays correct after items are dragged or removed.
                            remove(helper.getLayoutPosition());
                            if (deleteListener != null) {
                                deleteListener.onDelete(item);
                            }
                        })
                        .show());
    }

    public void setDeleteListener(DeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    @Override
    protected View getItemView(int layoutResId, ViewGroup parent) {
        View itemView = mLayoutInflater.inflate(layoutResId, parent, false);
        // Forces every cell to the same square size, replacing the inflated layout's own width and
        // height.
        itemView.setLayoutParams(new ViewGroup.LayoutParams(layoutSize, layoutSize));
        return itemView;
    }

    public interface DeleteListener {
        void onDelete(MediaBean mediaBean);
    }
}

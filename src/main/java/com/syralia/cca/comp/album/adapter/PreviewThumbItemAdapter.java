/*
 * Shows a horizontal-style strip of square preview thumbnails, each two-ninths of the screen
 * width. Each MediaBean carries two flags: isChecked marks the thumbnail now being shown, and
 * isSelected controls the mask overlay. A tap moves isChecked to that item, redraws the list and
 * reports the item and its layout position to the listener.
 */
package com.syralia.cca.comp.album.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syralia.cca.comp.album.R;
import com.syralia.cca.comp.base.bean.MediaBean;
import com.syralia.cca.comp.base.util.DensityUtils;
import com.syralia.cca.module.base.util.TimeFormatUtil;

import java.util.List;

//适用于 大图预览.
public class PreviewThumbItemAdapter extends BaseQuickAdapter<MediaBean, BaseViewHolder> {
    private ItemClickListener listener;
    private RequestOptions requestOptions;
    private int itemSize;

    public PreviewThumbItemAdapter(Context context, @NonNull List<MediaBean> mediaBeans) {
        super(R.layout.album_item_album_thumbnail, mediaBeans);
        // The multiplication comes before the division to keep integer precision: a 1080px screen
        // gives 2 * 1080 / 9 = 240px.
        itemSize = 2 * DensityUtils.getScreenWidth(context) / 9;
        requestOptions = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .override(2 * itemSize)
                .centerCrop();
    }

    /**
     * isChecked is cleared on every item in the data first, so at most one item in the list is
     * checked afterwards. These are the shared MediaBean objects, so other holders of them see the
     * change too.
     */
    public void selectItem(MediaBean selectItem) {

        List<MediaBean> items = getData();
        for (MediaBean item : items) {
            item.isChecked = false;
        }
        selectItem.isChecked = true;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder holder, MediaBean item) {
        // GIFs are loaded as animated GIFs, and every other type is loaded as a still image.
        if (item.isGif()) {
            Glide.with(mContext)
                    .asGif()
                    .load(item.getUri())
                    .apply(requestOptions)
                    .into((ImageView) holder.getView(R.id.album_thumbnail));
        } else {
            Glide.with(mContext)
                    .load(item.getUri())
                    .apply(requestOptions)
                    .into((ImageView) holder.getView(R.id.album_thumbnail));

        }
        if (item.isVideo()) {
            // Duration text is set only for videos. The label that holds it is shown or hidden by
            // the isVideo_tv call below.
            holder.setText(R.id.duration_tv, TimeFormatUtil.formatDuration(item.duration));
        }
        holder.setGone(R.id.isVideo_tv, item.isVideo());
        // The video label follows isVideo, and the mask follows the inverse of isSelected.
        holder.setGone(R.id.album_mask, !item.isSelected);
        holder.getView(R.id.wrap_rl).setSelected(item.isChecked);
        holder.itemView.setOnClickListener(v -> {
            selectItem(item);
            if (listener != null) {
                // The position is read when the tap happens, not when the item is bound, so it
                // stays correct after the list moves.
                listener.onItemClick(item, holder.getLayoutPosition());
            }
        });
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public interface ItemClickListener {

        void onItemClick(MediaBean item, int position);

    }

    @Override
    protected View getItemView(int layoutResId, ViewGroup parent) {
        // The layout's own size is replaced with a square itemSize, and the view is inflated with
        // the parent without being attached to it.
        View view = mLayoutInflater.inflate(layoutResId, parent, false);
        view.setLayoutParams(new ViewGroup.LayoutParams(itemSize, itemSize));
        return view;
    }
}

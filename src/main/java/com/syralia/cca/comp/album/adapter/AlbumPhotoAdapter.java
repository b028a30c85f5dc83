/*
 * The base adapter calls bindPhotoItem for each grid cell and supplies requestOptions and
 * indexOfItem, the item's place in the current selection. singleSelect is a plain field read at
 * bind time, so only cells bound after it changes follow the new mode.
 */
package com.syralia.cca.comp.album.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syralia.cca.comp.album.R;
import com.syralia.cca.comp.base.bean.MediaBean;
import com.syralia.cca.module.base.util.TimeFormatUtil;

/**
 * The album's three-column grid: thumbnail, video flag with duration, and the selection mark with
 * its order number (no number when only one item may be picked).
 */
public class AlbumPhotoAdapter extends BasePhotoAdapter {

    private boolean singleSelect;

    public AlbumPhotoAdapter(Context context, int selectMode) {
        super(context, selectMode);
    }

    public void setSingleSelect(boolean singleSelect) {
        this.singleSelect = singleSelect;
    }

    @Override
    protected void bindPhotoItem(BaseViewHolder holder, MediaBean item, boolean isVideo) {
        Glide.with(holder.itemView.getContext())
                .load(item.getUri())
                .apply(requestOptions)
                .into((ImageView) holder.getView(R.id.album_thumbnail));

        holder.setGone(R.id.isVideo_tv, isVideo);
        holder.setText(R.id.duration_tv, TimeFormatUtil.formatDuration(item.duration));

        // A negative index means the item is not selected; otherwise it is zero-based, so the
        // third pick has index 2 and shows "3".
        int index = indexOfItem(item);
        boolean selected = index >= 0;
        holder.getView(R.id.select_iv).setSelected(selected);
        holder.setGone(R.id.album_mask, selected);
        holder.setGone(R.id.index_tv, selected && !singleSelect);
        // The number is written even when its view is hidden, so an unselected cell holds "0"
        // (index -1 + 1).
        holder.setText(R.id.index_tv, String.valueOf(index + 1));
    }

    @Override
    protected int getColumnCount() {
        return 3;
    }

    @Override
    public int getItemLayoutId(int itemType) {
        return R.layout.album_item_album_grid;
    }
}

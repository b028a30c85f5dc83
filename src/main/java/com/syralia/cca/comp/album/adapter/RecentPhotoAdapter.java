/*
 * Fills the base photo grid with four columns, using the album_item_album_recently cell layout. It
 * loads each thumbnail with the base adapter's shared request options, shows a video flag and the
 * duration, and marks the selection checkbox from the base adapter's selection list.
 */
package com.syralia.cca.comp.album.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syralia.cca.comp.album.R;
import com.syralia.cca.comp.base.bean.MediaBean;
import com.syralia.cca.module.base.util.TimeFormatUtil;

public class RecentPhotoAdapter extends BasePhotoAdapter {

    public RecentPhotoAdapter(Context context, int selectMode) {
        super(context, selectMode);
    }

    @Override
    protected void bindPhotoItem(BaseViewHolder holder, MediaBean item, boolean isVideo) {
        Glide.with(getContext())
                .load(item.getUri())
                .apply(requestOptions)
                .into((ImageView) holder.getView(R.id.albumRecentlyIv));

        holder.setGone(R.id.albumRecentlyVideoFlag, isVideo);
        // The duration is formatted for every item, including pictures.
        holder.setText(R.id.albumRecentlyVideoTime, TimeFormatUtil.formatDuration(item.duration));

        // The selected state comes from the base adapter's list, using equals, so the full refresh
        // after a tap updates every checkbox.
        final boolean selected = containsItem(item);
        holder.getView(R.id.albumRecentlySelectCb).setSelected(selected);

        // The selection checkbox's visibility is tied to !isVideo.
        holder.setGone(R.id.albumRecentlySelectCb, !isVideo);

    }

    @Override
    protected int getColumnCount() {
        // This count feeds the base constructor's square cell size, so changing it also changes
        // itemSize.
        return 4;
    }

    @Override
    public int getItemLayoutId(int itemType) {
        return R.layout.album_item_album_recently;
    }
}

/*
 * Shows a list of image paths as square thumbnails sized to fit three per row, where the string
 * "add" stands for a tile that shows an add icon. Each tile reports taps to the optional
 * OnPictureActionListener set by setListener. The add tile calls onAddClick when its picture is
 * tapped, and every other tile calls onDeleteClick with its position when its delete icon is
 * tapped.
 */
package com.syralia.cca.module.people.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syralia.cca.comp.base.util.DensityUtils;
import com.syralia.cca.module.people.R;

public class ReportPictureListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private int itemSize;
    private OnPictureActionListener listener;
    private ConstraintLayout.LayoutParams itemLayoutParams;

    public ReportPictureListAdapter(Context context) {
        super(R.layout.people_item_report_picture);
        // Screen width less 52dp, split in three with integer division; for example, a 1080px
        // screen where 52dp is 156px gives (1080 - 156) / 3 = 308px per tile.
        itemSize = (DensityUtils.getScreenWidth(context) - DensityUtils.dp2px(context, 52f)) / 3;
        // Every bound item gets its own copy of these LayoutParams.
        itemLayoutParams = new ConstraintLayout.LayoutParams(itemSize, itemSize);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, String path) {
        ImageView pictureIv = holder.getView(R.id.pictureIv);
        pictureIv.setLayoutParams(new ConstraintLayout.LayoutParams(itemLayoutParams));
        ImageView deleteIv = holder.getView(R.id.deleteIv);
        // Calling equals on the literal means a null path counts as a picture, not as the add
        // tile.
        boolean isAdd = "add".equals(path);
        Glide.with(mContext).load(isAdd ? R.drawable.icon_report_add_picture : path)
                .override(itemSize)
                .into(pictureIv);
        pictureIv.setOnClickListener(v -> {
            if (null != listener && isAdd) {
                listener.onAddClick();
            }
        });
        deleteIv.setVisibility(isAdd ? View.GONE : View.VISIBLE);
        // The position is read when the item is bound and kept in the lambda, not read again when
        // the icon is tapped.
        int position = holder.getLayoutPosition();
        deleteIv.setOnClickListener(v -> {
            if (null != listener && !isAdd) {
                listener.onDeleteClick(position);
            }
        });
    }

    public void setListener(OnPictureActionListener listener) {
        this.listener = listener;
    }

    public interface OnPictureActionListener {
        //添加图片事件
        void onAddClick();

        //删除图片事件
        void onDeleteClick(int position);
    }
}

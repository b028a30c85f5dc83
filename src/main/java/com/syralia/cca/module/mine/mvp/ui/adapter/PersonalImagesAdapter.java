/*
 * Lays out a draggable image grid. convert only sizes each cell: the first position is a
 * double-size square and every other position is a quarter of the screen width. The image strings
 * themselves are not bound here.
 */
package com.syralia.cca.module.mine.mvp.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syralia.cca.comp.base.util.DensityUtils;
import com.syralia.cca.module.base.BaseApplication;
import com.syralia.cca.module.mine.R;

import java.util.List;

public class PersonalImagesAdapter extends BaseItemDraggableAdapter<String, BaseViewHolder> {

    public PersonalImagesAdapter(@Nullable List<String> data) {
        super(R.layout.mine_item_personal_image, data);
    }

    private void resizeItem(View itemView, int position) {
        ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
        // On a 1080px screen, w is 270, so the first cell is 540x540 and the rest are 270x270.
        int w = DensityUtils.getScreenWidth(BaseApplication.getAppContext()) / 4;
        if (position == 0) {
            layoutParams.height = w * 2;
            layoutParams.width = w * 2;
        } else {
            layoutParams.height = w;
            layoutParams.width = w;
        }

        itemView.setLayoutParams(layoutParams);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, String item) {
        // Size follows the layout position at bind time, so an item dragged into or out of
        // position 0 is resized only when it is rebound.
        resizeItem(helper.itemView, helper.getLayoutPosition());
    }
}

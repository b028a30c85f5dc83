/*
 * Lists region children as SettingItemView rows. select records a leaf child and rebinds both the
 * old and the new row. An entry with children only clears the selection. convert shows the check
 * icon on the row whose code equals the selected child's code.
 */
package com.syralia.cca.module.mine.mvp.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syralia.cca.module.base.bean.Region;
import com.syralia.cca.module.base.view.SettingItemView;
import com.syralia.cca.module.mine.R;

public class SelectRegionAdapter extends BaseQuickAdapter<Region.Children, BaseViewHolder> {
    /**
     * -1 means no row is selected. selectedChild is null exactly then.
     */
    public int selectedPosition = -1;
    public Region.Children selectedChild;

    public SelectRegionAdapter() {
        // No layout id is needed, because getItemView builds each row in code.
        super(null);
    }

    public void select(int position, Region.Children child) {
        // An entry with children is never kept as selected. If row 3 was selected and parent row 5
        // is chosen, only row 3 is rebound and nothing is checked afterwards.
        boolean isWilaya = child.hasChild;
        int lastPosition = selectedPosition;
        selectedPosition = isWilaya ? -1 : position;
        selectedChild = isWilaya ? null : child;

        if (lastPosition > -1) {
            notifyItemChanged(lastPosition);
        }

        if (selectedPosition > -1) {
            notifyItemChanged(selectedPosition);
        }
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, Region.Children item) {
        SettingItemView itemView = (SettingItemView) helper.itemView;
        itemView.setTitle(item.getName());

        itemView.setBottomLineVisible(true);
        itemView.getIcon().setImageResource(R.drawable.ic_cca_select);
        // The arrow appears only on entries that have children.
        itemView.setArrowVisible(item.hasChild);


        // Matching by code rather than by position keeps the check on the right row after the data
        // is replaced, as long as the codes stay the same.
        itemView.getIcon().setVisibility(selectedChild != null && item.code.equals(selectedChild.code) ? View.VISIBLE : View.GONE);
    }

    @Override
    protected View getItemView(int layoutResId, ViewGroup parent) {
        return new SettingItemView(mContext);
    }
}

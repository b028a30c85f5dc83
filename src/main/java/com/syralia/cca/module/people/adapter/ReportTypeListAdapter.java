/*
 * Lists report types as SettingItemView rows built in code, each titled with the type's name and
 * shown with a selectable background, a bottom line and an arrow.
 */
package com.syralia.cca.module.people.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syralia.utils.ResourceUtils;
import com.syralia.cca.module.base.view.SettingItemView;
import com.syralia.cca.module.people.R;
import com.syralia.cca.module.people.bean.response.ResponseReportType;

public class ReportTypeListAdapter extends BaseQuickAdapter<ResponseReportType, BaseViewHolder> {

    public ReportTypeListAdapter() {
        // Layout id 0 is never inflated, because getItemView is overridden to build each row.
        super(0);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, ResponseReportType item) {
        // The cast relies on getItemView building each row as a SettingItemView.
        SettingItemView itemView = (SettingItemView)holder.itemView;
        itemView.setBackground(ResourceUtils.getDrawable(mContext, R.drawable.base_item_select_bg));
        itemView.setTitle(item.getName());
        itemView.setBottomLineVisible(true);
        itemView.setArrowVisible(true);
    }

    @Override
    protected View getItemView(int layoutResId, ViewGroup parent) {
        return new SettingItemView(parent.getContext());
    }
}

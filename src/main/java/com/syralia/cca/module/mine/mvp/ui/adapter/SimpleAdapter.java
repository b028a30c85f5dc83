/*
 * Shows text items with a check icon, each row a SettingItemView built in code whatever
 * layoutResId was given. convert sets the title, shows the icon only for selected items, and hides
 * the top divider on the first row. textViewId and iconViewId are stored for subclasses that bind
 * by id.
 */
package com.syralia.cca.module.mine.mvp.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syralia.cca.module.base.view.SettingItemView;
import com.syralia.cca.module.mine.R;

import java.util.List;

public class SimpleAdapter extends BaseQuickAdapter<SimpleAdapter.Item, BaseViewHolder> {
    protected int textViewId;
    protected int iconViewId;

    public SimpleAdapter(Context context, int layoutResId) {
        super(layoutResId);
        // mContext is set here because getItemView constructs rows with it.
        this.mContext = context;
    }

    public SimpleAdapter(Context context) {
        // No layout id, because rows come from getItemView.
        super(null);
        this.mContext = context;
    }

    public SimpleAdapter(Context context, int layoutResId, List<Item> data) {
        super(layoutResId, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Item item) {
        SettingItemView itemView = (SettingItemView) helper.itemView;
        itemView.setTitle(item.text);
        itemView.getIcon().setVisibility(item.selected ? View.VISIBLE : View.GONE);

        // The first row drops its top line, so no divider sits above the list.
        if (helper.getLayoutPosition() == 0) {
            itemView.setTopLineVisible(false);
        } else {
            itemView.setTopLineVisible(true);
        }
    }

    public void setIconViewId(int id) {
        this.iconViewId = id;
    }

    public void setTextViewId(int id) {
        this.textViewId = id;
    }

    @Override
    protected View getItemView(int layoutResId, ViewGroup parent) {
        SettingItemView itemView = new SettingItemView(mContext);
        // The check drawable is set once when the row is created, and convert only toggles its
        // visibility.
        itemView.getIcon().setImageResource(R.drawable.ic_cca_select);
        return itemView;
    }

    public static class Item {
        public String text;
        public boolean selected;
        public boolean marked;

        /**
         * marked defaults to false in this form.
         */
        public Item(String text, boolean selected) {
            this.text = text;
            this.selected = selected;
            this.marked = false;
        }

        public Item(String text, boolean selected, boolean marked) {
            this.text = text;
            this.selected = selected;
            this.marked = marked;
        }
    }
}

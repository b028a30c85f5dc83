/*
 * Binds each MenuItem2 in the list to one row inflated from web_menu_item, putting its text into
 * the label and its iconRes into the icon; the base adapter calls convert once per row it shows.
 */
package com.syralia.cca.module.web.ui.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syralia.cca.module.web.R;

import java.util.List;

public class MenuAdapter extends BaseQuickAdapter<MenuAdapter.MenuItem2, BaseViewHolder> {


    public MenuAdapter(@Nullable List<MenuItem2> data) {
        super(R.layout.web_menu_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MenuItem2 item) {
        helper.setText(R.id.web_menu_text, item.text);
        helper.setImageResource(R.id.web_menu_icon, item.iconRes);
    }

    /**
     * Plain holder with no defaults: iconRes must be a drawable resource id, because convert
     * passes it straight to setImageResource.
     */
    public static class MenuItem2 {
        public String text;
        public int iconRes;
    }
}

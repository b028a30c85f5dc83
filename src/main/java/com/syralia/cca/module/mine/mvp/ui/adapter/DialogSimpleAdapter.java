/*
 * Binds SimpleAdapter items by the view ids given through setTextViewId and setIconViewId instead
 * of through SettingItemView methods, so those setters must run before rows are bound.
 */
package com.syralia.cca.module.mine.mvp.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.syralia.cca.module.mine.R;

public class DialogSimpleAdapter extends SimpleAdapter {
    public DialogSimpleAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, Item item) {
        helper.setText(textViewId, item.text);

        // The icon changes between the selected and unselected drawables only when the view found
        // there is an ImageView.
        if (helper.getView(iconViewId) instanceof ImageView) {
            ((ImageView) helper.getView(iconViewId)).setImageResource(item.selected ? R.drawable.base_ic_rect_selected : R.drawable.base_ic_rect_selector);
        }


    }
}

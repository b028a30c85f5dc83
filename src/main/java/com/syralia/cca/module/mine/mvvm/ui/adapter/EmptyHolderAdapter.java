/*
 * A list adapter that shows each string in its list as the text of one row, using the
 * mine_item_empty_holder layout.
 */
package com.syralia.cca.module.mine.mvvm.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syralia.cca.module.mine.R;

import java.util.List;

public class EmptyHolderAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private Context context;
    private List<String> items;
    private View placeholderView;

    public EmptyHolderAdapter(Context context, List<String> items) {
        super(R.layout.mine_item_empty_holder, items);
        this.context = context;
        this.items = items;
    }

    /**
     * The base adapter calls this for each bound row, and s is the string at that position. It
     * overwrites the tv text a recycled holder showed before.
     */
    @Override
    protected void convert(@NonNull BaseViewHolder holder, String s) {
        ((TextView) holder.getView(R.id.tv)).setText(s);
    }
}

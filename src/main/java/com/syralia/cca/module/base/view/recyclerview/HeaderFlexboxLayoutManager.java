/*
 * Turns any layout params a child brings into FlexboxLayoutManager's own LayoutParams, so views
 * added with plain ViewGroup or RecyclerView params can still be laid out by the flexbox manager.
 */
package com.syralia.cca.module.base.view.recyclerview;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayoutManager;

public class HeaderFlexboxLayoutManager extends FlexboxLayoutManager {

    public HeaderFlexboxLayoutManager(Context context) {
        super(context);
    }

    public HeaderFlexboxLayoutManager(Context context, int flexDirection) {
        super(context, flexDirection);
    }

    public HeaderFlexboxLayoutManager(Context context, int flexDirection, int flexWrap) {
        super(context, flexDirection, flexWrap);
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
        LayoutParams layoutParams;

        // RecyclerView.LayoutParams is itself a MarginLayoutParams, so it is tested first to use
        // its own copy constructor. The margin branch keeps margins, and the last branch copies
        // only width and height.
        if (lp instanceof RecyclerView.LayoutParams) {
            layoutParams = new LayoutParams((RecyclerView.LayoutParams) lp);
        } else if (lp instanceof ViewGroup.MarginLayoutParams) {
            layoutParams = new LayoutParams((ViewGroup.MarginLayoutParams) lp);
        } else {
            layoutParams = new LayoutParams(lp);
        }
        return layoutParams;
    }
}

/*
 * Gives RecyclerView rows a fixed top gap, but leaves the adapter's header row and the row right
 * after it flush. The adapter must be a BaseQuickAdapter, because it is cast to read the header
 * count.
 */
package com.syralia.cca.module.moment.components.decorator;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class MomentItemDecoration extends RecyclerView.ItemDecoration {
    private int topSpacing;

    public MomentItemDecoration(int topSpacing) {
        this.topSpacing = topSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        BaseQuickAdapter adapter = (BaseQuickAdapter) parent.getAdapter();
        int headerCount = adapter.getHeaderLayoutCount();

        // Example: with one header row, positions 0 and 1 get no gap and positions 2 onward get
        // topSpacing; with no header, only position 0 is flush.
        if (parent.getChildPosition(view) <= headerCount) {
            outRect.top = 0;
        } else {
            outRect.top = topSpacing;
        }
    }
}

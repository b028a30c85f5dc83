/*
 * A LinearLayoutManager whose smooth scroll to a position uses a LinearSmoothScroller with a fixed
 * deceleration time, instead of one derived from the scroll distance.
 */
package com.syralia.cca.module.community.mvp.ui.view.infinity_verticle_pager;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class ProxyLayoutManger extends LinearLayoutManager {
    private int scrollDuration = 1000;

    public ProxyLayoutManger(Context context, int orientation) {
        super(context, orientation, false);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller smoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected int calculateTimeForDeceleration(int dx) {
                // With scrollDuration at 1000 this returns (int) 664.4 = 664 for any dx, so near
                // and far targets decelerate over the same time.
                return (int) (scrollDuration * 0.6644);
            }
        };

        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }
}

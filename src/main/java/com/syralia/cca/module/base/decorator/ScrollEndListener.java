/*
 * Watches scrolling and, once the list cannot scroll further down, posts a LoadMoreRunnable that
 * reads this object's decorator and listener fields. The load is therefore triggered in a later
 * message, not inside the scroll callback.
 */
package com.syralia.cca.module.base.decorator;

import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

class ScrollEndListener extends RecyclerView.OnScrollListener {
    final LoadMoreRecyclerViewDecorator decorator;
    final RecyclerView.OnScrollListener listener;

    ScrollEndListener(LoadMoreRecyclerViewDecorator decorator, RecyclerView.OnScrollListener listener) {
        this.decorator = decorator;
        this.listener = listener;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (!recyclerView.canScrollVertically(1)) { //滚动到了底部
            // Posts on every onScrolled while at the bottom; the state guard in setLoadingState
            // drops the repeats.
            new Handler().post(new LoadMoreRunnable(this));
        }
    }
}

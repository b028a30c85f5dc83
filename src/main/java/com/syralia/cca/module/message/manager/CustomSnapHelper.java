/*
 * Snaps a RecyclerView one item at a time and tells a SnapListener when the page changes or a snap
 * hits an end. lastPosition holds the last page reported. calculateDistanceToFinalSnap advances it
 * and fires onPageSelected, and both overrides fire onEdgeReached.
 */
package com.syralia.cca.module.message.manager;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 自定义SnapHelper
 */
public class CustomSnapHelper extends PagerSnapHelper {
    /**
     * Page last passed to onPageSelected. It starts at 0 and can be preset with setLastPosition,
     * so the first snap onto that page is not reported as a change.
     */
    private int lastPosition = 0;

    public void setLastPosition(int position) {
        lastPosition = position;
    }

    public interface SnapListener {
        void onPageSelected(int position);
        void onEdgeReached();
    }

    private SnapListener listener;

    public CustomSnapHelper setListener(SnapListener listener) {
        this.listener = listener;
        return this;
    }

    @Nullable
    @Override
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
        int[] out = super.calculateDistanceToFinalSnap(layoutManager, targetView);
        int position = ((RecyclerView.LayoutParams) targetView.getLayoutParams()).getViewLayoutPosition();
        boolean reachedEdge = position == layoutManager.getItemCount() - 1;
        // A snap that stays on the first page, when there is more than one item, counts as hitting
        // the start edge.
        if (listener != null && layoutManager.getItemCount() > 1 && lastPosition == position && lastPosition == 0) {
            listener.onEdgeReached();
        }

        // Reports only a real change of page, once the view is already aligned (out[0] is 0) or
        // when the target is the last item, even if horizontal distance remains.
        if (listener != null && lastPosition != position && (out != null && out[0] == 0 || reachedEdge)) {
            lastPosition = position;
            listener.onPageSelected(position);
        }
        return out;
    }

    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        int i = super.findTargetSnapPosition(layoutManager, velocityX, velocityY);
        // A value of i equal to the item count is one past the last index, meaning a fling beyond
        // the end. A target on the last item while already there also counts as the end edge.
        if (listener != null && layoutManager.getItemCount() == i) {
            listener.onEdgeReached();
        } else if (listener != null && layoutManager.getItemCount() - 1 == i
                && lastPosition == i) {
            listener.onEdgeReached();
        }
        return i;
    }
}

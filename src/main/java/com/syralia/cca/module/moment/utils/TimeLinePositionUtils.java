/*
 * Saves and restores a RecyclerView's scroll spot as the first visible adapter position plus a
 * pixel offset, for LinearLayoutManager lists only.
 */
package com.syralia.cca.module.moment.utils;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syralia.cca.comp.base.util.DensityUtils;
import com.syralia.cca.module.base.BaseApplication;

/**
 * 列表状态位置计算
 */
public class TimeLinePositionUtils {

    /**
     * 记忆第一个可见view的位置及offset。
     */
    public static int[] getFirstVisiblePosition(RecyclerView layoutManager, BaseQuickAdapter adapter) {
        // Returns {-1, -1} when the RecyclerView or its layout manager is missing, the manager is
        // not linear, or no item is visible.
        if (layoutManager != null) {
            RecyclerView.LayoutManager manager = layoutManager.getLayoutManager();
            if (manager != null) {
                if (manager instanceof LinearLayoutManager) {
                    int position = ((LinearLayoutManager) manager).findFirstVisibleItemPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        View firstVisableView = manager.findViewByPosition(position);
                        int offset = -1;
                        if (firstVisableView != null) {
                            // The offset is the view's top minus 4 dp minus 1 px, e.g. top -30 px
                            // with 4 dp at 12 px gives -43; it stays -1 if the view is not laid
                            // out.
                            offset = -1 + (firstVisableView.getTop() - DensityUtils.dpToPx(BaseApplication.getAppContext(), 4));
                        }
                        return new int[]{position, offset};
                    } else {
                        return new int[]{-1, -1};
                    }
                } else {
                    return new int[]{-1, -1};
                }
            } else {
                return new int[]{-1, -1};
            }
        } else {
            return new int[]{-1, -1};
        }
    }

    public static void scrollToPosition(RecyclerView layoutManager, int position, int offset) {
        // Other layout managers are ignored; position and offset are applied as
        // getFirstVisiblePosition produced them.
        if (layoutManager.getLayoutManager() instanceof LinearLayoutManager) {
            ((LinearLayoutManager) layoutManager.getLayoutManager()).scrollToPositionWithOffset(position, offset);
        }
    }

}

/*
 * Scrolls a container so that an anchor view ends just above a reference view. The scroll happens
 * 500 ms after the call, through a delayed runnable posted on the anchor.
 */
package com.syralia.cca.module.base.util;

import android.util.Log;
import android.view.View;

import com.syralia.cca.comp.base.util.DensityUtils;

public class ViewScrollUtil {

    private static final String TAG = "ViewUtil";

    /**
     * 滚动到某个位置
     *
     * @param anchorView    当前需要对齐的地点
     * @param dependentView 界面上的某个固定位置
     */
    public static void scrollToAnchor(View scrollView, View dependentView, View anchorView) {
        // Only anchorView is checked for null, since its postDelayed schedules the work.
        if (anchorView == null) {
            return;
        }
        anchorView.postDelayed(new Runnable() {
            @Override
            public void run() {
                int anchorViewY = DensityUtils.getLocationY(anchorView);
                int dependentViewY = DensityUtils.getLocationY(dependentView);
                Log.d(TAG, "anchorViewY==>" + anchorViewY);
                Log.d(TAG, "dependentView==>" + dependentViewY);
                // Scrolls by anchorY - (dependentY - anchor height), which puts the anchor's
                // bottom at the dependent view's top. With anchorY 900, dependentY 600 and height
                // 100, this is scrollBy(0, 400), so the anchor's top ends at 500.
                scrollView.scrollBy(0, anchorViewY - (dependentViewY - anchorView.getHeight()));
            }
        }, 500);
    }
}

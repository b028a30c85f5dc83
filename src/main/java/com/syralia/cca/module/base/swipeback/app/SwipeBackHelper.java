/*
 * Holds the swipe layout for one activity. initLayout can make the window backgrounds transparent
 * and then inflates the layout. handlePostCreate attaches the layout to the activity, so
 * initLayout must run first.
 */
package com.syralia.cca.module.base.swipeback.app;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.IdRes;

import com.syralia.cca.module.base.R;
import com.syralia.cca.module.base.swipeback.SwipeBackLayout;

public class SwipeBackHelper {

    private Activity activity;

    private SwipeBackLayout swipeBackLayout;

    public SwipeBackHelper(Activity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(@IdRes int id) {
        // Before initLayout has run there is no layout to search, so the lookup returns null.
        if (swipeBackLayout != null) {
            return swipeBackLayout.findViewById(id);
        }
        return null;
    }

    public SwipeBackLayout getSwipeBackLayout() {
        return swipeBackLayout;
    }

    public void initLayout(boolean enable) {
        if (enable) {
            // transparent window so the activity below shows through while swiping
            activity.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            activity.getWindow().getDecorView().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Inflated with a null parent in both branches. The enable flag only decides the window
        // backgrounds.
        swipeBackLayout = (SwipeBackLayout) LayoutInflater.from(activity).inflate(R.layout.base_swipeback_layout, null);
    }

    public void handlePostCreate() {
        // Needs initLayout to have run already, because swipeBackLayout stays null until then.
        swipeBackLayout.attachToActivity(activity);
    }

    public boolean canSwipeBack() {
        return false;
    }

}

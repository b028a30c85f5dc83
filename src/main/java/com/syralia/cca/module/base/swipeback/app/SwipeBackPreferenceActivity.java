/*
 * Gives a PreferenceActivity the same swipe-to-close behaviour as SwipeBackActivity. It creates
 * the helper and inflates the layout in onCreate, then attaches the layout in onPostCreate.
 */
package com.syralia.cca.module.base.swipeback.app;

import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.view.View;

import com.syralia.cca.module.base.swipeback.SwipeBackLayout;

public class SwipeBackPreferenceActivity extends PreferenceActivity implements SwipeBackable  {
    private SwipeBackHelper swipeBackHelper;

    @Override
    public void setEnableGesture2(boolean enable) {
        getSwipeBackLayout().setEnableGesture(enable);
    }

    @Override
    public View findViewById(int id) {
        // Ids missing from the activity's own tree fall back to the swipe layout. The override
        // returns a plain View rather than a generic type.
        View v = super.findViewById(id);
        if (v == null && swipeBackHelper != null)
            return swipeBackHelper.findViewById(id);
        return v;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        swipeBackHelper = new SwipeBackHelper(this);
        swipeBackHelper.initLayout(isSwipeBackEnabled());
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        swipeBackHelper.handlePostCreate();
    }

    @Override
    public SwipeBackLayout getSwipeBackLayout() {
        return swipeBackHelper.getSwipeBackLayout();
    }

    @Override
    public void scrollToFinish() {
        // Starts the finishing scroll directly, without the translucency conversion that
        // SwipeBackActivity performs first.
        getSwipeBackLayout().scrollToFinishActivity();
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return true;
    }


}

/*
 * Gives an AppCompat activity swipe-to-close behaviour by handing the work to a SwipeBackHelper.
 * onCreate builds the helper and inflates the swipe layout, onPostCreate attaches that layout, and
 * the other methods forward to it.
 */
package com.syralia.cca.module.base.swipeback.app;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.syralia.cca.module.base.swipeback.SwipeBackLayout;
import com.syralia.cca.module.base.swipeback.TranslucentUtils;

public class SwipeBackActivity extends AppCompatActivity implements SwipeBackable {

    /**
     * Created in onCreate. getSwipeBackLayout, setEnableGesture2 and scrollToFinish read it, so
     * they only work after onCreate.
     */
    private SwipeBackHelper swipeBackHelper;

    @Override
    public void setEnableGesture2(boolean enable) {
        getSwipeBackLayout().setEnableGesture(enable);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T findViewById(int id) {
        // Ids not found in the activity's own view tree are looked up inside the swipe layout,
        // once the helper exists.
        View v = super.findViewById(id);
        if (v == null && swipeBackHelper != null)
            return swipeBackHelper.findViewById(id);
        return (T) v;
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
        TranslucentUtils.convertActivityToTranslucent(this);
        getSwipeBackLayout().scrollToFinishActivity();
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return true;
    }
}

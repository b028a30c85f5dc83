/*
 * Reacts to swipe-back events for one activity. When a drag starts it converts the activity to
 * translucent, and when the swipe completes it finishes the activity with no transition animation.
 */
package com.syralia.cca.module.base.swipeback.app;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.syralia.cca.module.base.swipeback.SwipeBackLayout;
import com.syralia.cca.module.base.swipeback.TranslucentUtils;

import java.lang.ref.WeakReference;

public class SwipeBackFinishListener implements SwipeBackLayout.SwipeListener {

    /**
     * A weak reference, so the listener does not keep the activity alive. The callbacks skip their
     * work once the reference is cleared.
     */
    private final WeakReference<Activity> activityRef;

    public SwipeBackFinishListener(@NonNull Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public void onScrollOverThreshold() {
    }

    @Override
    public void onSwipeFinished() {
        Activity activity = activityRef.get();
        // The isFinishing check stops a repeated finish call if the swipe completes again.
        if (null != activity && !activity.isFinishing()) {
            activity.finish();
            activity.overridePendingTransition(0, 0);
        }
    }

    @Override
    public void onDragStarted(int state) {
        Activity activity = activityRef.get();
        if (activity != null) {
            TranslucentUtils.convertActivityToTranslucent(activity);
        }
    }

    @Override
    public void onScrollStateChange(int state, float scrollPercent) {

    }
}

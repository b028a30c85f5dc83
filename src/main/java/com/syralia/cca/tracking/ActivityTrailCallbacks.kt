/*
 * Feeds ActivityTrail from the Application's lifecycle callbacks, and only onActivityStarted does
 * any work. Every other lifecycle event is ignored.
 */
package com.syralia.cca.tracking

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Activity 生命周期监听器
 */
class ActivityTrailCallbacks internal constructor() : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {
        // Runs on every start, so returning to an activity records its name again, even if it is
        // already in the trail.
        ActivityTrail.recordActivity(activity)
    }

    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}

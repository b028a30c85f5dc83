/*
 * Keeps a process-wide trail of the last 10 started activities' simple class names, oldest first;
 * entries arrive only after registerCallbacks installs the callbacks.
 */
package com.syralia.cca.tracking

import android.app.Activity
import android.app.Application
import android.util.Log
import java.util.LinkedList

/**
 * Activity 轨迹记录器
 */
object ActivityTrail {

    private const val TAG = "雪地工程"

    /**
     * 最多记录多少个
     */
    private const val MAX_SIZE = 10

    private val trail = LinkedList<String>()

    /**
     * 是否包含某个记录类名
     * 判断该类是否已经出现过
     */
    fun containsRecord(string: String): Boolean {
        // Searches the trail's joined text, so substrings match: "Main" matches "MainActivity".
        return trail.toString().contains(string)
    }

    fun registerCallbacks(application: Application) {
        application.registerActivityLifecycleCallbacks(ActivityTrailCallbacks())
    }


    /**
     * 记录
     */
    fun recordActivity(activity: Activity) {
        if (trail.size >= MAX_SIZE) {
            // When the trail is full, the oldest name is dropped first, so its size never exceeds
            // MAX_SIZE.
            trail.poll()
        }
        trail.offer(activity.javaClass.simpleName)
        Log.d(TAG, "记录轨迹 ==> $trail")
    }

}

/*
 * Rate-limits named API calls in two ways: a one-second in-memory lock rejects back-to-back calls,
 * and per-API daily counters in AppPreferences reject calls once the day's cap is reached.
 * tryAcquire returns true when the call must be dropped. A false return means the call has already
 * been counted and stamped with the server time.
 */
package com.syralia.cca.module.base.network

import android.os.Handler
import com.syralia.cca.module.base.R
import com.syralia.cca.module.base.manager.AppPreferences
import com.syralia.cca.module.base.util.ServerClock
import com.syralia.cca.module.base.util.TimeUtils
import com.syralia.cca.module.base.view.ToastUtils

object RequestThrottle  {


    /**
     * Shared lock across all API names, so any call within a second of another is rejected,
     * whatever its apiName.
     */
    @Volatile
    private var busy: Boolean = false


    //返回true表示本次请求被拦截
    @Synchronized
    fun tryAcquire(apiName: String?, maxCount: Int, function: (() -> Unit)? = null): Boolean {

        if (busy)
            return true

        busy = true

        // Handler() binds to the calling thread's Looper, so callers need a Looper thread; the
        // lock clears about 1000 ms later even when the daily cap rejects the call.
        Handler().postDelayed({
            busy = false
        }, 1 * 1000)

        var count = AppPreferences.getInstance().getApiRequestCount(apiName)
        val time = AppPreferences.getInstance().getApiRequestTime(apiName)
        // A count stamped on an earlier day restarts at 0. Example: maxCount 3, stored count 3
        // stamped today gives toast, callback and true; stamped yesterday, it saves count 1 and
        // returns false.
        if (!TimeUtils.isToday(time)) {
            count = 0
        } else {
            //今日某个接口请求次数超过了改天的最大请求次数
            if (count >= maxCount) {
                ToastUtils.showToast(R.string.error_service_busy)
                function?.invoke()
                return true
            }
        }

        ++count

        AppPreferences.getInstance().setApiRequestCount(apiName, count)
        AppPreferences.getInstance().setApiRequestTime(apiName, ServerClock.getInstance().serverTime)

        return false
    }

}

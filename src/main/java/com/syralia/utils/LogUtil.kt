package com.syralia.utils

import android.util.Log
import android.widget.Toast

object LogUtil {
    /** The object itself, for callers that write LogUtil.instance. */
    val instance: LogUtil
        get() = this

    private const val TAG = "LogUtil"
    private const val PREFIX = "=======》"

    fun debug(msg: String) {
        // Debug, info, console output and toasts are gated by CacheConfig.enabled. Error and
        // warn output always logs.
        if (!CacheConfig.enabled) return
        Log.d(TAG, PREFIX + msg)
    }

    fun error(msg: String) {
        Log.e(TAG, PREFIX + msg)
    }

    fun info(msg: String) {
        if (!CacheConfig.enabled) return
        Log.i(TAG, PREFIX + msg)
    }

    fun warn(msg: String) {
        Log.w(TAG, PREFIX + msg)
    }

    fun printToConsole(msg: String) {
        if (!CacheConfig.enabled) return
        println(PREFIX + msg)
    }

    fun showToast(msg: String?) {
        // A null message does nothing. Otherwise the message is also logged at error level before
        // the toast.
        if (msg != null) {
            if (!CacheConfig.enabled) return
            error(msg)
            Toast.makeText(AppContextHolder.appContext, msg, Toast.LENGTH_SHORT).show()
        }
    }

    fun warnCode(code: Int) {
        Log.w(TAG, PREFIX + code)
    }
}

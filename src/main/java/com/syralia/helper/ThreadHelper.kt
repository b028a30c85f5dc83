package com.syralia.helper

import android.os.Handler
import android.os.Looper

/**
 * Runs work on the main thread: at once when called there, else posted to the main handler. The
 * runnable handed back is the one posted, so cancel can still take it back before it runs.
 */
object ThreadHelper {

    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    fun mainThreadRunnable(runnable: Runnable): Runnable {
        if (Looper.myLooper() == Looper.getMainLooper()) runnable.run() else mainHandler.post(runnable)
        return runnable
    }

    fun mainThreadBlock(block: () -> Unit): Runnable = mainThreadRunnable(Runnable(block))

    fun postOnMainDelayed(delayMillis: Long, block: () -> Unit) {
        mainHandler.postDelayed(block, delayMillis)
    }

    /** Takes back the tasks that were posted and have not run yet. */
    fun cancel(tasks: Collection<Runnable>?) {
        tasks?.forEach { mainHandler.removeCallbacks(it) }
    }
}

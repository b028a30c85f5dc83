package com.syralia.helper

import android.os.Handler
import android.os.Looper

/**
 * Runs work on the main thread. The runnables made here run their work at once when run on the
 * main thread and post themselves there otherwise, so cancel can still take back the posted ones.
 */
object ThreadHelper {

    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    private class MainThreadRunnable(private val task: Runnable) : Runnable {
        override fun run() {
            if (Looper.myLooper() == Looper.getMainLooper()) task.run() else mainHandler.post(this)
        }
    }

    fun mainThreadRunnable(runnable: Runnable): Runnable = MainThreadRunnable(runnable)

    fun mainThreadBlock(block: () -> Unit): Runnable = MainThreadRunnable(Runnable(block))

    fun postOnMainDelayed(delayMillis: Long, block: () -> Unit) {
        mainHandler.postDelayed(block, delayMillis)
    }

    /** Takes back the tasks that were posted and have not run yet. */
    fun cancel(tasks: Collection<Runnable>?) {
        tasks?.forEach { mainHandler.removeCallbacks(it) }
    }
}

/*
 * Answers process questions by scanning ActivityManager's list of running app processes: whether
 * the calling process has a given name, whether a process with some name is running at all, and
 * whether the app's package-named process is in the foreground. The main process is taken to be
 * the one named after the package. isCurrentProcess and isProcessRunning treat a null list as no
 * match.
 */
package com.syralia.utils

import android.app.ActivityManager
import android.content.Context

object ProcessUtil {

    fun isMainProcess(context: Context): Boolean {
        return isCurrentProcess(context, context.getPackageName())
    }

    fun isCurrentProcess(context: Context, processName: String? = null): Boolean {
        if (processName == null) return false

        val pid = android.os.Process.myPid()
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager

        val taskList = manager.getRunningAppProcesses()
        if (null != taskList) {
            for (process in taskList) {
                // Both pid and name must match, so this is true only when the caller itself runs
                // as processName, not when some other process has that name.
                if (process.pid == pid && process.processName == processName)
                    return true
            }
        }

        return false
    }

    /**
     * 判断主进程是否在运行
     */
    fun isMainProcessCurrent(): Boolean {
        // True whenever the package-named process is running, even when called from another
        // process of the same app.
        return isProcessRunning(AppContextHolder.appContext, AppContextHolder.appContext.getPackageName())
    }

    /**
     * 判断其他进程是否已启动。
     * @param processName 其他进程的包名。
     */
    fun isProcessRunning(context: Context, processName:String):Boolean{
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val taskList = manager.getRunningAppProcesses()
        if (null != taskList) {
            for (process in taskList) {
                if (process.processName == processName) {
                    return true
                }
            }
        }
        return false
    }

    fun isAppInForeground() : Boolean {
        val manager = AppContextHolder.appContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val packageName = AppContextHolder.appContext.getPackageName()

        for (process in manager.getRunningAppProcesses()) {
            // Only IMPORTANCE_FOREGROUND counts, so a process that is visible but has a lower
            // importance gives false.
            if (process.processName == packageName && process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true
            }
        }

        return false
    }

}

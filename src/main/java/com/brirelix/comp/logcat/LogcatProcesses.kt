/*
 * Collects this app's running processes into a map from process name to pid, used by
 * LogcatActivity to fill its process spinner.
 */
package com.brirelix.comp.logcat

import android.app.ActivityManager
import android.content.Context

class LogcatProcesses {

    companion object ProcessFinder {

        /**
         * 查找进程名包含当前App包名的进程
         */
        fun findProcesses(context: Context): HashMap<String, Int> {
            val map = HashMap<String, Int>()
            val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val processes = manager.runningAppProcesses
            for (process in processes) {
                val name = process.processName
                val packageName = context.packageName
                // A substring match, so a process named "<package>:service" is also included.
                if (name.contains(packageName)) {
                    map[name] = process.pid
                }
            }
            return map
        }
    }
}

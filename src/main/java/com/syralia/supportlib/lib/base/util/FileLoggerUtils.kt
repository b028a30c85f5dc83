/*
 * Sends app logging through the shared Logger. initFileLogger picks the outputs: logcat when debug
 * is on, and a disk handler on its own HandlerThread when a folder is given. The level methods
 * then pass each message to every registered adapter. Call initFileLogger first, because each call
 * rebuilds the adapters from its arguments.
 */
package com.syralia.supportlib.lib.base.util

import android.os.HandlerThread
import android.util.Log
import com.syralia.supportlib.lib.base.logger.DiskLogStrategy
import com.orhanobut.logger.AndroidLogAdapter
import com.orhanobut.logger.CsvFormatStrategy
import com.orhanobut.logger.DiskLogAdapter
import com.orhanobut.logger.Logger
import com.orhanobut.logger.PrettyFormatStrategy

class FileLoggerUtils {

    companion object {

        private const val MAX_BYTES = 1024 * 1024

        fun initFileLogger(debug: Boolean, folder: String) {
            // Remove previously added log adapters.
            Logger.clearLogAdapters()

            // Setup Android logger.
            if (debug) {
                // A zero method count leaves out the stack-trace section of each logcat entry, and
                // the thread line is hidden.
                val androidFormat = PrettyFormatStrategy.newBuilder()
                    .showThreadInfo(false)
                    .methodCount(0)
                    .methodOffset(7)
                    .build()
                Logger.addLogAdapter(AndroidLogAdapter(androidFormat))
            }

            // Setup persisted file logger.
            if (folder.isNotEmpty()) {
                val thread = HandlerThread("AndroidFileLogger.$folder")
                // The thread is started before its looper is read, because the looper exists only
                // once the thread runs.
                thread.start()
                val fileHandler =
                    DiskLogStrategy.WriteHandler(thread.looper, folder, MAX_BYTES)
                val formatStrategy =
                    DiskLogStrategy(fileHandler)
                val leveledFormatStrategy = object :
                    DiskLogAdapter(CsvFormatStrategy.newBuilder().logStrategy(formatStrategy).build()) {
                    override fun isLoggable(priority: Int, tag: String?): Boolean {
                        // Only INFO (4) and above reach disk. Debug and verbose lines go only to
                        // logcat, and only when debug is on.
                        return priority >= Log.INFO
                    }
                }

                Logger.addLogAdapter(leveledFormatStrategy)
            }
        }

        fun debug(tag: String? = null, msg: String?) {
            // Logger.t sets the tag for this single call. A null msg throws at !! before anything
            // is logged, and the same holds for error, info and warning.
            Logger.t(tag).d(msg!!)
        }

        fun error(tag:String? = null, msg:String?, t:Throwable?) {
            Logger.t(tag).e(t, msg!!)
        }

        fun info(tag:String? = null, msg:String?) {
            Logger.t(tag).i(msg!!)
        }

        fun warning(tag:String? = null, msg:String?) {
            Logger.t(tag).w(msg!!)
        }

        /** Same as info (callers that name it log). */
        fun log(tag: String? = null, msg: String?) {
            info(tag, msg)
        }

        /** Same as warning. */
        fun warn(tag: String? = null, msg: String?) {
            warning(tag, msg)
        }

        /**
         * A single positional argument resolves here, because in the two-parameter warn it would
         * bind to tag and leave msg unset.
         */
        fun warn(msg: String?) {
            warning(null, msg)
        }

        fun verbose(tag:String? = null, msg:String?) {
            // Unlike the other levels, a null msg logs an empty line instead of throwing.
            Logger.t(tag).v(msg ?: "")
        }
    }
}
